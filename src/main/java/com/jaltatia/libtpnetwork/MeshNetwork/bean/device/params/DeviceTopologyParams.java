/*
 * Pairs a device_id with a DeviceTopologyBean under the topology key, a JSON name taken from the
 * field name since the field has no @SerializedName.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceTopologyBean;

public class DeviceTopologyParams {

    @SerializedName("device_id")
    private String deviceId;
    private DeviceTopologyBean topology;

    public DeviceTopologyParams() {}

    /**
     * Both values are stored as given with no null check, and the no-argument constructor leaves
     * both null for Gson to fill.
     */
    public DeviceTopologyParams(String deviceId, DeviceTopologyBean topology) {
        this.deviceId = deviceId;
        this.topology = topology;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceTopologyBean getTopology() {
        return topology;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTopology(DeviceTopologyBean topology) {
        this.topology = topology;
    }
}
