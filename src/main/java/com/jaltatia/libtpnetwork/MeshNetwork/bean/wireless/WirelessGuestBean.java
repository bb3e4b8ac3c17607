/*
 * Describes a guest wireless network for Gson and Java serialization: name, password, encryption,
 * isolation, time limits, VLAN and a nested bandwidth limit. Boxed fields stay null when unset,
 * and several readers turn that null into a default. Constructors build an enabled network from
 * the basic settings. merge and mergeGuest each make a new copy with a chosen enable flag, and
 * each carries a different subset of fields.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class WirelessGuestBean implements Serializable {

    @SerializedName("access_duration")
    private Integer accessDuration;
    @SerializedName("bandwidth_limit")
    private BandwidthLimit bandwidthLimit;
    @SerializedName("host_isolation")
    private Boolean hostIsolation;
    @SerializedName("remain_time")
    private Integer remainTime;
    /**
     * Transient, so it is not written out; merge and mergeGuest pass it to the copy through
     * setTimestamp.
     */
    private transient long timestamp = System.currentTimeMillis();
    /**
     * Read and written through Base64TypeAdapter instead of Gson's plain string handling; the
     * password below uses the same adapter.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;
    @JsonAdapter(Base64TypeAdapter.class)
    private String password;
    /**
     * JSON key "enable"; a primitive, so it is false when absent from the input.
     */
    private boolean enable;

    @SerializedName("enable_wpa3")
    private Boolean enableWPA3;

    @SerializedName("encryption_mode")
    private String encryptionMode;

    @Expose(serialize = false)
    @SerializedName("need_set_vlan")
    private boolean needSetVlan = false;
    @SerializedName("vlan_id")
    private Integer vlanId;

    /**
     * Primitive boolean; only the five-argument constructor, setEnableHideSSID and mergeGuest set
     * it.
     */
    @SerializedName("enable_hide_ssid")
    private boolean enableHideSSID;

    public WirelessGuestBean() {

    }

    /**
     * Builds an enabled guest network; host isolation, VLAN, hidden SSID and the time and
     * bandwidth fields keep their defaults.
     */
    public WirelessGuestBean(String ssid, String password, Boolean wpa3Enable, String encryptionMode) {
        this.ssid = ssid;
        this.password = password;
        this.enable = true;
        this.enableWPA3 = wpa3Enable;
        this.encryptionMode = encryptionMode;
    }

    /**
     * Same as the four-argument form plus the hidden-SSID flag. enableHideSSID is unboxed into a
     * primitive, so passing null throws NullPointerException.
     */
    public WirelessGuestBean(String ssid, String password, Boolean wpa3Enable, String encryptionMode, Boolean enableHideSSID) {
        this.ssid = ssid;
        this.password = password;
        this.enable = true;
        this.enableWPA3 = wpa3Enable;
        this.encryptionMode = encryptionMode;
        this.enableHideSSID = enableHideSSID;
    }

    /**
     * Delegates to the four-argument constructor, then records the VLAN and sets needSetVlan; the
     * hidden-SSID flag stays false.
     */
    public WirelessGuestBean(String ssid, String password, Boolean wpa3Enable, String encryptionMode, int vlanId) {
        this(ssid, password, wpa3Enable, encryptionMode);
        this.vlanId = vlanId;
        needSetVlan = true;
    }

    public Integer getAccessDuration() {
        return accessDuration;
    }

    public BandwidthLimit getBandwidthLimit() {
        return bandwidthLimit;
    }

    public Boolean getEnableWPA3() {
        return enableWPA3;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public Boolean getHostIsolation() {
        return hostIsolation;
    }

    public String getPassword() {
        return password;
    }

    public Integer getRemainTime() {
        return remainTime;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    /**
     * Returns the VLAN as text, so 10 gives "10", or null when no VLAN is set.
     */
    public String getVlanStringValue() {
        if (vlanId != null) {
            return vlanId + "";
        } else {
            return null;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableHideSSID() {
        return enableHideSSID;
    }

    /**
     * Null-safe read: a missing enable_wpa3 value reads as false, while getEnableWPA3 returns the
     * raw, possibly null, value.
     */
    public boolean isEnableWPA3() {
        if (enableWPA3 == null) {
            return false;
        }
        return enableWPA3;
    }

    /**
     * Defaults to true: null or TRUE gives true, and only an explicit FALSE gives false, unlike
     * isEnableWPA3.
     */
    public boolean isHostIsolation() {
        return hostIsolation == null || hostIsolation;
    }

    public boolean isNeedSetVlan() {
        return needSetVlan;
    }

    /**
     * Returns a new bean with enable replaced. It copies ssid, password, timestamp, VLAN fields,
     * isolation, WPA3, encryption, access and remaining time and the bandwidth limit.
     * enableHideSSID is not copied and reads false. Both beans share the same BandwidthLimit
     * object, so changing it through either one changes both.
     */
    public WirelessGuestBean merge(boolean enable) {
        WirelessGuestBean wirelessGuestBean = new WirelessGuestBean();
        wirelessGuestBean.setSsid(ssid);
        wirelessGuestBean.setPassword(password);
        wirelessGuestBean.setTimestamp(timestamp);
        wirelessGuestBean.setNeedSetVlan(needSetVlan);
        wirelessGuestBean.setVlanId(vlanId);
        wirelessGuestBean.setEnable(enable);
        wirelessGuestBean.setHostIsolation(hostIsolation);
        wirelessGuestBean.setEnableWPA3(enableWPA3);
        wirelessGuestBean.setEncryptionMode(encryptionMode);
        wirelessGuestBean.setAccessDuration(accessDuration);
        wirelessGuestBean.setRemainTime(remainTime);
        wirelessGuestBean.setBandwidthLimit(bandwidthLimit);
        return wirelessGuestBean;
    }

    /**
     * Narrower copy: only ssid, password, timestamp, WPA3, encryption and hidden SSID go with the
     * new enable value. VLAN fields, isolation, time limits and bandwidth limit stay unset, so
     * isHostIsolation on the copy returns true.
     */
    public WirelessGuestBean mergeGuest(boolean enable) {
        WirelessGuestBean wirelessGuestBean = new WirelessGuestBean();
        wirelessGuestBean.setSsid(ssid);
        wirelessGuestBean.setPassword(password);
        wirelessGuestBean.setTimestamp(timestamp);
        wirelessGuestBean.setEnable(enable);
        wirelessGuestBean.setEnableWPA3(enableWPA3);
        wirelessGuestBean.setEncryptionMode(encryptionMode);
        wirelessGuestBean.setEnableHideSSID(enableHideSSID);
        return wirelessGuestBean;
    }

    public void setAccessDuration(Integer accessDuration) {
        this.accessDuration = accessDuration;
    }

    public void setBandwidthLimit(BandwidthLimit bandwidthLimit) {
        this.bandwidthLimit = bandwidthLimit;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableHideSSID(boolean enableHideSSID) {
        this.enableHideSSID = enableHideSSID;
    }

    public void setEnableWPA3(Boolean enableWPA3) {
        this.enableWPA3 = enableWPA3;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setHostIsolation(Boolean hostIsolation) {
        this.hostIsolation = hostIsolation;
    }

    public void setNeedSetVlan(boolean needSetVlan) {
        this.needSetVlan = needSetVlan;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemainTime(Integer remainTime) {
        this.remainTime = remainTime;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    /**
     * Gson-mapped guest rate limit: an on/off flag and two primitive rates that default to 0 when
     * absent from the JSON.
     */
    public static class BandwidthLimit implements Serializable {
        private boolean enable;
        @SerializedName("upstream_bandwidth")
        private int upstreamBandwidth;
        @SerializedName("downstream_bandwidth")
        private int downstreamBandwidth;

        public BandwidthLimit() {
        }

        public BandwidthLimit(boolean enable, int upstreamBandwidth, int downstreamBandwidth) {
            this.enable = enable;
            this.upstreamBandwidth = upstreamBandwidth;
            this.downstreamBandwidth = downstreamBandwidth;
        }

        public int getDownstreamBandwidth() {
            return downstreamBandwidth;
        }

        public int getUpstreamBandwidth() {
            return upstreamBandwidth;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setDownstreamBandwidth(int downstreamBandwidth) {
            this.downstreamBandwidth = downstreamBandwidth;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setUpstreamBandwidth(int upstreamBandwidth) {
            this.upstreamBandwidth = upstreamBandwidth;
        }
    }
}
