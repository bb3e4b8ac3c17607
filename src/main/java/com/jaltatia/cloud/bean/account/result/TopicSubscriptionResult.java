package com.jaltatia.cloud.bean.account.result;

/**
 * Result of a read of an account's topic subscriptions. No caller reads any field yet.
 */
public class TopicSubscriptionResult {
}
