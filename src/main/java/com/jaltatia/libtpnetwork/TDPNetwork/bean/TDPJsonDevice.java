/*
 * Abstract base for Gson-mapped device beans, holding the identity fields they share: id, model,
 * type and a factory-default flag. Subclasses add their own annotated fields on top of these.
 */
package com.jaltatia.libtpnetwork.TDPNetwork.bean;

import app.setup.GsonProvider;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.tdp.bean.BaseTDPDevice;

public abstract class TDPJsonDevice extends BaseTDPDevice {

    @SerializedName("device_id")
    private String                      deviceId;
    @SerializedName("device_model")
    private String                      deviceModel;
    @SerializedName("device_type")
    private String                      deviceType;
    /**
     * Stays false when the JSON has no "factory_default" key.
     */
    @SerializedName("factory_default")
    private boolean                     factoryDefault;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isFactoryDefault() {
        return factoryDefault;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFactoryDefault(boolean factoryDefault) {
        this.factoryDefault = factoryDefault;
    }

    @Override
    public String toString() {
        // Gson serializes using the runtime class, so a subclass prints its own fields along with
        // these, through the shared instance from GsonProvider.
        return GsonProvider.get().toJson(this);
    }
}
