package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Payload of a monthly report (v2) message: the year and month it covers. Gson fills it through
 * the no-arg constructor, or it is built from a JSONObject.
 */
public class NewReportContent implements Serializable {
    private String year;
    private String month;

    public NewReportContent() {
    }

    /**
     * A null object leaves both fields null. Missing keys stay null.
     */
    public NewReportContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        year = jsonObject.has("year") ? jsonObject.optString("year") : null;
        month = jsonObject.has("month") ? jsonObject.optString("month") : null;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
