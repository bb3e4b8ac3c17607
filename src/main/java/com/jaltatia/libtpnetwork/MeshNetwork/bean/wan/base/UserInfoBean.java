/*
 * Holds a username, password and vpn_server string for a WAN connection. Username and password go
 * through Base64TypeAdapter in both directions, while vpn_server is mapped as a plain string.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class UserInfoBean implements Serializable, Cloneable {
    @JsonAdapter(Base64TypeAdapter.class)
    private String password;

    @JsonAdapter(Base64TypeAdapter.class)
    private String username;

    @SerializedName("vpn_server")
    private String vpnServer;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getVpnServer() {
        return vpnServer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVpnServer(String vpnServer) {
        this.vpnServer = vpnServer;
    }
}
