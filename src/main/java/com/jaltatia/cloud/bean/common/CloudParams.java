package com.jaltatia.cloud.bean.common;

/**
 * Body of every cloud request: the method name the cloud dispatches on and its parameters, as
 * {"method": ..., "params": {...}}.
 */
public class CloudParams<T> {
    private String method;
    private T params;

    public CloudParams(String method, T params) {
        this.method = method;
        this.params = params;
    }
}
