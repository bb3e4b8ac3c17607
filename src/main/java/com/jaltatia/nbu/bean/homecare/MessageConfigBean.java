/*
 * One notification preference: a MessageConfigType code paired with an on/off switch, collected in
 * MessageConfigResult. The no-argument constructor leaves the type at 0, which matches no
 * MessageConfigType constant, and the switch false.
 */
package com.jaltatia.nbu.bean.homecare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageConfigBean {

    /**
     * The message config type.
     */
    private int messageConfigType;

    /**
     * The message switch.
     */
    private boolean messageSwitch;

    public MessageConfigBean() {
    }

    public MessageConfigBean(int messageConfigType, boolean messageSwitch) {
        this.messageConfigType = messageConfigType;
        this.messageSwitch = messageSwitch;
    }

    public int getMessageConfigType() {
        return messageConfigType;
    }

    public boolean isMessageSwitch() {
        return messageSwitch;
    }

    public void setMessageConfigType(int messageConfigType) {
        this.messageConfigType = messageConfigType;
    }

    public void setMessageSwitch(boolean messageSwitch) {
        this.messageSwitch = messageSwitch;
    }

    /**
     * Covers 1 to 3 only, separate from MessageBean.MessageType. SECURITY_EVENTS is 3 here but 9
     * there, so codes from the two sets must not be mixed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageConfigType {

        /**
         * The new device joined.
         */
        int NEW_DEVICE_JOINED = 1;

        /**
         * The operation message.
         */
        int OPERATION_MESSAGE = 2;

        /**
         * The security events.
         */
        int SECURITY_EVENTS = 3;
    }
}
