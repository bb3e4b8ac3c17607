package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of an update of an account's topic subscriptions. No caller fills any field yet.
 */
public class UpdateTopicSubscriptionParams {
}
