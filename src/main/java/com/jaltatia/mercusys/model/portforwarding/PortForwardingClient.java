/*
 * Wraps a client for port-forwarding selection by copying nine properties of a ClientBean into
 * this subclass and adding a selected flag. Only those nine properties come from the source
 * client.
 */
package com.jaltatia.mercusys.model.portforwarding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

public class PortForwardingClient extends ClientBean {
    /**
     * Starts false for every wrapper, so a new copy is unselected whatever the source client held.
     */
    private boolean selected = false;

    public PortForwardingClient(ClientBean client) {
        setIp(client.getIp());
        setMac(client.getMac());
        setName(client.getName());
        setClient_type(client.getClient_type());
        setOnline(client.isOnline());
        setOwner_id(client.getOwner_id());
        setEnable_priority(client.isEnable_priority());
        setRemain_time(client.getRemain_time());
        setUser_set_name_type(client.isUser_set_name_type());
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
