/*
 * Holds the wait_time integer that Gson reads from JSON, which stays 0 when the key is absent.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result;

import com.google.gson.annotations.SerializedName;

public class DeviceGatewayResult {

    @SerializedName("wait_time")
    private int waitTime;

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
