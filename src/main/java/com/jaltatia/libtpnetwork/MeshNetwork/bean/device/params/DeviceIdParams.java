package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.SerializedName;

/**
 * One device named by its id in a request.
 */
public class DeviceIdParams {
    @SerializedName("device_id")
    private String deviceId;

    public DeviceIdParams(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
