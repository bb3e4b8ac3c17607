/*
 * Converts device category strings to enum constants and back. Gson uses the SerializedName
 * values, while fromString and toString use two tables that are filled once at class load with the
 * same names. Unknown input falls back to OTHER rather than null.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum ClientType {

    @SerializedName("pc")
    PC,
    @SerializedName("phone")
    PHONE,
    @SerializedName("laptop")
    LAPTOP,
    @SerializedName("tablet")
    TABLET,
    @SerializedName("entertainment")
    ENTERTAINMENT,
    @SerializedName("printer")
    PRINTER,
    @SerializedName("iot_device")
    IOT_DEVICE,
    @SerializedName("other")
    OTHER;


    private static Map<String, ClientType> stringToEnum = new HashMap<String, ClientType>();
    private static Map<ClientType, String> enumToString = new HashMap<ClientType, String>();

    static {
        stringToEnum.put("pc", PC);
        stringToEnum.put("phone", PHONE);
        stringToEnum.put("laptop", LAPTOP);
        stringToEnum.put("tablet", TABLET);
        stringToEnum.put("entertainment", ENTERTAINMENT);
        stringToEnum.put("printer", PRINTER);
        stringToEnum.put("iot_device", IOT_DEVICE);
        stringToEnum.put("other", OTHER);

        enumToString.put(ClientType.PC, "pc");
        enumToString.put(ClientType.PHONE, "phone");
        enumToString.put(ClientType.LAPTOP, "laptop");
        enumToString.put(ClientType.TABLET, "tablet");
        enumToString.put(ClientType.ENTERTAINMENT, "entertainment");
        enumToString.put(ClientType.PRINTER, "printer");
        enumToString.put(ClientType.IOT_DEVICE, "iot_device");
        enumToString.put(ClientType.OTHER, "other");
    }

    /**
     * Never returns null. Null, empty or unrecognised input, such as "camera", yields OTHER, so a
     * caller cannot tell an unknown type from a real "other".
     */
    public static ClientType fromString(String src) {
        if (TextUtils.isEmpty(src))
            return ClientType.OTHER;
        else
            return stringToEnum.get(src) == null ? ClientType.OTHER : stringToEnum.get(src);
    }

    /**
     * Replaces the default constant-name text with the lowercase wire name, so concatenation and
     * logging print IOT_DEVICE as "iot_device". The "other" fallback applies only to a constant
     * that has no table entry.
     */
    @Override
    public String toString() {
        return enumToString.get(this) == null ? "other" : enumToString.get(this);
    }
}
