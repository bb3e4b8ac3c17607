/*
 * Holds the fields of an owner-insight event: the owner's id and name, a website and an access
 * timestamp. The class has no no-arg constructor, so code that builds it must pass a JSONObject.
 * owner_name is base64-decoded through DataCodec, and Gson maps that field through
 * Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import app.util.DataCodec;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

import org.json.JSONObject;

public class OwnerInsightContent implements Serializable {
    static final long serialVersionUID = -7784444164340948108L;

    private long access_timestamp;
    private String owner_id;
    @JsonAdapter(Base64TypeAdapter.class)
    private String owner_name;
    private String website;


    /**
     * A null object returns at once, leaving the strings null and access_timestamp at 0.
     */
    public OwnerInsightContent(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        owner_id = jsonObject.optString("owner_id");
        // The owner's name is decoded before it is stored. owner_id and website are copied as
        // received, and are "" when absent.
        owner_name = DataCodec.base64Decode(jsonObject.optString("owner_name"));
        website = jsonObject.optString("website");
        // The explicit default means a missing or non-numeric access_timestamp becomes 0. The
        // value is stored unchanged, with no unit conversion.
        access_timestamp = jsonObject.optLong("access_timestamp",0);
    }

    public long getAccess_timestamp() {
        return access_timestamp;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getWebsite() {
        return website;
    }

    public void setAccess_timestamp(long access_timestamp) {
        this.access_timestamp = access_timestamp;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
