/*
 * Holds one client entry as Gson reads it from the mesh client-list JSON, binding camel-case
 * fields to snake-case keys through @SerializedName, and converts it into a ClientBean.
 * parseClientBean copies each of the ten scalar fields through the getters into the matching
 * ClientBean setters. The nested LinkedMerDeviceBean carries only the list of link types and turns
 * itself into a LinkedDeviceBean through its own parse method. Apart from that conversion, the
 * getters and setters are plain field access.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.core.network.model.LinkType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.SafeIntegerTypeAdapter;

import java.io.Serializable;
import java.util.List;

public class MerClientBean implements Serializable {
    @SerializedName("client_type")
    private String clientType;
    @SerializedName("enable_priority")
    private boolean enablePriority;
    @SerializedName("interface")
    private String interfaceType;
    private String ip;
    @SerializedName("linked_device_info")
    private LinkedMerDeviceBean linkedDeviceInfo;
    private String mac;
    private String name;
    private boolean online;
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * Primitive int, so it reads as 0 when the key is missing from the JSON.
     */
    @SerializedName("remain_time")
    private int remainTime;
    /**
     * Boxed and read through SafeIntegerTypeAdapter. A missing key, a JSON null, or a value that
     * is not an int (for example "abc" or 1.5) leaves it null instead of failing the whole parse,
     * and that null is passed on to ClientBean as is.
     */
    @SerializedName("time_period")
    @JsonAdapter(SafeIntegerTypeAdapter.class)
    private Integer timePeriod;

    /**
     * Holder for the "linked_device_info" object. Only its connection type list is bound; Gson
     * ignores any other keys inside that object.
     */
    public static class LinkedMerDeviceBean {
        @SerializedName("connection_type")
        private List<LinkType> connectionType;

        public List<LinkType> getConnectionType() {
            return connectionType;
        }

        /**
         * Builds a fresh LinkedDeviceBean whose only value set here is the connection type list.
         */
        public LinkedDeviceBean parseLinkedDeviceBean() {
            LinkedDeviceBean linkedDeviceBean = new LinkedDeviceBean();
            linkedDeviceBean.setConnection_type(getConnectionType());
            return linkedDeviceBean;
        }

        public void setConnectionType(List<LinkType> connectionType) {
            this.connectionType = connectionType;
        }
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getInterfaceType() {
        return this.interfaceType;
    }

    public String getIp() {
        return this.ip;
    }

    public LinkedMerDeviceBean getLinkedDeviceInfo() {
        return this.linkedDeviceInfo;
    }

    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public int getRemainTime() {
        return this.remainTime;
    }

    public Integer getTimePeriod() {
        return this.timePeriod;
    }

    public boolean isEnablePriority() {
        return this.enablePriority;
    }

    public boolean isOnline() {
        return this.online;
    }

    /**
     * Maps this bean onto a new ClientBean field by field without changing this object, so
     * repeated calls each return a separate ClientBean.
     */
    public ClientBean parseClientBean() {
        ClientBean clientBean = new ClientBean();
        clientBean.setIp(getIp());
        clientBean.setMac(getMac());
        clientBean.setName(getName());
        clientBean.setClient_type(getClientType());
        clientBean.setOnline(isOnline());
        clientBean.setOwner_id(getOwnerId());
        clientBean.setEnable_priority(isEnablePriority());
        clientBean.setRemain_time(getRemainTime());
        clientBean.setTime_period(getTimePeriod());
        clientBean.setInterfaceType(getInterfaceType());
        // The linked device is copied only when both the object and its connection type list are
        // present. If either is null, linked_device_info is left unset on the ClientBean rather
        // than receiving an empty LinkedDeviceBean.
        if (getLinkedDeviceInfo() != null && getLinkedDeviceInfo().getConnectionType() != null) {
            clientBean.setLinked_device_info(getLinkedDeviceInfo().parseLinkedDeviceBean());
        }
        return clientBean;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setEnablePriority(boolean enablePriority) {
        this.enablePriority = enablePriority;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLinkedDeviceInfo(LinkedMerDeviceBean linkedDeviceInfo) {
        this.linkedDeviceInfo = linkedDeviceInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setTimePeriod(Integer timePeriod) {
        this.timePeriod = timePeriod;
    }
}
