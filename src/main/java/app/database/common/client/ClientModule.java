package app.database.common.client;

import com.google.gson.annotations.SerializedName;

/**
 * The radio module a client was found through, as written in "module".
 */
public enum ClientModule {
    @SerializedName("wifi")
    WIFI,
    @SerializedName("wired")
    WIRED,
    @SerializedName("zigbee")
    ZIGBEE,
    @SerializedName("bluetooth")
    BLUETOOTH
}
