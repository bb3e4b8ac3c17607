package com.jaltatia.mercusys.view.systemtime;

/**
 * One row of the timezone list: the offset in minutes, the "GMT+h:mm" title, the zone's name as
 * subtitle, and the router's zone id.
 */
public class TimezoneItem {
    private int timezone;
    private String title;
    private String subtitle;
    private int zoneId;

    public TimezoneItem(int timezone, String title, String subtitle, int zoneId) {
        this.timezone = timezone;
        this.title = title;
        this.subtitle = subtitle;
        this.zoneId = zoneId;
    }

    public int getTimezone() {
        return timezone;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getZoneId() {
        return zoneId;
    }
}
