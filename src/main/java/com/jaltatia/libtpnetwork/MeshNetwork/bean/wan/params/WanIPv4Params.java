/*
 * Request body that wraps one IPv4WanBean under the JSON key "wan", which Gson maps to and from
 * the field through @SerializedName.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;

public class WanIPv4Params {
    @SerializedName("wan")
    private IPv4WanBean iPv4WanBean;

    public IPv4WanBean getIPv4WanBean() {
        return iPv4WanBean;
    }

    public void setPv4WanBean(IPv4WanBean iPv4WanBean) {
        this.iPv4WanBean = iPv4WanBean;
    }
}
