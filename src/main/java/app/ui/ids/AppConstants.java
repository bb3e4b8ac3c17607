/*
 * Holds two static string arrays shared across the app: three mesh type codes and the list of
 * feature name keys. Both arrays are fixed when the class loads.
 */
package app.ui.ids;

public final class AppConstants {

    public static final String[] meshTypes = new String[]{"MER.MESH", "MER.ROUTER", "MER.RE"};

    public final static String[] featureNames = {
            "homecare_avira", "homecare", "security", "avira_antivirus", "avira_bandwidth",
            "avira_scan", "avira_report", "avira_client_scan", "avira_family_care", "avira_family_care_pro",
            "automation", "iot_client", "one_click",
            "dsl_quick_setup", "dsl_setting",
            "mobile_cpe", "network_search", "band_search", "cellular_data", "pin", "ext_antenna", "sms", "offline_detection",
            "avs"
    };
}
