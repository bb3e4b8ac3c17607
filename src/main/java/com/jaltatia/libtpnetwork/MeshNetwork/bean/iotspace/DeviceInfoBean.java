/*
 * Pairs a device MAC with a space ID. It is the element type of SpaceBean's device list and can be
 * copied with clone.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.iotspace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable, Cloneable {

    private String mac;

    @SerializedName("space_id")
    @Expose(deserialize = false)
    private String spaceId;

    @Override
    public DeviceInfoBean clone() {
        DeviceInfoBean b = null;
        try {
            b = (DeviceInfoBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return b;
    }

    public String getMac() {
        return mac;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
