/*
 * Models one notification message as exchanged in JSON: an id, a type, read and garbage flags, a
 * timestamp in seconds, and one field per content kind, each under its own snake_case key. Content
 * fields whose keys are absent from the JSON stay null, so a reader must expect null from any
 * content getter. Instances sort newest first through compareTo, and getMessageMoment turns the
 * same seconds value into a java.sql.Timestamp.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message;

import app.core.network.model.MeshMessageType;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AppVersionContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoPairContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.CoordinatorResetContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.HomeCareCloudContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.LatestFirmwareContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NetworkDownContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewClientContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewReportContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewReportWeeklyContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.OwnerInsightContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.SecurityDBUpdateContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.SomeErrorContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.UsageAlertContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1.MonthReportBeanV2;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Implements the raw Comparable type, so compareTo takes Object and casts it. Sorting a collection
 * that mixes in other types throws ClassCastException, and a null argument throws
 * NullPointerException.
 */
public class TMPMessageBean implements Serializable,Comparable {

    @SerializedName("auto_pair_content")
    private AutoPairContent autoPairContent;
    @SerializedName("home_care_cloud_content")
    private HomeCareCloudContent homeCareCloudContent;
    /**
     * Kept as received; equals and hashCode are not overridden, so two beans with the same id are
     * still distinct objects to collections.
     */
    @SerializedName("message_id")
    private String messageId;
    /**
     * Set to false here and again in the constructor; a JSON is_garbage value overrides it, and a
     * missing key leaves it false.
     */
    @SerializedName("is_garbage")
    private boolean isGarbage = false;
    /**
     * A boolean defaults to false, so a message counts as unread unless has_read is true in the
     * JSON or setHasRead is called.
     */
    @SerializedName("has_read")
    private boolean hasRead;
    /**
     * The JSON key governs mapping, not the field name, so renaming this field is harmless to JSON
     * but changing the annotation alters which key is read.
     */
    @SerializedName("m5_monthly_report_content")
    private MonthReportBeanV2 monthReportV1Bean;
    @SerializedName("new_firmware_content")
    private LatestFirmwareContentV2 latestFirmwareContentV2;
    @SerializedName("type")
    private MeshMessageType messageType;
    @SerializedName("network_down_content")
    private NetworkDownContentV2 networkDownContentV2;
    @SerializedName("new_client_content")
    private NewClientContentV2 newClientContentV2;
    @SerializedName("parent_insight_content")
    private OwnerInsightContentV2 ownerInsightContentV2;
    @SerializedName("some_error_content")
    private SomeErrorContentV2 someErrorContentV2;
    @SerializedName("usage_alert_content")
    private UsageAlertContent usageAlertContent;
    @SerializedName("zigbee_coord_reset_content")
    private CoordinatorResetContentV2 coordinatorResetContentV2;
    @SerializedName("new_app_version_content")
    private AppVersionContentV2 appVersionContentV2;
    @SerializedName("security_database_update_content")
    private SecurityDBUpdateContentV2 securityDBUpdateContentV2;
    @SerializedName("new_report_content")
    private NewReportContentV2 newReportContentV2;
    /**
     * Treated as seconds since the epoch. compareTo and getMessageMoment both multiply it by 1000
     * to get the milliseconds Timestamp expects, and it is 0 when the key is absent.
     */
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("auto_update_content")
    private AutoUpdateContent autoUpdateContent;
    @SerializedName("new_report_weekly_content")
    private NewReportWeeklyContent newReportWeeklyContent;

    /**
     * An explicit no-arg constructor lets Gson build instances through it, so field initializers
     * run before JSON values are applied.
     */
    public TMPMessageBean() {
        isGarbage = false;
    }

    /**
     * Orders newer messages first by turning both seconds values into Timestamps and negating the
     * comparison. Example: this 200, other 100 gives
     * Timestamp(200000).compareTo(Timestamp(100000)) = 1, negated to -1, so this one sorts ahead.
     * Equal timestamps give 0, so a stable sort such as Collections.sort keeps their relative
     * order. Negation cannot overflow because the comparison returns only -1, 0 or 1.
     */
    @Override
    public int compareTo(Object o) {
        long time = ((TMPMessageBean) o).getTimestamp();
        return -new Timestamp(timestamp * 1000).compareTo(new Timestamp(time * 1000));
    }

    public AppVersionContentV2 getAppVersionContentV2() {
        return appVersionContentV2;
    }

    public AutoPairContent getAutoPairContent() {
        return autoPairContent;
    }

