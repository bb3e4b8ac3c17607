/*
 * Describes one dynamic DNS configuration as exchanged in JSON. It covers whether DDNS is on, the
 * mode and domain, the account credentials, the update interval, WAN binding and the reported
 * connection status. The two nested annotation types only group the string values meant for the
 * status and mode fields; nothing in the bean checks that a field holds one of them. Username and
 * password are read and written through Base64TypeAdapter, while the other fields map directly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DDNSInfoBean implements Serializable {
    @SerializedName("connection_status")
    private String connectionStatus;
    @SerializedName("ddns_status")
    private boolean ddnsStatus;
    @SerializedName("domain_name")
    private String domainName;
    private String mode;
    /**
     * Read and written through Base64TypeAdapter instead of as a plain JSON string; username below
     * is handled the same way.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String password;
    /**
     * Boxed, so an absent key stays null and can be told apart from an explicit 0; wanBinding is
     * boxed for the same reason.
     */
    @SerializedName("update_interval")
    private Integer updateInterval;
    @JsonAdapter(Base64TypeAdapter.class)
    private String username;
    @SerializedName("wan_binding")
    private Boolean wanBinding;

    /**
     * String values for connectionStatus. With SOURCE retention the annotation is discarded at
     * compile time, and only its constants remain usable at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionStatus {
        public static final String CONNECTING = "connecting";
        public static final String FAIL = "fail";
        public static final String SUCCESS = "success";
    }

    /**
     * String values for mode. Like ConnectionStatus, it is a compile-time marker with no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DDNSMode {
        public static final String DYNAMIC = "dynamic";
        public static final String NO_IP = "no_ip";
        public static final String TP_LINK = "tp_link";
    }

    public DDNSInfoBean() {
    }

    /**
     * Sets only the on flag and the domain; every other field stays null, or false for the
     * primitive.
     */
    public DDNSInfoBean(boolean ddnsStatus, String domainName) {
        this.ddnsStatus = ddnsStatus;
        this.domainName = domainName;
    }

    public String getConnectionStatus() {
        return this.connectionStatus;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public String getMode() {
        return this.mode;
    }

    public String getPassword() {
        return this.password;
    }

    public Integer getUpdateInterval() {
        return this.updateInterval;
    }

    public String getUsername() {
        return this.username;
    }

    public Boolean getWanBinding() {
        return this.wanBinding;
    }

    public boolean isDdnsStatus() {
        return this.ddnsStatus;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setDdnsStatus(boolean ddnsStatus) {
        this.ddnsStatus = ddnsStatus;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUpdateInterval(Integer updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWanBinding(Boolean wanBinding) {
        this.wanBinding = wanBinding;
    }
}
