/*
 * Wraps the list of timezone entries found under "time_zone_list" in a Gson reply. Each entry
 * pairs a zone id under "zone_id" with a timezone value under its field name, and
 * SystemTimeMerBean takes such entries into its own list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimezoneListMerBean {

    @SerializedName("time_zone_list")
    private ArrayList<TimezoneDetail> timezoneList;

    public ArrayList<TimezoneDetail> getTimezoneList() {
        return this.timezoneList;
    }

    public void setTimezoneList(ArrayList<TimezoneDetail> timezoneList) {
        this.timezoneList = timezoneList;
    }

    /**
     * Both parts are nullable Integers and stay null when they are missing from the JSON.
     */
    public static class TimezoneDetail {

        @SerializedName("zone_id")
        private Integer zoneId;

        private Integer timezone;

        public Integer getTimezone() {
            return this.timezone;
        }

        public Integer getZoneId() {
            return this.zoneId;
        }

        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }

        public void setZoneId(Integer zoneId) {
            this.zoneId = zoneId;
        }
    }
}
