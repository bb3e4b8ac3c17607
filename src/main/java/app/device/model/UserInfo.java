/*
 * Keeps one user bound to a device: cloud user name, nickname, avatar URL and account role. Only
 * the cloud user result fills them; the empty constructor leaves everything null.
 */
package app.device.model;

import app.core.network.model.AccountRole;

import com.jaltatia.cloud.bean.device.result.DeviceUserInfoResult;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String cloudUserName;
    private String nickname;
    private AccountRole role;
    private String avatarUrl;

    public UserInfo() {

    }

    public UserInfo(DeviceUserInfoResult userInfo) {
        this.cloudUserName = userInfo.getCloudUserName();
        this.nickname = userInfo.getNickname();

        userInfo.getBindingTime();
        // Role code 0 means owner and any other value means user, the same mapping DeviceInfo
        // applies.
        this.role = userInfo.getRole() == 0 ? AccountRole.ROLE_OWNER : AccountRole.ROLE_USER;
        this.avatarUrl = userInfo.getAvatarUrl();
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

    public AccountRole getRole() {
        return this.role;
    }
}
