package app.core.network.types;

import com.google.gson.annotations.SerializedName;

/**
 * A device's role in its mesh group.
 */
public enum GroupRole {
    @SerializedName("master")
    ROLE_MASTER,
    @SerializedName("slave")
    ROLE_SLAVE
}
