/*
 * Holds a filter level and an optional count for one owner entry in analytics.
 */
package com.jaltatia.mercusys.model.analysis;

import app.common.model.enums.FilterLevel;

import com.google.gson.annotations.SerializedName;

public class OwnerAnalysisBean {
    /**
     * A boxed Integer that stays null until setCount is called, because the constructor sets only
     * filterLevel.
     */
    private Integer count;
    @SerializedName("filter_lvl")
    private FilterLevel filterLevel;

    public OwnerAnalysisBean(FilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

    public Integer getCount() {
        return count;
    }

    public FilterLevel getFilterLevel() {
        return filterLevel;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFilterLevel(FilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

}
