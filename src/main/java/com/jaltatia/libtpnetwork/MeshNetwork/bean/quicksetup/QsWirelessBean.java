/*
 * Carries a wireless network name and password for JSON, both read and written through
 * Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class QsWirelessBean implements Serializable {

    @JsonAdapter(Base64TypeAdapter.class)
    private String password;


    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;

    public QsWirelessBean() {

    }

    /**
     * Takes ssid first, then password. Both are Strings, so the compiler cannot catch them passed
     * in the wrong order.
     */
    public QsWirelessBean(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
