/*
 * Holds the state of one IP family of the WAN connection: the detected and configured connection
 * type, dial and internet status, the error code, IP details and the AFTR settings. It also holds
 * optional user and service info, a connection info block and a secondary connection type.
 * Statuses and types are plain strings, so any value the device sends is kept as is.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import app.common.network.model.WanConnectType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.ServiceInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;

import java.io.Serializable;

public class InternetIPBean implements Serializable {
    @SerializedName("auto_detect_type")
    private String autoDetectType;
    /**
     * Boolean wrapper, so null means the key was absent rather than false.
     */
    @SerializedName("wan_ready")
    private Boolean wanReady;
    @SerializedName("connect_type")
    private String connectType;
    @SerializedName("dial_status")
    private String dialStatus;
    /**
     * Primitive int, so a missing error_code reads as 0.
     */
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("ip_info")
    private IPInfoBean ipInfoBean;
    /**
     * Exposed through getEnableAutoDNS and setEnableAutoDNS, not the is-prefixed field name.
     */
    @SerializedName("enable_auto_dns")
    private Boolean isEnableAutoDNS;
    @SerializedName("aftr_type")
    private String aftrType;
    @SerializedName("aftr_name")
    private String aftrName;
    @SerializedName("user_info")
    private UserInfoBean userInfoBean;
    @SerializedName("service_info")
    private ServiceInfoBean serviceInfoBean;
    @Expose(deserialize = false)
    @SerializedName("connection_info")
    private IPInfoBean connectionInfo;
    @SerializedName("inet_status")
    private String inetStatus;
    /**
     * Typed as the WanConnectType enum, so a value Gson cannot match to a constant is read as
     * null.
     */
    @SerializedName("secondary_connection")
    private WanConnectType secondaryConnection;

    public String getAftrName() {
        return aftrName;
    }

    public String getAftrType() {
        return aftrType;
    }

    public String getAutoDetectType() {
        return autoDetectType;
    }

    public String getConnectType() {
        return connectType;
    }

    public IPInfoBean getConnectionInfo() {
        return connectionInfo;
    }

    public String getDialStatus() {
        return dialStatus;
    }

    public Boolean getEnableAutoDNS() {
        return isEnableAutoDNS;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInetStatus() {
        return inetStatus;
    }

    public IPInfoBean getIpInfoBean() {
        return ipInfoBean;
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

    public Boolean getWanReady() {
        return wanReady;
    }

    public void setAftrName(String aftrName) {
        this.aftrName = aftrName;
    }

    public void setAftrType(String aftrType) {
        this.aftrType = aftrType;
    }

    public void setAutoDetectType(String autoDetectType) {
        this.autoDetectType = autoDetectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setConnectionInfo(IPInfoBean connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setDialStatus(String dialStatus) {
        this.dialStatus = dialStatus;
    }

    public void setEnableAutoDNS(Boolean enableAutoDNS) {
        isEnableAutoDNS = enableAutoDNS;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInetStatus(String inetStatus) {
        this.inetStatus = inetStatus;
    }

    public void setIpInfoBean(IPInfoBean ipInfoBean) {
        this.ipInfoBean = ipInfoBean;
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

    public void setWanReady(Boolean wanReady) {
        this.wanReady = wanReady;
    }
}
