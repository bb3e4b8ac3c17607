/*
 * Reconnect triggers, which Gson writes as the snake_case strings in each annotation instead of
 * the constant names.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public enum ReconnectType {
    @SerializedName("while_using")
    WHILE_USING,
    @SerializedName("enter_background")
    ENTER_BACKGROUND,
    @SerializedName("manual_reconnect")
    MANUAL_RECONNECT
}
