/*
 * A message or notification with id, type, title, content, creation timestamp and a free-form JSON
 * extra payload. getAttackType is the only derived value. For security-event messages it parses
 * extraData with Gson and pulls out the attackType string. At each step that does not fit, it
 * falls back to null. messageType is meant to hold the MessageType codes 1 to 9, but nothing
 * validates it.
 */
package com.jaltatia.nbu.bean.homecare;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageBean {

    /**
     * 消息或者通知的具体内容
     */
    private String content;

    /**
     * 消息创建的时间(时间戳格式)
     */
    private long ctimeStamp;

    /**
     * 扩展字段(JSON格式)；安全事件消息中包含attackType
     */
    private String extraData;

    /**
     * 消息或通知的ID
     */
    private int id;

    /**
     * 消息类型，见MessageType
     */
    private int messageType;

    /**
     * 消息或者通知的标题
     */
    private String title;

    /**
     * Reads attackType only when messageType is SECURITY_EVENTS (9) and extraData is non-null. For
     * example, {"attackType":"scan"} yields "scan", while {"attackType":3} or a top-level array
     * yields null. The payload is parsed again on every call and nothing is cached.
     */
    public String getAttackType() {
        if (messageType == MessageType.SECURITY_EVENTS && extraData != null) {
            JsonElement json;
            try {
                // Gson reports malformed JSON as a JsonParseException or one of its subclasses.
                // Catching it turns a bad payload into null instead of an exception reaching the
                // caller.
                json = new JsonParser().parse(extraData);
            } catch (JsonParseException e) {
                return null;
            }
            // Only a top-level JSON object can hold the attackType key. Arrays, primitives and
            // JSON null fall through to the final null return.
            if (json.isJsonObject()) {
                JsonElement jsonAttackType = json.getAsJsonObject().get("attackType");
                if (jsonAttackType != null && jsonAttackType.isJsonPrimitive()) {
                    JsonPrimitive primitive = jsonAttackType.getAsJsonPrimitive();
                    // isString rules out numbers and booleans, so a non-string attackType counts
                    // as absent rather than being converted.
                    if (primitive.isString()) {
                        return primitive.getAsString();
                    }
                }
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Codes 1 through 9 are used with no gaps, though not in declaration order. They are a
     * separate code space from MessageConfigBean.MessageConfigType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {

        /**
         * The blocked content.
         */
        int BLOCKED_CONTENT = 3;

        /**
         * The monthly health report.
         */
        int MONTH_REPORT = 2;

        /**
         * The more internet time.
         */
        int MORE_INTERNET_TIME = 4;

        /**
         * The new device joined.
         */
        int NEW_DEVICE_JOINED = 6;

        /**
         * The operation message.
         */
        int OPERATION_MESSAGE = 8;

        /**
         * The security events.
         */
        int SECURITY_EVENTS = 9;

        /**
         * The subscription message.
         */
        int SUBSCRIPTION = 7;

        /**
         * The website access request.
         */
        int WEBSITE_ACCESS_REQUEST = 5;

        /**
         * The weekly health report.
         */
        int WEEK_REPORT = 1;
    }
}
