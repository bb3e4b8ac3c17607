package app.database.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The transport protocol a port rule applies to; ALL covers both TCP and UDP.
 */
public enum ProtocolType {
    @SerializedName("all")
    ALL,
    @SerializedName("tcp")
    TCP,
    @SerializedName("udp")
    UDP
}
