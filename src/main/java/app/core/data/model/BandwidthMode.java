package app.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the QoS bandwidth is set, as written in "bandwidth_mode": measured by the router or
 * entered by the user.
 */
public enum BandwidthMode {
    @SerializedName("auto")
    AUTO("auto"),
    @SerializedName("custom")
    CUSTOM("custom");

    private final String value;

    BandwidthMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
