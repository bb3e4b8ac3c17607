/*
 * Holds a LAN IP reply: lists of DNS server and WAN addresses plus the nested LAN IP bean. It adds
 * shortcuts for the first entry of each list and a clone that copies the nested bean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LanIPBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LanIPResult implements Serializable, Cloneable{
    @SerializedName("dns_server_ip")
    private List<String> dnsServerIPList = new ArrayList<>();
    @SerializedName("lan_ip")
    private LanIPBean lanIPBean;
    @SerializedName("wan_ip")
    private List<String> wanIPList = new ArrayList<>();

    @Override
    public LanIPResult clone() {
        LanIPResult result = null;
        try{
            result = (LanIPResult)super.clone();
            if (lanIPBean != null) {
                result.lanIPBean = lanIPBean.clone();
            }
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getDnsIP() {
        return dnsServerIPList.size() > 0 ? dnsServerIPList.get(0) : null;
    }

    public List<String> getDnsServerIPList() {
        return dnsServerIPList;
    }

    public LanIPBean getLanIPBean() {
        return lanIPBean;
    }

    public String getWanIP() {
        return wanIPList.size() > 0 ? wanIPList.get(0) : null;
    }

    public List<String> getWanIPList() {
        return wanIPList;
    }

    public void setDnsServerIPList(List<String> dnsServerIPList) {
        this.dnsServerIPList = dnsServerIPList;
    }

    public void setLanIPBean(LanIPBean lanIPBean) {
        this.lanIPBean = lanIPBean;
    }

    public void setWanIPList(List<String> wanIPList) {
        this.wanIPList = wanIPList;
    }
}
