/*
 * Carries a source and a target email bound to "src_email" and "target_email". The no-argument
 * constructor leaves both null, and the two-argument one sets both at once.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import com.google.gson.annotations.SerializedName;

public class DeviceOwnershipBean {
    @SerializedName("src_email")
    private String srcEmail;
    /**
     * Java name tarEmail, JSON key "target_email".
     */
    @SerializedName("target_email")
    private String tarEmail;

    public DeviceOwnershipBean() {
    }

    public DeviceOwnershipBean(String srcEmail, String tarEmail) {
        this.srcEmail = srcEmail;
        this.tarEmail = tarEmail;
    }

    public String getSrcEmail() {
        return this.srcEmail;
    }

    public String getTarEmail() {
        return this.tarEmail;
    }

    public void setSrcEmail(String srcEmail) {
        this.srcEmail = srcEmail;
    }

    public void setTarEmail(String tarEmail) {
        this.tarEmail = tarEmail;
    }
}
