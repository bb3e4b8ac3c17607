package com.jaltatia.cloud.bean.passthrough.params;

/**
 * Parameters of a request passed through the cloud to a device. No caller fills any field yet.
 */
public class PassThroughParams {
}
