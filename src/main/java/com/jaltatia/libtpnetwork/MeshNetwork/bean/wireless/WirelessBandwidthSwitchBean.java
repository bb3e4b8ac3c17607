/*
 * Gson-mapped bandwidth switch settings that use boxed fields, so null marks a value that is not
 * set; a copy constructor duplicates another instance.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.SerializedName;

public class WirelessBandwidthSwitchBean {

    @SerializedName("notice")
    private Boolean notice;
    /**
     * No annotation, so Gson uses the JSON key "bandwidth".
     */
    private Integer bandwidth;
    @SerializedName("auto_switch")
    private Boolean autoSwitch;

    public WirelessBandwidthSwitchBean() {

    }

    /**
     * Copies all three fields one by one; a null source gives an all-null bean instead of
     * throwing.
     */
    public WirelessBandwidthSwitchBean(WirelessBandwidthSwitchBean bean) {

        if (bean != null) {
            this.notice = bean.getNotice();
            this.autoSwitch = bean.getAutoSwitch();
            this.bandwidth = bean.getBandwidth();
        }
    }

    public Boolean getAutoSwitch() {
        return autoSwitch;
    }


    public Integer getBandwidth() {
        return bandwidth;
    }

    public Boolean getNotice() {
        return notice;
    }

    public void setAutoSwitch(Boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setBandwidth(Integer bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setNotice(Boolean notice) {
        this.notice = notice;
    }
}
