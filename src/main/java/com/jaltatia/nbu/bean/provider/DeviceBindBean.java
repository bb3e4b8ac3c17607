/*
 * Pairs a device id with its MAC address for a bind request.
 */
package com.jaltatia.nbu.bean.provider;

public class DeviceBindBean {

    private String deviceId;
    private String mac;

    public DeviceBindBean() {
    }

    /**
     * Strips every '-' and ':' from the MAC, so "AA-BB:CC" becomes "AABBCC". A null macAddress
     * throws NullPointerException. setMac stores its value unchanged.
     */
    public DeviceBindBean(String deviceId, String macAddress) {
        this.deviceId = deviceId;
        this.mac = macAddress.replaceAll("-", "").replaceAll(":", "");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
