package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.setup.RequestBuilder;

import java.io.Serializable;

/**
 * Request body naming one client by its MAC address.
 */
public class ClientMacBean implements Serializable {
    private String mac;

    public ClientMacBean(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return RequestBuilder.formatPair("mac", this.mac);
    }
}
