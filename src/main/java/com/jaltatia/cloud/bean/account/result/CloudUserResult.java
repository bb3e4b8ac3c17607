package com.jaltatia.cloud.bean.account.result;

/**
 * Result of an account's user info. No caller reads any field yet.
 */
public class CloudUserResult {
}
