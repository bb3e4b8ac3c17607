package app.common.database.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a client, as written in "category". getValue orders client groups (lower first)
 * and getDisplayName is the key a group is shown under.
 */
public enum ClientCategory {
    @SerializedName("network_device")
    NETWORK_DEVICE(0, "Network Device"),
    @SerializedName("switch")
    SWITCH(1, "Switch"),
    @SerializedName("lock")
    LOCK(2, "Lock"),
    @SerializedName("thermostat")
    THERMOSTAT(3, "Thermostat"),
    @SerializedName("occupancy_tag")
    OCCUPANCY_TAG(4, "Occupancy Tag"),
    @SerializedName("sensor")
    SENSOR(5, "Sensor"),
    @SerializedName("notification")
    NOTIFICATION(6, "Notification");

    private final int value;
    private final String displayName;

    ClientCategory(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public int getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }
}
