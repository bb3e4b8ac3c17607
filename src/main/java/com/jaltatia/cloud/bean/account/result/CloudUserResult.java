package com.jaltatia.cloud.bean.account.result;

/**
 * Result of an account's user info: its id, email, nickname, avatar, region and registration time.
 */
public class CloudUserResult {
    private String accountId;
    private String email;
    private String nickname;
    private String avatarUrl;
    private String countryCode;
    private String regTime;

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegTime() {
        return regTime;
    }
}
