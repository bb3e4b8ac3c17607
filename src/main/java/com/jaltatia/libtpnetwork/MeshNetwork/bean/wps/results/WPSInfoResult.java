/*
 * Response wrapper that Gson fills with "scanning_time" and a "wps_list" of WPSBean entries.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.results;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;

import java.util.ArrayList;
import java.util.List;

public class WPSInfoResult {

    @SerializedName("scanning_time")
    private int scanningTime;

    /**
     * The empty default stays when the response has no "wps_list" key, so callers get an empty
     * list rather than null in that case.
     */
    @SerializedName("wps_list")
    private List<WPSBean> wpsBeanList = new ArrayList<>();

    public int getScanningTime() {
        return scanningTime;
    }

    public void setScanningTime(int scanningTime) {
        this.scanningTime = scanningTime;
    }

    public List<WPSBean> getWpsBeanList() {
        return wpsBeanList;
    }

    public void setWpsBeanList(List<WPSBean> wpsBeanList) {
        this.wpsBeanList = wpsBeanList;
    }
}
