/*
 * Smart DHCP toggle keyed enable, serializable, with a transient timestamp of when the object was
 * created.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import java.io.Serializable;

public class SmartDHCPBean implements Serializable {

    private boolean enable;

    /**
     * Transient, so it is never sent in JSON; setTimestamp can overwrite the creation time, and
     * Java deserialization leaves it 0.
     */
    private transient long timestamp = System.currentTimeMillis();


    public SmartDHCPBean() {
    }

    public SmartDHCPBean(boolean enable) {
        this.enable = enable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
