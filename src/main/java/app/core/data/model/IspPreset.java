package app.core.data.model;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;

/**
 * An ISP's internet VLAN and, where it has one, its IPTV VLAN, by the ISP names the device stores
 * ("isp_name" and "iptv_isp_name"). BRIDGE and CUSTOM carry no VLAN (-1): the user enters it.
 * Devices below version 3 of the VLAN component know only the presets that skipBelowV3 leaves out.
 */
public enum IspPreset {
    PHILIPPINES_PLDT("Philippines-PLDT", 10, 0, true, "Philippines-PLDT", null, -1, -1, false),
    NEW_ZEALAND_UFB_SPARK_FIBRE("New Zealand-UFB Spark Fibre", 10, 0, false, null, null, -1, -1, false),
    AUSTRALIA_NBN("Australia-NBN", 2, 0, false, null, null, -1, -1, true),
    PORTUGAL_VODAFONE("Portugal-Vodafone", 100, 0, true, "Portugal-Vodafone", null, 105, 0, true),
    VIETNAM_VIETTEL("Vietnam-Viettel", 35, 0, false, null, null, -1, -1, true),
    AMERICA_CENTURYLINK_FIBER("America-CenturyLink Fiber", 201, 0, false, null, null, -1, -1, true),
    MALAYSIA_CELCOM("Malaysia-Celcom", 600, 0, false, null, null, -1, -1, true),
    BRIDGE("Bridge", -1, -1, true, "Bridge", null, -1, -1, true),
    CUSTOM("Custom", -1, -1, true, "Custom", "Personal", -1, -1, false);

    private final String vlanIspName;
    private final int vlanId;
    private final int vlanPriority;
    private final boolean iptvEnable;
    private final String iptvIspName;
    private final String iptvAlternativeName;
    private final int iptvVlanId;
    private final int iptvVlanPriority;
    private final boolean skipBelowV3;

    IspPreset(String vlanIspName, int vlanId, int vlanPriority, boolean iptvEnable, String iptvIspName,
              String iptvAlternativeName, int iptvVlanId, int iptvVlanPriority, boolean skipBelowV3) {
        this.vlanIspName = vlanIspName;
        this.vlanId = vlanId;
        this.vlanPriority = vlanPriority;
        this.iptvEnable = iptvEnable;
        this.iptvIspName = iptvIspName;
        this.iptvAlternativeName = iptvAlternativeName;
        this.iptvVlanId = iptvVlanId;
        this.iptvVlanPriority = iptvVlanPriority;
        this.skipBelowV3 = skipBelowV3;
    }

    public String getVlanIspName() {
        return vlanIspName;
    }

    public int getVlanId() {
        return vlanId;
    }

    public int getVlanPriority() {
        return vlanPriority;
    }

    public boolean isIptvEnable() {
        return iptvEnable;
    }

    public String getIptvIspName() {
        return iptvIspName;
    }

    public String getIptvAlternativeName() {
        return iptvAlternativeName;
    }

    public int getIptvVlanId() {
        return iptvVlanId;
    }

    public int getIptvVlanPriority() {
        return iptvVlanPriority;
    }

    /**
     * True when name is this preset's IPTV ISP name or the older name it was stored under.
     */
    public boolean iptvIspNameEquals(String name) {
        return name != null && (name.equals(iptvIspName) || name.equals(iptvAlternativeName));
    }

    public static boolean isSkipModeBelowV3(IspPreset preset) {
        return preset.skipBelowV3;
    }

    /**
     * True when the bean's ISP name is that of a fixed preset (not CUSTOM).
     */
    public static boolean existMode(VlanBean bean) {
        String ispName = bean.getIsp_name();
        for (IspPreset preset : values()) {
            if (preset != CUSTOM && preset.vlanIspName.equals(ispName)) {
                return true;
            }
        }
        return false;
    }
}
