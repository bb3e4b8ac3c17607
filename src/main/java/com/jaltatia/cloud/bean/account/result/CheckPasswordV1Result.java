package com.jaltatia.cloud.bean.account.result;

/**
 * Result of a password check; success alone is what callers use. No caller reads any field yet.
 */
public class CheckPasswordV1Result {
}
