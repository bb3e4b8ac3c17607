/*
 * Serializable toggle sent to JSON as enable_ht160, off by default, with a local creation
 * timestamp that stays out of the JSON.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BandwidthEnhanceBean implements Serializable {

    @SerializedName(value = "enable_ht160")
    private boolean enableHt160 = false;

    /**
     * Transient, so Gson and Java serialization both skip it; it holds construction time, and it
     * reads 0 after Java deserialization because field initializers do not run then.
     */
    private transient long timestamp = System.currentTimeMillis();


    public BandwidthEnhanceBean() {
    }

    public BandwidthEnhanceBean(boolean enableHt160) {
        this.enableHt160 = enableHt160;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnableHt160() {
        return enableHt160;
    }

    public void setEnableHt160(boolean enableHt160) {
        this.enableHt160 = enableHt160;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
