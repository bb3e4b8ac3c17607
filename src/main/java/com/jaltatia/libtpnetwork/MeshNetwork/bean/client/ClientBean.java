/*
 * Models one network client as returned by a client list and sent back in set requests. Most
 * optional fields are boxed, so null means the value was not given. mergeClient overlays a newer
 * partial record onto an existing one. toString builds the request string through
 * RequestBuilder.formatPairs, while getOwnerName resolves owner_id against a list of OwnerBean.
 * clone copies the bean shallowly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import android.text.TextUtils;

import app.setup.RequestBuilder;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.SafeIntegerTypeAdapter;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientBean implements Serializable, Cloneable {
    private String mac;
    private String name;
    private String ip;
    private String client_type;
    private Boolean user_set_name_type;
    private String owner_id;
    /**
     * Defaults to the empty string rather than null, so toString includes space_id unless it was
     * explicitly set to null.
     */
    private String space_id = "";
    private Boolean enable_priority;
    private Integer remain_time;
    /**
     * This field's JSON value is read and written through SafeIntegerTypeAdapter instead of Gson's
     * default Integer handling.
     */
    @JsonAdapter(SafeIntegerTypeAdapter.class)
    private Integer time_period;
    private boolean online;
    /**
     * The JSON key "interface" is a Java keyword, so it is mapped onto interfaceType, and toString
     * writes it back under "interface".
     */
    @SerializedName("interface")
    private String interfaceType;
    private Boolean client_mesh;
    private LinkedDeviceBean linked_device_info;
    @SerializedName("link_priority")
    private LinkPriorityBean linkPriorityBean;

    public ClientBean() {

    }

    /**
     * This copy is shallow: linked_device_info and linkPriorityBean stay shared with the original,
     * because their own clone methods are not called here.
     */
    @Override
    public ClientBean clone() {
        ClientBean bean = null;
        try {
            bean = (ClientBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public Boolean getClient_mesh() {
        return client_mesh;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getIp() {
        return ip;
    }

    public String getIpv6() {
        return null;
    }

    public LinkedDeviceBean getLinked_device_info() {
        return linked_device_info;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans users in order and returns the name of the first entry whose owner id equals owner_id.
     * It returns "" when owner_id is null, when users is null or empty, or when nothing matches.
     * Null entries and entries with a null id are skipped. For example, with owner_id "7" and
     * owners with ids [null, "3", "7"], it returns the third owner's name.
     */
    public String getOwnerName(List<OwnerBean> users) {
        if (owner_id != null) {
            if (users != null && users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    OwnerBean bean = users.get(i);
                    if (bean != null && bean.getOwnerId() != null && bean.getOwnerId().equals(owner_id)) {
                        return bean.getName();
                    }
                }
            }
        }
        return "";
    }

    public String getOwner_id() {
        return owner_id;
    }

    public Integer getRemain_time() {
        return remain_time;
    }

    public String getSpace_id() {
        return space_id;
    }

    public Integer getTime_period() {
        return time_period;
    }

    public Boolean isEnable_priority() {
        return enable_priority;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOnlyIPV6Client() {
        return false;
    }

    public Boolean isUser_set_name_type() {
        return user_set_name_type;
    }

    public void mergeClient(ClientBean bean) {
        if (!TextUtils.isEmpty(bean.getIp())) {
            this.ip = bean.getIp();
        }

        if (!TextUtils.isEmpty(bean.getMac())) {
            this.mac = bean.getMac();
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            this.name = bean.getName();
        }

        if (!TextUtils.isEmpty(bean.getClient_type())) {
            this.client_type = bean.getClient_type();
        }

        if (bean.getOwner_id() != null) {
            this.owner_id = bean.getOwner_id();
        }

        if (!TextUtils.isEmpty(bean.getSpace_id())) {
            this.space_id = bean.getSpace_id();
        }

        if (bean.isEnable_priority() != null) {
            this.enable_priority = bean.isEnable_priority();
        }

        if (bean.getRemain_time() != null) {
            this.remain_time = bean.getRemain_time();
        }

        if (bean.getTime_period() != null) {
            this.time_period = bean.getTime_period();
        }

        if (bean.isUser_set_name_type() != null) {
            this.user_set_name_type = bean.isUser_set_name_type();
        }

        if (!TextUtils.isEmpty(bean.getInterfaceType())) {
            this.interfaceType = bean.getInterfaceType();
        }

        if (bean.getClient_mesh() != null) {
            this.client_mesh = bean.getClient_mesh();
        }

        if (bean.getLinked_device_info() != null) {
            this.linked_device_info = bean.getLinked_device_info();
        }

        if (bean.getLinkPriorityBean() != null) {
            this.linkPriorityBean = bean.getLinkPriorityBean();
        }
    }

    public void setClient_mesh(Boolean client_mesh) {
        this.client_mesh = client_mesh;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setEnable_priority(Boolean enable_priority) {
        this.enable_priority = enable_priority;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLinked_device_info(LinkedDeviceBean linked_device_info) {
        this.linked_device_info = linked_device_info;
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

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setRemain_time(Integer remain_time) {
        this.remain_time = remain_time;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public void setTime_period(Integer time_period) {
        this.time_period = time_period;
    }

    public void setUser_set_name_type(Boolean user_set_name_type) {
        this.user_set_name_type = user_set_name_type;
    }

    /**
     * enable_priority, remain_time and user_set_name_type are always emitted, even when null. The
     * other fields appear only when non-null. ip and online are never written, and the nested
     * beans are handed to formatPairs as objects.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();

        if (mac != null) {
            fields.add("mac");
            values.add(mac);
        }

        if (name != null) {
            fields.add("name");
            values.add(name);
        }

        if (client_type != null) {
            fields.add("client_type");
            values.add(client_type);
        }

        if (owner_id != null) {
            fields.add("owner_id");
            values.add(owner_id);
        }

        if (space_id != null) {
            fields.add("space_id");
            values.add(space_id);
        }

        fields.add("enable_priority");
        values.add(enable_priority);

        fields.add("remain_time");
        values.add(remain_time);

        if (time_period != null) {
            fields.add("time_period");
            values.add(time_period);
        }

        fields.add("user_set_name_type");
        values.add(user_set_name_type);

        if (interfaceType != null) {
            fields.add("interface");
            values.add(interfaceType);
        }

        if (client_mesh != null) {
            fields.add("client_mesh");
            values.add(client_mesh);
        }

        if (linked_device_info != null) {
            fields.add("linked_device_info");
            values.add(linked_device_info);
        }

        if (linkPriorityBean != null) {
            fields.add("link_priority");
            values.add(linkPriorityBean);
        }
        return RequestBuilder.formatPairs(fields, values);
    }

    public LinkPriorityBean getLinkPriorityBean() {
        return linkPriorityBean;
    }

    public void setLinkPriorityBean(LinkPriorityBean linkPriorityBean) {
        this.linkPriorityBean = linkPriorityBean;
    }
}
