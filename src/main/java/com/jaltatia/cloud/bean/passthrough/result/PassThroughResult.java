package com.jaltatia.cloud.bean.passthrough.result;

/**
 * Result of a request passed through the cloud to a device. No caller reads any field yet.
 */
public class PassThroughResult {
}
