/*
 * Generic request envelope that sends a typed params object, under the key "params", next to an
 * optional "config_version".
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.common;

import com.google.gson.annotations.SerializedName;

public class TMPParams<T> {

    /**
     * Boxed Long, so an unset version stays null rather than becoming 0.
     */
    @SerializedName("config_version")
    private Long configVersion;

    private T params;

    public Long getConfigVersion() {
        return configVersion;
    }

    public T getParams() {
        return params;
    }

    public void setConfigVersion(Long configVersion) {
        this.configVersion = configVersion;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
