/*
 * Wraps a list of DeviceIdParams under the device_list key for Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdListParams {
    @SerializedName("device_list")
    private List<DeviceIdParams> deviceList = new ArrayList<>();

    public DeviceIdListParams(){}

    /**
     * Stores the caller's list itself, not a copy, and a null argument replaces the empty default
     * with null.
     */
    public DeviceIdListParams(List<DeviceIdParams> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DeviceIdParams> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceIdParams> deviceList) {
        this.deviceList = deviceList;
    }
}
