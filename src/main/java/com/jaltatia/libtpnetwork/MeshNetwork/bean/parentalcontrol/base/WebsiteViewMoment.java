/*
 * Records one website visit as a website and a long access timestamp; the timestamp comes from the
 * JSON key access_timestamp and the website from a key matching the field name.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import com.google.gson.annotations.SerializedName;

public class WebsiteViewMoment {
    @SerializedName("access_timestamp")
    private long
            timestampWhenAccess;
    private String website;

    public long getTimestampWhenAccess() {
        return timestampWhenAccess;
    }

    public String getWebsite() {
        return website;
    }

    public void setTimestampWhenAccess(long timestampWhenAccess) {
        this.timestampWhenAccess = timestampWhenAccess;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
