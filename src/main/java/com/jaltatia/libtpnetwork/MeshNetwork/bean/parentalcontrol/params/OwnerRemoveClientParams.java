/*
 * Pairs one owner id with a list of client strings rather than client objects, written as
 * "owner_id" and "client_list". The list starts empty, so it is null only if a caller sets null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OwnerRemoveClientParams {


    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("client_list")
    private List<String> clientList = new ArrayList();

    public List<String> getClientList() {
        return clientList;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setClientList(List<String> clientList) {
        this.clientList = clientList;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

}
