package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a login: the account's cloud user name (its email) and password.
 */
public class LoginParams {
    private String cloudUserName;
    private String cloudPassword;

    public LoginParams(String cloudUserName, String cloudPassword) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
    }
}
