/*
 * Gson- and Java-serializable settings for an IPTV WAN link: xDSL mode and dial type strings,
 * boxed VPI and VCI values, and a nested UserInfoBean under user_info. Fields are set either all
 * at once through the five-argument constructor or one at a time through setters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;

import java.io.Serializable;

public class IPTVWanBean implements Serializable, Cloneable {
    @SerializedName(value = "xdsl_mode")
    private String xdslMode;

    @SerializedName(value = "dial_type")
    private String dialType;

    /**
     * Boxed Integer, as is vci, so values missing from the JSON stay null; the keys are vpi and
     * vci.
     */
    private Integer vpi;

    private Integer vci;

    @SerializedName(value = "user_info")
    private UserInfoBean userInfo;

    public IPTVWanBean() {
    }

    /**
     * Stores each argument as given, nulls included, with no checks.
     */
    public IPTVWanBean(String xdslMode, String dialType, Integer vpi, Integer vci, UserInfoBean userInfo) {
        this.xdslMode = xdslMode;
        this.dialType = dialType;
        this.vpi = vpi;
        this.vci = vci;
        this.userInfo = userInfo;
    }

    public String getDialType() {
        return dialType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public Integer getVci() {
        return vci;
    }

    public Integer getVpi() {
        return vpi;
    }

    public String getXdslMode() {
        return xdslMode;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVci(Integer vci) {
        this.vci = vci;
    }

    public void setVpi(Integer vpi) {
        this.vpi = vpi;
    }

    public void setXdslMode(String xdslMode) {
        this.xdslMode = xdslMode;
    }
}
