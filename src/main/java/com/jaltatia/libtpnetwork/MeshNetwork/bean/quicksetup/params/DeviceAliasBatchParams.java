/*
 * Request body for naming several devices in one call: device_list holds one DeviceAliasBean per
 * device, each pairing a device id and MAC with its nickname, and cloud_account is sent beside the
 * list. Both are set once through the constructor and have no getters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;

import java.util.List;

/**
 * Names several devices at once, with the cloud account that may do so.
 */
public class DeviceAliasBatchParams {

    @SerializedName("device_list")
    private List<DeviceAliasBean> deviceList;

    @SerializedName("cloud_account")
    private QsCloudAccountBean cloudAccount;

    public DeviceAliasBatchParams(List<DeviceAliasBean> deviceList, QsCloudAccountBean cloudAccount) {
        this.deviceList = deviceList;
        this.cloudAccount = cloudAccount;
    }

    /**
     * An entry of device_list; it has only setters, so each entry is filled before the list is
     * handed to the outer constructor.
     */
    public static class DeviceAliasBean {

        @SerializedName("device_id")
        private String deviceId;

        private String mac;

        private QsNickNameBean nickname;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setNickname(QsNickNameBean nickname) {
            this.nickname = nickname;
        }
    }
}
