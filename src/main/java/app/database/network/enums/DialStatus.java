package app.database.network.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The WAN dial status as the router reports it in dial_status; the wire values are those of
 * com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.DialStatus.
 */
public enum DialStatus {
    @SerializedName("connected")
    CONNECTED,
    @SerializedName("disconnected")
    DISCONNECTED,
    @SerializedName("disconnecting")
    DISCONNECTING,
    @SerializedName("connecting")
    CONNECTING,
    @SerializedName("no_service")
    NO_SERVICE,
    @SerializedName("no_signal")
    NO_SIGNAL,
    @SerializedName("unknown")
    UNKNOWN
}
