/*
 * Gathers the internet state: a dual NAT flag, link status, IPv4 and IPv6 sections, VLAN
 * capabilities, a DSL WAN section and a speed diagnosis flag. The IPv4 and IPv6 sections share the
 * InternetIPBean type. All fields are wrapper or object types, so a missing key leaves null rather
 * than a default.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InternetBean implements Serializable {
    /**
     * The Java name differs from the JSON key dual_nat.
     */
    @SerializedName("dual_nat")
    private Boolean doubleNat;
    @SerializedName("link_status")
    private String linkStatus;
    private InternetIPBean ipv4;
    private InternetIPBean ipv6;
    private InternetVLanBean vlan;
    @SerializedName("dsl_wan")
    private InternetDslBean dslWan;
    @SerializedName("speed_diagnose")
    private Boolean speedDiagnose;

    public Boolean getDoubleNat() {
        return doubleNat;
    }

    public InternetDslBean getDslWan() {
        return dslWan;
    }

    public InternetIPBean getIpv4() {
        return ipv4;
    }

    public InternetIPBean getIpv6() {
        return ipv6;
    }

    public String getLinkStatus() {
        return linkStatus;
    }

    public Boolean getSpeedDiagnose() {
        return speedDiagnose;
    }

    public InternetVLanBean getVlan() {
        return vlan;
    }

    public void setDoubleNat(Boolean doubleNat) {
        this.doubleNat = doubleNat;
    }

    public void setDslWan(InternetDslBean dslWan) {
        this.dslWan = dslWan;
    }

    public void setIpv4(InternetIPBean ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(InternetIPBean ipv6) {
        this.ipv6 = ipv6;
    }

    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setSpeedDiagnose(Boolean speedDiagnose) {
        this.speedDiagnose = speedDiagnose;
    }

    public void setVlan(InternetVLanBean vlan) {
        this.vlan = vlan;
    }

    /**
     * Source-only string constants for linkStatus. The field itself is a plain String, so other
     * values are not rejected.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkStatus {
        String UNKNOWN = "unknown";
        String UNPLUGGED = "unplugged";
        String PLUGGED = "plugged";
    }
}
