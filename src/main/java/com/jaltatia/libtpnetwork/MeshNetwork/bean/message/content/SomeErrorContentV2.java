/*
 * Carries a SOME_ERROR message body parsed by BaseMessageBean with Gson: the reporting device and
 * its nicknames, an internet error message, an isolated device id and a PLC support flag. It
 * shares four keys with NetworkDownContentV2, and adds isolated_device_id and support_plc where
 * that class has the ISP code.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class SomeErrorContentV2 implements Serializable {

    /**
     * Only the custom nickname uses Base64TypeAdapter.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("custom_nickname")
    private String customNickname;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("inet_error_msg")
    private String internetErrorMessage;

    /**
     * Read from isolated_device_id, separate from device_id, and null when that key is absent.
     */
    @SerializedName("isolated_device_id")
    private String isolatedDeviceId;

    private String nickname;

    /**
     * False when support_plc is absent.
     */
    @SerializedName("support_plc")
    private boolean supportPLC;

    public String getCustomNickname() {
        return customNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInternetErrorMessage() {
        return internetErrorMessage;
    }

    public String getIsolatedDeviceId() {
        return isolatedDeviceId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSupportPLC() {
        return supportPLC;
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

    public void setIsolatedDeviceId(String isolatedDeviceId) {
        this.isolatedDeviceId = isolatedDeviceId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSupportPLC(boolean supportPLC) {
        this.supportPLC = supportPLC;
    }
}
