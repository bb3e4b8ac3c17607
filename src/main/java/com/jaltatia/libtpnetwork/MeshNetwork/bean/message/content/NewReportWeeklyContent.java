package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content of a weekly report message: the dates the report covers, as the device words them.
 */
public class NewReportWeeklyContent implements Serializable {
    @SerializedName("date_range")
    private String dateRange;

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }
}
