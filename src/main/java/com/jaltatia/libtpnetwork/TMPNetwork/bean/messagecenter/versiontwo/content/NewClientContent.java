/*
 * Holds the fields of a new-client event: the client's name, its type and its MAC. The JSON
 * constructor base64-decodes client_name through DataCodec and maps client_type through
 * ClientType.fromString. Gson maps client_name through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.ClientType;

import java.io.Serializable;

import org.json.JSONObject;

public class NewClientContent implements Serializable {
    static final long serialVersionUID = 8547510574724072327L;
    @JsonAdapter(Base64TypeAdapter.class)
    private String client_name;
    private ClientType client_type;
    private String mac;

    public NewClientContent() {}

    /**
     * With a null object, or when the no-arg constructor is used, client_type stays null. Only a
     * successful JSON parse guarantees a type.
     */
    public NewClientContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        client_type = ClientType.fromString(jsonObject.optString("client_type"));
        // A missing or unrecognised type, for which fromString returns null, falls back to
        // ClientType.OTHER. After a non-null JSON parse, getClient_type therefore never returns
        // null.
        if (client_type == null) {
            client_type = ClientType.OTHER;
        }
        // The name is decoded before it is stored. mac is kept as received, and is "" when absent.
        client_name = DataCodec.base64Decode(jsonObject.optString("client_name"));
        mac = jsonObject.optString("mac");
    }

    public String getClient_name() {
        return client_name;
    }

    public ClientType getClient_type() {
        return client_type;
    }

    public String getMac() {
        return mac;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
