/*
 * Holds two boxed Boolean flags under the JSON keys enable and local_access; each can stay null,
 * which Gson omits by default, so an unset flag is never written as false.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.wireless.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class WirelessGuestConfigBean implements Serializable {
    @SerializedName("enable")
    private Boolean enable;
    @SerializedName("local_access")
    private Boolean localAccess;

    public final Boolean getEnable() {
        return this.enable;
    }

    public final Boolean getLocalAccess() {
        return this.localAccess;
    }

    public final void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public final void setLocalAccess(Boolean localAccess) {
        this.localAccess = localAccess;
    }
}
