package com.jaltatia.cloud.bean.device.params;

import java.util.List;

/**
 * Adds a user to a device: the user's cloud name, the account asking, and the cloud names of the
 * device's current users.
 */
public class DeviceUsersParams {
    private String cloudUserName;
    private String ownerCloudUserName;
    private List<String> cloudUserNameList;

    public DeviceUsersParams(String cloudUserName, String ownerCloudUserName, List<String> cloudUserNameList) {
        this.cloudUserName = cloudUserName;
        this.ownerCloudUserName = ownerCloudUserName;
        this.cloudUserNameList = cloudUserNameList;
    }
}
