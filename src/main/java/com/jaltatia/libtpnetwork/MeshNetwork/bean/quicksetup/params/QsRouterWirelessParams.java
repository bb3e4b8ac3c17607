package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;

import java.io.Serializable;

/**
 * The wireless settings of a router set up on its own: one entry per band, under the band names
 * that the wireless info uses, and smart connect. Fields left null are not sent.
 */
public class QsRouterWirelessParams implements Serializable {

    @SerializedName("band2_4")
    private WirelessBandBean wireless24g;

    @SerializedName("band5")
    private WirelessBandBean wireless5g;

    @SerializedName("smart_connect")
    private Boolean smartConnect;

    public WirelessBandBean getWireless24g() {
        return wireless24g;
    }

    public void setWireless24g(WirelessBandBean wireless24g) {
        this.wireless24g = wireless24g;
    }

    public WirelessBandBean getWireless5g() {
        return wireless5g;
    }

    public void setWireless5g(WirelessBandBean wireless5g) {
        this.wireless5g = wireless5g;
    }

    public Boolean getSmartConnect() {
        return smartConnect;
    }

    public void setSmartConnect(Boolean smartConnect) {
        this.smartConnect = smartConnect;
    }
}
