/*
 * Request body that names a device by device_id and sets its nickname type. An optional custom
 * name goes under custom_nickname and passes through Base64TypeAdapter when Gson reads or writes
 * it.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import app.core.network.type.NicknameType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

public class DeviceNickParams {

    @SerializedName("device_id")
    private String deviceId;
    private NicknameType nickname;
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("custom_nickname")
    private String customNickname;

    public DeviceNickParams() {}

    /**
     * Leaves customNickname null, and Gson by default then omits custom_nickname.
     */
    public DeviceNickParams(String deviceId, NicknameType nickname) {
        this.deviceId = deviceId;
        this.nickname = nickname;
    }

    /**
     * Stores the custom name as given. Nothing ties it to the nickname type, so a custom text is
     * accepted alongside any type.
     */
    public DeviceNickParams(String deviceId, NicknameType nickname, String customNickname) {
        this.deviceId = deviceId;
        this.nickname = nickname;
        this.customNickname = customNickname;
    }

    public String getCustomNickname() {
        return customNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NicknameType getNickname() {
        return nickname;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNickname(NicknameType nickname) {
        this.nickname = nickname;
    }
}
