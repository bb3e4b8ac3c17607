/*
 * Holds the fields of a network-down event: the device's id and nicknames, an error kind and a
 * numeric error code. The JSON constructor reads each key with org.json's opt methods, so missing
 * keys give defaults instead of exceptions. It base64-decodes custom_nickname and converts
 * inet_error_msg to an InetErrorType through InetErrorType.fromString. Gson maps custom_nickname
 * through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.InetErrorType;

import java.io.Serializable;

import org.json.JSONObject;

public class NetworkDownContent implements Serializable {
    static final long serialVersionUID = 4242645104650508053L;
    private String nickname;
    @JsonAdapter(Base64TypeAdapter.class)
    private String custom_nickname;

    /**
     * Set from the JSON text through InetErrorType.fromString and stored exactly as that method
     * returns it, with no fallback value.
     */
    private InetErrorType inet_error_msg;
    private int isp_error_code;
    private String device_id;

    public NetworkDownContent() {
    }

    /**
     * A null object returns at once, which leaves the strings and the enum null and isp_error_code
     * at 0.
     */
    public NetworkDownContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        device_id = jsonObject.optString("device_id");
        nickname = jsonObject.optString("nickname");
        custom_nickname = DataCodec.base64Decode(jsonObject.optString("custom_nickname"));
        inet_error_msg = InetErrorType.fromString(jsonObject.optString("inet_error_msg"));
        // optInt yields 0 when the key is missing or its value is not numeric, so 0 cannot be told
        // apart from an absent code.
        isp_error_code = jsonObject.optInt("isp_error_code");
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getDevice_id() {
        return device_id;
    }

    public InetErrorType getInet_error_msg() {
        return inet_error_msg;
    }

    public int getIsp_error_code() {
        return isp_error_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCustom_nickname(String custom_nickname) {
        this.custom_nickname = custom_nickname;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setInet_error_msg(InetErrorType inet_error_msg) {
        this.inet_error_msg = inet_error_msg;
    }

    public void setIsp_error_code(int isp_error_code) {
        this.isp_error_code = isp_error_code;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
