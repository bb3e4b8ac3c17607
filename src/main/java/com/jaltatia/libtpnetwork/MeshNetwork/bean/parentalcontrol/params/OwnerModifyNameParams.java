/*
 * Gson request body that renames one parental-control owner: owner_id selects the owner and name
 * carries its new name.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

/**
 * Request body renaming one owner. The name goes through Base64TypeAdapter as OwnerBean's does.
 */
public class OwnerModifyNameParams {
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * The adapter applies to this field alone, so a caller sets the name as the user typed it and
     * leaves converting it to serialization.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    public String getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
