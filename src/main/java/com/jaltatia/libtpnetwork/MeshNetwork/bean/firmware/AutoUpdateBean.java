/*
 * Gson-mapped bean for the automatic firmware update setting: whether it is on, and a begin and
 * end time.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoUpdateBean implements Serializable {
    @SerializedName("enable_auto_update")
    private Boolean enableAutoUpdate;
    @SerializedName("time_begin")
    private Integer timeBegin;
    @SerializedName("time_end")
    private Integer timeEnd;

    public Boolean getEnableAutoUpdate() {
        return enableAutoUpdate;
    }

    public Integer getTimeBegin() {
        return timeBegin;
    }

    public Integer getTimeEnd() {
        return timeEnd;
    }

    public void setEnableAutoUpdate(Boolean enableAutoUpdate) {
        this.enableAutoUpdate = enableAutoUpdate;
    }

    public void setTimeBegin(Integer timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(Integer timeEnd) {
        this.timeEnd = timeEnd;
    }
}
