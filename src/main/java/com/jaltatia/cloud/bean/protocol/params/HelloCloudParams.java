package com.jaltatia.cloud.bean.protocol.params;

/**
 * Parameters of the hello call: the protocol version the app speaks and who the app is.
 */
public class HelloCloudParams {
    private String tcspVer;
    private String appType;
    private String appPackageName;
    private String terminalUUID;

    public void setTcspVer(String tcspVer) {
        this.tcspVer = tcspVer;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
