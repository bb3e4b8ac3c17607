/*
 * Holds the fields of a security-alert event: the alert type, the client and an event id. It is
 * built only from a JSONObject. type is mapped through AlertType.fromString, and client is
 * base64-decoded through DataCodec, with Gson mapping that field through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.AlertType;

import java.io.Serializable;

import org.json.JSONObject;

public class SecurityAlertContent implements Serializable {
    static final long serialVersionUID = -5775990147864352962L;
    private AlertType type;
    @JsonAdapter(Base64TypeAdapter.class)
    private String client;
    private String event_id;

    /**
     * A null object returns at once and leaves all three fields null.
     */
    public SecurityAlertContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        event_id = jsonObject.optString("event_id");
        // The type is stored exactly as AlertType.fromString returns it. Unlike the client type in
        // NewClientContent, it has no fallback value.
        type = AlertType.fromString(jsonObject.optString("type"));
        // The client string is decoded before it is stored. event_id is kept as received, and is
        // "" when absent.
        client = DataCodec.base64Decode(jsonObject.optString("client"));
    }

    public String getClient() {
        return client;
    }

    public String getEvent_id() {
        return event_id;
    }

    public AlertType getType() {
        return type;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setType(AlertType type) {
        this.type = type;
    }
}
