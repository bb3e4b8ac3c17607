/*
 * Describes wireless configuration rules from JSON: a password validation regex, a required
 * strength level, a requisite bean with composition limits, and an ssid and password decoded from
 * Base64. isRequireStrongPassword turns the strength enum into the yes/no answer that
 * WirelessInfoBean passes on.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import app.database.model.enums.PasswordStrength;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class WirelessSpecBean implements Serializable {

    /**
     * Stored as text only; nothing in this class compiles or applies it, and
     * WirelessInfoBean.isIspStrongPsw only tests it for null.
     */
    @SerializedName("password_valid_regx")
    private String pswValidRegx;
    @SerializedName("password_strength")
    private PasswordStrength passwordStrength;
    /**
     * Converted through Base64TypeAdapter on the JSON side, so the getter returns the decoded
     * value.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;
    @JsonAdapter(Base64TypeAdapter.class)
    private String password;
    @SerializedName("password_requisite")
    private WirelessPswRequisiteBean pswRequisite;

    public String getPassword() {
        return password;
    }

    public PasswordStrength getPasswordStrength() {
        return passwordStrength;
    }

    public WirelessPswRequisiteBean getPswRequisite() {
        return pswRequisite;
    }

    public String getPswValidRegx() {
        return pswValidRegx;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Compares enum identity, so null and any level other than STRONG give false.
     */
    public boolean isRequireStrongPassword() {
        return passwordStrength == PasswordStrength.STRONG;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordStrength(PasswordStrength passwordStrength) {
        this.passwordStrength = passwordStrength;
    }

    public void setPswRequisite(WirelessPswRequisiteBean pswRequisite) {
        this.pswRequisite = pswRequisite;
    }

    public void setPswValidRegx(String pswValidRegx) {
        this.pswValidRegx = pswValidRegx;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
