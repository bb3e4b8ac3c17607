/*
 * Wraps the client-list response, pairing the MerClientBean entries with the optional
 * "priority_count_max" limit. parseClientListResultBean converts the whole result into a
 * ClientListResultBean by running parseClientBean on each entry in list order.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerClientListResultBean implements Serializable {
    @SerializedName("client_list")
    private List<MerClientBean> clientList;
    @SerializedName("priority_count_max")
    private Integer priorityCountMax;

    public List<MerClientBean> getClientList() {
        return this.clientList;
    }

    public Integer getPriorityCountMax() {
        return this.priorityCountMax;
    }

    public ClientListResultBean parseClientListResultBean() {
        ClientListResultBean clientListResultBean = new ClientListResultBean();
        // A null limit, which is what Gson leaves when the key is absent, becomes
        // Integer.MAX_VALUE; a reported 5 is passed on as 5.
        clientListResultBean.setPriority_count_max(getPriorityCountMax() == null ? Integer.MAX_VALUE : getPriorityCountMax().intValue());
        // A new list is built, so the result does not share the MerClientBean list; it has one
        // ClientBean per input entry, in the same order.
        List<ClientBean> clientBeanList = new ArrayList<>();
        for (MerClientBean clientBean : getClientList()) {
            clientBeanList.add(clientBean.parseClientBean());
        }
        clientListResultBean.setClient_list(clientBeanList);
        return clientListResultBean;
    }

    public void setClientList(List<MerClientBean> clientList) {
        this.clientList = clientList;
    }

    public void setPriorityCountMax(Integer priorityCountMax) {
        this.priorityCountMax = priorityCountMax;
    }
}
