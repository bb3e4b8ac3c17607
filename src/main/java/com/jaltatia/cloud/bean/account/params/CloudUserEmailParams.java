package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a request sent to an account's email address (password reset, email verification),
 * written in the given locale.
 */
public class CloudUserEmailParams {
    private String cloudUserName;
    private String locale;

    public CloudUserEmailParams(String cloudUserName, String locale) {
        this.cloudUserName = cloudUserName;
        this.locale = locale;
    }
}
