/*
 * Holds a device's component-negotiation data and operation mode for Gson to fill from JSON.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import core.common.data.model.OnboardingMode;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class DeviceFeatureTMPDataBean {

    /**
     * The value passes through DeviceFeatureComponentDeserializer, so any non-object value becomes
     * an empty component bean instead of failing.
     */
    @JsonAdapter(DeviceFeatureComponentDeserializer.class)
    @SerializedName("component_nego")
    private DeviceFeatureComponentBean componentNegotiation;
    /**
     * Starts as MODE_ROUTER and keeps it unless the JSON has "operation_mode".
     */
    @SerializedName("operation_mode")
    private OnboardingMode operationMode = OnboardingMode.MODE_ROUTER;



    public DeviceFeatureComponentBean getComponentNegotiation() {
        return componentNegotiation;
    }

    public OnboardingMode getOperationMode() {
        return operationMode;
    }

    public void setComponentNegotiation(DeviceFeatureComponentBean componentNegotiation) {
        this.componentNegotiation = componentNegotiation;
    }

    public void setOperationMode(OnboardingMode operationMode) {
        this.operationMode = operationMode;
    }
}
