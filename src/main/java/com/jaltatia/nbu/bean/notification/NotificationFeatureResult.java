/*
 * One feature flag: a notification type code paired with whether it is on.
 * NotificationFeatureListResult calls isEnable on each entry to decide whether all are on.
 */
package com.jaltatia.nbu.bean.notification;

public class NotificationFeatureResult {
    private int notificationType;
    private boolean enable;

    public int getNotificationType() {
        return notificationType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }
}
