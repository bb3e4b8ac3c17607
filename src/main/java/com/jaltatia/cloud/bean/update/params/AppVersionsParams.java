package com.jaltatia.cloud.bean.update.params;

/**
 * Asks for the published versions of an app: its ID, the platform model, the locale for the
 * version logs and the device type.
 */
public class AppVersionsParams {
    private String appId;
    private String model;
    private String locale;
    private int deviceType;

    public AppVersionsParams(String appId, String model, String locale, int deviceType) {
        this.appId = appId;
        this.model = model;
        this.locale = locale;
        this.deviceType = deviceType;
    }
}
