/*
 * IPTV settings for Gson and Java serialization: an enable flag, an IptvMode type, a mode string
 * passed through Base64TypeAdapter, and VLAN id and priority. The shorter constructors chain into
 * the five-argument one, which seeds mode and VLAN values from a VlanPreset and then lets an
 * explicit id and priority override them.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import app.core.network.model.IptvMode;
import app.core.network.model.VlanPreset;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class IPTVBean implements Serializable {

    private boolean enable;

    private IptvMode type;

    @JsonAdapter(value = Base64TypeAdapter.class)
    private String mode;       // Base64编码

    @SerializedName("vlan_id")
    private Integer vlanId;

    @SerializedName("vlan_priority")
    private Integer vlanPriority;

    public IPTVBean() {
    }

    /**
     * Passes a null type and null overrides, so only the preset fills mode and the VLAN values.
     */
    public IPTVBean(boolean enable, VlanPreset vlanPreset) {
        this(enable, null, vlanPreset);
    }

    public IPTVBean(boolean enable, IptvMode type, VlanPreset vlanPreset) {
        this(enable, type, vlanPreset, null, null);
    }

    /**
     * Precedence is an explicit non-null vlanId or vlanPriority, then the preset, then null.
     * Example: a preset with id 10 and priority 2, plus vlanId 20 and a null priority, gives id 20
     * and priority 2. A null preset leaves mode null.
     */
    public IPTVBean(boolean enable, IptvMode type, VlanPreset vlanPreset, Integer vlanId, Integer vlanPriority) {
        this.enable = enable;
        this.type = type;
        if (vlanPreset != null) {
            this.mode = vlanPreset.getMode();
            this.vlanId = vlanPreset.getVlanId();
            this.vlanPriority = vlanPreset.getVlanPriority();
        }
        if (vlanId != null) {
            this.vlanId = vlanId;
        }
        if (vlanPriority != null) {
            this.vlanPriority = vlanPriority;
        }
    }

    public String getMode() {
        return mode;
    }

    public IptvMode getType() {
        return type;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public Integer getVlanPriority() {
        return vlanPriority;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setType(IptvMode type) {
        this.type = type;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public void setVlanPriority(Integer vlanPriority) {
        this.vlanPriority = vlanPriority;
    }
}
