package com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

/**
 * One IPv6 firewall rule: a name, the IPv6 address it opens and the port (1..65535). The name is
 * sent Base64-encoded and held decoded.
 */
public class FirewallBean {
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;
    private String ip;
    private Integer port;

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
