/*
 * Holds two bed-time schedules, one for workdays and one for weekends, each an enable flag plus
 * begin and end integers. SerializedName maps the fields to JSON keys so Gson can read and write
 * the bean, and a constructor can also fill it from an Android Parcel. The getters and setters
 * only store and return values; nothing checks that begin and end are in range or in order.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BedTimeBean implements Serializable {
    /**
     * The Java field names differ from the JSON keys, and only the SerializedName values appear in
     * the JSON, so renaming a field leaves the JSON unchanged.
     */
    @SerializedName("enable_workday_bed_time")
    private boolean isSetupSchoolNightBedTime;
    @SerializedName("workday_bed_time_begin")
    private int schoolNightTimeToSleep;
    @SerializedName("workday_bed_time_end")
    private int schoolNightTimeToWeekUp;
    @SerializedName("enable_weekend_bed_time")
    private boolean isSetupWeekendNightBedTime;
    @SerializedName("weekend_bed_time_begin")
    private int weekendNightTimeToSleep;
    @SerializedName("weekend_bed_time_end")
    private int weekendNightTimeToWeekUp;

    public BedTimeBean() {
    }

    /**
     * Reads the fields in a fixed order: a flag byte, where any nonzero value means true, then
     * that schedule's begin and end ints, first for workdays and then for weekends. Whatever wrote
     * the Parcel must have used the same order, or values shift into the wrong fields.
     */
    protected BedTimeBean(Parcel in) {
        isSetupSchoolNightBedTime = in.readByte() != 0;
        schoolNightTimeToSleep = in.readInt();
        schoolNightTimeToWeekUp = in.readInt();
        isSetupWeekendNightBedTime = in.readByte() != 0;
        weekendNightTimeToSleep = in.readInt();
        weekendNightTimeToWeekUp = in.readInt();
    }

    public int getSchoolNightTimeToSleep() {
        return schoolNightTimeToSleep;
    }

    public int getSchoolNightTimeToWeekUp() {
        return schoolNightTimeToWeekUp;
    }

    public int getWeekendNightTimeToSleep() {
        return weekendNightTimeToSleep;
    }

    public int getWeekendNightTimeToWeekUp() {
        return weekendNightTimeToWeekUp;
    }

    public boolean isSetupSchoolNightBedTime() {
        return isSetupSchoolNightBedTime;
    }

    public boolean isSetupWeekendNightBedTime() {
        return isSetupWeekendNightBedTime;
    }

    public void setSchoolNightTimeToSleep(int schoolNightTimeToSleep) {
        this.schoolNightTimeToSleep = schoolNightTimeToSleep;
    }

    public void setSchoolNightTimeToWeekUp(int schoolNightTimeToWeekUp) {
        this.schoolNightTimeToWeekUp = schoolNightTimeToWeekUp;
    }

    public void setSetupSchoolNightBedTime(boolean setupSchoolNightBedTime) {
        isSetupSchoolNightBedTime = setupSchoolNightBedTime;
    }

    public void setSetupWeekendNightBedTime(boolean setupWeekendNightBedTime) {
        isSetupWeekendNightBedTime = setupWeekendNightBedTime;
    }

    public void setWeekendNightTimeToSleep(int weekendNightTimeToSleep) {
        this.weekendNightTimeToSleep = weekendNightTimeToSleep;
    }

    public void setWeekendNightTimeToWeekUp(int weekendNightTimeToWeekUp) {
        this.weekendNightTimeToWeekUp = weekendNightTimeToWeekUp;
    }
}
