/*
 * Gathers one band's wireless settings (FFS, backhaul, guest, host and radio beans) into a single
 * Serializable object that Gson can map, with a creation timestamp kept out of the output. The
 * nested Encryption annotation lists the encryption mode strings as constants.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WirelessBandBean implements Serializable {
    /**
     * Mapped to "amazon_ffs"; the other four beans carry no annotation, so Gson uses their field
     * names as JSON keys.
     */
    @SerializedName("amazon_ffs")
    private WirelessFFSBean amazonFFS;
    private WirelessBackhaulBean backhaul;
    private WirelessGuestBean guest;
    private WirelessHostBean host;
    private WirelessRadioBean radio;
    /**
     * Transient: neither Gson nor Java serialization writes it. After Java deserialization it is
     * 0, because field initializers of a Serializable class do not run then.
     */
    private transient long timestamp = System.currentTimeMillis();

    public WirelessFFSBean getAmazonFFS() {
        return amazonFFS;
    }

    public WirelessBackhaulBean getBackhaul() {
        return backhaul;
    }

    public WirelessGuestBean getGuest() {
        return guest;
    }

    public WirelessHostBean getHost() {
        return host;
    }

    public WirelessRadioBean getRadio() {
        return radio;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAmazonFFS(WirelessFFSBean amazonFFS) {
        this.amazonFFS = amazonFFS;
    }

    public void setBackhaul(WirelessBackhaulBean backhaul) {
        this.backhaul = backhaul;
    }

    public void setGuest(WirelessGuestBean guest) {
        this.guest = guest;
    }

    public void setHost(WirelessHostBean host) {
        this.host = host;
    }

    public void setRadio(WirelessRadioBean radio) {
        this.radio = radio;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Fields of an annotation type are implicitly static, so these are compile-time constants read
     * as Encryption.WPA2 and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Encryption {
        public final String NONE = "none";
        public final String WEP = "wep";
        public final String WPA = "wpa";
        public final String WPA2 = "wpa2";
        public final String WPA3 = "wpa3";
        public final String WPA2_WPA = "wpa2+wpa";
        public final String WPA3_WPA2 = "wpa3+wpa2";
        public final String WPA_ENTERPRISE = "wpaEnterprise";
        public final String WPA2_ENTERPRISE = "wpa2Enterprise";
        public final String WPA2_ENTERPRISE_WPA_ENTERPRISE = "wpa2Enterprise+wpaEnterprise";
    }
}
