/*
 * Holds a Gson-mapped reply to a batch device alias request. The reply has a list of per-device
 * error entries and a flag saying whether the master qualifies. The class is plain data with
 * getters and setters, and no logic links the fields.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceAliasBatchResult {
    /**
     * Starts as an empty list, so a reply without a device_list key leaves callers an empty list
     * rather than null.
     */
    @SerializedName("device_list")
    private List<DeviceAliasErrorBean> deviceList = new ArrayList<>();
    /**
     * Defaults to true, so a reply that omits is_master_qualified reads as qualified.
     */
    @SerializedName("is_master_qualified")
    private boolean masterQualified = true;

    public List<DeviceAliasErrorBean> getDeviceList() {
        return deviceList;
    }

    public boolean isMasterQualified() {
        return masterQualified;
    }

    public void setDeviceList(List<DeviceAliasErrorBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setMasterQualified(boolean masterQualified) {
        this.masterQualified = masterQualified;
    }

    /**
     * One entry per device, with a numeric error code and a device_id; mac has no annotation and
     * maps to a key of the same name.
     */
    public static class DeviceAliasErrorBean {

        @SerializedName("error_code")
        private int errorCode;
        @SerializedName("device_id")
        private String deviceId;
        private String mac;

        public String getDeviceId() {
            return deviceId;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getMac() {
            return mac;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
