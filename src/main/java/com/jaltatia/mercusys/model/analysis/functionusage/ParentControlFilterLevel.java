/*
 * Parental-control filter levels, which Gson writes as the codes A through D, from TYKE to ADULT.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;

public enum ParentControlFilterLevel {
    @SerializedName("A")
    TYKE,
    @SerializedName("B")
    PRE_TEEN,
    @SerializedName("C")
    TEEN,
    @SerializedName("D")
    ADULT
}
