/*
 * Holds a single BaseWanBean under the JSON key "wan"; it is set through setPv4WanBean and read
 * through getIPv4WanBean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.BaseWanBean;

public class WanSetIPv4Params {
    @SerializedName("wan")
    private BaseWanBean iPv4WanBean;

    public BaseWanBean getIPv4WanBean() {
        return iPv4WanBean;
    }

    public void setPv4WanBean(BaseWanBean iPv4WanBean) {
        this.iPv4WanBean = iPv4WanBean;
    }
}
