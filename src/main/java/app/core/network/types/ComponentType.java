/*
 * Maps each component id on the wire to a constant that carries the highest version of that
 * component the app handles, and answers whether a version, or any version in a list a device
 * reports, falls within it. Gson reads the constants through their SerializedName ids. The three
 * checks share only the final appVersion that the constructor sets. isTargetComponentSupport walks
 * a list and hands each element to isTargetComponentVersionAPPSupport, which requires the version
 * to lie between 0 and appVersion. isTargetComponentVersionUponAPPSupport tests only the upper
 * bound.
 */
package app.core.network.types;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feature that a device or the cloud reports as a component, by its id ("wireless",
 * "parental_control", ...). Ids that no constant knows read as null and are left out by the
 * negotiation beans, which start from UNKNOWN. Each constant carries the highest version of it
 * that the app knows.
 */
public enum ComponentType {
    /**
     * Constants follow the order of their Java names, not of their wire ids, so DSL_SETTING comes
     * before DS_LITE although "ds_lite" sorts before "dsl_setting".
     */
    @SerializedName("account")
    ACCOUNT(1),
    @SerializedName("alexa_account_link")
    ALEXA_ACCOUNT_LINK(1),
    @SerializedName("alexa_voice_service")
    ALEXA_VOICE_SERVICE(1),
    @SerializedName("amazon_ffs")
    AMAZON_FFS(1),
    @SerializedName("avira_bandwidth")
    AVIRA_BANDWIDTH(1),
    @SerializedName("bandwidth")
    BANDWIDTH(1),
    @SerializedName("bandwidth_switch")
    BANDWIDTH_SWITCH(1),
    @SerializedName("beamforming")
    BEAMFORMING(1),
    @SerializedName("blacklist")
    BLACKLIST(1),
    @SerializedName("cellular_data")
    CELLULAR_DATA(1),
    @SerializedName("client")
    CLIENT(1),
    @SerializedName("client_device")
    CLIENT_DEVICE(1),
    @SerializedName("client_ipv6")
    CLIENT_IPV6(1),
    @SerializedName("client_lease")
    CLIENT_LEASE(1),
    @SerializedName("client_link")
    CLIENT_LINK(1),
    @SerializedName("client_mesh")
    CLIENT_MESH(1),
    @SerializedName("client_speed")
    CLIENT_SPEED(1),
    @SerializedName("data_analysis")
    DATA_ANALYSIS(1),
    /**
     * A 2 here means the app handles versions 0, 1 and 2 of "ddns", and a device that reports only
     * 3 fails isTargetComponentSupport.
     */
    @SerializedName("ddns")
    DDNS(2),
    /**
     * At 5, this is the highest appVersion in the list; FIRMWARE and PORT_FORWARDING follow at 4,
     * and the rest are at 1 or 2, apart from UNKNOWN at 0.
     */
    @SerializedName("device")
    DEVICE(5),
    @SerializedName("dhcp")
    DHCP(1),
    @SerializedName("dsl_quick_setup")
    DSL_QUICK_SETUP(1),
    @SerializedName("dsl_setting")
    DSL_SETTING(1),
    @SerializedName("ds_lite")
    DS_LITE(2),
    @SerializedName("ext_antenna")
    EXT_ANTENNA(1),
    @SerializedName("fap_iptv_port")
    FAP_IPTV_PORT(1),
    @SerializedName("feedback_log")
    FEEDBACK_LOG(1),
    @SerializedName("firewall_ipv6")
    FIREWALL_IPV6(1),
    @SerializedName("firmware")
    FIRMWARE(4),
    @SerializedName("firmware_auto")
    FIRMWARE_AUTO(1),
    @SerializedName("firmware_re")
    FIRMWARE_RE(1),
    @SerializedName("google_assistant")
    GOOGLE_ASSISTANT(1),
    @SerializedName("homecare")
    HOMECARE(1),
    @SerializedName("iot_client")
    IOT_CLIENT(1),
    @SerializedName("iot_client_mesh")
    IOT_CLIENT_MESH(1),
    @SerializedName("iptv")
    IPTV(1),
    @SerializedName("iptv_port")
    IPTV_PORT(1),
    @SerializedName("iptv_wan")
    IPTV_WAN(1),
    @SerializedName("ip_reservation")
    IP_RESERVATION(2),
    @SerializedName("l2tp")
    L2TP(1),
    @SerializedName("lan_ip")
    LAN_IP(1),
    @SerializedName("led")
    LED(1),
    @SerializedName("mac_clone")
    MAC_CLONE(1),
    @SerializedName("manager")
    MANAGER(1),
    @SerializedName("mer_account")
    MER_ACCOUNT(1),
    @SerializedName("mer_bandwidth")
    MER_BANDWIDTH(1),
    @SerializedName("mer_blacklist")
    MER_BLACKLIST(1),
    @SerializedName("mer_client")
    MER_CLIENT(1),
    @SerializedName("mer_device")
    MER_DEVICE(1),
    @SerializedName("mer_device_manager")
    MER_DEVICE_MANAGER(1),
    @SerializedName("mer_ds_lite")
    MER_DS_LITE(1),
    @SerializedName("mer_led")
    MER_LED(1),
    @SerializedName("mer_mac_clone")
    MER_MAC_CLONE(1),
    @SerializedName("mer_operation_mode")
    MER_OPERATION_MODE(1),
    @SerializedName("mer_parental_control")
    MER_PARENTAL_CONTROL(1),
    @SerializedName("mer_quick_setup")
    MER_QUICK_SETUP(1),
    @SerializedName("mer_system_time")
    MER_SYSTEM_TIME(1),
    @SerializedName("mer_v6_plus")
    MER_V6_PLUS(1),
    @SerializedName("mer_wan")
    MER_WAN(1),
    @SerializedName("mer_wireless")
    MER_WIRELESS(1),
    @SerializedName("mer_wireless_encryption")
    MER_WIRELESS_ENCRYPTION(1),
    @SerializedName("message_center")
    MESSAGE_CENTER(1),
    @SerializedName("mobile_cpe")
    MOBILE_CPE(1),
    @SerializedName("monthly_report")
    MONTHLY_REPORT(1),
    @SerializedName("monthly_report_mgr")
    MONTHLY_REPORT_MGR(1),
    @SerializedName("network_optimization")
    NETWORK_OPTIMIZATION(2),
    @SerializedName("operation_mode")
    OPERATION_MODE(2),
    @SerializedName("parental_control")
    PARENTAL_CONTROL(1),
    @SerializedName("pin")
    PIN(1),
    @SerializedName("plc_pair")
    PLC_PAIR(1),
    @SerializedName("port_forwarding")
    PORT_FORWARDING(4),
    @SerializedName("pppoe_service")
    PPPOE_SERVICE(1),
    @SerializedName("pptp")
    PPTP(1),
    @SerializedName("qos")
    QOS(1),
    @SerializedName("qs_support_re_model")
    QS_SUPPORT_RE_MODEL(1),
    @SerializedName("quick_setup")
    QUICK_SETUP(1),
    @SerializedName("quick_setup_isp")
    QUICK_SETUP_ISP(1),
    @SerializedName("reboot_schedule")
    REBOOT_SCHEDULE(1),
    /**
     * The wire id "11r" begins with a digit, which a Java identifier can't, so the constant is
     * named R_11R and keeps its place by that name.
     */
    @SerializedName("11r")
    R_11R(1),
    @SerializedName("security")
    SECURITY(1),
    @SerializedName("sip_alg")
    SIP_ALG(1),
    @SerializedName("smart_dhcp")
    SMART_DHCP(1),
    @SerializedName("sms")
    SMS(1),
    @SerializedName("speed_test")
    SPEED_TEST(2),
    @SerializedName("synchronize")
    SYNCHRONIZE(1),
    @SerializedName("system_time")
    SYSTEM_TIME(1),
    @SerializedName("upnp")
    UPNP(1),
    @SerializedName("v6_plus")
    V6_PLUS(1),
    @SerializedName("vlan")
    VLAN(1),
    @SerializedName("wan")
    WAN(1),
    @SerializedName("wireless")
    WIRELESS(1),
    @SerializedName("wireless_band")
    WIRELESS_BAND(1),
    @SerializedName("wireless_bandwidth_enhance")
    WIRELESS_BANDWIDTH_ENHANCE(1),
    @SerializedName("wireless_encryption")
    WIRELESS_ENCRYPTION(1),
    @SerializedName("wireless_guest_network_limit")
    WIRELESS_GUEST_NETWORK_LIMIT(1),
    @SerializedName("wireless_isolation")
    WIRELESS_ISOLATION(1),
    @SerializedName("wireless_no_owe")
    WIRELESS_NO_OWE(1),
    @SerializedName("wireless_vlan")
    WIRELESS_VLAN(1),
    @SerializedName("wireless_wpa3")
    WIRELESS_WPA3(1),
    @SerializedName("wps")
    WPS(1),
    /**
     * This constant has no SerializedName, so Gson matches it only by its own name "UNKNOWN". With
     * appVersion 0, only version 0 passes isTargetComponentVersionAPPSupport: 0 is true and 1 is
     * false.
     */
    UNKNOWN(0);

