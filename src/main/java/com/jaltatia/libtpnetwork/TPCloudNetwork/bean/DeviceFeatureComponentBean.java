/*
 * Holds two lists of negotiation components, keyed "owner" and "user" in JSON, for Gson to fill.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceFeatureComponentBean {


    /**
     * Both lists start as empty ArrayLists. A bean that is built directly, including the fallback
     * bean returned by DeviceFeatureComponentDeserializer, and a JSON object without these keys
     * therefore give empty, non-null lists.
     */
    @SerializedName("owner")
    private List<NegotiationComponentBean> ownerComponentList = new ArrayList<>();

    @SerializedName("user")
    private List<NegotiationComponentBean> userComponentList = new ArrayList<>();


    public List<NegotiationComponentBean> getOwnerComponentList() {
        return ownerComponentList;
    }

    public List<NegotiationComponentBean> getUserComponentList() {
        return userComponentList;
    }

    public void setOwnerComponentList(List<NegotiationComponentBean> ownerComponentList) {
        this.ownerComponentList = ownerComponentList;
    }

    public void setUserComponentList(List<NegotiationComponentBean> userComponentList) {
        this.userComponentList = userComponentList;
    }
}
