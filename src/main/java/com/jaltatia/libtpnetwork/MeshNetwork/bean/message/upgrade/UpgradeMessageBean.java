/*
 * Holds one mesh message as read from JSON by Gson: shared header fields plus a separate raw
 * JsonElement for each kind of content, keyed by the JSON field names. toTMPMessageBean copies the
 * header into a new TMPMessageBean and turns the string timestamp into a Long. It then calls
 * setupMessageContent, which picks the one content element that matches messageType and parses it
 * into its typed content class. Any exception on that path, from the timestamp parse or from Gson,
 * makes the whole conversion return null rather than a partly filled bean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.upgrade;

import app.core.network.model.MeshMessageType;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.CoordinatorResetContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.LatestFirmwareContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NetworkDownContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewClientContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewReportContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.OwnerInsightContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.SecurityDBUpdateContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.SomeErrorContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1.MonthReportBeanV2;

public class UpgradeMessageBean {
    @SerializedName("is_garbage")
    private boolean isGarbage;
    @SerializedName("has_read")
    private boolean hasRead;
    @SerializedName("message_id")
    private String messageId;
    /**
     * Kept as a string here, but toTMPMessageBean parses it with Long.valueOf, so it must be plain
     * decimal integer text for the conversion to succeed.
     */
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * Gson maps the type string onto the MeshMessageType enum; an unrecognised value leaves this
     * null, and setupMessageContent then adds no content.
     */
    @SerializedName("type")
    private MeshMessageType messageType;

    /**
     * Content payloads stay as untyped JsonElement, so Gson accepts any shape here; only the
     * element that matches the message type is parsed later, in setupMessageContent.
     */
    @SerializedName("auto_infant_loop_content")
    private JsonElement jsonElementInfantLoop;
    @SerializedName("iot_client_alert_content")
    private JsonElement jsonElementIotAl;
    @SerializedName("trigger_notify_content")
    private JsonElement jsonElementTrigNotify;
    @SerializedName("security_alert_content")
    private JsonElement jsonElementSecAl;

    @SerializedName("new_client_content")
    private JsonElement jsonElementNewClient;
    @SerializedName("some_error_content")
    private JsonElement jsonElementSomeError;
    @SerializedName("network_down_content")
    private JsonElement jsonElementNetworkDown;
    @SerializedName("m5_monthly_report_content")
    private JsonElement jsonElementM5Repo;
    @SerializedName("new_firmware_content")
    private JsonElement jsonElementFirm;
    @SerializedName("security_database_update_content")
    private JsonElement jsonElementSecDb;
    @SerializedName("parent_insight_content")
    private JsonElement jsonElementParentInsight;
    @SerializedName("new_report_content")
    private JsonElement jsonElementNewRepo;
    @SerializedName("zigbee_coord_reset_content")
    private JsonElement jsonElementZigbee;

    public boolean isGarbage() {
        return isGarbage;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public JsonElement getJsonElementFirm() {
        return jsonElementFirm;
    }

    public JsonElement getJsonElementInfantLoop() {
        return jsonElementInfantLoop;
    }

    public JsonElement getJsonElementIotAl() {
        return jsonElementIotAl;
    }

    public JsonElement getJsonElementM5Repo() {
        return jsonElementM5Repo;
    }

    public JsonElement getJsonElementNetworkDown() {
        return jsonElementNetworkDown;
    }

    public JsonElement getJsonElementNewClient() {
        return jsonElementNewClient;
    }

    public JsonElement getJsonElementNewRepo() {
        return jsonElementNewRepo;
    }

    public JsonElement getJsonElementParentInsight() {
        return jsonElementParentInsight;
    }

    public JsonElement getJsonElementSecAl() {
        return jsonElementSecAl;
    }

    public JsonElement getJsonElementSecDb() {
        return jsonElementSecDb;
    }

    public JsonElement getJsonElementSomeError() {
        return jsonElementSomeError;
    }

    public JsonElement getJsonElementTrigNotify() {
        return jsonElementTrigNotify;
    }

    public JsonElement getJsonElementZigbee() {
        return jsonElementZigbee;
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

    public void setGarbage(boolean garbage) {
        isGarbage = garbage;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setJsonElementFirm(JsonElement jsonElementFirm) {
        this.jsonElementFirm = jsonElementFirm;
    }

    public void setJsonElementInfantLoop(JsonElement jsonElementInfantLoop) {
        this.jsonElementInfantLoop = jsonElementInfantLoop;
    }

    public void setJsonElementIotAl(JsonElement jsonElementIotAl) {
        this.jsonElementIotAl = jsonElementIotAl;
    }

    public void setJsonElementM5Repo(JsonElement jsonElementM5Repo) {
        this.jsonElementM5Repo = jsonElementM5Repo;
    }

    public void setJsonElementNetworkDown(JsonElement jsonElementNetworkDown) {
        this.jsonElementNetworkDown = jsonElementNetworkDown;
    }

    public void setJsonElementNewClient(JsonElement jsonElementNewClient) {
        this.jsonElementNewClient = jsonElementNewClient;
    }

    public void setJsonElementNewRepo(JsonElement jsonElementNewRepo) {
        this.jsonElementNewRepo = jsonElementNewRepo;
    }

    public void setJsonElementParentInsight(JsonElement jsonElementParentInsight) {
        this.jsonElementParentInsight = jsonElementParentInsight;
    }

    public void setJsonElementSecAl(JsonElement jsonElementSecAl) {
        this.jsonElementSecAl = jsonElementSecAl;
    }

    public void setJsonElementSecDb(JsonElement jsonElementSecDb) {
        this.jsonElementSecDb = jsonElementSecDb;
    }

    public void setJsonElementSomeError(JsonElement jsonElementSomeError) {
        this.jsonElementSomeError = jsonElementSomeError;
    }

    public void setJsonElementTrigNotify(JsonElement jsonElementTrigNotify) {
        this.jsonElementTrigNotify = jsonElementTrigNotify;
    }

    public void setJsonElementZigbee(JsonElement jsonElementZigbee) {
        this.jsonElementZigbee = jsonElementZigbee;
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

    /**
     * Builds the app-side bean from this wire record. It returns null, after printing the stack
     * trace, when any step inside fails, so callers must handle a null result.
     */
    public TMPMessageBean toTMPMessageBean() {
        TMPMessageBean messageBean = null;
        try {
            messageBean = new TMPMessageBean();
            messageBean.setMessageId(messageId);
            messageBean.setMessageType(messageType);
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric text such
            // as "12a", and the catch below turns that into a null result; "12345" becomes 12345L.
            messageBean.setTimestamp(Long.valueOf(timestamp));
            messageBean.setHasRead(hasRead);
            messageBean.setGarbage(isGarbage);
            // Content is filled last; a Gson failure here still reaches the catch, so the header
            // already copied is discarded along with it.
            setupMessageContent(new GsonBuilder(), messageBean, this.messageType);
        } catch (Exception e) {
            e.printStackTrace();
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * Parses at most one content element, the one paired with type. A null element leaves the
     * bean's content unset. Each case calls converter.create(), so a new Gson with default
     * settings is built for each parse.
     */
    private void setupMessageContent(GsonBuilder converter, TMPMessageBean messageBean, MeshMessageType type) {
        // The only caller passes a freshly built bean, so messageBean is non-null here; a null
        // type returns with the header only.
        if (messageBean == null || type == null) {
            return;
        }
        switch (type) {
            // JSON keys and enum names do not always match: PARENTAL_CTRL_INSIGHTS reads
            // parent_insight_content and becomes an OwnerInsightContentV2.
            case PARENTAL_CTRL_INSIGHTS:
                if(jsonElementParentInsight != null) {
                    messageBean.setOwnerInsightContentV2(converter.create().fromJson(jsonElementParentInsight, OwnerInsightContentV2.class));
                }
                break;
            case NEW_CLIENT:
                if(jsonElementNewClient != null) {
                    messageBean.setNewClientContentV2(converter.create().fromJson(jsonElementNewClient, NewClientContentV2.class));
                }
                break;
            // INTERNET_DOWN reads network_down_content.
            case INTERNET_DOWN:
                if(jsonElementNetworkDown != null) {
                    messageBean.setNetworkDownContentV2(converter.create().fromJson(jsonElementNetworkDown,NetworkDownContentV2.class));
                }
                break;
            case SOME_ERROR:
                if(jsonElementSomeError != null) {
                    messageBean.setSomeErrorContentV2(converter.create().fromJson(jsonElementSomeError, SomeErrorContentV2.class));
                }
                break;
            case SECURITY_DATABASE_UPDATE:
                if (jsonElementSecDb != null) {
                    messageBean.setSecurityDBUpdateContentV2(converter.create().fromJson(jsonElementSecDb, SecurityDBUpdateContentV2.class));
                }
                break;
            case NEW_FIRMWARE:
                if(jsonElementFirm != null) {
                    messageBean.setLatestFirmwareContentV2(converter.create().fromJson(jsonElementFirm, LatestFirmwareContentV2.class));
                }
                break;
            // COORDINATOR_RESET reads zigbee_coord_reset_content.
            case COORDINATOR_RESET:
                if(jsonElementZigbee != null) {
                    messageBean.setCoordinatorResetContentV2(converter.create().fromJson(jsonElementZigbee, CoordinatorResetContentV2.class));
                }
                break;

            // NEW_REPORT_V1 reads m5_monthly_report_content into a MonthReportBeanV2 and stores it
            // through setMonthReportV1Bean, while NEW_REPORT_V2 below reads new_report_content.
            case NEW_REPORT_V1:
                if (jsonElementM5Repo != null) {
                    messageBean.setMonthReportV1Bean(converter.create().fromJson(jsonElementM5Repo, MonthReportBeanV2.class));
                }
                break;
            case NEW_REPORT_V2:
                if (jsonElementNewRepo != null) {
                    messageBean.setNewReportContentV2(converter.create().fromJson(jsonElementNewRepo, NewReportContentV2.class));
                }
                break;
            // Types without a case here leave the content setters untouched; no case reads the
            // infant-loop, IoT alert, trigger notify or security alert elements.
            default:
                break;
        }
    }
}
