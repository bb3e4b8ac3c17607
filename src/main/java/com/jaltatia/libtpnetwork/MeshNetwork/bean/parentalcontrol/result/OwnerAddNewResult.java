/*
 * Gson target for a reply carrying owner IDs, held as plain strings under the JSON key
 * owner_id_list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter.OwnerAddTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OwnerAddNewResult {
    /**
     * Each array element is a one-pair object, and the adapter keeps only its string value.
     */
    @JsonAdapter(OwnerAddTypeAdapter.class)
    private List<String> owner_id_list = new ArrayList<>();

    public List<String> getOwnerIdList() {
        return owner_id_list;
    }

    public void setOwnerIdList(List<String> owner_id_list) {
        this.owner_id_list = owner_id_list;
    }
}
