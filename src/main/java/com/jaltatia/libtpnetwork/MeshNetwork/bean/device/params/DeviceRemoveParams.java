/*
 * Request body for removing devices: a device_list of ids plus an is_last_device_in_network flag,
 * both serialized through Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceRemoveParams {
    @SerializedName("device_list")
    private List<DeviceIdParams> deviceList = new ArrayList<>();
    /**
     * Because this is a primitive, it is false unless set, and Gson always writes it, even when it
     * is false.
     */
    @SerializedName("is_last_device_in_network")
    private boolean isLastDevice;

    public DeviceRemoveParams(){}

    /**
     * Takes the caller's list itself, and a null list overrides the empty default.
     */
    public DeviceRemoveParams(boolean isLastDevice, List<DeviceIdParams> deviceList) {
        this.isLastDevice = isLastDevice;
        this.deviceList = deviceList;
    }

    public List<DeviceIdParams> getDeviceList() {
        return deviceList;
    }

    public boolean isLastDevice() {
        return isLastDevice;
    }

    public void setDeviceList(List<DeviceIdParams> deviceList) {
        this.deviceList = deviceList;
    }

    public void setLastDevice(boolean lastDevice) {
        isLastDevice = lastDevice;
    }
}
