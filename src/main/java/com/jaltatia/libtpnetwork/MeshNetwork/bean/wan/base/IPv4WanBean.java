/*
 * Models IPv4 WAN settings as exchanged through Gson: the dial type, the address block, DNS and
 * ping switches, and optional service, user and aftr data. Several IPInfoBean blocks sit side by
 * side, and their @Expose flags split them by direction, so ip1_info and ip2_info are only read
 * and connection_info is only written, when the Gson instance honours @Expose. The Boolean
 * switches stay null when absent, and the isX accessors turn that null into a default.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import app.common.network.model.WanConnectType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPv4WanBean implements Serializable, Cloneable {

    @Expose(serialize = false)
    @SerializedName("ip2_info")
    private IPInfoBean ipInfoBean2;

    @Expose(serialize = false)
    @SerializedName("ip1_info")
    private IPInfoBean ipInfoBean1;

    @SerializedName("aftr_name")
    private String aftrName;

    @SerializedName("aftr_type")
    private String aftrType;

    @Expose(deserialize = false)
    @SerializedName("connection_info")
    private IPInfoBean connectionInfo;

    /**
     * Boxed so that a missing enable_auto_dns stays null rather than false; getEnableAutoDNS
     * returns that raw value.
     */
    @SerializedName("enable_auto_dns")
    private Boolean isEnableAutoDNS;

    @SerializedName("enable_ping")
    private Boolean isEnablePing;

    @SerializedName("ip_info")
    private IPInfoBean ipInfoBean;

    @SerializedName("secondary_connection")
    private WanConnectType secondaryConnection;

    @SerializedName("service_info")
    private ServiceInfoBean serviceInfoBean;

    @SerializedName("user_info")
    private UserInfoBean userInfoBean;

    @SerializedName("dial_type")
    private WanConnectType wanConnectType;

    public String getAftrName() {
        return aftrName;
    }

    public String getAftrType() {
        return aftrType;
    }

    public IPInfoBean getConnectionInfo() {
        return connectionInfo;
    }

    public Boolean getEnableAutoDNS() {
        return isEnableAutoDNS;
    }

    public Boolean getEnablePing() {
        return isEnablePing;
    }

    public IPInfoBean getIpInfoBean() {
        return ipInfoBean;
    }

    public IPInfoBean getIpInfoBean1() {
        return ipInfoBean1;
    }

    public IPInfoBean getIpInfoBean2() {
        return ipInfoBean2;
    }

    public WanConnectType getSecondaryConnection() {
        return secondaryConnection;
    }

    public ServiceInfoBean getServiceInfoBean() {
        return serviceInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public WanConnectType getWanConnectType() {
        return wanConnectType;
    }

    /**
     * Null means the key was absent and counts as enabled, so null gives true and Boolean.FALSE
     * gives false.
     */
    public boolean isAutoDns() {
        return isEnableAutoDNS != null ? isEnableAutoDNS.booleanValue() : true;
    }

    /**
     * Applies the same null-to-true default as isAutoDns, here to enable_ping.
     */
    public boolean isEnablePing() {
        return isEnablePing != null ? isEnablePing.booleanValue() : true;
    }

    public void setAftrName(String aftrName) {
        this.aftrName = aftrName;
    }

    public void setAftrType(String aftrType) {
        this.aftrType = aftrType;
    }

    public void setConnectionInfo(IPInfoBean connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setEnableAutoDNS(Boolean enableAutoDNS) {
        isEnableAutoDNS = enableAutoDNS;
    }

    public void setEnablePing(Boolean enablePing) {
        isEnablePing = enablePing;
    }

    public void setIpInfoBean(IPInfoBean ipInfoBean) {
        this.ipInfoBean = ipInfoBean;
    }

    public void setIpInfoBean1(IPInfoBean ipInfoBean1) {
        this.ipInfoBean1 = ipInfoBean1;
    }

    public void setIpInfoBean2(IPInfoBean ipInfoBean2) {
        this.ipInfoBean2 = ipInfoBean2;
    }

    public void setSecondaryConnection(WanConnectType secondaryConnection) {
        this.secondaryConnection = secondaryConnection;
    }

    public void setServiceInfoBean(ServiceInfoBean serviceInfoBean) {
        this.serviceInfoBean = serviceInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setWanConnectType(WanConnectType wanConnectType) {
        this.wanConnectType = wanConnectType;
    }
}
