/*
 * Wraps the ClientBean entries sent in a client set request. toString emits them as one
 * "client_list" parameter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.setup.RequestBuilder;

import java.io.Serializable;
import java.util.List;

public class ClientSetParamsBean implements Serializable {

    private List<ClientBean> client_list;

    public ClientSetParamsBean(List<ClientBean> clients) {
        this.client_list = clients;
    }

    public List<ClientBean> getClient_list() {
        return client_list;
    }

    public void setClient_list(List<ClientBean> client_list) {
        this.client_list = client_list;
    }

    /**
     * The list is passed as a single value, so each ClientBean's own toString rules decide which
     * of its fields appear.
     */
    @Override
    public String toString() {
        return RequestBuilder.formatPair("client_list", this.client_list);
    }
}
