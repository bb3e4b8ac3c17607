/*
 * Gson target for IPv6 settings: a WAN block under "wan", a LAN block under "lan" and the
 * "enable_ipv6" flag. A missing block leaves its getter returning null, while a missing flag reads
 * as false because the field is a primitive.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;

public class WanIPv6Result {

    @SerializedName("wan")
    private IPv6WanBean iPv6WanBean;
    @SerializedName("lan")
    private IPv6LanBean iPv6LanBean;
    @SerializedName("enable_ipv6")
    private boolean isEnableIPv6;

    public IPv6WanBean getIPv6WanBean() {
        return iPv6WanBean;
    }

    public IPv6LanBean getIPv6LanBean() {
        return iPv6LanBean;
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
