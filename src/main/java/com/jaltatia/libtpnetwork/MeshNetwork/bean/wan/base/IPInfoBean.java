/*
 * Carries one set of IP settings as strings, nested by Gson under ip_info in the WAN and LAN
 * beans, and also used by IPv4WanBean for its ip1_info, ip2_info and connection_info blocks.
 * Nothing is parsed or checked, and a key missing from the JSON leaves its field null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPInfoBean implements Serializable, Cloneable {
    private String gateway;
    private String mask;
    private String ip;

    @SerializedName("dns")
    private String dns;

    /**
     * dns, dns1 and dns2 are three separate keys, and setting one does not change the others.
     */
    @SerializedName("dns1")
    private String primaryDNS;

    @SerializedName("dns2")
    private String secondaryDNS;

    @SerializedName("tunnel_addr")
    private String tunnelAddress;

    public String getDns() {
        return dns;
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

    public String getPrimaryDNS() {
        return primaryDNS;
    }

    public String getSecondaryDNS() {
        return secondaryDNS;
    }

    public String getTunnelAddress() {
        return tunnelAddress;
    }

    public void setDns(String dns) {
        this.dns = dns;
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

    public void setPrimaryDNS(String primaryDNS) {
        this.primaryDNS = primaryDNS;
    }

    public void setSecondaryDNS(String secondaryDNS) {
        this.secondaryDNS = secondaryDNS;
    }

    public void setTunnelAddress(String tunnelAddress) {
        this.tunnelAddress = tunnelAddress;
    }
}
