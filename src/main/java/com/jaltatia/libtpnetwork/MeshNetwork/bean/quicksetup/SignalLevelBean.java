/*
 * Holds one integer signal level per band, read from the JSON keys "band2_4" and "band5".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignalLevelBean implements Serializable {

    /**
     * Both fields are primitive ints, so a missing key reads as 0 and cannot be told apart from a
     * reported 0.
     */
    @SerializedName("band2_4")
    private int band2G4;

    @SerializedName("band5")
    private int band5G;

    public int getBand2G4() {
        return band2G4;
    }

    public int getBand5G() {
        return band5G;
    }

    public void setBand2G4(int band2G4) {
        this.band2G4 = band2G4;
    }

    public void setBand5G(int band5G) {
        this.band5G = band5G;
    }

}
