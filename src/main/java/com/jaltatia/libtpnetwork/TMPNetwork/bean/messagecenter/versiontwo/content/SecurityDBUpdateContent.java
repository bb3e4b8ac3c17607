/*
 * Holds a security-database check time, read from JSON as a count of seconds and also kept as a
 * Timestamp built from it.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content;

import java.io.Serializable;
import java.sql.Timestamp;

import org.json.JSONObject;

public class SecurityDBUpdateContent implements Serializable {
    static final long serialVersionUID = 7082892135863444450L;
    private Timestamp check_time_stamp;
    private long check_time;

    public SecurityDBUpdateContent(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        // A missing or non-numeric key gives 0, so check_time_stamp becomes Timestamp(0). For
        // example, check_time 1500 gives Timestamp(1500000).
        check_time = jsonObject.optLong("check_time");
        // check_time is in seconds; Timestamp expects milliseconds
        check_time_stamp = new Timestamp(check_time*1000);
    }



    public long getCheck_time() {
        return check_time;
    }

    public Timestamp getCheck_time_stamp() {
        return check_time_stamp;
    }

    /**
     * Each setter changes only its own field. Calling setCheck_time does not rebuild
     * check_time_stamp, so callers must keep the two in step.
     */
    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setCheck_time_stamp(Timestamp check_time_stamp) {
        this.check_time_stamp = check_time_stamp;
    }
}
