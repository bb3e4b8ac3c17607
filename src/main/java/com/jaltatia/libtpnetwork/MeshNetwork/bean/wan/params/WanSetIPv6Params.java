/*
 * Gson-mapped holder that pairs a BaseWanBean under "wan" with the "enable_ipv6" flag, and carries
 * no LAN block.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.BaseWanBean;

public class WanSetIPv6Params {

    @SerializedName("wan")
    private BaseWanBean iPv6WanBean;
    /**
     * A primitive, so it reads false until it is set or read from JSON.
     */
    @SerializedName("enable_ipv6")
    private boolean isEnableIPv6;

    public BaseWanBean getIPv6WanBean() {
        return iPv6WanBean;
    }

    public boolean isEnableIPv6() {
        return isEnableIPv6;
    }

    public void setEnableIPv6(boolean enableIPv6) {
        isEnableIPv6 = enableIPv6;
    }

    public void setIPv6WanBean(BaseWanBean iPv6WanBean) {
        this.iPv6WanBean = iPv6WanBean;
    }
}
