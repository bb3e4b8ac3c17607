package app.cloud.common;

import com.jaltatia.cloud.context.AppInfo;

/**
 * Where the cloud is and what the app tells it about itself. One config is shared by the contexts
 * and clients made from it, so a new server URL set here is seen by all of them.
 */
public class CloudConfig {
    private volatile String serverUrl;
    private final AppInfo appInfo;

    public CloudConfig(String serverUrl, AppInfo appInfo) {
        this.serverUrl = serverUrl;
        this.appInfo = appInfo;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
