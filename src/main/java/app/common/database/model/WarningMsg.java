package app.common.database.model;

import com.google.gson.annotations.SerializedName;

/**
 * A warning the device list reports, as written in a warning's "msg".
 */
public enum WarningMsg {
    @SerializedName("indian_cpe_locking")
    INDIAN_CPE_LOCKING
}
