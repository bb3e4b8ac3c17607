/*
 * Request body with a single owner key that holds a DeviceOwnershipBean built from a device id and
 * a username.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceOwnershipBean;

public class OwnershipTransferParams {

    private DeviceOwnershipBean owner;

    public OwnershipTransferParams() {}

    /**
     * Builds the bean at once, while the no-argument constructor leaves owner null until setOwner
     * or Gson fills it.
     */
    public OwnershipTransferParams(String deviceId, String username) {
        owner = new DeviceOwnershipBean(deviceId, username);
    }

    public DeviceOwnershipBean getOwner() {
        return owner;
    }

    public void setOwner(DeviceOwnershipBean owner) {
        this.owner = owner;
    }
}
