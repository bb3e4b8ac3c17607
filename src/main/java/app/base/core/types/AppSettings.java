package app.base.core.types;

/**
 * A kind of push message the cloud sends, by the name it carries as "msgType" and in the
 * subscription list. ALL stands for every kind. The firmware kinds name the brand: which one this
 * app subscribes to comes from CloudContextManager.getConfig.
 */
public enum AppSettings {
    ALL("all"),
    NEW_CLIENT_NOTIFY("new_client_notify"),
    NEW_DEVICE_ALERT("new_device_alert"),
    KNOWN_DEVICE_ALERT("known_device_alert"),
    MONTHLY_REPORT_NOTIFY("monthly_report_notify"),
    NEW_FIRMWARE("new_firmware"),
    HALO_NEW_FIRMWARE("halo_new_firmware"),
    DECO_NEW_FIRMWARE("deco_new_firmware"),
    NEW_FIRMWARE_DOWNLOAD("new_firmware_download"),
    NEW_FIRMWARE_DOWNLOAD_FAILED("new_firmware_download_failed"),
    AUTO_UPGRADE("auto_upgrade"),
    PARENTAL_INSIGHT_WEBSITE("parental_insight_website"),
    MORE_INTERNET_TIME("more_internet_time"),
    WEBSITE_ACCESS_REQUEST("website_access_request"),
    IOT_CLIENT_ALERT("iot_client_alert"),
    SECURITY_ALERT("security_alert"),
    SECURITY_DATABASE_UPDATE("security_database_update"),
    SECURITY_EVENTS("security_events"),
    USAGE_ALERT("usage_alert"),
    IN_APP_MARKETING("in_app_marketing");

    private final String name;

    AppSettings(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for null or a name that matches no kind.
     */
    public static AppSettings fromString(String name) {
        for (AppSettings settings : values()) {
            if (settings.name.equals(name)) {
                return settings;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
