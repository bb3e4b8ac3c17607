package com.jaltatia.nbu.bean.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Alert method define
 * <pre>
 *      PUSH_NOTIFICATIONS = 1;      //push notification
 *      EMAIL = 2;                   //email
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AlertMethod {
    /**
     * With source retention, these exist only as plain ints at runtime.
     */
    int PUSH_NOTIFICATIONS = 1;
    int EMAIL = 2;
}
