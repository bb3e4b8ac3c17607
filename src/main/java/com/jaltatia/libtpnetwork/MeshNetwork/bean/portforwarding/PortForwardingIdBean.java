/*
 * Holds only the port_forwarding_id key. PortForwardingBean extends it, so every full rule carries
 * this id, and PortForwardingListResult finds rules to change or remove by it.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PortForwardingIdBean implements Serializable {
    @SerializedName("port_forwarding_id")
    private String portForwardingId;

    public PortForwardingIdBean() {
    }

    public PortForwardingIdBean(String portForwardingId) {
        this.portForwardingId = portForwardingId;
    }

    public String getPortForwardingId() {
        return portForwardingId;
    }

    public void setPortForwardingId(String portForwardingId) {
        this.portForwardingId = portForwardingId;
    }
}
