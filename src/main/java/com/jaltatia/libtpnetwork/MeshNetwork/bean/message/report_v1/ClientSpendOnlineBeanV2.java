/*
 * Holds one client's entry in a monthly report's spend-online top list, with fields mapped to
 * snake_case JSON keys through Gson's SerializedName. client_name passes through Base64TypeAdapter
 * during Gson (de)serialization, while owner_name is stored exactly as received and is only
 * decoded when asked for.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1;

import app.util.DataCodec;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.ClientType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class ClientSpendOnlineBeanV2 implements Serializable {

    /**
     * Gson hands this field to Base64TypeAdapter instead of its default String handling, so
     * getClientName returns whatever that adapter produced.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("client_name")
    private String clientName;

    @SerializedName("client_type")
    private ClientType clientType;

    private String mac;

    @SerializedName("owner_name")
    private String ownerName;

    /**
     * Read from the spend_online key; when that key is absent the int stays 0.
     */
    @SerializedName("spend_online")
    private int spendOnlineTime;

    public String getClientName() {
        return this.clientName;
    }

    public ClientType getClientType() {
        return this.clientType;
    }

    /**
     * Runs the stored ownerName through DataCodec.base64Decode on every call, while getOwnerName
     * returns the raw stored value unchanged.
     */
    public String getDisplayOwnerName() {
        return DataCodec.base64Decode(this.ownerName);
    }

    public String getMac() {
        return this.mac;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public int getSpendOnlineTime() {
        return this.spendOnlineTime;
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

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSpendOnlineTime(int spendOnlineTime) {
        this.spendOnlineTime = spendOnlineTime;
    }
}
