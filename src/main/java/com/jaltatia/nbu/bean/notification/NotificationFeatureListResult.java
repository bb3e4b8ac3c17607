/*
 * Holds a list of per-type feature flags and reduces them to a single verdict.
 * NotificationDeviceBean extends this class to attach such a list to a device.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationFeatureListResult {
    private List<NotificationFeatureResult> featureList;

    public NotificationFeatureListResult() {
        super();
    }

    public NotificationFeatureListResult(List<NotificationFeatureResult> featureList) {
        this.featureList = featureList;
    }

    public List<NotificationFeatureResult> getFeatureList() {
        return featureList;
    }

    /**
     * <p>Check the features list.
     *
     * @return false - at least one feature is disable,  true - all features are enable
     */
    public boolean isNotificationFeatureEnable() {
        // A null or empty list counts as not enabled, so a true result needs at least one entry.
        // For example, [true, true] gives true, [true, false] gives false and an empty list gives
        // false.
        if (featureList == null || featureList.isEmpty()) {
            return false;
        }
        for (NotificationFeatureResult notificationFeatureResult : featureList) {
            // Returns at the first disabled entry, without reading the rest of the list.
            if (!notificationFeatureResult.isEnable()) {
                return false;
            }
        }
        return true;
    }

    public void setFeatureList(List<NotificationFeatureResult> featureList) {
        this.featureList = featureList;
    }
}
