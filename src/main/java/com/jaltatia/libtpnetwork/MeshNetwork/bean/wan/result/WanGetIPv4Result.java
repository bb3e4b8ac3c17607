/*
 * Gson target for a reply that carries an IPv4 WAN block under "wan" and an IPv4 LAN block under
 * "lan". Either getter returns null when its key is absent from the JSON, so callers check before
 * use.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;

public class WanGetIPv4Result {

    @SerializedName("wan")
    private IPv4WanBean iPv4WanBean;
    @SerializedName("lan")
    private IPv4LanBean iPv4LanBean;

    public IPv4LanBean getIPv4LanBean() {
        return iPv4LanBean;
    }

    public IPv4WanBean getIPv4WanBean() {
        return iPv4WanBean;
    }

    public void setIPv4LanBean(IPv4LanBean iPv4LanBean) {
        this.iPv4LanBean = iPv4LanBean;
    }

    public void setIPv4WanBean(IPv4WanBean iPv4WanBean) {
        this.iPv4WanBean = iPv4WanBean;
    }
}
