/*
 * Keeps a device owner's cloud user name, nickname and avatar URL. Only the constructor taking a
 * cloud owner result fills them; the empty constructor leaves all three null, and there are no
 * setters.
 */
package app.device.model;

import com.jaltatia.cloud.bean.device.result.DeviceOwnerInfoResult;

import java.io.Serializable;

public class OwnerInfo implements Serializable {

    private String cloudUserName;
    private String nickname;
    private String avatarUrl;

    public OwnerInfo() {

    }

    public OwnerInfo(DeviceOwnerInfoResult ownerInfo) {
        this.cloudUserName = ownerInfo.getCloudUserName();
        this.nickname = ownerInfo.getNickname();

        ownerInfo.getBindingTime();
        this.avatarUrl = ownerInfo.getAvatarUrl();
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getNickname() {
        return this.nickname;
    }
}
