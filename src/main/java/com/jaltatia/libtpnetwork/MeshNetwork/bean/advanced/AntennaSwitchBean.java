/*
 * Gson-mapped antenna switch settings: an enable flag, flags for 5 GHz-only support and enhanced
 * mode, and a list of band names under support_5g_band.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AntennaSwitchBean {

    private boolean enable;

    @SerializedName("only_support_5g")
    private boolean onlySupport5g;

    @SerializedName("is_enhanced")
    private boolean isEnhanced;

    @SerializedName("support_5g_band")
    private List<String> support5gBand;

    public AntennaSwitchBean() {
    }

    /**
     * Sets only enable; the other two flags stay false and the band list stays null.
     */
    public AntennaSwitchBean(boolean enable) {
        this.enable = enable;
    }

    public List<String> getSupport5gBand() {
        return support5gBand;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnhanced() {
        return isEnhanced;
    }

    public boolean isOnlySupport5g() {
        return onlySupport5g;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnhanced(boolean enhanced) {
        isEnhanced = enhanced;
    }

    public void setOnlySupport5g(boolean onlySupport5g) {
        this.onlySupport5g = onlySupport5g;
    }

    public void setSupport5gBand(List<String> support5gBand) {
        this.support5gBand = support5gBand;
    }
}
