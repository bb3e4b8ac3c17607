/*
 * Holds the fields of an error event on a device: its id and nicknames, an error kind, the id of
 * an isolated device and a PLC-support flag. The JSON constructor reads each key with org.json's
 * opt methods, so missing keys give defaults: "" for strings and false for the flag.
 * custom_nickname is base64-decoded through DataCodec, and Gson maps it through Base64TypeAdapter.
 * inet_error_msg is converted through InetErrorType.fromString.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.InetErrorType;

import java.io.Serializable;

import org.json.JSONObject;

public class SomeErrorContent implements Serializable {

    static final long serialVersionUID = 7582105797326232414L;
    private String nickname;
    @JsonAdapter(Base64TypeAdapter.class)
    private String custom_nickname;

    private InetErrorType inet_error_msg;
    private String device_id;
    private String isolated_device_id;
    private boolean support_plc;

    public SomeErrorContent() {
    }

    /**
     * A null object returns at once, leaving the strings and the enum null and support_plc false.
     */
    public SomeErrorContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        device_id = jsonObject.optString("device_id");
        nickname = jsonObject.optString("nickname");
        // The custom nickname is decoded before it is stored. The plain nickname and device_id are
        // copied as received.
        custom_nickname = DataCodec.base64Decode(jsonObject.optString("custom_nickname"));
        // optBoolean yields false when the key is missing or its value is not a boolean, so false
        // also covers absent data.
        support_plc = jsonObject.optBoolean("support_plc");
        // The error kind is stored exactly as InetErrorType.fromString returns it, with no
        // fallback value.
        inet_error_msg = InetErrorType.fromString(jsonObject.optString("inet_error_msg"));
        // Read independently of device_id and "" when absent, so callers cannot rely on it being
        // set.
        isolated_device_id = jsonObject.optString("isolated_device_id");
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

    public String getIsolated_device_id() {
        return isolated_device_id;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSupport_plc() {
        return support_plc;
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

    public void setIsolated_device_id(String isolated_device_id) {
        this.isolated_device_id = isolated_device_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSupport_plc(boolean support_plc) {
        this.support_plc = support_plc;
    }
}
