package com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword;

import com.google.gson.annotations.SerializedName;

/**
 * The current password, sent before a change so the device can check it.
 */
public final class VerifyOldPwdParams {
    @SerializedName("password")
    private String password;

    public final void setPassword(String password) {
        this.password = password;
    }
}
