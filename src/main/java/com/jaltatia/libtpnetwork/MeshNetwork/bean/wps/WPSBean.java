/*
 * Gson-mapped WPS entry for one device, carrying its id, WPS state, client-access flag, remaining
 * time and last error code. WPSInfoBean wraps one instance, and lists of it travel in WPSInfoParam
 * and WPSInfoResult under "wps_list".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wps;

import app.core.network.model.WpsState;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WPSBean implements Cloneable, Serializable {
    private String device_id;

    @Expose(serialize = false)
    private boolean client_accessed;
    private WpsState wps_state;
    @Expose(serialize = false)
    private int remaing_time;
    @Expose(serialize = false)
    private int last_error_code;

    public String getDevice_id() {
        return device_id;
    }

    public boolean isClient_accessed() {
        return client_accessed;
    }

    public int getRemaing_time() {
        return remaing_time;
    }

    public int getLast_error_code() {
        return last_error_code;
    }

    public WpsState getWps_state() {
        return wps_state;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setClient_accessed(boolean client_accessed) {
        this.client_accessed = client_accessed;
    }

    public void setRemaing_time(int remaing_time) {
        this.remaing_time = remaing_time;
    }

    public void setLast_error_code(int last_error_code) {
        this.last_error_code = last_error_code;
    }

    public void setWps_state(WpsState wps_state) {
        this.wps_state = wps_state;
    }

    @Override
    public WPSBean clone() {
        try {
            WPSBean temp = (WPSBean)super.clone();//浅复制
            return temp;
        } catch (Exception e) {
            return null;
        }
    }
}
