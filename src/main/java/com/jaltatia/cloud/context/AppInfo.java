package com.jaltatia.cloud.context;

/**
 * What the app tells the cloud about itself in its hello: the app type, the package name and the
 * id of this phone. Values are fixed when it is made.
 */
public class AppInfo {
    private final String appType;
    private final String appPackageName;
    private final String terminalUUID;

    public AppInfo(String appType, String appPackageName, String terminalUUID) {
        this.appType = appType;
        this.appPackageName = appPackageName;
        this.terminalUUID = terminalUUID;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }
}
