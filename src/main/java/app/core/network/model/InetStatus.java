package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A device's internet status, as written in "inet_status".
 */
public enum InetStatus {
    @SerializedName("online")
    DEVICE_INET_STATUS_ONLINE,
    @SerializedName("offline")
    DEVICE_INET_STATUS_OFFLINE,
    @SerializedName("limited")
    DEVICE_INET_STATUS_LIMITED
}
