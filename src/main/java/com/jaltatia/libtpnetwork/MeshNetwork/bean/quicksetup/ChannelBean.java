/*
 * Serializable holder of one channel number, mapped by Gson under the key channel; it is 0 until
 * set.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.io.Serializable;

/**
 * The channel one band's backhaul uses.
 */
public class ChannelBean implements Serializable {
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
