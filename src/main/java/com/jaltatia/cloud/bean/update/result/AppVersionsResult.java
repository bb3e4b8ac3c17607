package com.jaltatia.cloud.bean.update.result;

import java.util.List;

/**
 * The published versions of the app, in the cloud's order.
 */
public class AppVersionsResult {
    private List<AppVersionResult> appVersions;

    public List<AppVersionResult> getAppVersions() {
        return appVersions;
    }
}
