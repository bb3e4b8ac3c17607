/*
 * Pairs a website or app name with its spend-online value for one entry of an owner's internet
 * history; spend_online maps to spendOnlineTime, and website uses its own field name as the key.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebsiteSpendBeanV2 implements Serializable {

    @SerializedName("spend_online")
    private int spendOnlineTime;
    private String website;

    public int getSpendOnlineTime() {
        return this.spendOnlineTime;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setSpendOnlineTime(int spendOnlineTime) {
        this.spendOnlineTime = spendOnlineTime;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
