package com.jaltatia.cloud.bean.push.params;

/**
 * Parameters of an update of the push settings: the phone's platform, the app (version, package,
 * type) and the push token its messages go to, and the locale they are written in.
 */
public class PushInfoParams {
    private String platform;
    private int appVersion;
    private String appPackageName;
    private String pushToken;
    private String appType;
    private String locale;

    public PushInfoParams(String platform, int appVersion, String appPackageName, String pushToken,
                          String appType, String locale) {
        this.platform = platform;
        this.appVersion = appVersion;
        this.appPackageName = appPackageName;
        this.pushToken = pushToken;
        this.appType = appType;
        this.locale = locale;
    }
}
