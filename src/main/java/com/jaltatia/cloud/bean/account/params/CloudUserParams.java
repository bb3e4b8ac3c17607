package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a request about one cloud account (status, user info, change or removal).
 */
public class CloudUserParams {
    private String cloudUserName;
    private String nickname;

    public CloudUserParams(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public CloudUserParams(String cloudUserName, String nickname) {
        this.cloudUserName = cloudUserName;
        this.nickname = nickname;
    }
}
