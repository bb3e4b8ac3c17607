package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The time zones the user can pick from, read from the "timezone.json" asset under the key
 * time_zone_list. Each has a name (a zone id such as "Europe/London") and its offset from UTC in
 * minutes.
 */
public class SystemTimezoneBean {

    @SerializedName("time_zone_list")
    private List<TimezoneInfo> timeZoneInfoList;

    public List<TimezoneInfo> getTimeZoneInfoList() {
        return timeZoneInfoList;
    }

    public static class TimezoneInfo {

        private String name;

        private int timezone;

        public String getName() {
            return name;
        }

        public int getTimezone() {
            return timezone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimezone(int timezone) {
            this.timezone = timezone;
        }
    }
}
