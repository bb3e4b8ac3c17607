/*
 * Carries a list of firewall entries and an integer, read from or written to JSON under the keys
 * firewall_list and firewall_list_limit.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.results;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;

import java.util.ArrayList;
import java.util.List;

public class FirewallResult {
    /**
     * Starts as an empty list, so a response without firewall_list still gives a list to iterate
     * instead of null.
     */
    @SerializedName("firewall_list")
    private List<FirewallBean> firewallList = new ArrayList<>();
    /**
     * A primitive, so a missing key leaves it at 0.
     */
    @SerializedName("firewall_list_limit")
    private int firewallListLimit;

    public List<FirewallBean> getFirewallList() {
        return firewallList;
    }

    public int getFirewallListLimit() {
        return firewallListLimit;
    }

    public void setFirewallList(List<FirewallBean> firewallList) {
        this.firewallList = firewallList;
    }

    public void setFirewallListLimit(int firewallListLimit) {
        this.firewallListLimit = firewallListLimit;
    }
}
