/*
 * Built with setters and passed to TPCloudManager.dataCollect, which sends it as the body of an
 * uploadBasicData call. The events ride in eventList, so one request carries one batch.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Body of a data collection request: the sender's header fields and one batch of events.
 */
public class DataCollectRequestParams {
    private String uvi;
    private String source;
    /**
     * A JsonObject, so source details of any shape travel as nested JSON.
     */
    private JsonObject sourceParams;
    private String language;
    private String timeZone;
    /**
     * The setter keeps the caller's list and does not copy it, so changes made to that list before
     * sending show in the request.
     */
    private List<DataCollectEventBean> eventList;

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceParams(JsonObject sourceParams) {
        this.sourceParams = sourceParams;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setEventList(List<DataCollectEventBean> eventList) {
        this.eventList = eventList;
    }
}
