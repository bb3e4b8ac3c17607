/*
 * Holds an IoT device total plus two ClientInfoBean lists, one for new devices and one for devices
 * with issues; each list starts empty.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.ClientInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IotDeviceStatusBean implements Serializable {
    /**
     * A plain int set from outside and not derived from either list's size, so the three values
     * can disagree.
     */
    private int iot_total_count;
    private List<ClientInfoBean> new_iot_list = new ArrayList<>();
    /**
     * ClientInfoBean sorts newest date first, so sorting either list puts the most recently dated
     * devices on top.
     */
    private List<ClientInfoBean> issue_iot_list = new ArrayList<>();

    public int getIot_total_count() {
        return iot_total_count;
    }

    public List<ClientInfoBean> getIssue_iot_list() {
        return issue_iot_list;
    }

    public List<ClientInfoBean> getNew_iot_list() {
        return new_iot_list;
    }

    public void setIot_total_count(int iot_total_count) {
        this.iot_total_count = iot_total_count;
    }

    public void setIssue_iot_list(List<ClientInfoBean> issue_iot_list) {
        this.issue_iot_list = issue_iot_list;
    }

    public void setNew_iot_list(List<ClientInfoBean> new_iot_list) {
        this.new_iot_list = new_iot_list;
    }
}
