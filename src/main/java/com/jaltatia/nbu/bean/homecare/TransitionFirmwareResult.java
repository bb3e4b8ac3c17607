/*
 * Holds the outcome of a firmware check as three mutable fields: a numeric error code, a flag for
 * whether firmware is available, and a message. Until their setters run they stay 0, false and
 * null.
 */
package com.jaltatia.nbu.bean.homecare;

public class TransitionFirmwareResult {
    private int errorCode;
    private boolean hasFirmware;
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isHasFirmware() {
        return hasFirmware;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHasFirmware(boolean hasFirmware) {
        this.hasFirmware = hasFirmware;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
