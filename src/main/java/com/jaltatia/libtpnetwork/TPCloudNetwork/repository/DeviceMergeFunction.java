/*
 * Singleton pairing function for two MeshDevice values: both are passed to
 * TCDeviceRepository.access$3200, and the result is always the second device once that call has
 * run on the pair.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import app.device.model.MeshDevice;

import io.reactivex.functions.BiFunction;

public final class DeviceMergeFunction implements BiFunction {
    public static final DeviceMergeFunction INSTANCE = new DeviceMergeFunction();

    private DeviceMergeFunction() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        MeshDevice device = (MeshDevice) obj;
        MeshDevice otherDevice = (MeshDevice) obj2;
        TCDeviceRepository.access$3200(device, otherDevice);
        return otherDevice;
    }
}
