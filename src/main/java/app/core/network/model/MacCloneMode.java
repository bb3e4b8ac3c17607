package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where a cloned WAN MAC address comes from, as written in "mode".
 */
public enum MacCloneMode {
    @SerializedName("current")
    CURRENT,
    @SerializedName("custom")
    CUSTOM
}
