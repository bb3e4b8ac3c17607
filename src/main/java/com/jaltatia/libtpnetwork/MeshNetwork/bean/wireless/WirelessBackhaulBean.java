/*
 * Serializable holder for a backhaul channel number plus a timestamp taken when the object is
 * built.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import java.io.Serializable;

public class WirelessBackhaulBean implements Serializable {
    private int channel;
    /**
     * Transient, so neither Java serialization nor Gson writes it; it starts at construction time
     * unless setTimestamp replaces it.
     */
    private transient long timestamp = System.currentTimeMillis();

    public int getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
