package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.BackhaulBean;

/**
 * Asks a new device to try joining a mesh group over the given backhaul before it is added.
 */
public class QsSlaverTryParams {

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_key")
    private String groupKey;

    private BackhaulBean backhaul;

    public void setBackhaul(BackhaulBean backhaul) {
        this.backhaul = backhaul;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
}
