/*
 * Gson request body listing owner ids under owner_id_list; unlike OwnerRemoveInsightsParams the
 * list starts null, so a caller must set it, and the setter keeps the caller's list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body naming the owners to remove.
 */
public class OwnerRemoveParams {
    @SerializedName("owner_id_list")
    private List<String> ownerIdList;

    public List<String> getOwnerIdList() {
        return ownerIdList;
    }

    public void setOwnerIdList(List<String> ownerIdList) {
        this.ownerIdList = ownerIdList;
    }
}
