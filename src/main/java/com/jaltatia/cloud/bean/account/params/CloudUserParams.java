package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a request about one cloud account (status, user info, change or removal).
 */
public class CloudUserParams {
    private String cloudUserName;

    public CloudUserParams(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }
}
