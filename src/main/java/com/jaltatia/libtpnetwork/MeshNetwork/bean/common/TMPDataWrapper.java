package com.jaltatia.libtpnetwork.MeshNetwork.bean.common;

/**
 * A result handed to the screens: an error code, 0 for success, and the data, usually null on
 * failure.
 */
public class TMPDataWrapper<T> {
    private final int errorCode;
    private final T data;

    public TMPDataWrapper(int errorCode, T data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
