/*
 * Identifies one client device assigned to an owner by its type, MAC address and name; Gson reads
 * and writes the name through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.ClientType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class OwnerClientBean implements Serializable {
    @SerializedName("client_type")
    private ClientType clientType;
    @SerializedName("mac")
    private String macAddress;
    /**
     * Only name uses the custom adapter, while mac and client_type go through Gson's default
     * handling, so changing the adapter affects just this field.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    public ClientType getClientType() {
        return clientType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

}
