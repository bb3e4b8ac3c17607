/*
 * Holds one analytics event. It is filled field by field through setters, then placed in the event
 * list of a DataCollectRequestParams to be serialized; it has no getters.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonObject;

/**
 * One event in a data collection request.
 */
public class DataCollectEventBean {
    private long currentTime;
    private String eventId;
    /**
     * Kept as a Gson JsonObject, so event fields of any shape go out as nested JSON unchanged.
     */
    private JsonObject eventParams;
    private String userId;
    private String pageViewId;

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventParams(JsonObject eventParams) {
        this.eventParams = eventParams;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageViewId(String pageViewId) {
        this.pageViewId = pageViewId;
    }
}
