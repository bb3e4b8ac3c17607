/*
 * Maps a Gson reply saying whether a same-named network exists, with its details as an
 * EponymousNetworkBean; getters and setters only.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.EponymousNetworkBean;

public class EponymousResult {
    /**
     * False when absent; no code here ties it to eponymousNetwork, which can be null either way.
     */
    @SerializedName("eponymous_network_exist")
    private boolean exist;
    @SerializedName("eponymous_network")
    private EponymousNetworkBean eponymousNetwork;

    public EponymousNetworkBean getEponymousNetwork() {
        return eponymousNetwork;
    }

    public boolean isExist() {
        return exist;
    }

    public void setEponymousNetwork(EponymousNetworkBean eponymousNetwork) {
        this.eponymousNetwork = eponymousNetwork;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
