package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A link a device or client is attached by, as written in "connection_type" and "band".
 */
public enum LinkType {
    @SerializedName("band2_4")
    BAND2_4("band2_4"),
    @SerializedName("band5")
    BAND5("band5"),
    @SerializedName("band5_1")
    BAND5_1("band5_1"),
    @SerializedName("band5_2")
    BAND5_2("band5_2"),
    @SerializedName("wired")
    WIRED("wired"),
    @SerializedName("plc")
    PLC("plc"),
    @SerializedName("zigbee")
    ZIGBEE("zigbee"),
    @SerializedName("bluetooth")
    BLUETOOTH("bluetooth");

    private final String connectionType;

    LinkType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * The wire string, e.g. "band5_1".
     */
    public String getConnectionType() {
        return connectionType;
    }
}
