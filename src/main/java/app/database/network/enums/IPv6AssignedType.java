package app.database.network.enums;

import com.google.gson.annotations.SerializedName;

/**
 * How LAN clients get IPv6 addresses, as written in "assigned_type".
 */
public enum IPv6AssignedType {
    @SerializedName("dhcpv6")
    DHCPV6,
    @SerializedName("slaac")
    SLAAC,
    @SerializedName("rdnss")
    RDNSS,
    @SerializedName("nd_proxy")
    ND_PROXY
}
