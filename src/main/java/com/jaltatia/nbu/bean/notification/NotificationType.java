package com.jaltatia.nbu.bean.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicate the type of notification in cloud.
 */

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationType {
    /**
     * Source retention only, so any int is accepted where this annotation appears.
     */
    int NEW_DEVICE = 1;
    int KNOWN_DEVICE = 2;
}
