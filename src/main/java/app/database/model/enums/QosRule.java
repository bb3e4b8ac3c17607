package app.database.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The priority of one application class in a custom QoS profile.
 */
public enum QosRule {
    @SerializedName("high")
    HIGH,
    @SerializedName("middle")
    MIDDLE,
    @SerializedName("low")
    LOW
}
