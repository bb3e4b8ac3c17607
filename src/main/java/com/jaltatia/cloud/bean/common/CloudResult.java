package com.jaltatia.cloud.bean.common;

import com.google.gson.annotations.SerializedName;

/**
 * Body of every cloud answer: an error code (0 on success), its message and the method's result.
 */
public class CloudResult<T> {
    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("error_code")
    private int errorCode;
    private String msg;
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
