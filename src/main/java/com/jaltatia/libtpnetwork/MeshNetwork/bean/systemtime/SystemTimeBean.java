/*
 * Gson shape of a system-time reading: a Long under "time", an Integer under "timezone" and a
 * region string under "tz_region". All three are reference types, so each stays null when its key
 * is absent from the JSON.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.annotations.SerializedName;

public class SystemTimeBean {

    @SerializedName("time")
    private Long time;
    
    @SerializedName("timezone")
    private Integer timezone;
    
    @SerializedName("tz_region")
    private String region;

    public String getRegion() {
        return this.region;
    }

    public Long getTime() {
        return this.time;
    }

    public Integer getTimezone() {
        return this.timezone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }
}
