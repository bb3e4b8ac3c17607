/*
 * Transport used for a connection, serialized by Gson as ssh2 or passthrough.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public enum ConnectionType {
    @SerializedName("ssh2")
    SSH2,
    @SerializedName("passthrough")
    PASSTHROUGH
}
