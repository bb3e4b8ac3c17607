/*
 * Maps message-center type strings to constants in both directions. Gson reads and writes them
 * through @SerializedName. fromString looks the string up in a map built once, when the class
 * loads, from each constant's own string.
 */
package app.core.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A message-center message type, as written in "type". NEW_APP is made by the app itself for a
 * new app version.
 */
public enum MeshMessageType {
    /**
     * Each wire string appears twice: the annotation serves Gson and the constructor argument
     * serves fromString. The two must match, or the two paths disagree.
     */
    @SerializedName("new_client")
    NEW_CLIENT("new_client"),
    @SerializedName("some_error")
    SOME_ERROR("some_error"),
    @SerializedName("inet_down")
    INTERNET_DOWN("inet_down"),
    @SerializedName("new_fw")
    NEW_FIRMWARE("new_fw"),
    @SerializedName("new_fw_downloaded")
    FIRMWARE_DOWNLOADED("new_fw_downloaded"),
    @SerializedName("new_fw_download_failed")
    FIRMWARE_DOWNLOAD_FAILED("new_fw_download_failed"),
    @SerializedName("new_report")
    NEW_REPORT_V1("new_report"),
    @SerializedName("new_report_v2")
    NEW_REPORT_V2("new_report_v2"),
    @SerializedName("new_report_weekly")
    NEW_REPORT_WEEKLY("new_report_weekly"),
    @SerializedName("sec_db_updt")
    SECURITY_DATABASE_UPDATE("sec_db_updt"),
    @SerializedName("sec_alert")
    SECURITY_EVENTS("sec_alert"),
    @SerializedName("parctrl_ins_ws")
    PARENTAL_CTRL_INSIGHTS("parctrl_ins_ws"),
    @SerializedName("coord_reset")
    COORDINATOR_RESET("coord_reset"),
    @SerializedName("auto_pair")
    AUTO_PAIR("auto_pair"),
    @SerializedName("auto_update")
    AUTO_UPDATE("auto_update"),
    @SerializedName("usage_alert")
    USAGE_ALERT("usage_alert"),
    @SerializedName("new_app")
    NEW_APP("new_app");

    /**
     * This is filled in the static block, which runs after every constant has been constructed, so
     * each constant's type is already set.
     */
    private static final Map<String, MeshMessageType> BY_TYPE = new HashMap<>();

    static {
        for (MeshMessageType type : values()) {
            // Each string here is distinct, so every constant can be reached. A duplicate string
            // would leave only the later constant in the map.
            BY_TYPE.put(type.type, type);
        }
    }

    private final String type;

    MeshMessageType(String type) {
        this.type = type;
    }

    /**
     * Null for a null or unknown wire string.
     */
    public static MeshMessageType fromString(String type) {
        // The explicit null check returns null for a null string, the same as for an unknown one.
        return type == null ? null : BY_TYPE.get(type);
    }
}
