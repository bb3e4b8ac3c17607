package com.jaltatia.libtpnetwork.MeshNetwork.bean.account;

import com.google.gson.annotations.SerializedName;

/**
 * The cloud account a device is bound to, changed from oldId to newId.
 */
public class AccountModifyBean {
    @SerializedName("old_id")
    private String oldId;
    @SerializedName("new_id")
    private String newId;

    public AccountModifyBean(String oldId, String newId) {
        this.oldId = oldId;
        this.newId = newId;
    }
}
