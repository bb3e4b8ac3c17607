/*
 * Holds one device's reported download and upload speeds as ints, together with the "in_hnat"
 * flag, keyed by device id, with no unit conversion.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import com.google.gson.annotations.SerializedName;

public class DeviceSpeedBean {
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Primitive ints, so a missing speed reads as 0.
     */
    @SerializedName("down_speed")
    private int downloadSpeed;
    /**
     * Gson binds by field, so naming the getter getInHnat rather than isInHnat has no effect on
     * the JSON mapping.
     */
    @SerializedName("in_hnat")
    private boolean inHnat;
    @SerializedName("up_speed")
    private int uploadSpeed;

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDownloadSpeed() {
        return this.downloadSpeed;
    }

    public boolean getInHnat() {
        return this.inHnat;
    }

    public int getUploadSpeed() {
        return this.uploadSpeed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setInHnat(boolean inHnat) {
        this.inHnat = inHnat;
    }

    public void setUploadSpeed(int uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
