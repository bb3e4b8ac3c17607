package com.jaltatia.cloud.bean.device.result;

import java.util.List;

/**
 * The users of a device and its margin, how many more users it can take.
 */
public class DeviceUserListResult {

    private List<DeviceUserInfoResult> userList;

    private int margin;

    public List<DeviceUserInfoResult> getUserList() {
        return userList;
    }

    public int getMargin() {
        return margin;
    }
}
