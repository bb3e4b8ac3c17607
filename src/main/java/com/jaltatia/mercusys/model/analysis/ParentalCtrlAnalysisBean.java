/*
 * Counts parental-control owners per filter level. The constructor groups the given owners by
 * level in a hash map and publishes one OwnerAnalysisBean per distinct level as owner_list.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentalCtrlAnalysisBean {

    @SerializedName("owner_list")
    private List<OwnerAnalysisBean> ownerList;

    public ParentalCtrlAnalysisBean(List<OwnerBean> ownerBeanList) {
        // Keyed by the filter level object itself, so owners with equal levels share one entry,
        // and a null level forms its own group. An empty owner list gives an empty ownerList.
        Map<Object, OwnerAnalysisBean> statisticsMap = new HashMap<>();
        for (OwnerBean bean : ownerBeanList) {
            // 遍历所有profile，统计所有filter等级的profile
            // 如果是第一次出现，则直接加入map
            OwnerAnalysisBean item = statisticsMap.get(bean.getFilterLevel());
            if (item == null) {
                statisticsMap.put(bean.getFilterLevel(), new OwnerAnalysisBean(bean.getFilterLevel()));
            } else {
                //否则修改数量
                item.setCount(item.getCount() == null ? 2 : item.getCount() + 1);
            }
        }
        // The list follows HashMap iteration order, not the order of the owners given.
        ownerList = new ArrayList<>(statisticsMap.values());
    }

    public List<OwnerAnalysisBean> getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(List<OwnerAnalysisBean> ownerList) {
        this.ownerList = ownerList;
    }
}
