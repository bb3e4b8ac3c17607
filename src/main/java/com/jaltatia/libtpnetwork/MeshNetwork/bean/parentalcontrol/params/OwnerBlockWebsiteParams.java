/*
 * Pairs an owner id, sent as "owner_id", with one website string for a block request.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

public class OwnerBlockWebsiteParams {

    @SerializedName("owner_id")
    private String ownerId;
    private String website;

    public String getOwnerId() {
        return ownerId;
    }

    public String getWebsite() {
        return website;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
};
