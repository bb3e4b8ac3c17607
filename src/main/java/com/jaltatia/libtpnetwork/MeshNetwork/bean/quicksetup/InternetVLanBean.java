package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes the VLAN abilities and port layout of the WAN side. The two tag-support flags treat a
 * missing key differently: 802.1Q tagging reads as false, while IPTV tagging reads as supported.
 */
public class InternetVLanBean implements Serializable {
    @SerializedName("support_tag_802_1q")
    private boolean supportTagVLAN;
    @SerializedName("support_iptv_802_1q")
    private Boolean supportTagIPTV;
    @SerializedName("max_port")
    private Integer maxPort;
    @SerializedName("port_count")
    private Integer portCount;
    @SerializedName("wan_port")
    private Integer wanPort;

    public Integer getMaxPort() {
        return maxPort;
    }

    public Integer getPortCount() {
        return portCount;
    }

    /**
     * Returns the raw value, which is null when the key was absent. Use isSupportTagIPTV for the
     * effective flag.
     */
    public Boolean getSupportTagIPTV() {
        return supportTagIPTV;
    }

    public Integer getWanPort() {
        return wanPort;
    }

    /**
     * Treats a missing value as supported: null gives true, TRUE gives true, and only FALSE gives
     * false.
     */
    public boolean isSupportTagIPTV() {
        return supportTagIPTV == null || supportTagIPTV;
    }

    public boolean isSupportTagVLAN() {
        return supportTagVLAN;
    }

    public void setMaxPort(Integer maxPort) {
        this.maxPort = maxPort;
    }

    public void setPortCount(Integer portCount) {
        this.portCount = portCount;
    }

    public void setSupportTagIPTV(Boolean supportTagIPTV) {
        this.supportTagIPTV = supportTagIPTV;
    }

    public void setSupportTagVLAN(boolean supportTagVLAN) {
        this.supportTagVLAN = supportTagVLAN;
    }

    public void setWanPort(Integer wanPort) {
        this.wanPort = wanPort;
    }
}
