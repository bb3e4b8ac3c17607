/*
 * Carries a device_id and an optional cloud_account for a gateway request serialized with Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceAccountBean;

public class DeviceGatewayParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("cloud_account")
    private DeviceAccountBean cloudAccount;

    public DeviceGatewayParams() {}

    /**
     * The account is built only when both username and password are non-null. If either is null,
     * cloudAccount stays null, and under Gson's default settings the cloud_account key is then
     * left out of the JSON.
     */
    public DeviceGatewayParams(String deviceId, String cloudUsername, String cloudPassword) {
        this.deviceId = deviceId;
        if (cloudUsername != null && cloudPassword != null) {
            cloudAccount = new DeviceAccountBean(cloudUsername, cloudPassword);
        }
    }

    public DeviceAccountBean getCloudAccount() {
        return cloudAccount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCloudAccount(DeviceAccountBean cloudAccount) {
        this.cloudAccount = cloudAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
