/*
 * Holds a client list result: the ClientBean entries, a maximum priority count and a flag for IPv6
 * client priority support.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientListResultBean implements Serializable {
    private boolean is_ipv6_client_priority_support;
    private int priority_count_max;
    /**
     * Starts out as an empty list, so getClient_list is non-null unless setClient_list replaces
     * it.
     */
    private List<ClientBean> client_list = new ArrayList<>();

    public ClientListResultBean() {
    }

    public List<ClientBean> getClient_list() {
        return client_list;
    }

    public int getPriority_count_max() {
        return priority_count_max;
    }

    public boolean isIs_ipv6_client_priority_support() {
        return is_ipv6_client_priority_support;
    }

    public void setClient_list(List<ClientBean> client_list) {
        this.client_list = client_list;
    }

    public void setIs_ipv6_client_priority_support(boolean is_ipv6_client_priority_support) {
        this.is_ipv6_client_priority_support = is_ipv6_client_priority_support;
    }

    public void setPriority_count_max(int priority_count_max) {
        this.priority_count_max = priority_count_max;
    }
}
