/*
 * Serializable on/off flag with a timestamp taken at construction; the one-argument constructor
 * sets the flag directly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import java.io.Serializable;

public class WirelessFFSBean implements Serializable {
    /**
     * Not serialized; it holds the creation time unless setTimestamp overwrites it.
     */
    private transient long timestamp = System.currentTimeMillis();
    private boolean enable;

    public WirelessFFSBean() {

    }

    public WirelessFFSBean(boolean enable) {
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
