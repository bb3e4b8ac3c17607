/*
 * RxJava consumer that replaces the contents of the manager's meshDevices map with each emitted
 * device map.
 */
package com.jaltatia.libtpnetwork.MeshNetwork;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import io.reactivex.functions.Consumer;

import java.util.Map;

class MeshDeviceMapUpdater implements Consumer<Map<String, TDPMeshDevice>> {
    final MeshNetworkManager manager;

    MeshDeviceMapUpdater(MeshNetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Map<String, TDPMeshDevice> deviceMap) {
        // Clearing first drops devices missing from the new map, so the result mirrors the latest
        // emission instead of merging into it.
        manager.meshDevices.clear();
        manager.meshDevices.putAll(deviceMap);
    }
}
