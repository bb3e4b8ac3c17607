/*
 * Records one radio's on/off state, channel, and the htmode and hwmode strings from the device,
 * plus an in-memory creation time.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WirelessRadioBean implements Serializable {
    private boolean enable;
    /**
     * Kept as the string the device sends, so no numeric parsing happens here.
     */
    private String channel;
    @SerializedName("htmode")
    private String htMode;
    @SerializedName("hwmode")
    private String hwMode;
    /**
     * Transient: left out of JSON and Java serialization, and 0 after Java deserialization.
     */
    private transient long timestamp = System.currentTimeMillis();

    public String getChannel() {
        return channel;
    }

    public String getHtMode() {
        return htMode;
    }

    public String getHwMode() {
        return hwMode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHtMode(String htMode) {
        this.htMode = htMode;
    }

    public void setHwMode(String hwMode) {
        this.hwMode = hwMode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
