package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a check of an account's password. No caller fills any field yet.
 */
public class CheckPasswordParams {
}
