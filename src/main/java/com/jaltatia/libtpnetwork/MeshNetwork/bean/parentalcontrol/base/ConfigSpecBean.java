/*
 * Holds capability values read from JSON: whether insights are unsupported, and the maximum client
 * and profile counts per owner.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import com.google.gson.annotations.SerializedName;

public final class ConfigSpecBean {

    /**
     * Boxed types stay null when a key is absent from the JSON, so callers must check for null
     * before unboxing; a primitive would silently default to false or 0.
     */
    @SerializedName("insights_not_support")
    private Boolean insightsNotSupport;

    @SerializedName("max_owner_client_num")
    private Integer maxOwnerClientNum;

    @SerializedName("max_owner_profile_num")
    private Integer maxOwnerProfileNum;

    public final Boolean getInsightsNotSupport() {
        return insightsNotSupport;
    }

    public final Integer getMaxOwnerClientNum() {
        return maxOwnerClientNum;
    }

    public final Integer getMaxOwnerProfileNum() {
        return maxOwnerProfileNum;
    }

    public final void setInsightsNotSupport(Boolean insightsNotSupport) {
        this.insightsNotSupport = insightsNotSupport;
    }

    public final void setMaxOwnerClientNum(Integer maxOwnerClientNum) {
        this.maxOwnerClientNum = maxOwnerClientNum;
    }

    public final void setMaxOwnerProfileNum(Integer maxOwnerProfileNum) {
        this.maxOwnerProfileNum = maxOwnerProfileNum;
    }


}
