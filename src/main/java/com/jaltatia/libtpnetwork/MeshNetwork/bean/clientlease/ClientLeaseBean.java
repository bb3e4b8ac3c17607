package com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease;

import java.io.Serializable;

/**
 * One DHCP lease, keyed by the address it hands out.
 */
public class ClientLeaseBean implements Serializable {
    private String ip;

    public String getIp() {
        return ip;
    }
}
