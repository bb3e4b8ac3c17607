/*
 * Carries a PARENTAL_CTRL_INSIGHTS message body parsed by BaseMessageBean with Gson: which owner
 * accessed which website and when.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class OwnerInsightContentV2 implements Serializable {

    /**
     * Stored exactly as sent, and this class never converts it into a date type.
     */
    @SerializedName("access_timestamp")
    private long accessTimestamp;

    @SerializedName("owner_id")
    private String ownerId;

    /**
     * The owner name passes through Base64TypeAdapter, while the owner id and website do not.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("owner_name")
    private String ownerName;

    private String website;

    public long getAccessTimestamp() {
        return accessTimestamp;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getWebsite() {
        return website;
    }

    public void setAccessTimestamp(long accessTimestamp) {
        this.accessTimestamp = accessTimestamp;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
