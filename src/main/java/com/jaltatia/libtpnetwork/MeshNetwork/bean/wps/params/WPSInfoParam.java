/*
 * Request wrapper that Gson writes as a "wps_list" array of WPSBean entries; the list starts
 * empty, so serializing before any set yields an empty array rather than no list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;

import java.util.ArrayList;
import java.util.List;

public class WPSInfoParam {

    @SerializedName("wps_list")
    private List<WPSBean> wpsBeanList = new ArrayList<>();

    public void setWpsBeanList(List<WPSBean> wpsBeanList) {
        this.wpsBeanList = wpsBeanList;
    }

    public List<WPSBean> getWpsBeanList() {
        return wpsBeanList;
    }
}
