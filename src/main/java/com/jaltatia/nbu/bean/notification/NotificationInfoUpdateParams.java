/*
 * Holds the values sent to update a device's notification settings: push token, app type, device
 * id, locale, notification type and status, and alert method. It is a plain mutable holder, filled
 * either by the all-arguments constructor or by the no-argument constructor followed by setters.
 */
package com.jaltatia.nbu.bean.notification;

public class NotificationInfoUpdateParams {

    private String token;
    private String appType;
    private String deviceId;
    private String locale;
    /**
     * The annotation has SOURCE retention, so it only guides source checks and any int can be
     * stored; with the no-argument constructor this stays 0, which matches neither
     * NotificationType value.
     */
    @NotificationType
    private int notificationType;
    @NotificationStatus
    private Integer notificationStatus;
    private Integer alertMethod;

    public NotificationInfoUpdateParams() {
    }

    /**
     * @param notificationType   any of {@link NotificationType}
     * @param notificationStatus any of {@link NotificationStatus}
     */
    public NotificationInfoUpdateParams(String deviceId, String token, String appType, String locale, int notificationType, Integer notificationStatus, Integer alertMethod) {
        this.deviceId = deviceId;
        this.token = token;
        this.appType = appType;
        this.locale = locale;
        this.notificationType = notificationType;
        this.notificationStatus = notificationStatus;
        this.alertMethod = alertMethod;
    }

    public Integer getAlertMethod() {
        return alertMethod;
    }

    public String getAppType() {
        return appType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public Integer getNotificationStatus() {
        return notificationStatus;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getToken() {
        return token;
    }

    public void setAlertMethod(Integer alertMethod) {
        this.alertMethod = alertMethod;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNotificationStatus(Integer notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
