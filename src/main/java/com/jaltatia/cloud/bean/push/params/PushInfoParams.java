package com.jaltatia.cloud.bean.push.params;

/**
 * Parameters of an update of the push settings. No caller fills any field yet.
 */
public class PushInfoParams {
}
