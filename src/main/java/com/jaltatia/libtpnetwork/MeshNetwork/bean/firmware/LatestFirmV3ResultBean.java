/*
 * Wraps the list of LatestFirmV3Bean entries found under the JSON key fw_list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LatestFirmV3ResultBean implements Serializable {
    private List<LatestFirmV3Bean> fw_list;

    public LatestFirmV3ResultBean() {
        // Gson uses this constructor, so a response without fw_list still yields an empty list. An
        // explicit null, or setFw_list(null), replaces it with null.
        fw_list = new ArrayList<>();
    }

    public List<LatestFirmV3Bean> getFw_list() {
        return fw_list;
    }

    public void setFw_list(List<LatestFirmV3Bean> fw_list) {
        this.fw_list = fw_list;
    }
}
