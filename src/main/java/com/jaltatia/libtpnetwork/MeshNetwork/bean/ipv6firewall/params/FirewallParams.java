/*
 * Wraps a list of firewall entries under the JSON key firewall_list. The list starts empty, so a
 * fresh instance serializes as an empty array rather than leaving the key out.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;

import java.util.ArrayList;
import java.util.List;

public class FirewallParams {
    @SerializedName("firewall_list")
    private List<FirewallBean> firewallList = new ArrayList<>();

    public List<FirewallBean> getFirewallList() {
        return firewallList;
    }

    public void setFirewallList(List<FirewallBean> firewallList) {
        this.firewallList = firewallList;
    }
}
