package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a login. No caller fills any field yet.
 */
public class LoginParams {
}
