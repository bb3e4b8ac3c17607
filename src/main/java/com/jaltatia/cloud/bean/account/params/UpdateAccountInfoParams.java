package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of an update of an account's profile. No caller fills any field yet.
 */
public class UpdateAccountInfoParams {
}
