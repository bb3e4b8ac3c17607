/*
 * Carries an integer event code and an optional payload object as one message; two codes are
 * predefined, and toString prints the payload only when one is set.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol;

/**
 * 用于发送Parental事件消息用的对象。
 */

public class ParentalControlEvent {
    /**
     * Predefined codes; event_code is a plain int, so the constructors and setter accept any other
     * value as well.
     */
    public static final int FINISH_ALL = 10;
    public static final int ADD_CLIENT = 11;


    private int event_code;
    private Object obj;

    public ParentalControlEvent() {
    }

    public ParentalControlEvent(int event_code) {
        this.event_code = event_code;
    }

    public ParentalControlEvent(int event_code, Object obj) {
        this.event_code = event_code;
        this.obj = obj;
    }

    public int getEvent_code() {
        return event_code;
    }

    public Object getObj() {
        return obj;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {

        // Writes "event_code=<code>" on its own line, then an "obj = " line only when obj is
        // non-null; for example, code 11 with no payload gives "event_code=11\n".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("event_code=" + event_code + "\n");
        if (obj != null) {
            stringBuilder.append("obj = " + obj + "\n");
        }
        return stringBuilder.toString();
    }
}
