package com.jaltatia.cloud.bean.device.result;

/**
 * Result of unbinding devices together with their feature info. Callers only wait for it to
 * arrive and read no field.
 */
public class DeviceUnbindFeatureResult {
}
