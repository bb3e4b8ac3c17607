/*
 * Groups the settings of a DSL WAN link for JSON: a mode string under "xdsl_mode", an ISP bean, an
 * IPv4 part of type QsWanBean and an optional IPv6 part held in the nested QsDslWanIPv6Bean.
 * Callers build it through a constructor or the setters, and Gson fills it field by field when
 * reading.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QsDslWanBean implements Serializable {

    @SerializedName("xdsl_mode")
    private String mode;

    private QsIspBean isp;

    private QsWanBean ipv4;

    /**
     * Stays null unless it is set through the four-argument constructor or setIpv6.
     */
    private QsDslWanIPv6Bean ipv6;

    public QsDslWanBean() {
    }

    /**
     * Leaves ipv6 null, so an object built this way carries no IPv6 section.
     */
    public QsDslWanBean(String mode, QsIspBean isp, QsWanBean ipv4) {
        this.mode = mode;
        this.isp = isp;
        this.ipv4 = ipv4;
    }

    public QsDslWanBean(String mode, QsIspBean isp, QsWanBean ipv4, QsDslWanIPv6Bean ipv6) {
        this.mode = mode;
        this.isp = isp;
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
    }

    public QsWanBean getIpv4() {
        return ipv4;
    }

    public QsDslWanIPv6Bean getIpv6() {
        return ipv6;
    }

    public QsIspBean getIsp() {
        return isp;
    }

    public String getMode() {
        return mode;
    }

    public void setIpv4(QsWanBean ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(QsDslWanIPv6Bean ipv6) {
        this.ipv6 = ipv6;
    }

    public void setIsp(QsIspBean isp) {
        this.isp = isp;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Carries only an enable flag and a dial type read from "dial_type". The one-argument
     * constructor leaves the dial type null.
     */
    public static class QsDslWanIPv6Bean implements Serializable {

        private boolean enable;

        @SerializedName("dial_type")
        private String dialType;

        public QsDslWanIPv6Bean() {
        }

        public QsDslWanIPv6Bean(boolean enable) {
            this.enable = enable;
        }

        public QsDslWanIPv6Bean(boolean enable, String dialType) {
            this.enable = enable;
            this.dialType = dialType;
        }

        public String getDialType() {
            return dialType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setDialType(String dialType) {
            this.dialType = dialType;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

    }

}
