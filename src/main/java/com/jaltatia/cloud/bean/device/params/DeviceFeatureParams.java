package com.jaltatia.cloud.bean.device.params;

import java.util.List;

/**
 * The account asking and the devices whose features are read (or whose bindings are dropped with
 * their feature info).
 */
public class DeviceFeatureParams {
    private String cloudUserName;
    private List<String> deviceIdList;

    public DeviceFeatureParams(String cloudUserName, List<String> deviceIdList) {
        this.cloudUserName = cloudUserName;
        this.deviceIdList = deviceIdList;
    }
}
