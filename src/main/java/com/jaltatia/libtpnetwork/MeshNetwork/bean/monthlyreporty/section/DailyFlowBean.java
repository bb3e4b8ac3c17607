/*
 * Holds per-entry flow counts, per-client traffic and a total; Gson maps the camelCase fields to
 * snake_case keys through @SerializedName.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyFlowBean implements Serializable {
    /**
     * Long elements allow values beyond the int range.
     */
    @SerializedName("flow_count_list")
    private List<Long> flowCountList = new ArrayList<>();
    /**
     * Elements are ClientFlowBean, so sorting this list orders clients by descending flow.
     */
    @SerializedName("client_flow_list")
    private List<ClientFlowBean> clientFlowList = new ArrayList<>();
    /**
     * Zero until set; nothing here checks it against the sum of either list.
     */
    @SerializedName("total_flow")
    private long totalFlow;

    public List<ClientFlowBean> getClientFlowList() {
        return clientFlowList;
    }

    public List<Long> getFlowCountList() {
        return flowCountList;
    }

    public long getTotalFlow() {
        return totalFlow;
    }

    public void setClientFlowList(List<ClientFlowBean> clientFlowList) {
        this.clientFlowList = clientFlowList;
    }

    public void setFlowCountList(List<Long> flowCountList) {
        this.flowCountList = flowCountList;
    }

    public void setTotalFlow(long totalFlow) {
        this.totalFlow = totalFlow;
    }
}
