package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a new account's registration. No caller fills any field yet.
 */
public class RegisterParams {
}
