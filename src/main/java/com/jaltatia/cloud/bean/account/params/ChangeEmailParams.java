package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of an account's change of email address: its password and the new address.
 */
public class ChangeEmailParams {
    private String cloudPassword;
    private String newEmail;

    public ChangeEmailParams(String cloudPassword, String newEmail) {
        this.cloudPassword = cloudPassword;
        this.newEmail = newEmail;
    }
}
