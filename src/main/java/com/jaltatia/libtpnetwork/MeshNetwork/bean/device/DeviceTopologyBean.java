/*
 * Holds a device id with a boolean auto flag as a plain Serializable data holder.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceTopologyBean implements Serializable {
    private boolean auto;
    @SerializedName("device_id")
    private String deviceId;

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean isAuto() {
        return this.auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
