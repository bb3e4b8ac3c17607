/*
 * Holds the device identity carried by a COORDINATOR_RESET message, which BaseMessageBean parses
 * with Gson: a device id plus two nickname strings.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class CoordinatorResetContentV2 implements Serializable {

    /**
     * Only the custom nickname passes through Base64TypeAdapter. The plain nickname below uses
     * default string handling under the key nickname.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("custom_nickname")
    private String customNickname;
    @SerializedName("device_id")
    private String deviceId;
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
