package app.common.database.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a client, as written in "category". getValue is the wire string and getDisplayName
 * the key a client group is shown under.
 */
public enum ClientCategory {
    @SerializedName("network_device")
    NETWORK_DEVICE("network_device", "Network Device"),
    @SerializedName("switch")
    SWITCH("switch", "Switch"),
    @SerializedName("lock")
    LOCK("lock", "Lock"),
    @SerializedName("thermostat")
    THERMOSTAT("thermostat", "Thermostat"),
    @SerializedName("occupancy_tag")
    OCCUPANCY_TAG("occupancy_tag", "Occupancy Tag"),
    @SerializedName("sensor")
    SENSOR("sensor", "Sensor"),
    @SerializedName("notification")
    NOTIFICATION("notification", "Notification");

    private final String value;
    private final String displayName;

    ClientCategory(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }
}
