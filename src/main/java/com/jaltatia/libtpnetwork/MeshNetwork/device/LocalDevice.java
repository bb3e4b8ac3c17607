package com.jaltatia.libtpnetwork.MeshNetwork.device;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

/**
 * A device reached on the local network, as TDP discovery found it. Only such a device keeps its
 * login password on this phone.
 */
public class LocalDevice extends JsonDeviceNode {

    public LocalDevice(TDPMeshDevice device) {
        super(device);
    }
}
