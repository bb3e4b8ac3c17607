/*
 * Holds a device's nickname, a custom nickname and a device id for JSON. Only the custom nickname
 * passes through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class QsNickNameBean implements Serializable {

    @SerializedName("custom_nickname")
    @JsonAdapter(Base64TypeAdapter.class)
    private String customNickname;

    /**
     * Starts as an empty string rather than null, so getDeviceId returns a non-null value until
     * something sets the field to null.
     */
    @SerializedName("device_id")
    private String deviceId = "";

    private String nickname;

    public String getCustomNickname() {
        return customNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
