/*
 * Wraps a list of NotificationInfoResult entries, each giving one notification type's status,
 * alert method and attached clients.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationInfoListResult {

    private List<NotificationInfoResult> notificationList;

    public List<NotificationInfoResult> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(
        List<NotificationInfoResult> notificationList) {
        this.notificationList = notificationList;
    }
}
