/*
 * Holds the list bound to the "client_lease" JSON key. Gson leaves it null, not empty, when that
 * key is absent.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientLeaseListBean {
    @SerializedName("client_lease")
    private List<ClientLeaseBean> clientLeaseList;

    public List<ClientLeaseBean> getClientLeaseList() {
        return clientLeaseList;
    }

    public void setClientLeaseList(List<ClientLeaseBean> clientLeaseList) {
        this.clientLeaseList = clientLeaseList;
    }
}
