/*
 * Pairs an owner id with a list of blocked website strings, serialized by Gson under the annotated
 * snake_case keys.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OwnerBlockWebsiteListParams {
    @SerializedName("blocked_website_list")
    private List<String> blockedWebsiteList = new ArrayList<>();
    @SerializedName("owner_id")
    private String ownerId;

    public final List<String> getBlockedWebsiteList() {
        return this.blockedWebsiteList;
    }

    public final String getOwnerId() {
        return this.ownerId;
    }

    public final void setBlockedWebsiteList(List<String> blockedWebsiteList) {
        // Null is rejected at once; the list is kept by reference.
        Intrinsics.checkNotNullParameter(blockedWebsiteList, "<set-?>");
        this.blockedWebsiteList = blockedWebsiteList;
    }

    public final void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
