package com.jaltatia.nbu.bean.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicate the status of notification in cloud.
 */

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationStatus {
    /**
     * Plain int constants; source retention means nothing enforces them at runtime.
     */
    int ENABLE = 1;
    int DISABLE = 0;
}
