/*
 * Holds a VLAN reply as two separate VlanBean objects: the default ISP settings from "default_isp"
 * and the current ones from "vlan". Either is null when its key is absent.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;

import java.io.Serializable;

public class VlanResult implements Serializable{
    @SerializedName(value = "default_isp")
    private VlanBean defaultISP;
    @SerializedName(value = "vlan")
    private VlanBean vlan;

    public VlanBean getDefaultISP() {
        return defaultISP;
    }

    public VlanBean getVlan() {
        return vlan;
    }

    public void setDefaultISP(VlanBean defaultISP) {
        this.defaultISP = defaultISP;
    }

    public void setVlan(VlanBean vlan) {
        this.vlan = vlan;
    }
}
