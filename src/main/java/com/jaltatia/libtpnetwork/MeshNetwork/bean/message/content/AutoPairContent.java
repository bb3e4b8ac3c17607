/*
 * Carries an auto-pair result parsed by Gson: the MAC of the newly added device, success and total
 * counts, and a timeout flag.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoPairContent implements Serializable {
    @SerializedName("new_added_mac")
    private String addedMac;
    /**
     * This field has no SerializedName, so under Gson's default naming the JSON key is the field
     * name itself, and a missing key leaves it at 0.
     */
    private int success;
    /**
     * Read from is_timeout, and false when that key is absent.
     */
    @SerializedName("is_timeout")
    private boolean timeout;
    private int total;

    public String getAddedMac() {
        return addedMac;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setAddedMac(String addedMac) {
        this.addedMac = addedMac;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
