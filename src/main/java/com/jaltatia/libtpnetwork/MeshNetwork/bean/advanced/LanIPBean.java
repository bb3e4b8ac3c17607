/*
 * LAN IP address and subnet mask pair, keyed ip and mask, serializable and cloneable.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import java.io.Serializable;

public class LanIPBean implements Serializable, Cloneable {

    private String ip;

    private String mask;

    public LanIPBean() {
    }

    /**
     * A shallow copy is enough because both fields are immutable Strings; the null-returning
     * exception path cannot occur because the class implements Cloneable.
     */
    public LanIPBean clone() {
        LanIPBean bean = null;
        try {
            bean = (LanIPBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
