/*
 * Lists per-owner app and website usage together with a has_app_filter flag, which @SerializedName
 * maps to hasAppFilter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.OwnerInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentalControlBean implements Serializable {
    private List<OwnerInfoBean> owners = new ArrayList<>();

    /**
     * Defaults to true, so a bean built without this value reports the filter as present.
     */
    @SerializedName("has_app_filter")
    private boolean hasAppFilter = true;

    public List<OwnerInfoBean> getOwners() {
        return owners;
    }

    public boolean isHasAppFilter() {
        return hasAppFilter;
    }

    public void setHasAppFilter(boolean hasAppFilter) {
        this.hasAppFilter = hasAppFilter;
    }

    public void setOwners(List<OwnerInfoBean> owners) {
        this.owners = owners;
    }
}
