/*
 * Holds one client's online-time entry as read from a JSON object, with plain getters and setters
 * for each field.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone;

import java.io.Serializable;

import org.json.JSONObject;

public class ClientSpendOnlineBean implements Serializable {
    private String owner_name;
    private int spend_online;
    private String mac;
    /**
     * Kept as the raw string. ClientType.fromString can turn it into an enum and gives OTHER for
     * unknown values.
     */
    private String client_type;
    private String client_name;

    public ClientSpendOnlineBean() {
    }

    /**
     * Missing keys do not throw, because optString gives "" and optInt gives 0, so an absent
     * spend_online reads as 0. A null obj throws NullPointerException.
     */
    public ClientSpendOnlineBean(JSONObject obj) {
        owner_name = obj.optString("owner_name");
        spend_online = obj.optInt("spend_online");
        mac = obj.optString("mac");
        client_type = obj.optString("client_type");
        client_name = obj.optString("client_name");
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getMac() {
        return mac;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public int getSpend_online() {
        return spend_online;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setSpend_online(int spend_online) {
        this.spend_online = spend_online;
    }
}
