package com.jaltatia.cloud.bean.device.result;

/**
 * The cloud's answer about who owns a device: the owner's cloud user name, nickname and avatar,
 * and when the device was bound to that account. Keys are the field names.
 */
public class DeviceOwnerInfoResult {

    private String cloudUserName;

    private String nickname;

    private String bindingTime;

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getNickname() {
        return nickname;
    }
}
