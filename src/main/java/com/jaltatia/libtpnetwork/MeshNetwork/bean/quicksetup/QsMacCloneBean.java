/*
 * Carries MAC clone settings for JSON: a mode string under "clone_mode", an enable flag and a MAC
 * address string, set through the setters or by Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QsMacCloneBean implements Serializable {

    @SerializedName("clone_mode")
    private String cloneMode;

    /**
     * An absent key leaves this primitive at false, which cannot be told apart from an explicit
     * false.
     */
    private boolean enable;

    private String mac;

    public String getCloneMode() {
        return cloneMode;
    }

    public String getMac() {
        return mac;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCloneMode(String cloneMode) {
        this.cloneMode = cloneMode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
