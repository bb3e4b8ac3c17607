/*
 * Gson target for one owner's insight reply, pairing owner_id with the insights array read as
 * InsightBean items. Here insights is an array, whereas OwnerObtainResult maps the same key to a
 * number.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.InsightBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerObtainInsightResult {
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * Empty by default, so a missing insights key leaves an empty list instead of null.
     */
    @SerializedName("insights")
    private List<InsightBean> insightBeans = new ArrayList<>();

    public List<InsightBean> getInsightBeans() {
        return insightBeans;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setInsightBeans(List<InsightBean> insightBeans) {
        this.insightBeans = insightBeans;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
