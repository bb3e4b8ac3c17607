/*
 * Holds an owner's total online time and a list of per-website online times, parsed from the JSON
 * keys spend_online and website_list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InsightBean {
    @SerializedName("spend_online")
    private int totalOnlineTime;
    @SerializedName("website_list")
    private List<WebsiteOnlineTime> topTenWebsiteList = new ArrayList<>();

    public List<WebsiteOnlineTime> getTopTenWebsiteList() {
        return topTenWebsiteList;
    }

    public int getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public void setTopTenWebsiteList(List<WebsiteOnlineTime> topTenWebsiteList) {
        this.topTenWebsiteList = topTenWebsiteList;
    }

    public void setTotalOnlineTime(int totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }
}
