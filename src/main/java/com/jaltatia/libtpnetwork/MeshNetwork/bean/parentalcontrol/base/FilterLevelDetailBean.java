/*
 * Holds the category names and website list for an owner's filter level as plain string lists,
 * mapped from JSON and also readable from an Android Parcel.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterLevelDetailBean implements Serializable {

    @SerializedName("categories_list")
    private List<String> categoryList = new ArrayList<>();
    @SerializedName("website_list")
    private List<String> websiteList = new ArrayList<>();

    public FilterLevelDetailBean() {
    }

    /**
     * Reads the category list first and the website list second; the writer must keep that order,
     * or the two lists end up swapped.
     */
    protected FilterLevelDetailBean(Parcel in) {
        categoryList = in.createStringArrayList();
        websiteList = in.createStringArrayList();
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }

}
