/*
 * Gson-mapped VLAN and IPTV settings: each field is read from and written to the JSON key in its
 * SerializedName, or its own name where none is given. The two ISP name strings go through
 * Base64TypeAdapter instead of plain string handling. Boxed types let a key missing from the JSON
 * stay null, so readers test flags with Boolean.TRUE.equals rather than unboxing them. clone gives
 * a shallow copy, and sortPorts hands ordering down to the nested IPTV port bean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import app.core.network.model.IptvMode;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.List;

public class VlanBean implements Serializable, Cloneable{

    /**
     * Null when the "enable" key was absent; VlanParams treats null the same as false.
     */
    private Boolean enable;
    @SerializedName(value = "iptv_tag_802_1q")
    private Boolean enableIptvQTag;
    @SerializedName(value = "tag_802_1q")
    private Boolean enableQTag;
    private Integer id;
    @SerializedName(value = "iptv_enable")
    private Boolean iptvEnable;
    /**
     * Decoded and encoded through Base64TypeAdapter, like isp_name below, so other code only
     * handles the converted string.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName(value = "iptv_isp_name")
    private String iptvIspName;
    @SerializedName(value = "iptv_mode")
    private IptvMode iptvMode;
    @SerializedName(value = "iptv_port")
    private IPTVPortBean iptvPort;
    @SerializedName(value = "iptv_id")
    private Integer iptvVlanId;
    @SerializedName(value = "iptv_priority")
    private Integer iptvVlanPriority;
    @SerializedName(value = "iptv_wan")
    private IPTVWanBean iptvWan;
    @JsonAdapter(Base64TypeAdapter.class)
    private String isp_name;
    private Integer priority;

    /**
     * Null when the key is absent, not an empty list, so check for null before iterating.
     */
    @SerializedName(value = "support_dial_types")
    private List<String> supportDialTypes;
    @SerializedName(value = "support_iptv_802_1q")
    private Boolean supportIptvQTag;
    @SerializedName(value = "support_tag_802_1q")
    private Boolean supportQTag;
    @SerializedName(value = "trained_xdsl_mode")
    private String trainedXdslMode;

    @Override
    public VlanBean clone() {
        VlanBean vlanBean = null;
        try{
            vlanBean = (VlanBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return vlanBean;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getEnableIptvQTag() {
        return enableIptvQTag;
    }

    public Boolean getEnableQTag() {
        return enableQTag;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIptvEnable() {
        return iptvEnable;
    }

    public String getIptvIspName() {
        return iptvIspName;
    }

    public IptvMode getIptvMode() {
        return iptvMode;
    }

    public IPTVPortBean getIptvPort() {
        return iptvPort;
    }

    public Integer getIptvVlanId() {
        return iptvVlanId;
    }

    public Integer getIptvVlanPriority() {
        return iptvVlanPriority;
    }

    public IPTVWanBean getIptvWan() {
        return iptvWan;
    }

    public String getIsp_name() {
        return isp_name;
    }

    public Integer getPriority() {
        return priority;
    }

    public List<String> getSupportDialTypes()
    {
        return supportDialTypes;
    }

    public Boolean getSupportIptvQTag() {
        return supportIptvQTag;
    }

    public Boolean getSupportQTag() {
        return supportQTag;
    }

    public String getTrainedXdslMode() {
        return trainedXdslMode;
    }

    /**
     * Unboxes id with -1 for a missing value, so callers get an int without a null check. For
     * example, id 20 gives 20 and a null id gives -1.
     */
    public int getVlanId(){
        return id != null ? id : -1;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEnableIptvQTag(Boolean enableIptvQTag) {
        this.enableIptvQTag = enableIptvQTag;
    }

    public void setEnableQTag(Boolean enableQTag) {
        this.enableQTag = enableQTag;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIptvEnable(Boolean iptvEnable) {
        this.iptvEnable = iptvEnable;
    }

    public void setIptvIspName(String iptvIspName) {
        this.iptvIspName = iptvIspName;
    }

    public void setIptvMode(IptvMode iptvMode) {
        this.iptvMode = iptvMode;
    }

    public void setIptvPort(IPTVPortBean iptvPort) {
        this.iptvPort = iptvPort;
    }

    public void setIptvVlanId(Integer iptvVlanId) {
        this.iptvVlanId = iptvVlanId;
    }

    public void setIptvVlanPriority(Integer iptvVlanPriority) {
        this.iptvVlanPriority = iptvVlanPriority;
    }

    public void setIptvWan(IPTVWanBean iptvWan) {
        this.iptvWan = iptvWan;
    }

    public void setIsp_name(String isp_name) {
        this.isp_name = isp_name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setSupportDialTypes(List<String> supportDialTypes) {
        this.supportDialTypes = supportDialTypes;
    }

    public void setSupportIptvQTag(Boolean supportIptvQTag) {
        this.supportIptvQTag = supportIptvQTag;
    }

    public void setSupportQTag(Boolean supportQTag) {
        this.supportQTag = supportQTag;
    }

    public void setTrainedXdslMode(String trainedXdslMode) {
        this.trainedXdslMode = trainedXdslMode;
    }

    /**
     * Does nothing when iptvPort is null; otherwise the port bean reorders its own contents.
     */
    public void sortPorts() {
        if (iptvPort != null) {
            iptvPort.sortPorts();
        }
    }
}
