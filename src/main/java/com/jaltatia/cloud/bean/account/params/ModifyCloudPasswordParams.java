package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a change of an account's password. No caller fills any field yet.
 */
public class ModifyCloudPasswordParams {
}
