/*
 * Gathers the analytics context of one mesh network. It holds the connection type, onboarding
 * mode, role, the user id kept under the username_md5 key, the device list and the group id. It
 * also holds nested parental-control and speed-test beans. The bean is filled through setters, and
 * isEnableAnalysis reports whether the fields it requires are present.
 */
package com.jaltatia.mercusys.model.analysis;

import core.common.data.model.OnboardingMode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeshAnalysisBean {

    @SerializedName("connection_type")
    private ConnectionType type;
    @SerializedName("operation_mode")
    private OnboardingMode mode;
    /**
     * A plain int with no SerializedName, unlike the GroupRole role held by each
     * DeviceAnalysisBean.
     */
    private int role;
    @SerializedName("username_md5")
    private String userID;
    @SerializedName("device_list")
    private List<DeviceAnalysisBean> deviceList;
    @SerializedName("group_id")
    private String groupID;
    @SerializedName("parental_ctrl")
    private ParentalCtrlAnalysisBean parentalCtrl;
    @SerializedName("speed_test")
    private SpeedTestAnalysisBean speedTest;

    /**
     * Returns the stored list reference, so changes made by the caller also affect this bean.
     */
    public List<DeviceAnalysisBean> getDeviceList() {
        return deviceList;
    }

    public String getGroupID() {
        return groupID;
    }

    public OnboardingMode getMode() {
        return mode;
    }

    public ParentalCtrlAnalysisBean getParentalCtrl() {
        return parentalCtrl;
    }

    public int getRole() {
        return role;
    }

    public SpeedTestAnalysisBean getSpeedTest() {
        return speedTest;
    }

    public ConnectionType getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Returns true only when groupID is non-empty, deviceList is non-empty and mode is non-null.
     * Type, role, userID, parentalCtrl and speedTest are not checked. For example, group "g1" with
     * one device but a null mode returns false.
     */
    public boolean isEnableAnalysis() {
        if (groupID == null || groupID.isEmpty()) {
            return false;
        }

        if (deviceList == null || deviceList.isEmpty()) {
            return false;
        }

        if (mode == null) {
            return false;
        }

        return true;
    }

    public void setDeviceList(List<DeviceAnalysisBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setMode(OnboardingMode mode) {
        this.mode = mode;
    }

    public void setParentalCtrl(ParentalCtrlAnalysisBean parentalCtrl) {
        this.parentalCtrl = parentalCtrl;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSpeedTest(SpeedTestAnalysisBean speedTest) {
        this.speedTest = speedTest;
    }

    public void setType(ConnectionType type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
