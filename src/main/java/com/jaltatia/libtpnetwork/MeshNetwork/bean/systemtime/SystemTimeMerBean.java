/*
 * Gathers time settings for Gson: clock value, timezone, how time is sourced, a zone list, a
 * 24-hour flag, two NTP servers and a DstBean. Fields without @SerializedName use their Java names
 * as keys, and the source type goes through SystemTimeMerTypeAdapter. updateFrom merges a partial
 * bean into this one field by field. clone gives a shallow copy that shares nested objects.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SystemTimeMerBean implements Cloneable {

    private Long timestamp;

    private Integer timezone;

    /**
     * The adapter reads and writes this as the strings "auto", "pc" or "manual" rather than as
     * enum constant names.
     */
    @JsonAdapter(SystemTimeMerTypeAdapter.class)
    private SystemTimeMerType type;

    private ArrayList<TimezoneListMerBean.TimezoneDetail> timezoneList;

    @SerializedName("zone_id")
    private Integer zoneId;

    @SerializedName("24_hour")
    private Boolean is24Hour;

    @SerializedName("ntp_server1")
    private String ntpServer1;

    @SerializedName("ntp_server2")
    private String ntpServer2;

    @SerializedName("dst")
    private DstBean dst;

    /**
     * Replaces the contents of the existing list and creates it on first use, so a list handed out
     * earlier by getTimezoneList sees the new entries. The argument's elements are copied in, and
     * the argument list itself is not kept.
     */
    public void addTimezoneList(ArrayList<TimezoneListMerBean.TimezoneDetail> timezoneList){
        if(this.timezoneList == null){
            this.timezoneList = new ArrayList<>();
        } else {
            this.timezoneList.clear();
        }
        this.timezoneList.addAll(timezoneList);
    }

    /**
     * Shallow copy from Object.clone: the copy shares the same DstBean and timezone list objects,
     * so editing those through either bean shows in both. Only reassigning a field keeps the two
     * apart. The catch is not reached because the class implements Cloneable.
     */
    @Override
    public SystemTimeMerBean clone() {
        SystemTimeMerBean systemTimeMerBean = null;
        try{
            systemTimeMerBean = (SystemTimeMerBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return systemTimeMerBean;
    }

    public DstBean getDst() {
        return this.dst;
    }

    public Boolean getIs24Hour() {
        return this.is24Hour;
    }

    public String getNtpServer1() {
        return this.ntpServer1;
    }

    public String getNtpServer2() {
        return this.ntpServer2;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public Integer getTimezone() {
        return this.timezone;
    }

    public ArrayList<TimezoneListMerBean.TimezoneDetail> getTimezoneList() {
        return this.timezoneList;
    }

    public SystemTimeMerType getType() {
        return this.type;
    }

    public Integer getZoneId() {
        return this.zoneId;
    }

    public void setDst(DstBean dst) {
        this.dst = dst;
    }

    public void setIs24Hour(Boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public void setNtpServer1(String ntpServer1) {
        this.ntpServer1 = ntpServer1;
    }

    public void setNtpServer2(String ntpServer2) {
        this.ntpServer2 = ntpServer2;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

    public void setTimezoneList(ArrayList<TimezoneListMerBean.TimezoneDetail> timezoneList) {
        this.timezoneList = timezoneList;
    }

    public void setType(SystemTimeMerType type) {
        this.type = type;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Copies each non-null field of the argument over this bean and leaves alone fields that are
     * null there, so a null value never clears a field here. The argument must not be null. Dst
     * and the timezone list are taken by reference, not copied. For example, a bean with only
     * zoneId 5 set changes zoneId alone.
     */
    public void updateFrom(SystemTimeMerBean updatedBean) {

        if (updatedBean.getTimestamp() != null) {
            this.setTimestamp(updatedBean.getTimestamp());
        }

        if (updatedBean.getTimezone() != null) {
            this.setTimezone(updatedBean.getTimezone());
        }

        if (updatedBean.getType() != null) {
            this.setType(updatedBean.getType());
        }

        if (updatedBean.getZoneId() != null) {
            this.setZoneId(updatedBean.getZoneId());
        }

        if (updatedBean.getNtpServer1() != null) {
            this.setNtpServer1(updatedBean.getNtpServer1());
        }

        if (updatedBean.getNtpServer2() != null) {
            this.setNtpServer2(updatedBean.getNtpServer2());
        }

        if (updatedBean.getIs24Hour() != null) {
            this.setIs24Hour(updatedBean.getIs24Hour());
        }

        if (updatedBean.getDst() != null) {
            this.setDst(updatedBean.getDst());
        }

        if (updatedBean.getTimezoneList()!= null) {
            this.setTimezoneList(updatedBean.getTimezoneList());
        }
    }
}
