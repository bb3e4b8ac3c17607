/*
 * Holds VLAN settings for the internet link and a second set for IPTV, mapped to JSON keys such as
 * "iptv_id", "tag_802_1q" and "iptv_tag_802_1q". Both ISP names pass through Base64TypeAdapter.
 * Most fields are boxed, so null marks a value the JSON did not carry. Two helpers turn the
 * nullable flags into usable values with opposite defaults.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class QsVlanBean implements Serializable {


    /**
     * Primitive, so a missing key reads as false, unlike the boxed iptvEnable.
     */
    private boolean enable;

    private Integer id;


    @SerializedName("iptv_enable")
    private Boolean iptvEnable;

    @SerializedName("iptv_id")
    private Integer iptvId;

    @SerializedName("iptv_isp_name")
    @JsonAdapter(Base64TypeAdapter.class)
    private String iptvIspName;

    @SerializedName("iptv_mode")
    private String iptvMode;

    @SerializedName("iptv_port")
    private IPTVPortBean iptvPort;

    @SerializedName("iptv_priority")
    private Integer iptvPriority;

    /**
     * Raw value of the IPTV 802.1Q tag flag. Unlike vlanTag, it has no helper that supplies a
     * default, so callers get null when it is unset.
     */
    @SerializedName("iptv_tag_802_1q")
    private Boolean iptvTag;


    @SerializedName("isp_name")
    @JsonAdapter(Base64TypeAdapter.class)
    private String ispName;

    private Integer priority;

    @SerializedName("tag_802_1q")
    private Boolean vlanTag;

    public Integer getId() {
        return id;
    }

    public Boolean getIptvEnable() {
        return iptvEnable;
    }

    public Integer getIptvId() {
        return iptvId;
    }

    public String getIptvIspName() {
        return iptvIspName;
    }

    public String getIptvMode() {
        return iptvMode;
    }

    public IPTVPortBean getIptvPort() {
        return iptvPort;
    }

    public Integer getIptvPriority() {
        return iptvPriority;
    }

    public Boolean getIptvTag() {
        return iptvTag;
    }

    public String getIspName() {
        return ispName;
    }

    public Integer getPriority() {
        return priority;
    }

    public Boolean getVlanTag() {
        return vlanTag;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Null-safe form of getIptvEnable: an IPTV section that never carried the flag counts as off.
     * For example, null gives false and Boolean.TRUE gives true.
     */
    public boolean isIptvEnable() {
        return iptvEnable != null && iptvEnable;
    }

    /**
     * Never returns null even though its type is boxed. Only an explicit Boolean.FALSE yields
     * false.
     */
    public Boolean isVlanTag() {// an unset tag counts as tagged
        return vlanTag == null || vlanTag;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIptvEnable(Boolean iptvEnable) {
        this.iptvEnable = iptvEnable;
    }

    public void setIptvId(Integer iptvId) {
        this.iptvId = iptvId;
    }

    public void setIptvIspName(String iptvIspName) {
        this.iptvIspName = iptvIspName;
    }

    public void setIptvMode(String iptvMode) {
        this.iptvMode = iptvMode;
    }

    public void setIptvPort(IPTVPortBean iptvPort) {
        this.iptvPort = iptvPort;
    }

    public void setIptvPriority(Integer iptvPriority) {
        this.iptvPriority = iptvPriority;
    }

    public void setIptvTag(Boolean iptvTag) {
        this.iptvTag = iptvTag;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }


    public void setVlanTag(Boolean vlanTag) {
        this.vlanTag = vlanTag;
    }
}
