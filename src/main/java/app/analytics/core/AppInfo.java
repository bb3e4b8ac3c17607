/*
 * Carries nine values given once to the constructor and hands each back through a getter; nothing
 * here checks or changes them, so a null argument comes back as null.
 */
package app.analytics.core;

/**
 * What the analytics SDK reports about the app, its user and the phone. Values are fixed when it
 * is made.
 */
public class AppInfo {
    private final String appId;
    private final String appVersion;
    private final String region;
    private final String networkType;
    /**
     * Only the reference is kept, so changes later made to this MobileInfo through its setters
     * show through getMobileInfo.
     */
    private final MobileInfo mobileInfo;
    private final String systemVersion;
    private final String language;
    private final String uvi;
    private final String userId;

    /**
     * Several arguments are Strings in a row, so a swapped pair such as region and networkType
     * compiles and is stored as given.
     */
    public AppInfo(String appId, String appVersion, String region, String networkType, MobileInfo mobileInfo,
                   String systemVersion, String language, String uvi, String userId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.region = region;
        this.networkType = networkType;
        this.mobileInfo = mobileInfo;
        this.systemVersion = systemVersion;
        this.language = language;
        this.uvi = uvi;
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getRegion() {
        return region;
    }

    public String getNetworkType() {
        return networkType;
    }

    public MobileInfo getMobileInfo() {
        return mobileInfo;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * The phone's OS version, the same value as getSystemVersion.
     */
    public String getOsVersion() {
        return systemVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getUvi() {
        return uvi;
    }

    public String getUserId() {
        return userId;
    }
}
