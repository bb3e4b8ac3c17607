/*
 * Holds one device record read from JSON through Gson, with snake_case keys mapped by
 * @SerializedName and the nickname passed through Base64TypeAdapter. Getters and setters give
 * plain field access. parseTMPDeviceBean turns the record into a TMPDeviceBean for the rest of the
 * code to use.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import app.core.network.types.GroupRole;
import app.core.network.model.InetStatus;
import app.core.data.model.InternetErrorType;
import app.core.network.type.NicknameType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

public class TMPDeviceMerBean {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("hardware_ver")
    private String hardwareVersion;
    private String ip;
    private String mac;
    @JsonAdapter(Base64TypeAdapter.class)
    private String nickname;
    @SerializedName("software_ver")
    private String softwareVersion;
    /**
     * The field initializers stand when the JSON has no such key, because Gson builds the object
     * through the implicit no-argument constructor. A record without inet_status therefore reads
     * as DEVICE_INET_STATUS_ONLINE, one without is_wired as false, and one without inet_error_msg
     * as INTERNET_WELL.
     */
    @SerializedName("inet_status")
    private InetStatus inetStatus = InetStatus.DEVICE_INET_STATUS_ONLINE;
    @SerializedName("is_wired")
    private boolean isWired = false;
    @SerializedName("inet_error_msg")
    private InternetErrorType inetErrorMsg = InternetErrorType.INTERNET_WELL;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public InternetErrorType getInetErrorMsg() {
        return inetErrorMsg;
    }

    public InetStatus getInetStatus() {
        return inetStatus;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isWired() {
        return isWired;
    }

    /**
     * Returns a new TMPDeviceBean on each call and copies the ten parsed fields across one for
     * one. The nickname is not copied as is but split into a type and a custom name, as below.
     */
    public TMPDeviceBean parseTMPDeviceBean() {

        TMPDeviceBean bean = new TMPDeviceBean();
        bean.setIp(this.ip);
        bean.setDeviceId(this.deviceId);
        bean.setMac(this.mac);
        bean.setHardwareVer(this.hardwareVersion);
        bean.setSoftwareVer(this.softwareVersion);
        bean.setInetStatus(this.inetStatus);
        bean.setDeviceType(this.deviceType);
        bean.setDeviceModel(this.deviceModel);
        bean.setWired(this.isWired);
        bean.setInetErrorMsg(this.inetErrorMsg);
        // These values come from no JSON key: every converted device is marked as not supporting
        // speed and gets ROLE_MASTER as its role.
        bean.setSpeedSupport(false);
        bean.setRole(GroupRole.ROLE_MASTER);
        // The name type is always CUSTOM, and the raw nickname string goes into the
        // custom-nickname slot, so a null nickname yields a CUSTOM tag with a null custom name.
        bean.setNickname(NicknameType.CUSTOM);
        bean.setCustomNickname(this.nickname);

        return bean;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setInetErrorMsg(InternetErrorType inetErrorMsg) {
        this.inetErrorMsg = inetErrorMsg;
    }

    public void setInetStatus(InetStatus inetStatus) {
        this.inetStatus = inetStatus;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setWired(boolean wired) {
        isWired = wired;
    }

}
