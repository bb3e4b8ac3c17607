/*
 * Response carrying a list of DeviceSpeedBean entries under the device_list_speed key, read
 * through Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSpeedBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceSpeedListResult {

    /**
     * Starts as an empty list, so a response without device_list_speed yields an empty list, not
     * null.
     */
    @SerializedName("device_list_speed")
    private List<DeviceSpeedBean> deviceSpeedList = new ArrayList<>();

    public List<DeviceSpeedBean> getDeviceSpeedList() {
        return deviceSpeedList;
    }

    public void setDeviceSpeedList(List<DeviceSpeedBean> deviceSpeedList) {
        this.deviceSpeedList = deviceSpeedList;
    }
}
