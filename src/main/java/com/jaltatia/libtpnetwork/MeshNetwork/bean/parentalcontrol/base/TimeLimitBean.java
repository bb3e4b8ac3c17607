/*
 * Holds daily time limits for workdays and weekends, each an enable flag and an integer amount,
 * mapped to JSON through SerializedName and also readable from an Android Parcel.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeLimitBean implements Serializable {
    @SerializedName("enable_workday_time_limit")
    private boolean isWorkdayLimitTime;
    /**
     * The amount is stored even when its enable flag is false, and nothing here checks its range
     * or units.
     */
    @SerializedName("workday_daily_time")
    private int workdayDailyTime;
    @SerializedName("enable_weekend_time_limit")
    private boolean isWeekendLimitTime;
    @SerializedName("weekend_daily_time")
    private int weekendDailyTime;
    public TimeLimitBean() {
    }
    /**
     * Reads the workday flag byte (nonzero means true), the workday time, the weekend flag byte
     * and the weekend time, in that order; the writer must match that order.
     */
    protected TimeLimitBean(Parcel in) {
        isWorkdayLimitTime = in.readByte() != 0;
        workdayDailyTime = in.readInt();
        isWeekendLimitTime = in.readByte() != 0;
        weekendDailyTime = in.readInt();
    }
    public int getWeekendDailyTime() {
        return weekendDailyTime;
    }
    public int getWorkdayDailyTime() {
        return workdayDailyTime;
    }
    public boolean isWeekendLimitTime() {
        return isWeekendLimitTime;
    }
    public boolean isWorkdayLimitTime() {
        return isWorkdayLimitTime;
    }
    public void setWeekendDailyTime(int weekendDailyTime) {
        this.weekendDailyTime = weekendDailyTime;
    }
    public void setWeekendLimitTime(boolean weekendLimitTime) {
        isWeekendLimitTime = weekendLimitTime;
    }
    public void setWorkdayDailyTime(int workdayDailyTime) {
        this.workdayDailyTime = workdayDailyTime;
    }
    public void setWorkdayLimitTime(boolean workdayLimitTime) {
        isWorkdayLimitTime = workdayLimitTime;
    }
}
