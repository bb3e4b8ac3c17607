/*
 * Pairs a hardware id with a token, both plain nullable strings with no validation. Unlike the
 * report beans, it does not implement Serializable.
 */
package com.jaltatia.nbu.bean.homecare;

public class AviraResult {

    /**
     * 授权供应商返回的设备id
     */
    private String hardwareId;

    /**
     * 授权供应商返回的token
     */
    private String token;

    public String getHardwareId() {
        return hardwareId;
    }

    public String getToken() {
        return token;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
