/*
 * Maps a DeviceUserListResult to the device id given at construction: the id and the result go to
 * TCDeviceRepository.access$3000, and the id is returned whatever the result holds.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import com.jaltatia.cloud.bean.device.result.DeviceUserListResult;

import io.reactivex.functions.Function;

public final class DeviceUserListMapper implements Function {
    public final String deviceId;

    public DeviceUserListMapper(String str) {
        this.deviceId = str;
    }

    @Override
    public final Object apply(Object obj) {
        String deviceId = this.deviceId;
        TCDeviceRepository.access$3000(deviceId, (DeviceUserListResult) obj);
        return deviceId;
    }
}
