package app.common.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * A parental-control filter level, youngest first, as written in "filter_lvl".
 */
public enum FilterLevel {
    @SerializedName("tyke")
    TYKE,
    @SerializedName("pre_teen")
    PRE_TEEN,
    @SerializedName("teen")
    TEEN,
    @SerializedName("adult")
    ADULT
}
