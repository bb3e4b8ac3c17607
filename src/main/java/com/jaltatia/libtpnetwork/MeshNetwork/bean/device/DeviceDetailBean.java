/*
 * Holds a device id and the numeric code bound to "isp_error_code" as a plain Serializable data
 * holder.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceDetailBean implements Serializable {
    @SerializedName("device_id")
    private String deviceId;
    /**
     * The Java name drops the isp prefix; a missing key reads as 0.
     */
    @SerializedName("isp_error_code")
    private int errorCode;

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
