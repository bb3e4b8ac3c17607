/*
 * Holds the shared WAN fields that Gson maps from a JSON object: the ip_info block as an
 * IPInfoBean and the dial_type value as a WanConnectType. Each is exposed through a plain getter
 * and setter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import app.common.network.model.WanConnectType;

import com.google.gson.annotations.SerializedName;

/**
 * 基础WAN BEAN, 包含IP信息、连接类型等信息
 */
public class BaseWanBean {
    @SerializedName("ip_info")
    private IPInfoBean ipInfoBean;

    @SerializedName("dial_type")
    private WanConnectType wanConnectType;

    public IPInfoBean getIpInfoBean() {
        return ipInfoBean;
    }

    public WanConnectType getWanConnectType() {
        return wanConnectType;
    }

    public void setIpInfoBean(IPInfoBean ipInfoBean) {
        this.ipInfoBean = ipInfoBean;
    }

    public void setWanConnectType(WanConnectType wanConnectType) {
        this.wanConnectType = wanConnectType;
    }
}
