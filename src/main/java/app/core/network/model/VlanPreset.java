package app.core.network.model;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;

/**
 * An IPTV VLAN preset: the mode name the device stores and the VLAN it tags IPTV with. CUSTOM
 * carries no VLAN, the user enters it.
 */
public enum VlanPreset {
    SINGAPORE_SINGTEL("Singapore-Singtel", 20, 4),
    CUSTOM("Custom", null, null);

    private final String mode;
    private final Integer vlanId;
    private final Integer vlanPriority;

    VlanPreset(String mode, Integer vlanId, Integer vlanPriority) {
        this.mode = mode;
        this.vlanId = vlanId;
        this.vlanPriority = vlanPriority;
    }

    public String getMode() {
        return mode;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public Integer getVlanPriority() {
        return vlanPriority;
    }

    /**
     * The preset whose mode the bean stores; null for no bean or a mode no preset has.
     */
    public static VlanPreset fromIPTVBean(IPTVBean bean) {
        if (bean == null) {
            return null;
        }
        for (VlanPreset preset : values()) {
            if (preset.mode.equals(bean.getMode())) {
                return preset;
            }
        }
        return null;
    }
}
