/*
 * Maps a Gson reply that lists the devices found during discovery, along with a maximum discovery
 * time and an internet status string. Each found device becomes a DiscoveredDeviceBean holding its
 * identity, model, type, two capability flags and a signal level object. Only getters and setters
 * exist, and nothing checks or derives values.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.SignalLevelBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoveredDeviceListResult {
    /**
     * Plain int, so it reads 0 when the reply omits max_discover_time; this class does not fix its
     * unit.
     */
    @SerializedName("max_discover_time")
    private int maxDiscoverTime;

    /**
     * Kept as the raw string from the reply; nothing here checks it against known values.
     */
    @SerializedName("inet_status")
    private String inetStatus;

    /**
     * Initialised to an empty list, so a missing device_list key yields an empty list, not null.
     */
    @SerializedName("device_list")
    private List<DiscoveredDeviceBean> deviceList = new ArrayList<>();

    public List<DiscoveredDeviceBean> getDeviceList() {
        return deviceList;
    }

    public String getInetStatus() {
        return inetStatus;
    }

    public int getMaxDiscoverTime() {
        return maxDiscoverTime;
    }

    public void setDeviceList(List<DiscoveredDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setInetStatus(String inetStatus) {
        this.inetStatus = inetStatus;
    }

    public void setMaxDiscoverTime(int maxDiscoverTime) {
        this.maxDiscoverTime = maxDiscoverTime;
    }

    /**
     * Fields tagged with SerializedName take snake_case keys, while mac uses its own field name as
     * the key.
     */
    public static class DiscoveredDeviceBean {
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("device_model")
        private String deviceModel;
        @SerializedName("device_type")
        private String deviceType;
        @SerializedName("avs_support")
        private boolean avsSupport;
        /**
         * Nested SignalLevelBean object, null when the reply omits it.
         */
        @SerializedName("signal_level")
        private SignalLevelBean signalLevel;
        /**
         * The Java name differs from the key enable_iptv_port, so parsing of this flag depends on
         * the annotation and not the field name.
         */
        @SerializedName("enable_iptv_port")
        private boolean iptvPortEnable;
        private String mac;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMac() {
            return mac;
        }

        public SignalLevelBean getSignalLevel() {
            return signalLevel;
        }

        public boolean isAvsSupport() {
            return avsSupport;
        }

        public boolean isIptvPortEnable() {
            return iptvPortEnable;
        }

        public void setAvsSupport(boolean avsSupport) {
            this.avsSupport = avsSupport;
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

        public void setIptvPortEnable(boolean iptvPortEnable) {
            this.iptvPortEnable = iptvPortEnable;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSignalLevel(SignalLevelBean signalLevel) {
            this.signalLevel = signalLevel;
        }
    }
}
