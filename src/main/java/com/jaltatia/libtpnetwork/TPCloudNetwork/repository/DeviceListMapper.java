/*
 * Maps each MeshDevice emitted on a stream to the list held since construction: the device and the
 * list go to TCDeviceRepository.access$3300, and the same list object comes back on every call,
 * never a new one.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import app.device.model.MeshDevice;

import io.reactivex.functions.Function;

import java.util.List;

public final class DeviceListMapper implements Function {
    public final List devices;

    public DeviceListMapper(List list) {
        this.devices = list;
    }

    @Override
    public final Object apply(Object obj) {
        List devices = this.devices;
        TCDeviceRepository.access$3300(devices, (MeshDevice) obj);
        return devices;
    }
}
