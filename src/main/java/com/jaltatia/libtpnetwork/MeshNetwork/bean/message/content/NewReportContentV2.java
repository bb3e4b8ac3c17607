package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import java.io.Serializable;

/**
 * Content of a monthly report (v2) message: the year and month the report covers.
 */
public class NewReportContentV2 implements Serializable {
    private String year;
    private String month;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
