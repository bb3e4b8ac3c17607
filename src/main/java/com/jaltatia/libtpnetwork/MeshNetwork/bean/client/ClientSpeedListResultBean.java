/*
 * Holds the per-client speed list, which starts out empty.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientSpeedListResultBean implements Serializable {
    private List<ClientSpeedBean> client_list_speed = new ArrayList<>();

    public ClientSpeedListResultBean() {
    }

    public List<ClientSpeedBean> getClient_list_speed() {
        return client_list_speed;
    }

    public void setClient_list_speed(List<ClientSpeedBean> client_list_speed) {
        this.client_list_speed = client_list_speed;
    }
}
