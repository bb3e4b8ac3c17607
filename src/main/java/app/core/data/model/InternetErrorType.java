package app.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Why a device has no internet, as written in "inet_error_msg"; "well" when it has. The weak,
 * strong and unplugged values are the ones the message center's InetErrorType reads from the same
 * key.
 */
public enum InternetErrorType {
    @SerializedName("well")
    INTERNET_WELL,
    @SerializedName("missing")
    INTERNET_MISSING,
    @SerializedName("weak")
    INTERNET_WEAK,
    @SerializedName("strong")
    INTERNET_STRONG,
    @SerializedName("unplugged")
    INTERNET_UNPLUGGED,
    @SerializedName("unknown")
    INTERNET_UNKNOWN,
    @SerializedName("unknown_slave")
    INTERNET_UNKNOWN_SLAVE,
    @SerializedName("with_ip_pptp")
    INTERNET_WITH_IP_PPTP,
    @SerializedName("pptp_isp_no_respond_error_dynamic_ip")
    INTERNET_PPTP_ISP_NO_RESPOND_ERROR_DYNAMIC_IP,
    @SerializedName("pptp_isp_no_respond_error_static_ip")
    INTERNET_PPTP_ISP_NO_RESPOND_ERROR_STATIC_IP,
    @SerializedName("lte_backup_online")
    LTE_BACKUP_ONLINE,
    @SerializedName("mobile_5g_backup_online")
    MOBILE_5G_BACKUP_ONLINE
}
