package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * How IPTV traffic is carried, as written in "iptv_mode".
 */
public enum IptvMode {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("bridge")
    BRIDGE
}
