/*
 * Holds one network query: the network id, an optional device id wrapped into a list, the
 * discovered devices by key, and the Result the answer goes to; the class only stores these and
 * hands them out through getters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import app.device.model.MeshDevice;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * With a null deviceId, getDeviceIds returns null rather than an empty list. The map and result
 * are kept as the references passed in.
 */
public class NetworkQueryInfo {
    private String networkId;
    private List<String> deviceIds;

    private Map<String, TDPMeshDevice> devicesByKey;

    private Result<List<MeshDevice>> result;

    public NetworkQueryInfo(
            String networkId,
            String deviceId,
            Map<String, TDPMeshDevice> devicesByKey,
            Result<List<MeshDevice>> result
    ) {
        this.networkId = networkId;
        // A non-null id becomes a one-element list, so a reader gets either null or exactly one
        // id, never an empty list.
        if (deviceId != null) {
            this.deviceIds = new ArrayList<>();
            this.deviceIds.add(deviceId);
        }
        this.devicesByKey = devicesByKey;
        this.result = result;
    }

    public Result<List<MeshDevice>> getResult() {
        return result;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public String getNetworkId() {
        return networkId;
    }

    public Map<String, TDPMeshDevice> getDevices() {
        return this.devicesByKey;
    }
}
