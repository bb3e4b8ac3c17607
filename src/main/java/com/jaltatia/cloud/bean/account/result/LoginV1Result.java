package com.jaltatia.cloud.bean.account.result;

/**
 * Result of a login. No caller reads any field yet.
 */
public class LoginV1Result {
}
