package com.jaltatia.mercusys.core;

import com.google.gson.annotations.SerializedName;

/**
 * A device's state in its mesh group, read from "group_status". getAppStartState tells the screens whether
 * the application has started: 0 while AppContext.instance is not yet set (a screen restored into
 * a process whose application object is not up), 1 after.
 */
public enum ConnectionState {
    @SerializedName("connected")
    CONNECTED,
    @SerializedName("disconnected")
    DISCONNECTED;

    public static int getAppStartState() {
        return AppContext.instance == null ? 0 : 1;
    }
}
