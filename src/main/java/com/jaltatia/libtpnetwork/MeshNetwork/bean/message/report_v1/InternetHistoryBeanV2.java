/*
 * Groups one owner's most-visited apps or websites for a monthly report, with owner_name passed
 * through Base64TypeAdapter during Gson (de)serialization.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InternetHistoryBeanV2 implements Serializable {

    /**
     * Starts as an empty list, so a report without a most_visited_app_or_website key yields no
     * elements rather than null; a setter call can still replace it with null.
     */
    @SerializedName("most_visited_app_or_website")
    private List<WebsiteSpendBeanV2> mostVisitedAppWebsiteList = new ArrayList();

    @SerializedName("owner_id")
    private String ownerId;

    /**
     * owner_name is read and written through Base64TypeAdapter, unlike owner_id, which Gson maps
     * as a plain string.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("owner_name")
    private String ownerName;

    public List<WebsiteSpendBeanV2> getMostVisitedAppWebsiteList() {
        return this.mostVisitedAppWebsiteList;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setMostVisitedAppWebsiteList(List<WebsiteSpendBeanV2> mostVisitedAppWebsiteList) {
        this.mostVisitedAppWebsiteList = mostVisitedAppWebsiteList;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
