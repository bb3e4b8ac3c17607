/*
 * Holds the body of a request that attaches client entries to one owner, written by Gson under
 * "owner_id" and "client_list". Callers set the id, then add to the list from getClientBean or
 * replace it with setClientBean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerAddClientParams {

    @SerializedName("owner_id")
    private String ownerId;

    /**
     * The list starts empty, so getClientBean returns a list that can be added to until
     * setClientBean stores another list, which may be null.
     */
    @Expose(deserialize = false)
    @SerializedName("client_list")
    private List<OwnerClientBean> clientBean = new ArrayList<>();

    public List<OwnerClientBean> getClientBean() {
        return clientBean;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setClientBean(List<OwnerClientBean> clientBean) {
        this.clientBean = clientBean;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
};
