/*
 * Pairs a list of per-entry client counts with the clients seen as new; each new client is a
 * ClientInfoBean, which sorts with the newest date first.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.ClientInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyClientsBean implements Serializable {
    /**
     * Both lists start empty, so the getters return empty lists until a setter replaces them.
     */
    private List<Integer> client_count_list = new ArrayList<>();
    private List<ClientInfoBean> new_client_list = new ArrayList<>();

    public List<Integer> getClient_count_list() {
        return client_count_list;
    }

    public List<ClientInfoBean> getNew_client_list() {
        return new_client_list;
    }

    public void setClient_count_list(List<Integer> client_count_list) {
        this.client_count_list = client_count_list;
    }

    public void setNew_client_list(List<ClientInfoBean> new_client_list) {
        this.new_client_list = new_client_list;
    }
}
