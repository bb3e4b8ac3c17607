/*
 * Maps alert category strings from message JSON to enum constants. Gson uses the SerializedName
 * values, and fromString uses a lookup table that is filled once when the class loads.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum AlertType {
    @SerializedName("prevent") PREVENT,
    @SerializedName("block") BLOCK,
    @SerializedName("infected_block") INFECTED_BLOCK,
    @SerializedName("low_battery") LOW_BATTERY,
    @SerializedName("smoke") SMOKE,
    @SerializedName("co") CO,
    @SerializedName("water_leak") WATER_LEAK;


    private static Map<String, AlertType> stringToEnum = new HashMap();

    static {
        stringToEnum.put("prevent", PREVENT);
        stringToEnum.put("block", BLOCK);
        stringToEnum.put("infected_block", INFECTED_BLOCK);
        stringToEnum.put("low_battery", LOW_BATTERY);
        stringToEnum.put("smoke", SMOKE);
        stringToEnum.put("co", CO);
        stringToEnum.put("water_leak", WATER_LEAK);
    }

    /**
     * Looks up src exactly, so case matters: "smoke" gives SMOKE but "Smoke" gives null. Null,
     * empty or unlisted input also returns null, so callers must handle a missing alert type.
     */
    public static AlertType fromString(String src) {

        if(TextUtils.isEmpty(src)) {
            return null;
        }else {
            return stringToEnum.get(src) == null?null: stringToEnum.get(src);
        }
    }
}
