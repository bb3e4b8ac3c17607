package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a check of an account's password.
 */
public class CheckPasswordParams {
    private String cloudUserName;
    private String cloudPassword;

    public CheckPasswordParams(String cloudUserName, String cloudPassword) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
    }
}
