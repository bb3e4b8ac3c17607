/*
 * Holds the fields of one push payload, read from either an Android Bundle or an FCM data map,
 * with a missing key becoming an empty string. Both constructors apply the same two rules: a
 * NEW_FIRMWARE type is replaced by the string of CloudContextManager's current config, and an
 * empty network name becomes null. The class has no setters, so fields are fixed once constructed.
 */
package com.jaltatia.mercusys.firebase;

import android.os.Bundle;

import app.base.core.types.AppSettings;
import app.session.CloudContextManager;

import java.io.Serializable;
import java.util.Map;

public class PushMessage implements Serializable {
    private String content;
    private String msgType;
    private String time;
    private String msgId;
    private String title;
    private String rawNetworkName;
    private String networkName;

    public PushMessage(Bundle data) {
        // Bundle.getString with a default returns "" both for a missing key and for a key mapped
        // to null.
        msgId = data.getString("msgId", "");
        msgType = data.getString("msgType", "");
        if (AppSettings.NEW_FIRMWARE.toString().equals(msgType)) {
            msgType = CloudContextManager.getConfig().toString();
        }
        time = data.getString("time", "");
        content = data.getString("content", "");

        title = data.getString("title", "");
        // The payload key is lowercase "networkname", unlike the camelCase keys above.
        rawNetworkName = data.getString("networkname", "");
        // An empty name is stored as null, so callers see null rather than "" when the payload has
        // no network name.
        if (rawNetworkName != null && rawNetworkName.isEmpty()) {
            rawNetworkName = null;
        }
        networkName = rawNetworkName;
    }

    public PushMessage(Map<String, String> data) {
        msgId = getMapValue(data, "msgId");
        msgType = getMapValue(data, "msgType");
        if (AppSettings.NEW_FIRMWARE.toString().equals(msgType)) {
            msgType = CloudContextManager.getConfig().toString();
        }
        time = getMapValue(data, "time");
        content = getMapValue(data, "content");

        title = getMapValue(data, "title");
        rawNetworkName = getMapValue(data, "networkname");
        if (rawNetworkName != null && rawNetworkName.isEmpty()) {
            rawNetworkName = null;
        }
        networkName = rawNetworkName;
    }

    /**
     * Returns "" for a null map, an empty map, a missing key or a null value, so it never returns
     * null. For example, {"msgId": null} gives msgId "".
     */
    private String getMapValue(Map<String, String> data, String key) {
        String value = "";
        if (data != null && data.size() > 0) {
            if (data.containsKey(key)) {
                String value_ = data.get(key);
                if (value_ != null) {
                    value = value_;
                }

            }
        }
        return value;
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getMsgId() {
        return msgId;
    }
    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
