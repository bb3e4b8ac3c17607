/*
 * Gathers the inputs for one notification-feature query covering several devices: app type, a key,
 * token, locale, a user device token and a list of devices. The no-argument constructor leaves
 * every field null for setters to fill. The full constructor sets all six at once.
 * NotificationFeatureBatchResult uses the same element type for its device list, so each device
 * entry there can also carry its own feature list.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationFeatureBatchParams {

    private String appType;
    /**
     * 关联设备列表，每项包含 deviceId、fwVer、hwId、oemId
     */
    private List<NotificationDeviceBean> deviceList;
    /**
     * secret_key区别于下方的设备级token
     */
    private String key;
    private String token;
    private String locale;
    private String userDeviceToken;

    public NotificationFeatureBatchParams() {
    }

    /**
     * The parameter order differs from the declaration order: deviceList comes last here although
     * it is declared second. Five of the parameters are Strings, so swapped positional arguments
     * still compile.
     */
    public NotificationFeatureBatchParams(String appType, String key, String token, String locale,
                                          String userDeviceToken, List<NotificationDeviceBean> deviceList) {
        this.appType = appType;
        this.key = key;
        this.token = token;
        this.locale = locale;
        this.userDeviceToken = userDeviceToken;
        // The caller's list is stored by reference, so later changes to it show through
        // getDeviceList.
        this.deviceList = deviceList;
    }

    public String getAppType() {
        return appType;
    }

    public List<NotificationDeviceBean> getDeviceList() {
        return deviceList;
    }

    public String getKey() {
        return key;
    }

    public String getLocale() {
        return locale;
    }

    public String getToken() {
        return token;
    }

    public String getUserDeviceToken() {
        return userDeviceToken;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceList(List<NotificationDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserDeviceToken(String userDeviceToken) {
        this.userDeviceToken = userDeviceToken;
    }
}
