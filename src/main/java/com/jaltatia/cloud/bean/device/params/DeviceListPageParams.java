package com.jaltatia.cloud.bean.device.params;

import java.util.List;

/**
 * One page of the account's device list: the device type to list (null for all), where the page
 * starts, how many devices it holds at most, and the nicknames the app knows.
 */
public class DeviceListPageParams {
    private String deviceType;
    private int index;
    private int limit;
    private List<String> nicknames;

    public DeviceListPageParams(String deviceType, int index, int limit, List<String> nicknames) {
        this.deviceType = deviceType;
        this.index = index;
        this.limit = limit;
        this.nicknames = nicknames;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLimit() {
        return limit;
    }
}
