/*
 * Gson target for the owner list reply, which holds the owners plus a blocked-website cap, a
 * ConfigSpecBean and an IPv6 client support flag.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.ConfigSpecBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerListObtainResult {
    /**
     * Integer rather than int, so callers must handle null when the reply omits
     * block_website_max_count.
     */
    @SerializedName("block_website_max_count")
    private Integer blockWebsiteMaxCount;
    @SerializedName("config_spec")
    private ConfigSpecBean configSpec;
    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("is_ipv6_client_support")
    private boolean ipv6ClientSupport;
    /**
     * Defaults to an empty list, so a reply with no owner_list key still gives a non-null list.
     */
    @SerializedName("owner_list")
    private List<OwnerBean> ownerBeanList = new ArrayList<>();

    public Integer getBlockWebsiteMaxCount() {
        return blockWebsiteMaxCount;
    }

    public ConfigSpecBean getConfigSpec() {
        return configSpec;
    }

    public List<OwnerBean> getOwnerBeanList() {
        return ownerBeanList;
    }

    public boolean isIpv6ClientSupport() {
        return ipv6ClientSupport;
    }

    public void setBlockWebsiteMaxCount(Integer blockWebsiteMaxCount) {
        this.blockWebsiteMaxCount = blockWebsiteMaxCount;
    }

    public void setConfigSpec(ConfigSpecBean configSpec) {
        this.configSpec = configSpec;
    }

    public void setIpv6ClientSupport(boolean ipv6ClientSupport) {
        this.ipv6ClientSupport = ipv6ClientSupport;
    }

    public void setOwnerBeanList(List<OwnerBean> ownerBeanList) {
        this.ownerBeanList = ownerBeanList;
    }
}
