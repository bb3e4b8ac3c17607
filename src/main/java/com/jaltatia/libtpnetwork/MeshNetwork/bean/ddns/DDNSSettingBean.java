/*
 * Wraps a DDNS setting: an enable flag, an "ap_changed" flag and the nested DDNSInfoBean under
 * "ddns_info", all plain fields with no logic.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DDNSSettingBean implements Serializable {
    /**
     * Both flags start false, which is also what they read as when their keys are missing.
     */
    @SerializedName("ap_changed")
    private boolean apChanged = false;
    @SerializedName("ddns_enable")
    private boolean ddnsEnable = false;
    /**
     * Null when "ddns_info" is absent; the m prefix does not affect the JSON key.
     */
    @SerializedName("ddns_info")
    private DDNSInfoBean mDDNSInfo;

    public DDNSInfoBean getDDNSInfo() {
        return this.mDDNSInfo;
    }

    public boolean isApChanged() {
        return this.apChanged;
    }

    public boolean isDdnsEnable() {
        return this.ddnsEnable;
    }

    public void setApChanged(boolean apChanged) {
        this.apChanged = apChanged;
    }

    public void setDDNSInfo(DDNSInfoBean DDNSInfo) {
        this.mDDNSInfo = DDNSInfo;
    }

    public void setDdnsEnable(boolean ddnsEnable) {
        this.ddnsEnable = ddnsEnable;
    }
}
