/*
 * Two user roles, which Gson writes as "owner" and "manager".
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;

public enum UserRole {
    @SerializedName("owner")
    ROLE_OWNER,
    @SerializedName("manager")
    ROLE_MANAGER,
}
