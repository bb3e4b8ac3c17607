/*
 * Holds one account's state in a mutable bean: a login pair set at construction or by setters,
 * session tokens, and profile fields. CloudContext holds one of these, and TPCloudManager reads
 * its token for each upload. getDisplayUserName and isAccountInfoFullValid work from the fields at
 * call time, so their answers change as the setters run.
 */
package com.jaltatia.cloud.context;

import android.text.TextUtils;

import app.core.cloud.model.AccountStatus;

/**
 * A cloud account: its login name and password, the tokens of its session and its profile.
 */
public class TCAccountBean {
    private String accountId;
    private String cloudUserName;
    private String password;
    private String email;
    private String userName;
    private String nickName;
    private String phone;
    private String countryCode;
    private String regTime;
    private String avatarUrl;
    private String token;
    private String refreshToken;
    /**
     * Starts as ACCOUNT_STATUS_NORMAL, so a new account reads as normal until setAccountStatus
     * changes it.
     */
    private AccountStatus accountStatus = AccountStatus.ACCOUNT_STATUS_NORMAL;

    /**
     * Leaves every string null, so isAccountInfoFullValid is false until both a cloud user name
     * and a token are set.
     */
    public TCAccountBean() {
    }

    /**
     * Sets only the login pair and leaves the token null, so the account is not full valid until a
     * login fills the token in.
     */
    public TCAccountBean(String cloudUserName, String password) {
        this.cloudUserName = cloudUserName;
        this.password = password;
    }

    /**
     * The name to show: the nickname, else the user name, else the cloud user name.
     */
    public String getDisplayUserName() {
        // TextUtils.isEmpty treats null and "" alike, so an empty nickname falls through. With an
        // empty nickname and a null user name, the cloud user name is returned, and it may itself
        // be null.
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return TextUtils.isEmpty(userName) ? cloudUserName : userName;
    }

    /**
     * True when the account can act in the cloud: it has a cloud user name and a session token.
     */
    public boolean isAccountInfoFullValid() {
        // refreshToken is not checked, so an account that holds only a refresh token counts as not
        // valid.
        return !TextUtils.isEmpty(cloudUserName) && !TextUtils.isEmpty(token);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }
}
