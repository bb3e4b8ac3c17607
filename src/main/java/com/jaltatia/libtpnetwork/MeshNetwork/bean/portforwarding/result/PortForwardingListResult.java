/*
 * Keeps the list of port forwarding rules and the largest count the list may hold. Items are
 * added, edited in place or removed, matched on the string id from PortForwardingIdBean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortForwardingListResult implements Serializable {
    @SerializedName("port_forwarding_list")
    private List<PortForwardingBean> portForwardingList = new ArrayList<>();
    @SerializedName("port_forwarding_list_max_count")
    private int maxCount = 16;

    /**
     * Appends without checking maxCount or whether the id is already in the list.
     */
    public void addPortForwardingItem(PortForwardingBean item) {
        this.portForwardingList.add(item);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the live list, so changes made by the caller change this result.
     */
    public List<PortForwardingBean> getPortForwardingList() {
        return portForwardingList;
    }

    /**
     * Copies every editable field of modifiedItem onto the first item with the same id and keeps
     * that item's object identity. Nothing changes if no id matches. Each existing item's id must
     * be non-null, because equals is called on it.
     */
    public void modifyPortForwardingItem(PortForwardingBean modifiedItem) {
        for (PortForwardingBean oldItem : this.portForwardingList) {
            if (!oldItem.getPortForwardingId().equals(modifiedItem.getPortForwardingId())) {
                continue;
            }

            oldItem.setServiceType(modifiedItem.getServiceType());
            oldItem.setServiceName(modifiedItem.getServiceName());
            oldItem.setExternalIp(modifiedItem.getExternalIp());
            oldItem.setExternalPort(modifiedItem.getExternalPort());
            oldItem.setInternalIp(modifiedItem.getInternalIp());
            oldItem.setInternalPort(modifiedItem.getInternalPort());
            oldItem.setProtocol(modifiedItem.getProtocol());
            oldItem.setExternalSubnet(modifiedItem.getExternalSubnet());

            break;
        }
    }

    public void removePortForwardingItem(String portForwardingId) {
        for (PortForwardingBean existingItem : this.portForwardingList) {
            if (!existingItem.getPortForwardingId().equals(portForwardingId)) {
                continue;
            }

            // Removing while iterating is survivable only because the loop breaks right after.
            // Continuing the for-each would throw ConcurrentModificationException. Only the first
            // item with the id is removed.
            this.portForwardingList.remove(existingItem);
            break;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPortForwardingList(List<PortForwardingBean> portForwardingList) {
        this.portForwardingList = portForwardingList;
    }
}
