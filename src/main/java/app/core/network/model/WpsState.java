package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A device's WPS state, as written in "wps_state".
 */
public enum WpsState {
    @SerializedName("idle")
    IDLE,
    @SerializedName("scanning")
    SCANNING
}
