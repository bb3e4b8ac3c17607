/*
 * Wraps a list of NotificationDeviceBean entries, each with its device identity, its feature list
 * and the all-enabled check over that list.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationFeatureBatchResult {
    private List<NotificationDeviceBean> deviceList;

    public List<NotificationDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<NotificationDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
