/*
 * Holds the "reboot_time" value Gson reads from a working-mode response; it stays 0 when the key
 * is absent.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.result;

import com.google.gson.annotations.SerializedName;

public class WorkingModeResult {

    @SerializedName("reboot_time")
    private int rebootTime;

    public int getRebootTime() {
        return rebootTime;
    }

    public void setRebootTime(int rebootTime) {
        this.rebootTime = rebootTime;
    }
}
