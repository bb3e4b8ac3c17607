/*
 * Records one client's traffic total with its MAC and name, and orders clients by that total,
 * largest first; Gson reads and writes the name through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class ClientFlowBean implements Serializable, Comparable<ClientFlowBean> {
    private long flow;
    private String mac;
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    public long getFlow() {
        return flow;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setFlow(long flow) {
        this.flow = flow;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ClientFlowBean clientFlowBean) {
        long curFlow = this.flow;
        long removeFlow = clientFlowBean.getFlow();

        // Negative flows get no special case here: totals 500 and 200 give -1, so 500 comes first,
        // and -1 sorts after 0.
        if (curFlow == removeFlow) return 0;
        return curFlow > removeFlow ? -1 : 1;
    }

}
