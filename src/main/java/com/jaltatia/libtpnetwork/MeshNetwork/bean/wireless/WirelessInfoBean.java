/*
 * Gathers a device's wireless settings as decoded from JSON: one optional configuration per radio
 * band key, a guest configuration, the smart-connect switch and a spec holding password rules. The
 * two boolean helpers read the spec so that callers need not check it for null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MerNetwork.bean.wireless.params.WirelessGuestConfigBean;

import java.io.Serializable;

public class WirelessInfoBean implements Serializable {
    /**
     * Each band field stays null when its key is absent from the reply, so callers must check it
     * before use.
     */
    @SerializedName("band2_4")
    private WirelessBandBean bandOn2G4;
    @SerializedName("band5")
    private WirelessBandBean bandOn5G;
    @SerializedName("band5_1")
    private WirelessBandBean bandOn5G1;
    @SerializedName("band5_2")
    private WirelessBandBean bandOn5G2;
    @SerializedName("band60")
    private WirelessBandBean bandOn60G;
    @SerializedName("guest_config")
    private WirelessGuestConfigBean guestConfig;
    /**
     * Boxed, so null means the reply had no smart_connect value, which is different from false.
     */
    @SerializedName("smart_connect")
    private Boolean smartConnect;
    @SerializedName("config_spec")
    private WirelessSpecBean spec;
    /**
     * In-memory creation time only; transient, so it is not in JSON and reads 0 after Java
     * deserialization.
     */
    private transient long timestamp = System.currentTimeMillis();

    public WirelessBandBean getBandOn2G4() {
        return bandOn2G4;
    }

    public WirelessBandBean getBandOn5G() {
        return bandOn5G;
    }

    public WirelessBandBean getBandOn5G1() {
        return bandOn5G1;
    }

    public WirelessBandBean getBandOn5G2() {
        return bandOn5G2;
    }

    public WirelessBandBean getBandOn60G() {
        return bandOn60G;
    }

    public WirelessGuestConfigBean getGuestConfig() {
        return guestConfig;
    }

    public Boolean getSmartConnect() {
        return smartConnect;
    }

    public WirelessSpecBean getSpec() {
        return spec;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * True once the spec carries any password regex; false when either the spec or the regex is
     * null.
     */
    public boolean isIspStrongPsw() {
        return this.spec != null && this.spec.getPswValidRegx() != null;
    }

    /**
     * False when spec is null; otherwise it gives whatever the spec reports for its strength
     * value.
     */
    public boolean isRequireStrongPassword() {
        return this.spec != null && this.spec.isRequireStrongPassword();
    }

    public void setBandOn2G4(WirelessBandBean bandOn2G4) {
        this.bandOn2G4 = bandOn2G4;
    }

    public void setBandOn5G(WirelessBandBean bandOn5G) {
        this.bandOn5G = bandOn5G;
    }

    public void setBandOn5G1(WirelessBandBean bandOn5G1) {
        this.bandOn5G1 = bandOn5G1;
    }

    public void setBandOn5G2(WirelessBandBean bandOn5G2) {
        this.bandOn5G2 = bandOn5G2;
    }

    public void setBandOn60G(WirelessBandBean bandOn60G) {
        this.bandOn60G = bandOn60G;
    }

    public void setGuestConfig(WirelessGuestConfigBean guestConfig) {
        this.guestConfig = guestConfig;
    }

    public void setSmartConnect(Boolean smartConnect) {
        this.smartConnect = smartConnect;
    }

    public void setSpec(WirelessSpecBean spec) {
        this.spec = spec;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
