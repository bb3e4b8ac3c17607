package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

/**
 * The progress of a bandwidth switch: "success", "fail", or another value while it runs.
 */
public class BandwidthSwitchGetResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
