/*
 * Holds IPv6 LAN settings as Gson maps them: the assigned_type enum, and ip and prefix strings
 * whose JSON keys are the field names. Absent keys leave the fields null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import app.database.network.enums.IPv6AssignedType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPv6LanBean implements Serializable {

    /**
     * Gson leaves this null when the JSON value matches no IPv6AssignedType constant.
     */
    @SerializedName("assigned_type")
    private IPv6AssignedType assignedType;
    private String ip;
    private String prefix;

    public IPv6AssignedType getAssignedType() {
        return assignedType;
    }

    public String getIp() {
        return ip;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setAssignedType(IPv6AssignedType assignedType) {
        this.assignedType = assignedType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

}
