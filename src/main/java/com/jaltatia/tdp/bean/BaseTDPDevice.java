package com.jaltatia.tdp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A device as it answers TDP discovery. Every answer carries the device's MAC address.
 */
public abstract class BaseTDPDevice {

    @SerializedName("mac")
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
