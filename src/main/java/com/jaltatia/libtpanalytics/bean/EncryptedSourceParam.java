package com.jaltatia.libtpanalytics.bean;

/**
 * The source values of an event that differ from the app's current ones; null where they agree.
 */
public class EncryptedSourceParam {
    private String appVersion;
    private String language;
    private String region;
    private String systemVersion;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public boolean isNotAllNull() {
        return appVersion != null || language != null || region != null || systemVersion != null;
    }
}
