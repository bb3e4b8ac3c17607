/*
 * Gson-mapped holder for IPv6 settings: a WAN block under "wan", a LAN block under "lan" and a
 * flag under "enable_ipv6". Callers fill it through the setters before Gson writes it out, or Gson
 * fills it and callers read the getters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;

public class WanIPv6Params {
    @SerializedName("wan")
    private IPv6WanBean iPv6WanBean;
    @SerializedName("lan")
    private IPv6LanBean iPv6LanBean;
    /**
     * A primitive, so a missing "enable_ipv6" key leaves it false rather than null.
     */
    @SerializedName("enable_ipv6")
    private boolean isEnableIPv6;

    public IPv6LanBean getIPv6LanBean() {
        return iPv6LanBean;
    }

    public IPv6WanBean getIPv6WanBean() {
        return iPv6WanBean;
    }

    public boolean isEnableIPv6() {
        return isEnableIPv6;
    }

    public void setEnableIPv6(boolean enableIPv6) {
        isEnableIPv6 = enableIPv6;
    }

    public void setIPv6LanBean(IPv6LanBean iPv6LanBean) {
        this.iPv6LanBean = iPv6LanBean;
    }

    public void setIPv6WanBean(IPv6WanBean iPv6WanBean) {
        this.iPv6WanBean = iPv6WanBean;
    }
}
