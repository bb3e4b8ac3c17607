/*
 * Request body for querying notification features of one device. It carries the device's id,
 * firmware version, hardware id and OEM id, plus app type, a key and the notification type codes
 * asked about. Unlike NotificationFeatureBatchParams, the device fields sit directly on this
 * object rather than in a list, and there is no token or locale. All fields start null; the full
 * constructor sets all seven in one call.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationFeatureParams {

    private String deviceId;

    private String appType;

    private String key;

    private String fwVer;

    private String hwId;

    private String oemId;
    private List<Integer> notificationTypeList;

    public NotificationFeatureParams() {
    }

    /**
     * The argument order is deviceId, appType and key, then fwVer, hwId and oemId, then the type
     * list. Six of them are Strings, so swapped arguments compile silently.
     */
    public NotificationFeatureParams(String deviceId, String appType, String key, String fwVer,
                                     String hwId, String oemId,
                                     List<Integer> notificationTypeList) {
        this.deviceId = deviceId;
        this.appType = appType;
        this.key = key;
        this.fwVer = fwVer;
        this.hwId = hwId;
        this.oemId = oemId;
        // Stored by reference, so later edits to the caller's list show through
        // getNotificationTypeList.
        this.notificationTypeList = notificationTypeList;
    }

    public String getAppType() {
        return appType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getHwId() {
        return hwId;
    }

    public String getKey() {
        return key;
    }

    public List<Integer> getNotificationTypeList() {
        return notificationTypeList;
    }

    public String getOemId() {
        return oemId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNotificationTypeList(List<Integer> notificationTypeList) {
        this.notificationTypeList = notificationTypeList;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

}
