/*
 * Checked exception describing a cloud error; Gson can fill its fields directly from an error
 * response body.
 */
package com.jaltatia.nbu.exception;

import com.google.gson.annotations.SerializedName;

public class NbuCloudException extends Exception {
    /**
     * Gson reads this from either an "errorCode" or a "code" key, and it reads msg from "msg" or
     * "message".
     */
    @SerializedName(value = "errorCode", alternate = "code")
    private int errorCode;
    @SerializedName(value = "msg", alternate = "message")
    private String msg;
    private int status;
    private long timestamp;

    /**
     * The message is kept only in msg and is not passed to Exception, so getMessage() returns
     * null; use getMsg() to read it.
     */
    public NbuCloudException(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public NbuCloudException(String msg) {
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