    /**
     * The highest version of this component the app can work with; it works with every version
     * from 0 up to it.
     */
    private final int appVersion;

    /**
     * The only place appVersion is set, so each constant's bound stays fixed for the whole run.
     */
    ComponentType(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * This is an inclusive range from 0 to appVersion. For DDNS (2), an input of 2 is true, 3 is
     * false and -1 is false.
     */
    public boolean isTargetComponentVersionAPPSupport(int version) {
        return version >= 0 && version <= appVersion;
    }

    /**
     * True when the app works with version or a higher one.
     */
    public boolean isTargetComponentVersionUponAPPSupport(int version) {
        // Unlike the method above, there is no lower bound. For DEVICE (5), 3 and 5 are true, 6 is
        // false, and -1 is true.
        return version <= appVersion;
    }

    /**
     * True when the app works with at least one of the versions a device reports.
     */
    public boolean isTargetComponentSupport(List<Integer> versions) {
        // A null list counts as no support; an empty list skips the loop and reaches the final
        // false as well.
        if (versions == null) {
            return false;
        }
        for (Integer version : versions) {
            // Null elements are skipped instead of unboxed, which would throw. For FIRMWARE (4)
            // and [5, null, 3], 5 fails, null is passed over and 3 returns true.
            if (version != null && isTargetComponentVersionAPPSupport(version)) {
                return true;
            }
        }
        return false;
    }
}
