package com.jaltatia.cloud.bean.webservice.result;

/**
 * Result of an avatar upload. No caller reads any field yet.
 */
public class AccountAvatarResult {
}
