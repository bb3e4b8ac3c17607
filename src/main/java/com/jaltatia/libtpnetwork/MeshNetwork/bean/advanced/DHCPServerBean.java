/*
 * DHCP server settings mapped by Gson: pool bounds under start_ip and end_ip, DNS servers under
 * dns1 and dns2, and a gateway and in-use count marked @Expose(serialize = false). clone makes a
 * field-by-field copy, which is independent here because every field is a String or an int.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DHCPServerBean implements Serializable, Cloneable {

    @SerializedName(value = "start_ip")
    private String startIP;

    @SerializedName(value = "end_ip")
    private String endIP;

    @Expose(serialize = false)
    private String gateway;

    @Expose(serialize = false)
    private int ip_amount_in_use;

    @SerializedName(value = "dns1")
    private String primaryDNS;

    @SerializedName(value = "dns2")
    private String secondaryDNS;

    @Override
    public DHCPServerBean clone() {
        DHCPServerBean bean = null;
        try {
            // Object.clone copies each field; CloneNotSupportedException cannot occur because the
            // class implements Cloneable, and that path would print the trace and return null.
            bean = (DHCPServerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getEndIP() {
        return endIP;
    }

    public String getGateway() {
        return gateway;
    }

    public int getIpAmountInUsed() {
        return ip_amount_in_use;
    }

    public String getPrimaryDNS() {
        return primaryDNS;
    }

    public String getSecondaryDNS() {
        return secondaryDNS;
    }

    public String getStartIP() {
        return startIP;
    }

    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIpAmountInUsed(int ip_amount_in_use) {
        this.ip_amount_in_use = ip_amount_in_use;
    }

    public void setPrimaryDNS(String primaryDNS) {
        this.primaryDNS = primaryDNS;
    }

    public void setSecondaryDNS(String secondaryDNS) {
        this.secondaryDNS = secondaryDNS;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }
}
