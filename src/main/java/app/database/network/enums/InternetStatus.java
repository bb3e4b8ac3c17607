package app.database.network.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The WAN's internet status, as written in "inet_status".
 */
public enum InternetStatus {
    @SerializedName("online")
    ONLINE,
    @SerializedName("offline")
    OFFLINE
}
