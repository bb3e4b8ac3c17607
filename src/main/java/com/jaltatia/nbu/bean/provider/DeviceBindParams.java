/*
 * Carries the devices to bind, each with an id and a MAC, and an optional network name.
 */
package com.jaltatia.nbu.bean.provider;

import java.util.List;

public class DeviceBindParams {
    /**
     * Neither constructor fills this list; it is set only through setDeviceIdList, while the
     * constructors take deviceList.
     */
    @Deprecated
    private List<String> deviceIdList;
    private List<DeviceBindBean> deviceList;
    private String networkName;

    public DeviceBindParams() {
    }

    /**
     * Leaves networkName null.
     */
    public DeviceBindParams(List<DeviceBindBean> deviceList) {
        this.deviceList = deviceList;
    }

    public DeviceBindParams(List<DeviceBindBean> deviceList, String networkName) {
        this.deviceList = deviceList;
        this.networkName = networkName;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public List<DeviceBindBean> getDeviceList() {
        return deviceList;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setDeviceList(List<DeviceBindBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
}
