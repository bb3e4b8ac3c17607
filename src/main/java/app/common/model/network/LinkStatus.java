package app.common.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a WAN cable is plugged in, as written in "link_status".
 */
public enum LinkStatus {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("unplugged")
    UNPLUGGED,
    @SerializedName("plugged")
    PLUGGED
}