    public AutoUpdateContent getAutoUpdateContent() {
        return autoUpdateContent;
    }

    public CoordinatorResetContentV2 getCoordinatorResetContentV2() {
        return coordinatorResetContentV2;
    }


    public HomeCareCloudContent getHomeCareCloudContent() {
        return homeCareCloudContent;
    }

    public LatestFirmwareContentV2 getLatestFirmwareContentV2() {
        return latestFirmwareContentV2;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Builds a new Timestamp on every call, so callers may modify the result without touching this
     * bean. Example: 1700000000 seconds gives Timestamp(1700000000000).
     */
    public Timestamp getMessageMoment() {
        return new Timestamp(timestamp * 1000);
    }

    public MeshMessageType getMessageType() {
        return messageType;
    }

    public MonthReportBeanV2 getMonthReportV1Bean() {
        return monthReportV1Bean;
    }

    public NetworkDownContentV2 getNetworkDownContentV2() {
        return networkDownContentV2;
    }

    public NewClientContentV2 getNewClientContentV2() {
        return newClientContentV2;
    }

    public NewReportContentV2 getNewReportContentV2() {
        return newReportContentV2;
    }

    public NewReportWeeklyContent getNewReportWeeklyContent() {
        return newReportWeeklyContent;
    }

    public OwnerInsightContentV2 getOwnerInsightContentV2() {
        return ownerInsightContentV2;
    }

    public SecurityDBUpdateContentV2 getSecurityDBUpdateContentV2() {
        return securityDBUpdateContentV2;
    }

    public SomeErrorContentV2 getSomeErrorContentV2() {
        return someErrorContentV2;
    }

    /**
     * Returns the raw seconds value, not milliseconds; multiply by 1000 before handing it to
     * Date-based APIs.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public UsageAlertContent getUsageAlertContent() {
        return usageAlertContent;
    }

    public boolean isGarbage() {
        return isGarbage;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAppVersionContentV2(AppVersionContentV2 appVersionContentV2) {
        this.appVersionContentV2 = appVersionContentV2;
    }

    public void setAutoPairContent(AutoPairContent autoPairContent) {
        this.autoPairContent = autoPairContent;
    }

    public void setAutoUpdateContent(AutoUpdateContent autoUpdateContent) {
        this.autoUpdateContent = autoUpdateContent;
    }

    public void setCoordinatorResetContentV2(CoordinatorResetContentV2 coordinatorResetContentV2) {
        this.coordinatorResetContentV2 = coordinatorResetContentV2;
    }

    public void setGarbage(boolean garbage) {
        isGarbage = garbage;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setHomeCareCloudContent(HomeCareCloudContent homeCareCloudContent) {
        this.homeCareCloudContent = homeCareCloudContent;
    }

    public void setLatestFirmwareContentV2(LatestFirmwareContentV2 latestFirmwareContentV2) {
        this.latestFirmwareContentV2 = latestFirmwareContentV2;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(MeshMessageType messageType) {
        this.messageType = messageType;
    }

    public void setMonthReportV1Bean(MonthReportBeanV2 monthReportV1Bean) {
        this.monthReportV1Bean = monthReportV1Bean;
    }

    public void setNetworkDownContentV2(NetworkDownContentV2 networkDownContentV2) {
        this.networkDownContentV2 = networkDownContentV2;
    }

    public void setNewClientContentV2(NewClientContentV2 newClientContentV2) {
        this.newClientContentV2 = newClientContentV2;
    }

    public void setNewReportContentV2(NewReportContentV2 newReportContent) {
        this.newReportContentV2 = newReportContent;
    }

    public void setNewReportWeeklyContent(NewReportWeeklyContent newReportWeeklyContent) {
        this.newReportWeeklyContent = newReportWeeklyContent;
    }

    public void setOwnerInsightContentV2(OwnerInsightContentV2 ownerInsightContentV2) {
        this.ownerInsightContentV2 = ownerInsightContentV2;
    }

    public void setSecurityDBUpdateContentV2(SecurityDBUpdateContentV2 securityDBUpdateContentV2) {
        this.securityDBUpdateContentV2 = securityDBUpdateContentV2;
    }

    public void setSomeErrorContentV2(SomeErrorContentV2 someErrorContentV2) {
        this.someErrorContentV2 = someErrorContentV2;
    }

    /**
     * Expects seconds: passing milliseconds would push getMessageMoment and the sort order far
     * off, since both multiply by 1000 again.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsageAlertContent(UsageAlertContent usageAlertContent) {
        this.usageAlertContent = usageAlertContent;
    }
}
