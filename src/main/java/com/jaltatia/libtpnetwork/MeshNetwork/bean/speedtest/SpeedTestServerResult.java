/*
 * Maps a Gson reply giving the auto-select flag, the selected server id and the available servers
 * as SpeedTestServerBean entries; getters and setters only.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestServerResult {

    /** 选择了线上的 设置参数为true**/
    @SerializedName("is_auto")
    private Boolean isAutoSelect;
    /**
     * Kept as a string and not checked here against the ids in serverList.
     */
    @SerializedName("select_server_id")
    private String serverId;
    /**
     * Starts empty, so an omitted server_list leaves an empty list rather than null.
     */
    @SerializedName("server_list")
    private List<SpeedTestServerBean> serverList = new ArrayList<>();

    public Boolean getAutoSelect() {
        return isAutoSelect;
    }

    public String getServerId() {
        return serverId;
    }

    public List<SpeedTestServerBean> getServerList() {
        return serverList;
    }

    public void setAutoSelect(Boolean autoSelect) {
        isAutoSelect = autoSelect;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerList(List<SpeedTestServerBean> serverList) {
        this.serverList = serverList;
    }
}
