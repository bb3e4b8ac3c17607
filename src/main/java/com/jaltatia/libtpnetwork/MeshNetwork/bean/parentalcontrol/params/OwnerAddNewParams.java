/*
 * Wraps a list of owner entries under the JSON key "owner_list" as the body of an add-owners
 * request. The list starts empty, and callers either add to the returned list or swap it through
 * the setter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OwnerAddNewParams {

    @SerializedName("owner_list")
    private List<com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean> ownerBeanList = new ArrayList();

    public List<com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean> getOwnerBeanList() {
        return ownerBeanList;
    }

    public void setOwnerBeanList(List<com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean> ownerBeanList) {
        this.ownerBeanList = ownerBeanList;
    }
};
