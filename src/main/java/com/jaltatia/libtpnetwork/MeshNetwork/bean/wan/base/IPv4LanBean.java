/*
 * Wraps a single IPInfoBean read from the ip_info key, giving the IPv4 LAN settings the same shape
 * as the WAN ip_info block.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPv4LanBean implements Serializable {

    @SerializedName("ip_info")
    private IPInfoBean ipInfoBean;

    public IPInfoBean getIpInfoBean() {
        return ipInfoBean;
    }

    public void setIpInfoBean(IPInfoBean ipInfoBean) {
        this.ipInfoBean = ipInfoBean;
    }
}
