/*
 * Carries the "device_list" response as a list of per-device signal entries, each pairing a device
 * id with an integer signal level, with no conversion logic.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignalLevelListResult {
    @SerializedName("device_list")
    private List<SignalLevelBean> deviceList;

    public static class SignalLevelBean {
        @SerializedName("device_id")
        private String deviceId;
        /**
         * Primitive int, so an entry without "signal_level" reads as 0, which cannot be told apart
         * from a reported 0.
         */
        @SerializedName("signal_level")
        private int signalLevel;

        public String getDeviceId() {
            return this.deviceId;
        }

        public int getSignalLevel() {
            return this.signalLevel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setSignalLevel(int signalLevel) {
            this.signalLevel = signalLevel;
        }
    }

    public List<SignalLevelBean> getDeviceList() {
        return this.deviceList;
    }

    public void setDeviceList(List<SignalLevelBean> deviceList) {
        this.deviceList = deviceList;
    }
}
