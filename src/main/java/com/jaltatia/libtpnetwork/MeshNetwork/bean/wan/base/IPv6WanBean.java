/*
 * Models IPv6 WAN settings for Gson: dial type, address type, ip_info, user credentials and three
 * Boolean switches. Each switch is boxed so that a missing key stays null. The primitive accessors
 * supply defaults that differ by switch: auto DNS defaults to on, while prefix delegation and
 * sharing the IPv4 user info default to off.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import app.database.network.enums.IPv6AddressType;
import app.common.network.model.WanConnectType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPv6WanBean implements Serializable {

    /**
     * Read from the get_addr_type key; under Gson's enum handling, an unrecognised value leaves it
     * null.
     */
    @SerializedName("get_addr_type")
    private IPv6AddressType addressType;

    /**
     * getEnableAutoDNS returns this raw Boolean, and isAutoDNS maps its null to true.
     */
    @SerializedName("enable_auto_dns")
    private Boolean isEnableAutoDNS;

    @SerializedName("enable_prefix_delegation")
    private Boolean enablePrefixDelegation;

    // 是否分享用户设置的IPV4中的”auth信息“
    @SerializedName("enable_share_ipv4")
    private Boolean isEnableShareIPv4UserInfo;

    @SerializedName("ip_info")
    private IPInfoBean ipInfoBean;

    @SerializedName("user_info")
    private UserInfoBean userInfoBean;

    @SerializedName("dial_type")
    private WanConnectType wanConnectType;

    /**
     * A missing enable_prefix_delegation counts as off, so null gives false, while
     * getEnablePrefixDelegation still returns the raw null.
     */
    public boolean enablePrefixDelegation() {
        return enablePrefixDelegation == null ? false : enablePrefixDelegation.booleanValue();
    }

    public IPv6AddressType getAddressType() {
        return addressType;
    }

    public Boolean getEnableAutoDNS() {
        return isEnableAutoDNS;
    }

    public Boolean getEnablePrefixDelegation() {
        return enablePrefixDelegation;
    }

    public Boolean getEnableShareIPv4UserInfo() {
        return isEnableShareIPv4UserInfo;
    }

    public IPInfoBean getIpInfoBean() {
        return ipInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public WanConnectType getWanConnectType() {
        return wanConnectType;
    }

    /**
     * Unlike the other two switches, null here means enabled, so a payload without enable_auto_dns
     * reads as auto DNS on.
     */
    public boolean isAutoDNS() {
        return isEnableAutoDNS != null ? isEnableAutoDNS.booleanValue() : true;
    }

    /**
     * Reads as true only when enable_share_ipv4 was explicitly true; null gives false.
     */
    public boolean isShareIPv4UserInfo() {
        return isEnableShareIPv4UserInfo != null ? isEnableShareIPv4UserInfo.booleanValue() : false;
    }

    public void setAddressType(IPv6AddressType addressType) {
        this.addressType = addressType;
    }

    public void setEnableAutoDNS(Boolean enableAutoDNS) {
        isEnableAutoDNS = enableAutoDNS;
    }

    public void setEnablePrefixDelegation(Boolean enablePrefixDelegation) {
        this.enablePrefixDelegation = enablePrefixDelegation;
    }

    public void setEnableShareIPv4UserInfo(Boolean enableShareIPv4UserInfo) {
        isEnableShareIPv4UserInfo = enableShareIPv4UserInfo;
    }

    public void setIpInfoBean(IPInfoBean ipInfoBean) {
        this.ipInfoBean = ipInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setWanConnectType(WanConnectType wanConnectType) {
        this.wanConnectType = wanConnectType;
    }
}
