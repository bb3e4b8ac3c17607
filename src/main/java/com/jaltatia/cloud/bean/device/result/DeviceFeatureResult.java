package com.jaltatia.cloud.bean.device.result;

import com.google.gson.JsonObject;

/**
 * Feature info keyed by device ID; each value is read as a DeviceFeatureBean by the caller.
 */
public class DeviceFeatureResult {

    private JsonObject featureInfo;

    public JsonObject getFeatureInfo() {
        return featureInfo;
    }
}
