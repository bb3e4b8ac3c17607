/*
 * Carries the details of an INTERNET_DOWN message, parsed by BaseMessageBean with Gson: the
 * reporting device, its two nicknames, and the internet error message and ISP error code.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class NetworkDownContentV2 implements Serializable {

    /**
     * Only this nickname runs through Base64TypeAdapter. The plain nickname and the error message
     * are read as plain strings.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("custom_nickname")
    private String customNickname;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("inet_error_msg")
    private String internetErrorMessage;

    /**
     * This is an int, so a missing isp_error_code reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("isp_error_code")
    private int ispErrorCode;

    /**
     * This field has no SerializedName, so under Gson's default naming the JSON key is nickname
     * itself.
     */
    private String nickname;

    public String getCustomNickname() {
        return customNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInternetErrorMessage() {
        return internetErrorMessage;
    }

    public int getIspErrorCode() {
        return ispErrorCode;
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

    public void setInternetErrorMessage(String internetErrorMessage) {
        this.internetErrorMessage = internetErrorMessage;
    }

    public void setIspErrorCode(int ispErrorCode) {
        this.ispErrorCode = ispErrorCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
