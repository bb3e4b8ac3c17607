/*
 * Carries an old and a new password that Gson serializes under old_password and new_password.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LoginAuthParams {
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("old_password")
    private String oldPassword;

    /**
     * Only this constructor rejects null for either password; the setters and the no-argument
     * constructor accept null unchecked.
     */
    public LoginAuthParams(String oldPassword, String newPassword) {
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public final String getNewPassword() {
        return this.newPassword;
    }

    public final String getOldPassword() {
        return this.oldPassword;
    }

    public final void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public final void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * Leaves both passwords null; Gson omits null fields by default, so neither key is written
     * until the setters fill them.
     */
    public LoginAuthParams() {
    }
}
