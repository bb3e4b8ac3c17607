/*
 * Holds the bed-time part of a time-change request: an enable flag for workdays and one for
 * weekends, plus begin and end values for each, written under workday_ and weekend_ keys.
 * OwnerModifyTimeParams.insertBedTime fills it from a BedTimeBean and turns negative times into
 * null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

public class OwnerModifyBedTimeParams {

    /**
     * The two flags are primitives, so they always appear in the JSON and are false by default.
     * The four times below are boxed so they can be left unset.
     */
    @SerializedName("enable_workday_bed_time")
    private boolean isSetupSchoolNightBedTime;
    @SerializedName("enable_weekend_bed_time")
    private boolean isSetupWeekendNightBedTime;
    /**
     * Under Gson's default settings a null time is left out of the output, so no begin or end
     * value is sent. insertBedTime stores null for any value below 0 but keeps 0.
     */
    @SerializedName("workday_bed_time_begin")
    private Integer schoolNightTimeToSleep;
    @SerializedName("workday_bed_time_end")
    private Integer schoolNightTimeToWeekUp;
    @SerializedName("weekend_bed_time_begin")
    private Integer weekendNightTimeToSleep;
    @SerializedName("weekend_bed_time_end")
    private Integer weekendNightTimeToWeekUp;

    public Integer getSchoolNightTimeToSleep() {
        return schoolNightTimeToSleep;
    }

    public Integer getSchoolNightTimeToWeekUp() {
        return schoolNightTimeToWeekUp;
    }

    public Integer getWeekendNightTimeToSleep() {
        return weekendNightTimeToSleep;
    }

    public Integer getWeekendNightTimeToWeekUp() {
        return weekendNightTimeToWeekUp;
    }

    public boolean isSetupSchoolNightBedTime() {
        return isSetupSchoolNightBedTime;
    }

    public boolean isSetupWeekendNightBedTime() {
        return isSetupWeekendNightBedTime;
    }

    public void setSchoolNightTimeToSleep(Integer schoolNightTimeToSleep) {
        this.schoolNightTimeToSleep = schoolNightTimeToSleep;
    }

    public void setSchoolNightTimeToWeekUp(Integer schoolNightTimeToWeekUp) {
        this.schoolNightTimeToWeekUp = schoolNightTimeToWeekUp;
    }

    public void setSetupSchoolNightBedTime(boolean setupSchoolNightBedTime) {
        isSetupSchoolNightBedTime = setupSchoolNightBedTime;
    }

    public void setSetupWeekendNightBedTime(boolean setupWeekendNightBedTime) {
        isSetupWeekendNightBedTime = setupWeekendNightBedTime;
    }

    public void setWeekendNightTimeToSleep(Integer weekendNightTimeToSleep) {
        this.weekendNightTimeToSleep = weekendNightTimeToSleep;
    }

    public void setWeekendNightTimeToWeekUp(Integer weekendNightTimeToWeekUp) {
        this.weekendNightTimeToWeekUp = weekendNightTimeToWeekUp;
    }
}
