package app.database.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * A manager's permission role, as written in "role". value orders the roles in the permission list.
 */
public enum ManagerRole {
    @SerializedName("unknown")
    UNKNOWN(0),
    @SerializedName("network_manager")
    NETWORK_MANAGER(1),
    @SerializedName("client_manager")
    CLIENT_MANAGER(2),
    @SerializedName("iot_manager")
    IOT_MANAGER(3),
    @SerializedName("homecare_manager")
    HOMECARE_MANAGER(4),
    @SerializedName("parental_controls_manager")
    PARENTAL_CONTROLS_MANAGER(5);

    private final int value;

    ManagerRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
