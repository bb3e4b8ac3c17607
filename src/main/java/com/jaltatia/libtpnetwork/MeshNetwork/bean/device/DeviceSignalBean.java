/*
 * Groups per-band signal values for one device as strings, one field per band key, with no parsing
 * or validation of their content.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceSignalBean implements Serializable {
    /**
     * The fields map to the JSON keys band2_4, band5, band5_1 and band5_2. Any band the JSON omits
     * stays null, so a caller reading one band cannot assume the others are set.
     */
    @SerializedName("band2_4")
    private String band2G4;
    @SerializedName("band5")
    private String band5G;
    @SerializedName("band5_1")
    private String band5G1;
    @SerializedName("band5_2")
    private String band5G2;

    public String getBand2G4() {
        return this.band2G4;
    }

    public String getBand5G() {
        return this.band5G;
    }

    public String getBand5G1() {
        return this.band5G1;
    }

    public String getBand5G2() {
        return this.band5G2;
    }

    public void setBand2G4(String band2G4) {
        this.band2G4 = band2G4;
    }

    public void setBand5G(String band5G) {
        this.band5G = band5G;
    }

    public void setBand5G1(String band5g1) {
        this.band5G1 = band5g1;
    }

    public void setBand5G2(String band5g2) {
        this.band5G2 = band5g2;
    }
}
