package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a request about one cloud account (status, user info, change or removal). No caller fills any field yet.
 */
public class CloudUserParams {
}
