/*
 * Lists the kinds of message-center message, with each constant name doubling as its wire string,
 * so no SerializedName is needed.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {

    new_client,
    some_error,
    inet_down,
    new_fw,
    new_report,
    trigger_noti,
    new_fw_downloaded,
    new_fw_download_failed,
    sec_db_updt,
    sec_alert,
    parctrl_ins_ws,
    iot_client_alert,
    auto_infnt_loop,
    new_report_v2, // monthly report v2
    coord_reset, // zigbee协调器重置消息
    others;


    private static Map<String, MessageType> stringToEnum = new HashMap();

    static {
        // toString of an enum without an override is its declared name, so each key is exactly the
        // constant name, such as "sec_alert".
        for (MessageType type : values()) {
            stringToEnum.put(type.toString(), type);
        }
    }

    /**
     * Unknown, null or empty type strings fall back to others, and NewMessageBean then builds such
     * a message with no content.
     */
    public static MessageType fromString(String src) {
        if (TextUtils.isEmpty(src)) {
            return others;
        } else {
            return stringToEnum.get(src) == null ? others : stringToEnum.get(src);
        }
    }
}
