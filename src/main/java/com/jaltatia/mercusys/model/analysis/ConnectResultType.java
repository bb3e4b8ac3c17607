/*
 * Outcome of a connection attempt, written by Gson under the lowercase names in the annotations.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public enum ConnectResultType {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("fail")
    FAIL,
    @SerializedName("local_fail")
    LOCAL_FAIL
}
