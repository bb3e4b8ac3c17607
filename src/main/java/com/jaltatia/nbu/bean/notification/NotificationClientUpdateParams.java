/*
 * Request body for updating a notification client. It extends NotificationClientBean, so clientId,
 * alertMethod and the status list live in the parent. This class adds one clientStatus plus the
 * device id, token, app type and notificationType. The two constructors differ only in whether the
 * status is given as a single value or as a list. equals and hashCode are inherited, so two
 * instances still compare by clientId alone.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationClientUpdateParams extends NotificationClientBean {

    private Integer clientStatus;

    private String deviceId;

    private String token;

    private int notificationType;

    private String appType;

    public NotificationClientUpdateParams() {
    }

    public NotificationClientUpdateParams(String clientId, Integer alertMethod,
                                          Integer clientStatus, String deviceId, String token,
                                          String appType) {
        // Single-status form: the parent's status list is set to null, and the value goes into
        // clientStatus instead.
        super(clientId, alertMethod, null);
        this.deviceId = deviceId;
        this.token = token;
        this.appType = appType;
        this.clientStatus = clientStatus;
        // Fixed at 2 here and in the list constructor; only the setter changes it.
        this.notificationType = 2;
    }

    public NotificationClientUpdateParams(String clientId, Integer alertMethod,
                                          List<Integer> clientStatusList, String deviceId,
                                          String token, String appType) {
        // List form: the list goes to the parent and clientStatus stays null.
        super(clientId, alertMethod, clientStatusList);
        this.deviceId = deviceId;
        this.token = token;
        this.appType = appType;
        this.notificationType = 2;
    }

    public String getAppType() {
        return appType;
    }

    public Integer getClientStatus() {
        return clientStatus;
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

    public void setClientStatus(Integer clientStatus) {
        this.clientStatus = clientStatus;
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
