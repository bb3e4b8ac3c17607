/*
 * Names the three ways time can be set and maps each to the lowercase string used in JSON, which
 * toString returns.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

public enum SystemTimeMerType {
    FROM_INTERNET("auto"),
    FROM_DEVICE("pc"),
    FROM_MANUAL("manual");

    private String value;

    SystemTimeMerType(String value) {
        this.value = value;
    }

    /**
     * Matches while ignoring case, so "AUTO" gives FROM_INTERNET. Null or any other string gives
     * null.
     */
    public static SystemTimeMerType fromString(String value) {
        if (value == null) {
            return null;
        }
        if ("auto".equalsIgnoreCase(value)) {
            return FROM_INTERNET;
        } else if ("pc".equalsIgnoreCase(value)) {
            return FROM_DEVICE;
        } else if ("manual".equalsIgnoreCase(value)) {
            return FROM_MANUAL;
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
