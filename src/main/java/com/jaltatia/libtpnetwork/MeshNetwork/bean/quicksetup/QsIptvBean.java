/*
 * Describes an IPTV setup for JSON exchange: an enable flag, a dial type, DSL parameters (mode,
 * VPI, VCI, ATM encapsulation), a VLAN number, a vtag and optional account data in a
 * QsIpAccountBean. It has only the implicit empty constructor, so it is filled through setters or
 * by Gson.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QsIptvBean implements Serializable {

    @SerializedName("atm_encap")
    private String atmEncap;

    @SerializedName("dial_type")
    private String dialType;

    private boolean enable;

    /**
     * Named id in Java but read and written as "vlan_id", so code looking for an "id" key in the
     * JSON will not find it.
     */
    @SerializedName("vlan_id")
    private Integer id;

    @SerializedName("xdsl_mode")
    private String mode;

    @SerializedName("user_info")
    private QsIpAccountBean userInfo;

    /**
     * This field and the other Integer fields are boxed, so an absent key leaves null rather than
     * 0. Callers must check for null before unboxing.
     */
    private Integer vci;

    private Integer vpi;

    private Integer vtag;

    public String getAtmEncap() {
        return atmEncap;
    }

    public String getDialType() {
        return dialType;
    }

    public Integer getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public QsIpAccountBean getUserInfo() {
        return userInfo;
    }

    public Integer getVci() {
        return vci;
    }

    public Integer getVpi() {
        return vpi;
    }

    public Integer getVtag() {
        return vtag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAtmEncap(String atmEncap) {
        this.atmEncap = atmEncap;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUserInfo(QsIpAccountBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVci(Integer vci) {
        this.vci = vci;
    }

    public void setVpi(Integer vpi) {
        this.vpi = vpi;
    }

    public void setVtag(Integer vtag) {
        this.vtag = vtag;
    }
}
