/*
 * Maps a Gson reply with a status string, a PLC support flag and a location string. Two
 * source-retained annotation types list the string constants for the status and the location.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QsLocationResult {
    /**
     * Meant to hold a LocationGetStatus string, but the type is a plain String and any value is
     * accepted.
     */
    private String status;
    @SerializedName("support_plc")
    private boolean supportPlc;
    private String location;

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSupportPlc() {
        return supportPlc;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupportPlc(boolean supportPlc) {
        this.supportPlc = supportPlc;
    }

    /**
     * RetentionPolicy.SOURCE drops these annotations after compilation; only the constants stay
     * usable at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationGetStatus {
        String GETTING = "getting";
        String DONE = "done";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationStatus {
        String GOOD = "good";
        String FAR = "far";
        String CLOSE = "close";
        String BAD = "bad";
        String UNAVAILABLE = "unavailable";
    }
}
