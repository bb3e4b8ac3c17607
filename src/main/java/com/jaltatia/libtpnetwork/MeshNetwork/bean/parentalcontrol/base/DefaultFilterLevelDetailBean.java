/*
 * Holds the default per-category status map and a website list for a filter level, parsed from
 * JSON; the category map is read and written through FilterCategoryTypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import app.common.model.enums.FilterCategoryStatus;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter.FilterCategoryTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultFilterLevelDetailBean {
    /**
     * FilterCategoryTypeAdapter converts this map instead of Gson's default map handling, so the
     * JSON shape of categories_list is whatever that adapter reads and writes.
     */
    @SerializedName("categories_list")
    @JsonAdapter(FilterCategoryTypeAdapter.class)
    private Map<String, FilterCategoryStatus> categoriesStatusMap = new HashMap<>();
    /**
     * Starts as an empty list, so a bean made with the no-argument constructor has a non-null list
     * until a setter or parsed JSON replaces it.
     */
    @SerializedName("website_list")
    private List<String> websiteList = new ArrayList<>();

    public DefaultFilterLevelDetailBean() {
    }

    public Map<String, FilterCategoryStatus> getCategoriesStatusMap() {
        return categoriesStatusMap;
    }

    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setCategoriesStatusMap(Map<String, FilterCategoryStatus> categoriesStatusMap) {
        this.categoriesStatusMap = categoriesStatusMap;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }

}
