package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a request sent to an account's email address (password reset, email verification). No caller fills any field yet.
 */
public class CloudUserEmailParams {
}
