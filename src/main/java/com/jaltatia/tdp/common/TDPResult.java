package com.jaltatia.tdp.common;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of a TDP answer: an error code (0 for success) and the device.
 */
public class TDPResult<T> {

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("result")
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public T getResult() {
        return result;
    }
}
