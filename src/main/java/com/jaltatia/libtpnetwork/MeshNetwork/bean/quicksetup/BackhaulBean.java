/*
 * Groups the channel settings for four radio bands under the JSON keys band2_4, band5_1, band5_2
 * and band60. Any band absent from the JSON stays null, so callers must null-check each one.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackhaulBean implements Serializable {
    @SerializedName("band2_4")
    private ChannelBean band2G4;
    @SerializedName("band5_1")
    private ChannelBean band5G1;
    @SerializedName("band5_2")
    private ChannelBean band5G2;
    @SerializedName("band60")
    private ChannelBean band60G;

    public BackhaulBean() {
    }

    /**
     * Arguments are taken in the order 2.4 GHz, first 5 GHz, second 5 GHz, 60 GHz.
     */
    public BackhaulBean(ChannelBean band2G4, ChannelBean band5G1, ChannelBean band5G2, ChannelBean band60G) {
        this.band2G4 = band2G4;
        this.band5G1 = band5G1;
        this.band5G2 = band5G2;
        this.band60G = band60G;
    }

    public ChannelBean getBand2G4() {
        return band2G4;
    }

    public ChannelBean getBand5G1() {
        return band5G1;
    }

    public ChannelBean getBand5G2() {
        return band5G2;
    }

    public ChannelBean getBand60G() {
        return band60G;
    }

    public void setBand2G4(ChannelBean band2G4) {
        this.band2G4 = band2G4;
    }

    public void setBand5G1(ChannelBean band5G1) {
        this.band5G1 = band5G1;
    }

    public void setBand5G2(ChannelBean band5G2) {
        this.band5G2 = band5G2;
    }

    public void setBand60G(ChannelBean band60G) {
        this.band60G = band60G;
    }
}
