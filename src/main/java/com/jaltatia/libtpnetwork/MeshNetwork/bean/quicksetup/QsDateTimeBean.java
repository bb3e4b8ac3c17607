/*
 * Holds a time value, a numeric timezone and a region string for JSON, with the region stored
 * under the "tz_region" key.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QsDateTimeBean implements Serializable {

    private long time;

    private int timezone;

    @SerializedName("tz_region")
    private String tzRegion;

    public QsDateTimeBean() {
    }

    /**
     * Sets all three fields for an outgoing value. The empty constructor is used by Gson, which
     * leaves any missing key at 0 or null.
     */
    public QsDateTimeBean(long time, int timezone, String tzRegion) {
        this.time = time;
        this.timezone = timezone;
        this.tzRegion = tzRegion;
    }

    public long getTime() {
        return time;
    }

    public int getTimezone() {
        return timezone;
    }

    public String getTzRegion() {
        return tzRegion;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setTzRegion(String tzRegion) {
        this.tzRegion = tzRegion;
    }
}
