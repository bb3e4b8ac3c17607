/*
 * Holds the reboot_time integer that Gson reads from JSON, which defaults to 0 when the key is
 * absent.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result;

import com.google.gson.annotations.SerializedName;

public class DeviceRebootResult {

    @SerializedName("reboot_time")
    private int rebootTime;

    public int getRebootTime() {
        return rebootTime;
    }

    public void setRebootTime(int rebootTime) {
        this.rebootTime = rebootTime;
    }
}
