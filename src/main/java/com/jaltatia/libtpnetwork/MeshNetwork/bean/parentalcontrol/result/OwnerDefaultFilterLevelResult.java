/*
 * Gson target for a reply listing default filter levels, read from filter_level_list into
 * DefaultFilterLevelBean items.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerDefaultFilterLevelResult {
    /**
     * Starts as an empty list, so a reply without this key yields an empty list rather than null,
     * since Gson runs the default constructor.
     */
    @SerializedName("filter_level_list")
    private List<DefaultFilterLevelBean> filterLevelBeanList = new ArrayList<>();

    public List<DefaultFilterLevelBean> getFilterLevelBeanList() {
        return filterLevelBeanList;
    }

    public void setFilterLevelBeanList(List<DefaultFilterLevelBean> filterLevelBeanList) {
        this.filterLevelBeanList = filterLevelBeanList;
    }
}
