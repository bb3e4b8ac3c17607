/*
 * Maps the reasons an internet connection failed, as found in message JSON, to enum constants.
 * Gson uses the SerializedName values, and fromString uses a table that is built once when the
 * class loads.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum InetErrorType {
    @SerializedName("weak")
    WEAK,
    @SerializedName("plc")
    PLC,
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("strong")
    STRONG,
    @SerializedName("isolated")
    ISOLATED,
    @SerializedName("unplugged")
    UNPLUGGED,
    @SerializedName("pppoe")
    PPPOE,
    @SerializedName("isp")
    ISP;

    private static Map<String, InetErrorType> stringToEnum = new HashMap();

    static {
        stringToEnum.put("weak", WEAK);
        stringToEnum.put("plc", PLC);
        stringToEnum.put("unknown", UNKNOWN);
        stringToEnum.put("strong", STRONG);
        stringToEnum.put("isolated", ISOLATED);
        stringToEnum.put("unplugged", UNPLUGGED);
        stringToEnum.put("pppoe", PPPOE); // 拨号断线
        stringToEnum.put("isp", ISP); //	PPPoE以外的上网类型断线
    }

    /**
     * Looks up src exactly and case-sensitively. It returns null for null, empty or unlisted
     * strings, so callers must handle a missing reason before switching on the result.
     */
    public static InetErrorType fromString(String src) {

        if (TextUtils.isEmpty(src))
            return null;
        else
            return stringToEnum.get(src) == null ? null : stringToEnum.get(src);
    }
}
