/*
 * Serializable holder of one boxed binding flag mapped to the JSON key binding_status. Being a
 * Boolean, it can hold null as a third state besides true and false, so callers that unbox it must
 * check first.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.manager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudBindInfo implements Serializable {

    @SerializedName("binding_status")
    private Boolean isBind;

    public CloudBindInfo(Boolean isBind) {
        this.isBind = isBind;
    }

    public Boolean isBind() {
        return isBind;
    }

    public void setBind(Boolean bind) {
        isBind = bind;
    }
}
