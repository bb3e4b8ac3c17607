/*
 * Wraps the DeviceBlockBean entries of a client removal request. toString renders them as a single
 * "client_list" parameter through RequestBuilder.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.setup.RequestBuilder;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;

import java.io.Serializable;
import java.util.List;

public class ClientRemoveParamsBean implements Serializable {
    private List<DeviceBlockBean> client_list;

    public ClientRemoveParamsBean(List<DeviceBlockBean> clients) {
        this.client_list = clients;
    }

    public List<DeviceBlockBean> getClient_list() {
        return client_list;
    }

    public void setClient_list(List<DeviceBlockBean> client_list) {
        this.client_list = client_list;
    }

    /**
     * The whole list goes to formatPair as one value under "client_list", with no per-field
     * filtering done here.
     */
    @Override
    public String toString() {
        return RequestBuilder.formatPair("client_list", this.client_list);
    }
}
