package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account's role on a device: its owner or a user it was shared with.
 */
public enum AccountRole {
    @SerializedName("owner")
    ROLE_OWNER,
    @SerializedName("user")
    ROLE_USER
}
