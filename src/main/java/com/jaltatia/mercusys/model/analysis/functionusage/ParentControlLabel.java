/*
 * Usage label listing each parental-control owner as a ParentControlItem, in input order, paired
 * with the device count looked up by owner id.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentControlLabel extends BaseUsageLabel {
    @SerializedName("owner_list")
    private List<ParentControlItem> ownerList = new ArrayList<>();

    public ParentControlLabel(String userId, String networkId, UserRole role, List<OwnerBean> ownerList, Map<String, Integer> deviceCountMap) {
        super(userId, networkId, role);
        for (OwnerBean bean : ownerList) {
            // An owner id missing from deviceCountMap gives a null count, which the item records
            // as zero devices. The owner list and the map must not be null.
            this.ownerList.add(new ParentControlItem(bean, deviceCountMap.get(bean.getOwnerId())));
        }
    }

    public List<ParentControlItem> getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(List<ParentControlItem> ownerList) {
        this.ownerList = ownerList;
    }
}
