/*
 * Holds the client announced by a NEW_CLIENT message, parsed by BaseMessageBean with Gson: its
 * name, its ClientType, its MAC and a ClientModule value.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.ClientType;
import app.database.common.client.ClientModule;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class NewClientContentV2 implements Serializable {

    /**
     * The client name goes through Base64TypeAdapter, while the MAC does not.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("client_name")
    private String clientName;
    @SerializedName("client_type")
    private ClientType clientType;
    /**
     * Read from the key mac as a plain string.
     */
    private String mac;
    /**
     * This field has no SerializedName, so it is read from the JSON key module. Its type comes
     * from the database package.
     */
    private ClientModule module;

    public String getClientName() {
        return clientName;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public String getMac() {
        return mac;
    }

    public ClientModule getModule() {
        return module;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModule(ClientModule module) {
        this.module = module;
    }
}
