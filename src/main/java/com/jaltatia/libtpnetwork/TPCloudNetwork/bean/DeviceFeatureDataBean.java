/*
 * Group-level device data that Gson fills from JSON: the group's id, info, key and name, the
 * location, the master device id, a role, provider extras and a list of device entries. The field
 * initialisers supply defaults, so keys missing from the JSON leave the role as ROLE_MASTER and
 * reList as an empty list. Only groupName goes through Base64TypeAdapter, so it is the only field
 * converted as Gson reads or writes it. Every other string is kept as received.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import app.core.network.types.GroupRole;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceFeatureDataBean {

    /**
     * Filled from "extra_isp" and null when that key is absent.
     */
    @SerializedName("extra_isp")
    private ProviderExtraBean extraISP;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_info")
    private String groupInfo;
    @SerializedName("group_key")
    private String groupKey;
    /**
     * Both annotations apply: the JSON key is "group_name", and its value passes through
     * Base64TypeAdapter.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("group_name")
    private String groupName;
    private String location;
    @SerializedName("master_device_id")
    private String masterDeviceId;
    /**
     * Starts as ROLE_MASTER, which Gson overwrites only when the JSON supplies a role.
     */
    private GroupRole role = GroupRole.ROLE_MASTER;
    /**
     * Starts as an empty list, so a record without "re_list" gives an empty list rather than null.
     */
    @SerializedName("re_list")
    private List<DeviceFeatureReDataBean> reList = new ArrayList<>();

    public ProviderExtraBean getExtraISP() {
        return extraISP;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLocation() {
        return location;
    }

    public String getMasterDeviceId() {
        return masterDeviceId;
    }

    public List<DeviceFeatureReDataBean> getReList() {
        return reList;
    }

    public GroupRole getRole() {
        return role;
    }

    public void setExtraISP(ProviderExtraBean extraISP) {
        this.extraISP = extraISP;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMasterDeviceId(String masterDeviceId) {
        this.masterDeviceId = masterDeviceId;
    }

    public void setReList(List<DeviceFeatureReDataBean> reList) {
        this.reList = reList;
    }

    public void setRole(GroupRole role) {
        this.role = role;
    }
}
