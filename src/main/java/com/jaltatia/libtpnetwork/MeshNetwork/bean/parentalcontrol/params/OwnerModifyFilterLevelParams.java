/*
 * Carries a filter-level change for one owner: the owner id, a FilterLevel value and a
 * FilterLevelDetailBean with the details, under the keys "owner_id", "filter_level" and
 * "filter_level_detail".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import app.common.model.enums.FilterLevel;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.FilterLevelDetailBean;

public class OwnerModifyFilterLevelParams {

    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("filter_level")
    private FilterLevel filterLevel;

    @SerializedName("filter_level_detail")
    private FilterLevelDetailBean filterLevelDetailBean;

    public FilterLevel getFilterLevel() {
        return filterLevel;
    }

    public FilterLevelDetailBean getFilterLevelDetailBean() {
        return filterLevelDetailBean;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setFilterLevel(FilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setFilterLevelDetailBean(FilterLevelDetailBean filterLevelDetailBean) {
        this.filterLevelDetailBean = filterLevelDetailBean;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
