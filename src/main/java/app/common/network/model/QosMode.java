package app.common.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The QoS priority profile, as written in "qos_mode".
 */
public enum QosMode {
    @SerializedName("standard")
    STANDARD,
    @SerializedName("gaming")
    GAMING,
    @SerializedName("streaming")
    STEAMING,
    @SerializedName("surfing")
    SURFING,
    @SerializedName("chatting")
    CHATING,
    @SerializedName("custom")
    CUSTOM
}
