/*
 * Pairs a filter level with its default detail, a category-status map and a website list, mapped
 * from the JSON keys filter_level and filter_level_detail.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import app.common.model.enums.FilterLevel;

import com.google.gson.annotations.SerializedName;

public class DefaultFilterLevelBean {
    /**
     * Both fields stay null when their key is missing from the parsed JSON, because nothing here
     * supplies a default.
     */
    @SerializedName("filter_level")
    private FilterLevel filterLevel;
    @SerializedName("filter_level_detail")
    private DefaultFilterLevelDetailBean filterLevelDetailBean;

    public DefaultFilterLevelBean() {
    }

    public FilterLevel getFilterLevel() {
        return filterLevel;
    }

    public DefaultFilterLevelDetailBean getFilterLevelDetailBean() {
        return filterLevelDetailBean;
    }

    public void setFilterLevel(FilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setFilterLevelDetailBean(DefaultFilterLevelDetailBean filterLevelDetailBean) {
        this.filterLevelDetailBean = filterLevelDetailBean;
    }
}
