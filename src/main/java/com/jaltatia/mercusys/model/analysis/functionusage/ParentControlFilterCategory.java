/*
 * Parental-control filter categories, each with two spellings. Gson writes the one-letter code
 * from the annotation. fromString finds a category by its long lowercase name through a static map
 * built from values().
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum ParentControlFilterCategory {
    @SerializedName("A")
    ADULT_CONTENT("adult_content"),
    @SerializedName("B")
    SEX_EDUCATION("sex_education"),
    @SerializedName("C")
    GAMBLING("gambling"),
    @SerializedName("D")
    ONLINE_COMMUNICATIONS("online_communications"),
    @SerializedName("E")
    SOCIAL_NETWORK("social_network"),
    @SerializedName("F")
    PAY_TO_SURF("pay_to_surf"),
    @SerializedName("G")
    MEDIA("media"),
    @SerializedName("H")
    DOWNLOAD("download"),
    @SerializedName("I")
    GAMES("games");
    private String name;

    ParentControlFilterCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static ParentControlFilterCategory fromString(String name) {
        // Null and unknown names both yield null. The match is exact and case-sensitive, so
        // "Games" does not find GAMES.
        return name != null ? CATEGORY_MAP.get(name) : null;
    }

    /**
     * Filled by the static block during class initialization, so it is ready before fromString can
     * run.
     */
    private static final Map<String, ParentControlFilterCategory> CATEGORY_MAP = new HashMap<>();

    static {
        for (ParentControlFilterCategory category : ParentControlFilterCategory.values()) {
            CATEGORY_MAP.put(category.getName(), category);
        }
    }
}
