/*
 * Wraps a LanIPBean so Gson reads and writes it under the "lan_ip" key; the field is null until it
 * is set.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LanIPBean;

public class LanIPParam {
    @SerializedName("lan_ip")
    private LanIPBean lanIPBean;

    public LanIPBean getLanIPBean() {
        return lanIPBean;
    }

    public void setLanIPBean(LanIPBean lanIPBean) {
        this.lanIPBean = lanIPBean;
    }
}
