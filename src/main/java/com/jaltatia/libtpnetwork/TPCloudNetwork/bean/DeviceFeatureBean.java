/*
 * Top-level device-feature record that Gson fills from JSON. It combines a group data part, a
 * tmp_data part and a version number.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceFeatureBean {
    private DeviceFeatureDataBean data;
    /**
     * Filled from the JSON key "tmp_data". That part's component_nego field uses a custom
     * deserializer.
     */
    @SerializedName("tmp_data")
    private DeviceFeatureTMPDataBean tmpData;

    /**
     * Stays at 0 when the JSON has no version key.
     */
    private int version;

    public DeviceFeatureDataBean getData() {
        return data;
    }

    public DeviceFeatureTMPDataBean getTmpData() {
        return tmpData;
    }

    public int getVersion() {
        return version;
    }

    public void setData(DeviceFeatureDataBean data) {
        this.data = data;
    }

    public void setTmpData(DeviceFeatureTMPDataBean tmpData) {
        this.tmpData = tmpData;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
