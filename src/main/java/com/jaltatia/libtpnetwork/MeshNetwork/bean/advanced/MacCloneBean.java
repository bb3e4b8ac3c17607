/*
 * MAC clone settings for Gson and Java serialization: an enable flag, a MacCloneMode under
 * clone_mode, and a MAC string.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import app.core.network.model.MacCloneMode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MacCloneBean implements Serializable {

    private boolean enable;

    @SerializedName(value = "clone_mode")
    private MacCloneMode mode = MacCloneMode.CUSTOM;

    private String mac;

    public MacCloneBean() {
    }

    public MacCloneBean(boolean enable, MacCloneMode mode, String mac) {
        this.enable = enable;
        this.mode = mode;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public MacCloneMode getMode() {
        return mode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(MacCloneMode mode) {
        this.mode = mode;
    }
}
