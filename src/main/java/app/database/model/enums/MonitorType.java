package app.database.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * What an IoT space watches, as written in "monitor_type".
 */
public enum MonitorType {
    @SerializedName("occupancy")
    OCCUPANCY,
    @SerializedName("none")
    NONE
}
