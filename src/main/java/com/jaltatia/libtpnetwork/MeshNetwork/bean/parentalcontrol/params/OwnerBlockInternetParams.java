/*
 * Carries one owner id and a block flag, written as "owner_id" and "internet_blocked".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

public class OwnerBlockInternetParams {

    @SerializedName( "owner_id")
    private String ownerId;
    /**
     * Because the flag is a primitive, it is never null, so Gson writes it even when
     * setInternetBlock was never called, and then writes false.
     */
    @SerializedName( "internet_blocked")
    private boolean isInternetBlock;

    public String getOwnerId() {
        return ownerId;
    }

    public boolean isInternetBlock() {
        return isInternetBlock;
    }

    public void setInternetBlock(boolean internetBlock) {
        isInternetBlock = internetBlock;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

}
