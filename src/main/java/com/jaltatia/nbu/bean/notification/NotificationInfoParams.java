/*
 * Request body naming a device, a token, an app type and the notification type codes to look up.
 * The no-argument constructor leaves all four fields null for setters to fill. The four-argument
 * constructor fills them together, in the order they are declared.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationInfoParams {

    private String deviceId;

    private String token;

    private String appType;

    private List<Integer> notificationTypeList;

    public NotificationInfoParams() {
    }

    public NotificationInfoParams(String deviceId, String token, String appType,
                                  List<Integer> notificationTypeList) {
        this.deviceId = deviceId;
        this.token = token;
        this.appType = appType;
        // Kept by reference, so later edits to the caller's list show through
        // getNotificationTypeList.
        this.notificationTypeList = notificationTypeList;
    }

    public String getAppType() {
        return appType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<Integer> getNotificationTypeList() {
        return notificationTypeList;
    }

    public String getToken() {
        return token;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNotificationTypeList(List<Integer> notificationTypeList) {
        this.notificationTypeList = notificationTypeList;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
