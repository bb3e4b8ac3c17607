package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;

/**
 * Usage record for the client priority switch: whether it was turned on or off.
 */
public class ClientPriorityUsageLabel extends BaseUsageLabel {
    @SerializedName("enable")
    private boolean enable;

    public ClientPriorityUsageLabel(String userId, String networkId, UserRole role, boolean enable) {
        super(userId, networkId, role);
        this.enable = enable;
    }
}
