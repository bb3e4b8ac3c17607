/*
 * Holds one wireless network's name, password, hidden flag, encryption mode, optional WPA3 flag
 * and on/off state, mapped to JSON by Gson with ssid and password passing through
 * Base64TypeAdapter. A creation timestamp is kept in memory only, and merge makes a copy that
 * differs only in its enabled state.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class WirelessHostBean implements Serializable {
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;
    @JsonAdapter(Base64TypeAdapter.class)
    private String password;
    /**
     * Boxed so that a missing key stays null, which isEnableWPA3 reads as false.
     */
    @SerializedName("enable_wpa3")
    private Boolean enableWPA3;
    @SerializedName("encryption_mode")
    private String encryptionMode;
    /**
     * Starts true, and Gson builds through the no-argument constructor, so a JSON body without
     * "enable" also gives true.
     */
    private boolean enable = true;
    @SerializedName("enable_hide_ssid")
    private boolean enableHideSSID;
    /**
     * Transient, so neither Gson nor Java serialization carries it; a bean rebuilt by Java
     * deserialization has 0 here, because field initializers do not run for a Serializable class
     * on that path.
     */
    private transient long timestamp = System.currentTimeMillis();

    public WirelessHostBean() {
    }

    /**
     * The enable argument is unboxed into the primitive field, so it must not be null; enableWPA3
     * is left null here.
     */
    public WirelessHostBean(Boolean enable, String ssid, String password, boolean enableHideSSID, String encryptionMode) {
        this.enable = enable;
        this.ssid = ssid;
        this.password = password;
        this.enableHideSSID = enableHideSSID;
        this.encryptionMode = encryptionMode;
    }

    /**
     * Leaves enable at its default of true.
     */
    public WirelessHostBean(String ssid, String password, boolean enableHideSSID, Boolean enableWPA3, String encryptionMode) {
        this.ssid = ssid;
        this.password = password;
        this.enableHideSSID = enableHideSSID;
        this.enableWPA3 = enableWPA3;
        this.encryptionMode = encryptionMode;
    }

    public Boolean getEnableWPA3() {
        return enableWPA3;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableHideSSID() {
        return enableHideSSID;
    }

    /**
     * Folds the nullable flag into a primitive: null and false both give false.
     */
    public boolean isEnableWPA3() {
        return enableWPA3 != null && enableWPA3;
    }

    /**
     * Returns a new bean copying every field, timestamp included, with only enable replaced; this
     * bean is left unchanged, so callers still hold the old state.
     */
    public WirelessHostBean merge(boolean enable) {
        WirelessHostBean bean = new WirelessHostBean();
        bean.setSsid(this.ssid);
        bean.setPassword(this.password);
        bean.setEnableHideSSID(this.enableHideSSID);
        bean.setTimestamp(this.timestamp);
        bean.setEnable(enable);
        bean.setEnableWPA3(this.enableWPA3);
        bean.setEncryptionMode(this.encryptionMode);
        return bean;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableHideSSID(boolean enableHideSSID) {
        this.enableHideSSID = enableHideSSID;
    }

    public void setEnableWPA3(Boolean enableWPA3) {
        this.enableWPA3 = enableWPA3;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
