package com.jaltatia.libtpnetwork.MeshNetwork.device;

/**
 * The network a cloud user last logged in to: the mesh group and its master device. Both ids are
 * null until set.
 */
public class CloudLoginInfo implements DeviceMarker {
    private String groupId;
    private String masterDeviceId;

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMasterDeviceId() {
        return this.masterDeviceId;
    }

    public void setMasterDeviceId(String masterDeviceId) {
        this.masterDeviceId = masterDeviceId;
    }
}
