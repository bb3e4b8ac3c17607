package com.jaltatia.cloud.bean.device.params;

import java.util.List;

/**
 * Adds one user to, or removes one user from, several devices at once: the devices, the account
 * asking and the cloud name of the user added or removed.
 */
public class DeviceUserBatchParams {
    private List<String> deviceIdList;
    private String cloudUserName;
    private String deviceUserName;

    public DeviceUserBatchParams(List<String> deviceIdList, String cloudUserName, String deviceUserName) {
        this.deviceIdList = deviceIdList;
        this.cloudUserName = cloudUserName;
        this.deviceUserName = deviceUserName;
    }
}
