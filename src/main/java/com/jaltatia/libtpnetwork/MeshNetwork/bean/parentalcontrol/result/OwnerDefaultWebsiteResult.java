/*
 * Gson target for a reply that carries a list of default website or app names plus a count, a
 * version and several flags. Fields without SerializedName use their own names as JSON keys, such
 * as amount and version.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter.DefaultWebsiteTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OwnerDefaultWebsiteResult {

    /**
     * Boxed Boolean, so it stays null when the key is absent, unlike the primitive flags below
     * that fall back to false.
     */
    @SerializedName("all_return")
    private Boolean allReturn;
    private int amount;
    @SerializedName("need_up_to_date")
    private boolean isNeedToUpdate;
    private int version;
    /**
     * Read through DefaultWebsiteTypeAdapter: [{"name":"a"},{"name":""}] becomes ["a"], because
     * entries with another key or an empty value are dropped.
     */
    @JsonAdapter(DefaultWebsiteTypeAdapter.class)
    @SerializedName("website_app_list")
    private List<String> websiteAppList = new ArrayList<>();
    /**
     * Defaults to true, and Gson keeps that value when the reply omits has_app_filter because it
     * builds the object with the default constructor.
     */
    @SerializedName("has_app_filter")
    private boolean hasAppFilter = true;

    public Boolean getAllReturn() {
        return allReturn;
    }

    public int getAmount() {
        return amount;
    }

    public int getVersion() {
        return version;
    }

    public List<String> getWebsiteAppList() {
        return websiteAppList;
    }

    public boolean isHasAppFilter() {
        return hasAppFilter;
    }

    public boolean isNeedToUpdate() {
        return isNeedToUpdate;
    }

    public void setAllReturn(Boolean allReturn) {
        this.allReturn = allReturn;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setHasAppFilter(boolean hasAppFilter) {
        this.hasAppFilter = hasAppFilter;
    }

    public void setNeedToUpdate(boolean needToUpdate) {
        isNeedToUpdate = needToUpdate;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWebsiteAppList(List<String> websiteAppList) {
        this.websiteAppList = websiteAppList;
    }
}
