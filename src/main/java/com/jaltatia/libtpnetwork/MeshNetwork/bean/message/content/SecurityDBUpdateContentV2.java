/*
 * Holds the check time of a SECURITY_DATABASE_UPDATE message, read from check_time as a long and
 * also exposed as a java.sql.Timestamp.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;

public class SecurityDBUpdateContentV2 implements Serializable {

    @SerializedName("check_time")
    private long checkTime;
    private Timestamp checkTimeStamp;

    public long getCheckTime() {
        return checkTime;
    }

    public Timestamp getCheckTimeStamp() {
        // Treats checkTime as seconds and builds a new Timestamp on every call, so 1500 becomes
        // 1,500,000 ms. The cached field is overwritten each time.
        checkTimeStamp = new Timestamp(checkTime * 1000);
        return checkTimeStamp;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
}
