/*
 * Holds an SSID and a channel number. The SSID goes through Base64TypeAdapter when Gson reads or
 * writes it, and the channel is 0 when absent from the JSON.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

public class EponymousNetworkBean {
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;
    private int channel;

    public int getChannel() {
        return channel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
