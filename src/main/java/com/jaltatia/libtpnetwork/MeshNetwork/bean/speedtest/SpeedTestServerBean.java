/*
 * Describes one speed test server from a Gson reply: delay, host name, location name and id. Two
 * extra flags mark an automatic-choice entry and the current selection. The two-flag constructor
 * builds entries that carry only those flags and no server data.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpeedTestServerBean implements Serializable {
    /**
     * Boxed Integer, so a server with no delay_time reads null rather than 0.
     */
    @SerializedName("delay_time")
    private Integer delayTime;

    @SerializedName("host_name")
    private String hostName;

    /**
     * The JSON key is name, stored here as locationName.
     */
    @SerializedName("name")
    private String locationName;

    @SerializedName("server_id")
    private String serverId;

    /**
     * Has no SerializedName, so Gson maps it from a key named isAutoItem; both flags start false.
     */
    private boolean isAutoItem = false;

    private boolean isSelect = false;


    public SpeedTestServerBean() {
    }

    public SpeedTestServerBean(boolean isAutoItem, boolean isSelect) {
        this.isAutoItem = isAutoItem;
        this.isSelect = isSelect;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public String getHostName() {
        return hostName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isAutoItem() {
        return isAutoItem;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setAutoItem(boolean autoItem) {
        isAutoItem = autoItem;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
