/*
 * Assembles one owner's schedule-change request: the owner id, a bed-time block under "bed_time",
 * a time-limit block under "time_limits", and workday and weekend values. insertBedTime and
 * insertTimeLimit copy a BedTimeBean or TimeLimitBean into new parameter objects and map
 * out-of-range times to null. The plain setters store the given objects as they are.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;

public class OwnerModifyTimeParams {

    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("bed_time")
    private OwnerModifyBedTimeParams bedTimeBean;
    @SerializedName("time_limits")
    private OwnerModifyTimeLimitParams timeLimitBean;

    private Integer workday;

    private Integer weekend;

    public OwnerModifyBedTimeParams getBedTimeBean() {
        return bedTimeBean;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public OwnerModifyTimeLimitParams getTimeLimitBean() {
        return timeLimitBean;
    }

    public Integer getWeekend() {
        return weekend;
    }

    public Integer getWorkday() {
        return workday;
    }

    /**
     * Each call replaces any earlier bed-time object, and the argument must not be null because
     * its getters are called. For example, a sleep time of -1 becomes null and is omitted, while 0
     * is kept and sent.
     */
    public void insertBedTime(BedTimeBean bedTimeBean_) {

        bedTimeBean = new OwnerModifyBedTimeParams();
        bedTimeBean.setSetupSchoolNightBedTime(bedTimeBean_.isSetupSchoolNightBedTime());
        bedTimeBean.setSetupWeekendNightBedTime(bedTimeBean_.isSetupWeekendNightBedTime());

        int stn = bedTimeBean_.getSchoolNightTimeToSleep();
        int sad = bedTimeBean_.getSchoolNightTimeToWeekUp();
        int wtn = bedTimeBean_.getWeekendNightTimeToSleep();
        int wad = bedTimeBean_.getWeekendNightTimeToWeekUp();

        bedTimeBean.setSchoolNightTimeToSleep(stn >= 0 ? stn : null);
        bedTimeBean.setSchoolNightTimeToWeekUp(sad >= 0 ? sad : null);
        bedTimeBean.setWeekendNightTimeToSleep(wtn >= 0 ? wtn : null);
        bedTimeBean.setWeekendNightTimeToWeekUp(wad >= 0 ? wad : null);

    }

    /**
     * Unlike bed times, the test here is strictly greater than 0: a workday time of 0 becomes
     * null, while a time of 90 stays 90. Each call discards any previous time-limit object.
     */
    public void insertTimeLimit(TimeLimitBean timeLimitBean_) {

        timeLimitBean = new OwnerModifyTimeLimitParams();
        timeLimitBean.setWorkdayLimitTime(timeLimitBean_.isWorkdayLimitTime());
        timeLimitBean.setWeekendLimitTime(timeLimitBean_.isWeekendLimitTime());

        int stn = timeLimitBean_.getWorkdayDailyTime();
        int sad = timeLimitBean_.getWeekendDailyTime();

        timeLimitBean.setWorkdayDailyTime(stn > 0 ? stn : null);
        timeLimitBean.setWeekendDailyTime(sad > 0 ? sad : null);

    }

    public void setBedTimeBean(OwnerModifyBedTimeParams bedTimeBean) {
        this.bedTimeBean = bedTimeBean;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTimeLimitBean(OwnerModifyTimeLimitParams timeLimitBean) {
        this.timeLimitBean = timeLimitBean;
    }

    public void setWeekend(Integer weekend) {
        this.weekend = weekend;
    }

    public void setWorkday(Integer workday) {
        this.workday = workday;
    }
}
