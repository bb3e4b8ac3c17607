/*
 * One device entry in a group's re_list that Gson fills from JSON: its custom nickname, id, model
 * and MAC, a gateway-support flag and a nickname type.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import app.core.network.type.NicknameType;

import com.google.gson.annotations.SerializedName;

public class DeviceFeatureReDataBean {

    /**
     * Has no Base64TypeAdapter, unlike groupName in DeviceFeatureDataBean, so Gson stores the
     * "custom_nickname" value exactly as received.
     */
    @SerializedName("custom_nickname")
    private String customNickname;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_model")
    private String deviceModel;
    /**
     * Filled from "set_gateway_support" and false when absent. Its accessors are isGatewaySupport
     * and setGatewaySupport.
     */
    @SerializedName("set_gateway_support")
    private boolean isGatewaySupport;
    private String mac;
    /**
     * Starts as NicknameType.CUSTOM and keeps that value unless the JSON has a nickname key.
     */
    private NicknameType nickname = NicknameType.CUSTOM;

    public String getCustomNickname() {
        return customNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMac() {
        return mac;
    }

    public NicknameType getNickname() {
        return nickname;
    }

    public boolean isGatewaySupport() {
        return isGatewaySupport;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGatewaySupport(boolean gatewaySupport) {
        isGatewaySupport = gatewaySupport;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickname(NicknameType nickname) {
        this.nickname = nickname;
    }
}
