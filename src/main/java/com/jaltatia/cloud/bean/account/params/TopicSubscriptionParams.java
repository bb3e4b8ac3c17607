package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a read of an account's topic subscriptions. No caller fills any field yet.
 */
public class TopicSubscriptionParams {
}
