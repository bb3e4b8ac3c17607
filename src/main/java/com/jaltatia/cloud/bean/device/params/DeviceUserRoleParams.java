package com.jaltatia.cloud.bean.device.params;

import java.util.List;

/**
 * The devices on which the given account gives up its user role.
 */
public class DeviceUserRoleParams {
    private List<String> deviceIdList;
    private String cloudUserName;

    public DeviceUserRoleParams(List<String> deviceIdList, String cloudUserName) {
        this.deviceIdList = deviceIdList;
        this.cloudUserName = cloudUserName;
    }
}
