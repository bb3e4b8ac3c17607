package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.EponymousNetworkBean;

/**
 * Asks the device whether a network of the user's name is around: the user's network, and the
 * same-named network an earlier query found, when there was one.
 */
public class EponymousParams {

    @SerializedName("user_network")
    private UserNetworkBean userNetwork;

    @SerializedName("eponymous_network")
    private EponymousNetworkBean eponymousNetwork;

    public EponymousParams(UserNetworkBean userNetwork) {
        this.userNetwork = userNetwork;
    }

    public void setEponymousNetwork(EponymousNetworkBean eponymousNetwork) {
        this.eponymousNetwork = eponymousNetwork;
    }

    public static class UserNetworkBean {

        private String ssid;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
