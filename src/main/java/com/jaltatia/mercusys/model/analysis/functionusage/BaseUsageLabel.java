/*
 * Common fields for function-usage labels: user id, network id, role and locale, with the two ids
 * serialized as UserId and NetworkID. toString passes the runtime object to the shared Gson
 * provider, so a subclass's own fields appear in the JSON as well.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import app.setup.GsonProvider;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public abstract class BaseUsageLabel {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("NetworkID")
    private String networkId;
    private UserRole role;
    /**
     * 当前用户语言类型
     */
    private String locale;

    public BaseUsageLabel() {
    }

    public BaseUsageLabel(String userId, String networkId, UserRole role) {
        this.userId = userId;
        this.networkId = networkId;
        this.role = role;
        // Captured from the JVM default locale at construction, for example en_US, and not
        // refreshed later; the empty constructor leaves it null.
        this.locale = Locale.getDefault().toString();
    }

    public String getLocale() {
        return locale;
    }

    public String getNetworkId() {
        return networkId;
    }

    public UserRole getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
