/*
 * Reads a component_nego value into a DeviceFeatureComponentBean, but only when the value is a
 * JSON object.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class DeviceFeatureComponentDeserializer implements JsonDeserializer<DeviceFeatureComponentBean> {
    /**
     * The object case is handed back to Gson for the bean class itself. The adapter is attached to
     * a field and not to the class, so the call uses reflective mapping and does not loop back
     * into this deserializer. For example, {"owner":[...]} fills the list, while [] or "x" gives
     * an empty bean.
     */
    @Override
    public DeviceFeatureComponentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            return context.deserialize(json.getAsJsonObject(), DeviceFeatureComponentBean.class);
        }
        // anything else yields an empty component bean
        return new DeviceFeatureComponentBean();
    }
}
