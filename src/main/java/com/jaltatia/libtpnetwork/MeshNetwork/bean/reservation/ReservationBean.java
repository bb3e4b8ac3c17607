/*
 * Holds an ip paired with a mac and an optional secondary mac as a Serializable bean that Gson
 * maps to JSON, with the secondary mac under the key secondary_mac.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * secondaryMac is null unless set or parsed, and default Gson leaves null fields out of the
 * output.
 */
public class ReservationBean implements Serializable {
    private String ip;
    private String mac;
    @SerializedName("secondary_mac")
    private String secondaryMac;

    /**
     * Leaves all three fields null until set or parsed.
     */
    public ReservationBean() {
    }

    /**
     * Leaves secondaryMac null.
     */
    public ReservationBean(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public ReservationBean(String ip, String mac, String secondaryMac) {
        this.ip = ip;
        this.mac = mac;
        this.secondaryMac = secondaryMac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getSecondaryMac() {
        return secondaryMac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The parameter named mac is stored in secondaryMac, not in the mac field.
     */
    public void setSecondaryMac(String mac) {
        this.secondaryMac = mac;
    }
}
