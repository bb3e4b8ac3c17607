/*
 * Describes a space: name and avatar, a default-avatar flag, a monitor type, a space ID and its
 * devices. The @Expose settings split direction: is_default is read but not written, and
 * device_list is written but not read. These settings only apply when the Gson instance honours
 * @Expose. clone copies the bean shallowly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.iotspace;

import app.database.model.enums.MonitorType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpaceBean implements Serializable,Cloneable {

    /**
     * Read and written through Base64TypeAdapter instead of Gson's default string handling. The
     * same applies to name.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("is_default")
    @Expose(serialize = false)
    private boolean isDefaultAvatar;

    @SerializedName("device_list")
    @Expose(deserialize = false)
    private List<DeviceInfoBean> deviceList = new ArrayList<>();

    @SerializedName("monitor_type")
    private MonitorType monitorType;

    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    @SerializedName("space_id")
    private String spaceId;

    @Override
    public SpaceBean clone() {
        SpaceBean b = null;
        try {
            b = (SpaceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return b;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<DeviceInfoBean> getDeviceList() {
        return deviceList;
    }

    public MonitorType getMonitorType() {
        return monitorType;
    }

    public String getName() {
        return name;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public boolean isDefaultAvatar() {
        return isDefaultAvatar;
    }

    public void setDefaultAvatar(boolean defaultAvatar) {
        isDefaultAvatar = defaultAvatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceList(List<DeviceInfoBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setMonitorType(MonitorType monitorType) {
        this.monitorType = monitorType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
