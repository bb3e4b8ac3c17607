/*
 * Wraps a VlanBean under the "vlan" key and adjusts it on construction for preset ISPs.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params;

import app.core.data.model.IspPreset;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;

public class VlanParams {
    private VlanBean vlan;



    public VlanParams(VlanBean vlanBean) {
        this.vlan = vlanBean;
        // Changes the passed bean itself. A null isp_name counts as not CUSTOM, and a null
        // vlanBean throws here.
        if(Boolean.TRUE.equals(vlanBean.getEnable()) && !IspPreset.CUSTOM.getVlanIspName().equals(vlanBean.getIsp_name())) {
            this.vlan.setPriority(0);
            this.vlan.setEnableQTag(true);
        }
    }

    public VlanBean getVlan() {
        return vlan;
    }

    public void setVlan(VlanBean vlan) {
        this.vlan = vlan;
    }
}
