/*
 * Gson target for one owner's browsing history reply, holding the owner_id it belongs to and the
 * history entries as WebsiteViewMoment items.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment;

import java.util.ArrayList;
import java.util.List;

public class OwnerObtainInsightHistoryResult {
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * The JSON key is history, and the empty default list survives when that key is missing.
     */
    @SerializedName("history")
    private List<WebsiteViewMoment> historyList = new ArrayList<>();

    public List<WebsiteViewMoment> getHistoryList() {
        return historyList;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setHistoryList(List<WebsiteViewMoment> historyList) {
        this.historyList = historyList;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
