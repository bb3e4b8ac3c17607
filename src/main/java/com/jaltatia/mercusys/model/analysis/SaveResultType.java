/*
 * Save outcome, which Gson writes as "success" or "failure"; FAIL becomes "failure".
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public enum SaveResultType {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("failure")
    FAIL
}
