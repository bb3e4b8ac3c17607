package com.jaltatia.cloud.bean.push;

/**
 * Parameters of a subscription to pushed messages. No caller fills any field yet.
 */
public class SubscribeMsgBean {
}
