package app.database.network.enums;

import com.google.gson.annotations.SerializedName;

/**
 * How the WAN gets its IPv6 address, as written in "get_addr_type".
 */
public enum IPv6AddressType {
    @SerializedName("auto")
    AUTO,
    @SerializedName("stateful")
    STATEFUL,
    @SerializedName("stateless")
    STATELESS,
    @SerializedName("non_address")
    NON_ADDRESS
}
