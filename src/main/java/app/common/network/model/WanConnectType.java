package app.common.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WAN dial type as written in "dial_type". The IPv6 types carry their own names, so one
 * adapter reads both the IPv4 and the IPv6 bean.
 */
public enum WanConnectType {
    @SerializedName("dynamic_ip")
    DYNAMIC_IPV4,
    @SerializedName("static_ip")
    STATUIC_IP,
    @SerializedName("pppoe")
    PPPOE_V4,
    @SerializedName("pptp")
    PPTP,
    @SerializedName("l2tp")
    L2TP,
    @SerializedName("dslite")
    DS_LITE,
    @SerializedName("v6_plus")
    V6_PLUS,
    @SerializedName("pppoa")
    PPPOA,
    @SerializedName("ipoa")
    IPOA,
    @SerializedName("dynamic_ipv6")
    DYNAMIC_IPV6,
    @SerializedName("pppoe_ipv6")
    PPPOE_V6,
    @SerializedName("6to4")
    IPV6TOIPV4,
    @SerializedName("bridge")
    BRIDGE
}
