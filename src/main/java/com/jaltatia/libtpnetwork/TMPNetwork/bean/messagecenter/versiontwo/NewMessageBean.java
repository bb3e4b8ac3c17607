/*
 * Represents one message-center message parsed from JSON. The JSON constructor reads the id, the
 * type and a timestamp in seconds, then passes the content object to obtainContent, which fills at
 * most the one content field that matches the type and leaves the others null. compareTo orders
 * newer messages first and messages without a timestamp last. The read and garbage flags are local
 * state changed through setters, and garbage is false after either constructor.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.firmware.LatestFirmBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.MessageType;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone.MonthReportBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.CoordinatorResetContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.NetworkDownContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.NewClientContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.NewReportContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.OwnerInsightContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.SecurityAlertContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.SecurityDBUpdateContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.SomeErrorContent;

import java.io.Serializable;
import java.sql.Timestamp;

import org.json.JSONObject;

/**
 * Implements the raw Comparable, so compareTo casts its argument and throws ClassCastException for
 * anything that is not a NewMessageBean.
 */
public class NewMessageBean implements Serializable, Comparable {
    /**
     * serialVersionUID
     */
    static final long serialVersionUID = -7819486816354868212L;

    private String message_id;
    /**
     * Keeps the seconds value from JSON. message_timestamp holds the same instant in milliseconds,
     * but the setters change each field on its own, so they can disagree.
     */
    private long timestamp;
    private Timestamp message_timestamp;
    private MessageType type;

    // 是否已读
    @SerializedName("has_read")
    private boolean hasRead;

    //  判断该消息是不是主动丢弃的坏数据 true 是 false 不是
    @SerializedName("is_garbage")
    private boolean isGarbage;

    private NewClientContent new_client_content;
    private NetworkDownContent network_down_content;
    private SomeErrorContent some_error_content;
    private LatestFirmBean new_firmware_content;
    private NewReportContent new_report_content;
    private SecurityAlertContent security_alert_content;
    private OwnerInsightContent parent_insight_content;
    private SecurityDBUpdateContent security_database_update_content;
    private MonthReportBean m5_monthly_report_content;
    private CoordinatorResetContent zigbee_coord_reset_content;

    /**
     * Leaves every field at its default except isGarbage. message_timestamp stays null, so
     * compareTo places such a message after dated ones.
     */
    public NewMessageBean() {
        isGarbage = false;
    }

    /**
     * A null jsonObject throws NullPointerException. An absent timestamp reads as 0, so
     * message_timestamp becomes the epoch rather than null.
     */
    public NewMessageBean(JSONObject jsonObject){
        message_id = jsonObject.optString("message_id");
        // fromString never returns null, so the switch in obtainContent cannot fail on a missing
        // or unknown type.
        type = MessageType.fromString(jsonObject.optString("type"));
        timestamp = jsonObject.optLong("timestamp");
        // Converts seconds to milliseconds, so 90 seconds becomes 90000 ms. The multiplication is
        // done in long because timestamp is a long.
        message_timestamp = new Timestamp(timestamp*1000);
        // optJSONObject returns null when content is absent or is not an object, and that null is
        // passed on unchanged to whichever content constructor the type selects.
        JSONObject contentObj = jsonObject.optJSONObject("content");
        obtainContent(type, contentObj);
        isGarbage = false;
    }


    /**
     * Sets at most one content field. new_fw, trigger_noti, both firmware-download kinds,
     * iot_client_alert, auto_infnt_loop and others create nothing, so each content getter returns
     * null for those types.
     */
    private void obtainContent(MessageType messageType, JSONObject contentObject){
        switch(messageType){
            case new_client:
                new_client_content = new NewClientContent(contentObject);
                break;
            case some_error:
                some_error_content = new SomeErrorContent(contentObject);
                break;
            case inet_down:
                network_down_content = new NetworkDownContent(contentObject);
                break;
            case new_fw:

                break;
            case new_report:
                // new_report goes to MonthReportBean, whose constructor accepts a null content
                // object, while new_report_v2 goes to NewReportContent.
                m5_monthly_report_content = new MonthReportBean(contentObject); // m5 monthly 字段
                break;
            case trigger_noti:
                break;
            case new_fw_downloaded:
                break;
            case new_fw_download_failed:
                break;
            case sec_db_updt:
                security_database_update_content = new SecurityDBUpdateContent(contentObject);

                break;
            case sec_alert:
                security_alert_content = new SecurityAlertContent(contentObject);
                break;
            case parctrl_ins_ws:
                parent_insight_content = new OwnerInsightContent(contentObject);
                break;
            case new_report_v2:

                new_report_content = new NewReportContent(contentObject);

                break;
            case coord_reset:
                zigbee_coord_reset_content = new CoordinatorResetContent(contentObject);
                break;
        }
    }

