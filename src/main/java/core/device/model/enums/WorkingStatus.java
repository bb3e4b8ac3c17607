package core.device.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * A component's working status in negotiation, as written in "working_status".
 */
public enum WorkingStatus {
    @SerializedName("well")
    WELL,
    @SerializedName("disconnected_master")
    DISCONNECTED_MASTER,
    @SerializedName("non_qualified_master")
    NON_QUALIFIED_MASTER
}
