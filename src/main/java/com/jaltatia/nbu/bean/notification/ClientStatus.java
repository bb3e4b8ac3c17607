package com.jaltatia.nbu.bean.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Client status define
 * <pre>
 *      ONLINE = 0;       //online
 *      OFFLINE = 1;      //offline
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientStatus {
    /**
     * ONLINE is 0, which is also an unset int field's default.
     */
    int ONLINE = 0;
    int OFFLINE = 1;
}
