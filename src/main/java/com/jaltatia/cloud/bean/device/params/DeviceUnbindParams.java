package com.jaltatia.cloud.bean.device.params;

/**
 * One device to unbind from the given account.
 */
public class DeviceUnbindParams {
    private String deviceId;
    private String cloudUserName;

    public DeviceUnbindParams(String deviceId, String cloudUserName) {
        this.deviceId = deviceId;
        this.cloudUserName = cloudUserName;
    }
}
