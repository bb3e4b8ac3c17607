/*
 * Response holding a device_list of TMPDeviceBean records and a warnings list of DeviceWaringBean,
 * read through Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceWaringBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceListResult {

    /**
     * Both lists start empty, so a response that omits either key leaves an empty list rather than
     * null.
     */
    private List<DeviceWaringBean> warnings = new ArrayList<>();

    @SerializedName("device_list")
    private List<TMPDeviceBean> deviceList = new ArrayList<>();

    public List<TMPDeviceBean> getDeviceList() {
        return deviceList;
    }

    public List<DeviceWaringBean> getWarnings() {
        return warnings;
    }

    public void setDeviceList(List<TMPDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setWarnings(List<DeviceWaringBean> warnings) {
        this.warnings = warnings;
    }
}
