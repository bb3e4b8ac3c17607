/*
 * Holds an enable switch plus server and service names. Both names pass through Base64TypeAdapter
 * when Gson reads or writes them.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class ServiceInfoBean implements Serializable, Cloneable {

    /**
     * Primitive, so an absent enable key reads as false; its JSON key is the field name.
     */
    private boolean enable;

    @SerializedName("server_name")
    @JsonAdapter(Base64TypeAdapter.class)
    private String serverName;

    @SerializedName("service_name")
    @JsonAdapter(Base64TypeAdapter.class)
    private String serviceName;

    public ServiceInfoBean() {}

    /**
     * Takes serviceName before serverName, so swapping the two String arguments at a call site
     * compiles without complaint.
     */
    public ServiceInfoBean(boolean enable, String serviceName, String serverName) {
        this.enable = enable;
        this.serviceName = serviceName;
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
