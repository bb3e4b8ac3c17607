/*
 * Holds the fields of one message-center event about a device: its id, its nickname and a custom
 * nickname. It is built empty or from a JSONObject. The JSON constructor copies device_id and
 * nickname unchanged and passes custom_nickname through DataCodec.base64Decode, while Gson maps
 * that same field through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

import org.json.JSONObject;

public class CoordinatorResetContent implements Serializable {
    static final long serialVersionUID = -8061034689273504108L;

    private String nickname;
    @JsonAdapter(Base64TypeAdapter.class)
    private String custom_nickname;
    private String device_id;

    public CoordinatorResetContent(){
    }

    /**
     * A null object returns at once and leaves every field null. Missing keys give the empty
     * string, because optString defaults to "".
     */
    public CoordinatorResetContent(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        device_id = jsonObject.optString("device_id");
        nickname = jsonObject.optString("nickname");
        // The stored value is the output of DataCodec.base64Decode, not the raw JSON string, so
        // the getter never returns the encoded form.
        custom_nickname = DataCodec.base64Decode(jsonObject.optString("custom_nickname"));
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getDevice_id() {
        return device_id;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
