/*
 * A source-retained annotation that works as a holder for the string constants naming data alert
 * delivery modes.
 */
package com.jaltatia.mercusys.model.analysis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DataAlertModeType {

    String NONE = "none";
    String SMS = "sms";
    String PUSH = "push";
    /**
     * The combined push-and-SMS mode uses a camelCase value, unlike the other lowercase values.
     */
    String PUSH_SMS = "pushSms";
}
