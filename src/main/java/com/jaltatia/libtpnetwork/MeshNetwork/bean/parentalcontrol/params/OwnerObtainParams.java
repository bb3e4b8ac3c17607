/*
 * Gson request body with one field, the owner_id of the owner to read; under Gson's defaults a
 * null id is left out of the JSON.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

/**
 * Request body naming one owner to read.
 */
public class OwnerObtainParams {
    @SerializedName("owner_id")
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
