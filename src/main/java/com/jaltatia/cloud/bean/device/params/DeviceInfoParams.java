package com.jaltatia.cloud.bean.device.params;

/**
 * Names the one device a request is about (its info, owner or users).
 */
public class DeviceInfoParams {
    private String deviceId;

    public DeviceInfoParams(String deviceId) {
        this.deviceId = deviceId;
    }
}
