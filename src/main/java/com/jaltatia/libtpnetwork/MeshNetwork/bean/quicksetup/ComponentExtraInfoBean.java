/*
 * Describes a device by model, hardware version, type, ISP profile version and a nested
 * WirelessSpecBean. Its password and SSID getters read through to that wireless spec, as do both
 * strong-password checks. Every derived getter returns null or false when the spec is missing.
 * Unlike most sibling beans it does not implement Serializable.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;

public class ComponentExtraInfoBean {
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("hardware_ver")
    private String hardwareVer;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("wireless_spec")
    private WirelessSpecBean wirelessSpec;
    @SerializedName("isp_profile_ver")
    private String ispProfileVer;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public String getIspProfileVer() {
        return ispProfileVer;
    }

    /**
     * Returns null both when wirelessSpec is missing and when the spec has no password.
     */
    public String getPassword() {
        if (wirelessSpec != null) {
            return wirelessSpec.getPassword();
        }
        return null;
    }

    public String getSsid() {
        if (wirelessSpec != null) {
            return wirelessSpec.getSsid();
        }
        return null;
    }

    public WirelessSpecBean getWirelessSpec() {
        return wirelessSpec;
    }

    /**
     * True whenever the spec carries any password validation regex. The regex itself is not
     * examined or applied here.
     */
    public boolean isIspStrongPsw() {
        if (wirelessSpec != null) {
            return wirelessSpec.getPswValidRegx() != null;
        }
        return false;
    }

    /**
     * Defaults to false when no wireless spec was received.
     */
    public boolean isRequireStrongPassword() {
        if (wirelessSpec != null) {
            return wirelessSpec.isRequireStrongPassword();
        }
        return false;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public void setIspProfileVer(String ispProfileVer) {
        this.ispProfileVer = ispProfileVer;
    }

    public void setWirelessSpec(WirelessSpecBean wirelessSpec) {
        this.wirelessSpec = wirelessSpec;
    }
}
