package com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

/**
 * A client with an IPv6 address that a firewall rule can point at. The name is sent Base64-encoded
 * and held decoded.
 */
public class IPv6ClientBean {
    private String ip;
    private String mac;
    @SerializedName("client_type")
    private String clientType;
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getClientType() {
        return clientType;
    }

    public String getName() {
        return name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
