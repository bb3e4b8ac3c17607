package com.jaltatia.cloud.bean.device.result;

import java.util.List;

/**
 * One page of the account's device list.
 */
public class DeviceListPageResult {

    private List<DeviceInfoResult> deviceList;

    public List<DeviceInfoResult> getDeviceList() {
        return deviceList;
    }
}
