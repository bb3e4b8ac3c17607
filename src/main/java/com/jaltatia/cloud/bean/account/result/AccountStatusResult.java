package com.jaltatia.cloud.bean.account.result;

/**
 * Result of an account's status. No caller reads any field yet.
 */
public class AccountStatusResult {
}
