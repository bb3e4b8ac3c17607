/*
 * Holds the daily time-limit part of a time-change request: an enable flag and a daily amount for
 * workdays, and the same pair for weekends. OwnerModifyTimeParams.insertTimeLimit builds it from a
 * TimeLimitBean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

public class OwnerModifyTimeLimitParams {

    @SerializedName("enable_workday_time_limit")
    private boolean isWorkdayLimitTime;
    @SerializedName("enable_weekend_time_limit")
    private boolean isWeekendLimitTime;
    /**
     * The amount is boxed so it can be null, and under Gson's default settings a null amount is
     * dropped from the JSON. insertTimeLimit stores null for 0 or less, so a limit of 0 is never
     * sent from that path.
     */
    @SerializedName("workday_daily_time")
    private Integer workdayDailyTime;
    @SerializedName("weekend_daily_time")
    private Integer weekendDailyTime;

    public Integer getWeekendDailyTime() {
        return weekendDailyTime;
    }

    public Integer getWorkdayDailyTime() {
        return workdayDailyTime;
    }

    public boolean isWeekendLimitTime() {
        return isWeekendLimitTime;
    }

    public boolean isWorkdayLimitTime() {
        return isWorkdayLimitTime;
    }

    public void setWeekendDailyTime(Integer weekendDailyTime) {
        this.weekendDailyTime = weekendDailyTime;
    }

    public void setWeekendLimitTime(boolean weekendLimitTime) {
        isWeekendLimitTime = weekendLimitTime;
    }

    public void setWorkdayDailyTime(Integer workdayDailyTime) {
        this.workdayDailyTime = workdayDailyTime;
    }

    public void setWorkdayLimitTime(boolean workdayLimitTime) {
        isWorkdayLimitTime = workdayLimitTime;
    }
}
