package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body naming the owners whose insights are cleared. The list starts empty.
 */
public class OwnerRemoveInsightsParams {
    @SerializedName("owner_list")
    private List<String> ownerList = new ArrayList<>();

    public List<String> getOwnerList() {
        return ownerList;
    }
}
