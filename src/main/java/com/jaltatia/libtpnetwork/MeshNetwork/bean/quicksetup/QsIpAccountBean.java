/*
 * Holds account credentials and an optional server string for a WAN link. Gson reads and writes
 * the username and password through Base64TypeAdapter, and vpnServer with its default string
 * handling under the "vpn_server" key.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class QsIpAccountBean implements Serializable {


    /**
     * The getters and setters work on the field value directly. Base64TypeAdapter is involved only
     * when Gson serializes or parses the object.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String username;

    @JsonAdapter(Base64TypeAdapter.class)
    private String password;


    @SerializedName("vpn_server")
    private String vpnServer;

    public QsIpAccountBean() {

    }

    /**
     * Leaves vpnServer null, so use the three-argument form when a server must be sent.
     */
    public QsIpAccountBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public QsIpAccountBean(String username, String password, String vpnServer) {
        this.username = username;
        this.password = password;
        this.vpnServer = vpnServer;
    }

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
