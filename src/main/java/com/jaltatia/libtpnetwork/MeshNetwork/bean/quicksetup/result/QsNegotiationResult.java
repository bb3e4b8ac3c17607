/*
 * Maps a negotiation reply that lists components with their version codes, plus an extra info
 * object. getComponentVersion scans that list to report the highest version code held for one
 * component type.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import app.core.network.types.ComponentType;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;

import java.util.List;

public class QsNegotiationResult {
    @SerializedName("component_list")
    private List<NegotiationComponentBean> componentList;
    @SerializedName("extra_info")
    private ComponentExtraInfoBean extraInfo;

    public List<NegotiationComponentBean> getComponentList() {
        return componentList;
    }

    public ComponentExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setComponentList(List<NegotiationComponentBean> componentList) {
        this.componentList = componentList;
    }

    public void setExtraInfo(ComponentExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns the largest verCode among entries whose id matches componentType. It returns 0 when
     * the type or the list is null, when nothing matches, or when every match is 0 or less.
     * Example: matching entries with codes 2 and 5 give 5.
     */
    public int getComponentVersion(ComponentType componentType) {
        int version = 0;
        if (componentType != null && componentList != null) {
            for (NegotiationComponentBean componentBean : componentList) {
                // Skips null entries and compares ids by reference with ==.
                if (componentBean != null
                        && componentBean.getComponentId() == componentType
                        && componentBean.getVerCode() > version) {
                    version = componentBean.getVerCode();
                }
            }
        }
        return version;
    }
}
