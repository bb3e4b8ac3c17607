package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a change of an account's password: the password now and the new one.
 */
public class ModifyCloudPasswordParams {
    private String cloudPassword;
    private String newCloudPassword;

    public ModifyCloudPasswordParams(String cloudPassword, String newCloudPassword) {
        this.cloudPassword = cloudPassword;
        this.newCloudPassword = newCloudPassword;
    }
}
