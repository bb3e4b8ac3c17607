/*
 * Models one incoming message envelope with an id, a type, a string timestamp and untyped JSON
 * content, and converts it into a TMPMessageBean. toTMPMessageBean copies the id and type and
 * parses the timestamp to a long. It then hands the content to setupMessageContent, which picks a
 * content class by message type and stores the Gson result through the matching TMPMessageBean
 * setter. Any exception along the way makes the whole conversion return null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import app.core.network.model.MeshMessageType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1.MonthReportBeanV2;

public class BaseMessageBean {

    /**
     * One shared Gson with default settings, used only to turn the content element into a typed
     * bean. Gson instances can be shared across threads.
     */
    private static final Gson GSON = new GsonBuilder().create();

    @SerializedName("message_id")
    private String messageId;
    /**
     * An unrecognised type string leaves this null under Gson's enum handling, and content parsing
     * is then skipped.
     */
    @SerializedName("type")
    private MeshMessageType messageType;
    /**
     * Held as a string in JSON and turned into a long only in toTMPMessageBean.
     */
    private String timestamp;
    /**
     * Kept as a raw JsonElement because its shape depends on messageType and can only be parsed
     * once the type is known.
     */
    @SerializedName("content")
    private JsonElement jsonElement;

    // Parses the JSON content into the bean field that matches the message type.
    private void setupMessageContent(TMPMessageBean tmpMessageBean, MeshMessageType messageType, JsonElement jsonElement) {
        // If any argument is null, nothing is parsed, so a message with no content or no type
        // still converts, just without a content bean.
        if (tmpMessageBean != null && messageType != null && jsonElement != null) {
            switch (messageType) {
                case INTERNET_DOWN:
                    tmpMessageBean.setNetworkDownContentV2(GSON.fromJson(jsonElement, NetworkDownContentV2.class));
                    break;
                case NEW_CLIENT:
                    tmpMessageBean.setNewClientContentV2(GSON.fromJson(jsonElement, NewClientContentV2.class));
                    break;
                case SOME_ERROR:
                    tmpMessageBean.setSomeErrorContentV2(GSON.fromJson(jsonElement, SomeErrorContentV2.class));
                    break;
                case NEW_REPORT_V1:
                    // NEW_REPORT_V1 is parsed as MonthReportBeanV2 and stored through
                    // setMonthReportV1Bean.
                    tmpMessageBean.setMonthReportV1Bean(GSON.fromJson(jsonElement, MonthReportBeanV2.class));
                    break;
                case SECURITY_DATABASE_UPDATE:
                    tmpMessageBean.setSecurityDBUpdateContentV2(GSON.fromJson(jsonElement, SecurityDBUpdateContentV2.class));
                    break;
                case PARENTAL_CTRL_INSIGHTS:
                    tmpMessageBean.setOwnerInsightContentV2(GSON.fromJson(jsonElement, OwnerInsightContentV2.class));
                    break;
                case NEW_REPORT_V2:
                    tmpMessageBean.setNewReportContentV2(GSON.fromJson(jsonElement, NewReportContentV2.class));
                    break;
                case COORDINATOR_RESET:
                    tmpMessageBean.setCoordinatorResetContentV2(GSON.fromJson(jsonElement, CoordinatorResetContentV2.class));
                    break;
                case AUTO_PAIR:
                    tmpMessageBean.setAutoPairContent(GSON.fromJson(jsonElement, AutoPairContent.class));
                    break;
                case NEW_REPORT_WEEKLY:
                    tmpMessageBean.setNewReportWeeklyContent(GSON.fromJson(jsonElement, NewReportWeeklyContent.class));
                    break;
                case AUTO_UPDATE:
                    tmpMessageBean.setAutoUpdateContent(GSON.fromJson(jsonElement, AutoUpdateContent.class));
                    break;
                case USAGE_ALERT:
                    tmpMessageBean.setUsageAlertContent(GSON.fromJson(jsonElement, UsageAlertContent.class));
                    break;
                // Any other type leaves every content field of the result unset.
                default:
                    break;
            }
        }
    }

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public String getMessageId() {
        return messageId;
    }

    public MeshMessageType getMessageType() {
        return messageType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(MeshMessageType messageType) {
        this.messageType = messageType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public TMPMessageBean toTMPMessageBean() {
        TMPMessageBean tmpMessageBean = null;
        try {
            tmpMessageBean = new TMPMessageBean();
            tmpMessageBean.setMessageId(messageId);
            tmpMessageBean.setMessageType(messageType);
            // Long.valueOf throws NumberFormatException for a null or non-numeric timestamp such
            // as "abc", and the catch turns that into a null result. A value of "1700" becomes
            // 1700L.
            tmpMessageBean.setTimestamp(Long.valueOf(timestamp));

            // This runs last, so a content parse error from Gson also discards the id, type and
            // timestamp already copied.
            setupMessageContent(tmpMessageBean, messageType, jsonElement);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must check for null, which signals either a bad timestamp or content that
            // did not fit its type's class.
            tmpMessageBean = null;
        }

        return tmpMessageBean;
    }
}
