/*
 * Maps a one-field Gson reply carrying the slave_device_id string, with a getter and a setter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;

public class QsSlaverResult {
    @SerializedName("slave_device_id")
    private String slaveDeviceId;

    public String getSlaveDeviceId() {
        return slaveDeviceId;
    }

    public void setSlaveDeviceId(String slaveDeviceId) {
        this.slaveDeviceId = slaveDeviceId;
    }
}
