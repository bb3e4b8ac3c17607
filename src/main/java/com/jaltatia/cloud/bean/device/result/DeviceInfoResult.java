/*
 * Holds one device entry as Gson reads it from the cloud's device list. It has no setters or
 * constructor, so every value comes from parsing, and callers only read it through the getters.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.annotations.SerializedName;

/**
 * One device as the cloud lists it. Keys are the field names, except isSameRegion. Status 0 is
 * offline; role 0 is owner.
 */
public class DeviceInfoResult {

    private String deviceId;

    /**
     * A missing status key leaves 0, so such a device reads as offline.
     */
    private int status;

    private String deviceName;

    private String deviceType;

    private String alias;

    private String deviceMac;

    private String hwId;

    private String deviceModel;

    private String deviceHwVer;

    private String fwId;

    private String oemId;

    private String fwVer;

    private String appServerUrl;

    /**
     * The annotation maps the JSON key onto a field whose name drops the "is", which lets the
     * getter be isSameRegion; a missing key leaves false.
     */
    @SerializedName("isSameRegion")
    private boolean sameRegion;

    /**
     * A missing role key leaves 0, which reads as owner, so callers cannot tell an absent role
     * from an owned device.
     */
    private int role;

    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getHwId() {
        return hwId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceHwVer() {
        return deviceHwVer;
    }

    public String getFwId() {
        return fwId;
    }

    public String getOemId() {
        return oemId;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getAppServerUrl() {
        return appServerUrl;
    }

    public boolean isSameRegion() {
        return sameRegion;
    }

    public int getRole() {
        return role;
    }
}
