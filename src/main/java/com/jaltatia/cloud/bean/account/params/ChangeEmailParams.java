package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of an account's change of email address. No caller fills any field yet.
 */
public class ChangeEmailParams {
}
