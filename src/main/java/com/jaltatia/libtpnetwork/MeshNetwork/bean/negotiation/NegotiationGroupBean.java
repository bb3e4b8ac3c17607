/*
 * Gson-mapped group data from a negotiation result: an id, an info string, a key and a name. Each
 * is a plain nullable string with a getter and a setter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

public class NegotiationGroupBean {

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_info")
    private String groupInfo;

    @SerializedName("group_key")
    private String groupKey;

    /**
     * The name is read and written through Base64TypeAdapter instead of Gson's plain string
     * handling, so the getter returns whatever that adapter produced.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("group_name")
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupName() {
        return groupName;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
