/*
 * Serializable holder of a static IPv4 setting, filled either field by field through the setters
 * after the empty constructor or all at once through the five-argument one; values are strings
 * passed through as given, with no format check.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.io.Serializable;

/**
 * A static IPv4 setting of the quick setup: address, mask, gateway and two DNS servers, keyed by
 * the field names.
 */
public class QsIpInfoBean implements Serializable {

    private String ip;

    private String mask;

    private String gateway;

    private String dns1;

    private String dns2;

    public QsIpInfoBean() {

    }

    /**
     * Arguments follow the field order: address, mask, gateway, first DNS, second DNS; swapping
     * two strings still compiles but sends them under the wrong keys.
     */
    public QsIpInfoBean(String ip, String mask, String gateway, String dns1, String dns2) {
        this.ip = ip;
        this.mask = mask;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
