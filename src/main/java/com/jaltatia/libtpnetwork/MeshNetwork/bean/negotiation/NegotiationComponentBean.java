/*
 * Holds one negotiated component entry for Gson: an id, a version code and an optional lock value.
 * Beans compare by version and can be shallow-copied.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation;

import app.core.network.types.ComponentType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NegotiationComponentBean implements Serializable, Comparable<NegotiationComponentBean>, Cloneable {
    /**
     * Gson reads the id from either "id" or "component" and writes "id". The id stays UNKNOWN when
     * the key is absent.
     */
    @SerializedName(value = "id", alternate = {"component"})
    private ComponentType componentId = ComponentType.UNKNOWN;

    @SerializedName("ver_code")
    private int verCode;

    /**
     * Boxed, so an absent "lock" key leaves null rather than 0.
     */
    @SerializedName("lock")
    private Integer lock;

    public NegotiationComponentBean() {
    }

    public NegotiationComponentBean(ComponentType componentId, int verCode) {
        this.componentId = componentId;
        this.verCode = verCode;
    }

    /**
     * Object.clone copies the fields shallowly, so the copy shares the same componentId and lock
     * references.
     */
    @Override
    public NegotiationComponentBean clone() {
        NegotiationComponentBean negotiationComponentBean = null;
        try {
            negotiationComponentBean = (NegotiationComponentBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return negotiationComponentBean;
    }

    /**
     * Orders by ascending version: verCode 3 compared with 5 gives -2.
     */
    @Override
    public int compareTo(NegotiationComponentBean other) {
        return this.verCode - other.verCode;
    }

    public ComponentType getComponentId() {
        return componentId;
    }

    public Integer getLock() {
        return lock;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setComponentId(ComponentType componentId) {
        this.componentId = componentId;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
