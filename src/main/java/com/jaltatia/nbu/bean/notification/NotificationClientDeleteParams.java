/*
 * Request body for removing a notification client, identified by device id, token, app type and
 * client id. The four-argument constructor fixes notificationType at 2. The no-argument
 * constructor leaves it at 0 until setNotificationType is called.
 */
package com.jaltatia.nbu.bean.notification;

public class NotificationClientDeleteParams {

    private String deviceId;

    private String token;

    private int notificationType;

    private String appType;

    private String clientId;

    public NotificationClientDeleteParams() {
    }

    public NotificationClientDeleteParams(String deviceId, String token, String appType,
                                          String clientId) {
        this.deviceId = deviceId;
        this.token = token;
        this.appType = appType;
        this.clientId = clientId;
        // No constructor argument sets this, so every instance built here starts at 2.
        this.notificationType = 2;
    }

    public String getAppType() {
        return appType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getToken() {
        return token;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