    /**
     * Sorts newest first by negating the Timestamp comparison, so a message at 2000 s comes before
     * one at 1000 s. If the other message has no timestamp the result is -1, and if only this one
     * lacks it the result is 1, which pushes undated messages to the end.
     */
    @Override
    public int compareTo(Object o) {
        NewMessageBean newMessageBean = (NewMessageBean) o;

        if (newMessageBean.getMessage_timestamp() == null) {
            return -1;
        }
        if (this.message_timestamp == null) {
            return 1;
        }
        int timeCompare = this.getMessage_timestamp().compareTo(newMessageBean.getMessage_timestamp());
        return timeCompare == 0 ? 0 : -timeCompare;
    }

    public MonthReportBean getM5_monthly_report_content() {
        return m5_monthly_report_content;
    }

    public String getMessage_id() {
        return message_id;
    }

    public Timestamp getMessage_timestamp() {
        return message_timestamp;
    }

    public NetworkDownContent getNetwork_down_content() {
        return network_down_content;
    }

    public NewClientContent getNew_client_content() {
        return new_client_content;
    }

    public LatestFirmBean getNew_firmware_content() {
        return new_firmware_content;
    }

    public NewReportContent getNew_report_content() {
        return new_report_content;
    }

    public OwnerInsightContent getParent_insight_content() {
        return parent_insight_content;
    }

    public SecurityAlertContent getSecurity_alert_content() {
        return security_alert_content;
    }

    public SecurityDBUpdateContent getSecurity_database_update_content() {
        return security_database_update_content;
    }

    public SomeErrorContent getSome_error_content() {
        return some_error_content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MessageType getType() {
        return type;
    }

    public CoordinatorResetContent getZigbee_coord_reset_content() {
        return zigbee_coord_reset_content;
    }

    /**
     * Only setGarbage can make this true, because both constructors set it to false.
     */
    public boolean isGarbage() {
        return isGarbage;
    }

    /**
     * Not read from the message JSON, so it stays false until setHasRead is called.
     */
    public boolean isHasRead() {
        return hasRead;
    }

    public void setGarbage(boolean garbage) {
        isGarbage = garbage;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setM5_monthly_report_content(MonthReportBean m5_monthly_report_content) {
        this.m5_monthly_report_content = m5_monthly_report_content;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    /**
     * Sorting uses only this value, so setting null moves the message to the end of a sorted list.
     */
    public void setMessage_timestamp(Timestamp message_timestamp) {
        this.message_timestamp = message_timestamp;
    }

    public void setNetwork_down_content(NetworkDownContent network_down_content) {
        this.network_down_content = network_down_content;
    }

    public void setNew_client_content(NewClientContent new_client_content) {
        this.new_client_content = new_client_content;
    }

    public void setNew_firmware_content(LatestFirmBean new_firmware_content) {
        this.new_firmware_content = new_firmware_content;
    }

    public void setNew_report_content(NewReportContent new_report_content) {
        this.new_report_content = new_report_content;
    }

    public void setParent_insight_content(OwnerInsightContent parent_insight_content) {
        this.parent_insight_content = parent_insight_content;
    }

    public void setSecurity_alert_content(SecurityAlertContent security_alert_content) {
        this.security_alert_content = security_alert_content;
    }

    public void setSecurity_database_update_content(SecurityDBUpdateContent security_database_update_content) {
        this.security_database_update_content = security_database_update_content;
    }

    public void setSome_error_content(SomeErrorContent some_error_content) {
        this.some_error_content = some_error_content;
    }

    /**
     * Changes only the seconds field. message_timestamp, which drives sorting, is left unchanged,
     * so set both to keep them in step.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setZigbee_coord_reset_content(CoordinatorResetContent zigbee_coord_reset_content) {
        this.zigbee_coord_reset_content = zigbee_coord_reset_content;
    }
}
