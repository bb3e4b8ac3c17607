/*
 * Gson target for an internet status reply. It holds two InternetStatusBean objects of the same
 * type, one under "ipv4" and one under "ipv6", and a LinkStatus under "link_status". Any key
 * missing from the JSON leaves its field null, so callers check each getter before use.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result;

import app.common.model.network.LinkStatus;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;

public class WanInternetStatusResult {
    @SerializedName("ipv4")
    private InternetStatusBean iPv4StatusBean;
    /**
     * Same type as the IPv4 entry; only the JSON key tells the two apart.
     */
    @SerializedName("ipv6")
    private InternetStatusBean iPv6StatusBean;
    @SerializedName("link_status")
    private LinkStatus linkStatus;

    public InternetStatusBean getIPv4StatusBean() {
        return iPv4StatusBean;
    }

    public InternetStatusBean getIPv6StatusBean() {
        return iPv6StatusBean;
    }

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public void setIPv4StatusBean(InternetStatusBean iPv4StatusBean) {
        this.iPv4StatusBean = iPv4StatusBean;
    }

    public void setIPv6StatusBean(InternetStatusBean iPv6StatusBean) {
        this.iPv6StatusBean = iPv6StatusBean;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
}
