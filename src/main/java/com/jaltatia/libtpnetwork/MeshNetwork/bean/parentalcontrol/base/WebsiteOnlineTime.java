/*
 * Pairs a website with its online time; the time comes from the JSON key spend_online and the
 * website from a key matching the field name.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import com.google.gson.annotations.SerializedName;

public class WebsiteOnlineTime {
    @SerializedName("spend_online")
    private int onlineTime;
    private String website;

    public int getOnlineTime() {
        return onlineTime;
    }

    public String getWebsite() {
        return website;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
