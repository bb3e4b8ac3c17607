package com.jaltatia.cloud.bean.device.result;

/**
 * One user of a device: cloud user name, nickname, avatar, when it was bound and its role (0 is
 * owner). Keys are the field names.
 */
public class DeviceUserInfoResult {

    private String cloudUserName;

    private String nickname;

    private String bindingTime;

    private int role;

    private String avatarUrl;

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public int getRole() {
        return role;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
