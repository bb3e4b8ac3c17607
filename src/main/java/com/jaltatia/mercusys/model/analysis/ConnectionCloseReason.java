/*
 * Reason a connection was closed, written by Gson under the snake_case names in the annotations.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public enum ConnectionCloseReason {
    @SerializedName("check_connectivity_timeout")
    CHECK_CONNECTIVITY_TIMEOUT,
    @SerializedName("kicked_out")
    KICKED_OUT,
    @SerializedName("other_reason")
    OTHER_REASON
}
