/*
 * Maps the JSON key client_list to a list of IPv6 client entries. The list is created empty, so
 * reading a response without that key leaves an empty list rather than null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.results;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.IPv6ClientBean;

import java.util.ArrayList;
import java.util.List;

public class IPv6ClientResult {
    @SerializedName("client_list")
    private List<IPv6ClientBean> clientList = new ArrayList<>();

    public List<IPv6ClientBean> getClientList() {
        return clientList;
    }

    public void setClientList(List<IPv6ClientBean> clientList) {
        this.clientList = clientList;
    }
}
