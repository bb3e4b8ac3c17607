/*
 * Holds offline-detection settings: a detect mode string from DetectMode, a DNS value, and a
 * nested pair of IPv4 and IPv6 ping targets. Unlike the other beans here it is not Serializable,
 * so Gson can map it but Java serialization cannot write it.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OfflineDetectionBean {

    @SerializedName("detect_mode")
    private String detectMode;

    private String dns;

    private PingBean ping;

    public OfflineDetectionBean() {
    }

    /**
     * Sets only the mode; dns and ping stay null until they are set.
     */
    public OfflineDetectionBean(String detectMode) {
        this.detectMode = detectMode;
    }

    public String getDetectMode() {
        return detectMode;
    }

    public String getDns() {
        return dns;
    }

    public PingBean getPing() {
        return ping;
    }

    public void setDetectMode(String detectMode) {
        this.detectMode = detectMode;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setPing(PingBean ping) {
        this.ping = ping;
    }

    /**
     * Static nested, so it needs no outer instance and Gson can build it alone from the "ping"
     * object.
     */
    public static class PingBean {

        private String ipv4;
        private String ipv6;

        public String getIpv4() {
            return ipv4;
        }

        public String getIpv6() {
            return ipv6;
        }

        public void setIpv4(String ipv4) {
            this.ipv4 = ipv4;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }
    }

    /**
     * Source-only constants for detectMode; the field itself accepts any string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectMode {
        String SINGLE = "single";
        String DUAL = "dual";
    }

}
