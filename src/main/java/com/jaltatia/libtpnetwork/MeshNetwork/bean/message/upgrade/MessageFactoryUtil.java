/*
 * Converts messages from two sources into TMPMessageBean lists: transformData maps BaseMessageBean
 * items directly, while upgradeOldVersionMessage takes older NewMessageBean items through a JSON
 * round trip. For each old message, isMessageValid filters it, and oldMessageToJSON with
 * addContentParams rebuilds it as a JsonObject with a type-specific content member. Gson then
 * parses that string into UpgradeMessageBean, and toTMPMessageBean produces the final bean. The
 * converted messages are merged into the caller's list, skipping any whose message id is already
 * there. All methods are static and keep no state between calls.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.upgrade;

import android.text.TextUtils;

import app.log.AppLog;
import app.util.DataCodec;
import app.core.network.model.MeshMessageType;
import app.setup.GsonProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.BaseMessageBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.firmware.LatestFirmBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.AlertType;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.MessageType;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone.ClientSpendOnlineBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone.InternetHistoryBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone.MonthReportBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.NewMessageBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.NewClientContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.NewReportContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.OwnerInsightContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.SecurityAlertContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.content.SecurityDBUpdateContent;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.parentcontrol.WebsiteSpendBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageFactoryUtil {
    /**
     * Maps each of the seven listed AlertType constants to its lowercase snake_case wire name, for
     * example WATER_LEAK to "water_leak". A constant not listed returns the empty string, which
     * addContentParams still writes as the type value; null also returns the empty string.
     */
    private static String AlertTypeToString(AlertType alertType) {
        if (alertType != null) {
            switch (alertType) {
                case PREVENT:
                    return "prevent";
                case BLOCK:
                    return "block";
                case INFECTED_BLOCK:
                    return "infected_block";
                case SMOKE:
                    return "smoke";
                case CO:
                    return "co";
                case WATER_LEAK:
                    return "water_leak";
                case LOW_BATTERY:
                    return "low_battery";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * Builds the content object for one message and, when the type has a case below, adds it to
     * messageJson under that type's key, such as security_alert_content. Each case copies only
     * non-null references and strictly positive numbers, so zero or missing values become absent
     * keys rather than nulls or zeros. The object is also returned, but messageJson is changed in
     * place, and oldMessageToJSON relies on that side effect rather than on the return value.
     */
    private static JsonObject addContentParams(NewMessageBean newMessageBean, JsonObject messageJson) {
        MessageType type = newMessageBean.getType();
        JsonObject contentJson = new JsonObject();
        // A null type cannot select a case, so the empty object is returned and messageJson is
        // left without content.
        if (type == null) {
            return contentJson;
        }
        // Stays null when the ordinal matches no case, for example the constant at ordinal 1, so
        // nothing is attached below. Because the cases use ordinals, inserting or reordering
        // MessageType constants sends messages to a different branch.
        String contentKey = null;
        // Cases are keyed by the ordinal of MessageType
        switch (type.ordinal()) {
            case 8:
                JsonObject updateJson = new JsonObject();
                SecurityDBUpdateContent securityDatabaseUpdateContent = newMessageBean.getSecurity_database_update_content();
                // Each case returns early when its content bean is null; the returned contentJson
                // is then still the empty object from the top, and messageJson gets no content
                // key.
                if (securityDatabaseUpdateContent == null) {
                    return contentJson;
                }
                // A check_time of 0 or below is treated as unset and omitted, which leaves an
                // empty security_database_update_content object.
                if (securityDatabaseUpdateContent.getCheck_time() > 0) {
                    updateJson.addProperty("check_time", securityDatabaseUpdateContent.getCheck_time());
                }
                contentKey = "security_database_update_content";
                contentJson = updateJson;
                break;
            case 9:
                JsonObject alertJson = new JsonObject();
                SecurityAlertContent securityAlertContent = newMessageBean.getSecurity_alert_content();
                if (securityAlertContent == null) {
                    return contentJson;
                }
                if (securityAlertContent.getEvent_id() != null) {
                    alertJson.addProperty("event_id", securityAlertContent.getEvent_id());
                }
                if (securityAlertContent.getType() != null) {
                    // The enum is written through AlertTypeToString, so an unlisted alert type
                    // produces an empty string value.
                    alertJson.addProperty("type", AlertTypeToString(securityAlertContent.getType()));
                }
                if (securityAlertContent.getClient() != null) {
                    // client is passed through DataCodec.base64Encode before being stored, as are
                    // owner_name in case 10 and client_name in case 0.
                    alertJson.addProperty("client", DataCodec.base64Encode(securityAlertContent.getClient()));
                }
                contentKey = "security_alert_content";
                contentJson = alertJson;
                break;
            case 10:
                JsonObject insightJson = new JsonObject();
                OwnerInsightContent parentInsightContent = newMessageBean.getParent_insight_content();
                if (parentInsightContent == null) {
                    return contentJson;
                }
                if (parentInsightContent.getOwner_id() != null) {
                    insightJson.addProperty("owner_id", parentInsightContent.getOwner_id());
                }
                if (parentInsightContent.getOwner_name() != null) {
                    insightJson.addProperty("owner_name", DataCodec.base64Encode(parentInsightContent.getOwner_name()));
                }
                if (parentInsightContent.getWebsite() != null) {
                    insightJson.addProperty("website", parentInsightContent.getWebsite());
                }
                // access_timestamp is written only when positive, while website and owner_id are
                // copied unchanged.
                if (parentInsightContent.getAccess_timestamp() > 0) {
                    insightJson.addProperty("access_timestamp", parentInsightContent.getAccess_timestamp());
                }
                contentKey = "parent_insight_content";
                contentJson = insightJson;
                break;
            // Firmware name, version and release_note are copied as given, each only when
            // non-null.
            case 3:
                JsonObject firmwareJson = new JsonObject();
                LatestFirmBean newFirmwareContent = newMessageBean.getNew_firmware_content();
                if (newFirmwareContent == null) {
                    return contentJson;
                }
                if (newFirmwareContent.getName() != null) {
                    firmwareJson.addProperty("name", newFirmwareContent.getName());
                }
                if (newFirmwareContent.getVersion() != null) {
                    firmwareJson.addProperty("version", newFirmwareContent.getVersion());
                }
                if (newFirmwareContent.getRelease_note() != null) {
                    firmwareJson.addProperty("release_note", newFirmwareContent.getRelease_note());
                }
                contentKey = "new_firmware_content";
                contentJson = firmwareJson;
                break;
            // Only year and month are copied for this report notice; no counters or lists are
            // included.
            case 13:
                JsonObject reportJson = new JsonObject();
                NewReportContent newReportContent = newMessageBean.getNew_report_content();
                if (newReportContent == null) {
                    return contentJson;
                }
                if (newReportContent.getYear() != null) {
                    reportJson.addProperty("year", newReportContent.getYear());
                }
                if (newReportContent.getMonth() != null) {
                    reportJson.addProperty("month", newReportContent.getMonth());
                }
                contentKey = "new_report_content";
                contentJson = reportJson;
                break;
            // The counters below are added only when greater than zero. For example, with
            // highest_speed 0, connected_devices 5 and attacks_blocked 2, the object gets
            // connected_devices and attacks_blocked but no highest_speed key.
            case 4:
                JsonObject monthlyReportJson = new JsonObject();
                MonthReportBean m5MonthlyReportContent = newMessageBean.getM5_monthly_report_content();
                if (m5MonthlyReportContent == null) {
                    return contentJson;
                }
                if (m5MonthlyReportContent.getYear() != null) {
                    monthlyReportJson.addProperty("year", m5MonthlyReportContent.getYear());
                }
                if (m5MonthlyReportContent.getMonth() != null) {
                    monthlyReportJson.addProperty("month", m5MonthlyReportContent.getMonth());
                }
                if (m5MonthlyReportContent.getHighest_speed() > 0) {
                    monthlyReportJson.addProperty("highest_speed", m5MonthlyReportContent.getHighest_speed());
                }
                if (m5MonthlyReportContent.getConnected_devices() > 0) {
                    monthlyReportJson.addProperty("connected_devices", m5MonthlyReportContent.getConnected_devices());
                }
                if (m5MonthlyReportContent.getAttacks_blocked() > 0) {
                    monthlyReportJson.addProperty("attacks_blocked", m5MonthlyReportContent.getAttacks_blocked());
                }
                // The array is built only for a non-null, non-empty list, so an empty
                // spend_online_top3 leaves the key out instead of writing an empty array.
                if (m5MonthlyReportContent.getSpend_online_top3() != null && m5MonthlyReportContent.getSpend_online_top3().size() > 0) {
                    JsonArray spendOnlineArray = new JsonArray();
                    Iterator<ClientSpendOnlineBean> iterator = m5MonthlyReportContent.getSpend_online_top3().iterator();
                    while (iterator.hasNext()) {
                        ClientSpendOnlineBean spendOnlineBean = iterator.next();
                        JsonObject clientJson = new JsonObject();
                        // Here owner_name and client_name are copied as stored, without the
                        // DataCodec encoding used in cases 0, 9 and 10.
                        if (spendOnlineBean.getOwner_name() != null) {
                            clientJson.addProperty("owner_name", spendOnlineBean.getOwner_name());
                        }
                        if (spendOnlineBean.getClient_type() != null) {
                            clientJson.addProperty("client_type", spendOnlineBean.getClient_type());
                        }
                        if (spendOnlineBean.getClient_name() != null) {
                            clientJson.addProperty("client_name", spendOnlineBean.getClient_name());
                        }
                        if (spendOnlineBean.getMac() != null) {
                            clientJson.addProperty("mac", spendOnlineBean.getMac());
                        }
                        if (spendOnlineBean.getSpend_online() > 0) {
                            clientJson.addProperty("spend_online", spendOnlineBean.getSpend_online());
                        }
                        // Each source entry adds one object even when all its fields were skipped,
                        // so the array length equals the input list size.
                        spendOnlineArray.add(clientJson);
                    }
                    monthlyReportJson.add("spend_online_top3", spendOnlineArray);
                }
                if (m5MonthlyReportContent.getInternet_history() != null && m5MonthlyReportContent.getInternet_history().size() > 0) {
                    JsonArray historyArray = new JsonArray();
                    for (InternetHistoryBean internetHistoryBean : m5MonthlyReportContent.getInternet_history()) {
                        JsonObject historyJson = new JsonObject();
                        if (internetHistoryBean.getOwner_id() != null) {
                            historyJson.addProperty("owner_id", internetHistoryBean.getOwner_id());
                        }
                        if (internetHistoryBean.getOwner_name() != null) {
                            historyJson.addProperty("owner_name", internetHistoryBean.getOwner_name());
                        }
                        // The nested list follows the same rule: it is included only when non-null
                        // and non-empty, with one object per entry.
                        if (internetHistoryBean.getMost_visited_app_or_website() != null && internetHistoryBean.getMost_visited_app_or_website().size() > 0) {
                            JsonArray websiteArray = new JsonArray();
                            for (WebsiteSpendBean websiteSpendBean : internetHistoryBean.getMost_visited_app_or_website()) {
                                JsonObject websiteJson = new JsonObject();
                                // spend_online is a nullable value here, so only null is skipped,
                                // and any non-null value, including zero, is written, unlike the
                                // positive-only checks above.
                                if (websiteSpendBean.getSpend_online() != null) {
                                    websiteJson.addProperty("spend_online", websiteSpendBean.getSpend_online());
                                }
                                if (websiteSpendBean.getWebsite() != null) {
                                    websiteJson.addProperty("website", websiteSpendBean.getWebsite());
                                }
                                websiteArray.add(websiteJson);
                            }
                            historyJson.add("most_visited_app_or_website", websiteArray);
                        }
                        historyArray.add(historyJson);
                    }
                    monthlyReportJson.add("internet_history", historyArray);
                }
                contentKey = "m5_monthly_report_content";
                contentJson = monthlyReportJson;
                break;
            case 0:
                JsonObject newClientJson = new JsonObject();
                NewClientContent newClientContent = newMessageBean.getNew_client_content();
                if (newClientContent == null) {
                    return contentJson;
                }
                if (newClientContent.getClient_type() != null) {
                    // client_type is written through the enum's toString rather than a mapped wire
                    // name; mac stays raw, and client_name is encoded.
                    newClientJson.addProperty("client_type", newClientContent.getClient_type().toString());
                }
                if (newClientContent.getClient_name() != null) {
                    newClientJson.addProperty("client_name", DataCodec.base64Encode(newClientContent.getClient_name()));
                }
                if (newClientContent.getMac() != null) {
                    newClientJson.addProperty("mac", newClientContent.getMac());
                }
                contentKey = "new_client_content";
                contentJson = newClientJson;
                break;
        }
        // Reached only by a case that finished without an early return; that content object,
        // possibly empty, becomes a member of messageJson.
        if (contentKey != null) {
            messageJson.add(contentKey, contentJson);
        }
        return contentJson;
    }

    /**
     * Keeps input order: each message that passes isMessageValid is rebuilt and parsed, null parse
     * results are dropped, and the survivors go through toTMPMessageBean. A null list throws, and
     * upgradeOldVersionMessage guards against that before calling.
     */
    private static List<TMPMessageBean> convertTMPMessageList(List<NewMessageBean> list) {
        ArrayList arrayList = new ArrayList();
        for (NewMessageBean newMessageBean : list) {
            if (isMessageValid(newMessageBean)) {
                UpgradeMessageBean parseUpgradeMessageBean = parseUpgradeMessageBean(newMessageBean);
                if (parseUpgradeMessageBean != null) {
                    arrayList.add(parseUpgradeMessageBean);
                }
            }
        }
        return transformUpgradeData(arrayList);
    }

    private static boolean isMessageValid(NewMessageBean newMessageBean) {
        // A message is valid only if it is non-null, has a positive timestamp, has a type that
        // MeshMessageType.fromString recognises by its string form, and has a non-empty message_id.
        return (newMessageBean == null || newMessageBean.getTimestamp() <= 0 || newMessageBean.getType() == null || MeshMessageType.fromString(newMessageBean.getType().toString()) == null || TextUtils.isEmpty(newMessageBean.getMessage_id())) ? false : true;
    }

    /**
     * Writes message_id and type only when non-null and timestamp only when positive, then always
     * writes has_read and is_garbage, so false booleans appear explicitly; addContentParams adds
     * the content member last.
     */
    private static String oldMessageToJSON(NewMessageBean newMessageBean) {
        JsonObject messageJson = new JsonObject();
        if (newMessageBean.getMessage_id() != null) {
            messageJson.addProperty("message_id", newMessageBean.getMessage_id());
        }
        if (newMessageBean.getType() != null) {
            messageJson.addProperty("type", newMessageBean.getType().toString());
        }
        if (newMessageBean.getTimestamp() > 0) {
            messageJson.addProperty("timestamp", newMessageBean.getTimestamp());
        }
        messageJson.addProperty("has_read", newMessageBean.isHasRead());
        messageJson.addProperty("is_garbage", newMessageBean.isGarbage());
        // The returned object is ignored because addContentParams has already attached it to
        // messageJson.
        addContentParams(newMessageBean, messageJson);
        return messageJson.toString();
    }

    /**
     * Uses the shared Gson from GsonProvider to parse the rebuilt JSON into UpgradeMessageBean, so
     * UpgradeMessageBean's own field mapping decides which keys are read. The whole JSON,
     * including message content, is logged at warn level under the tag "json-test" for every
     * message.
     */
    private static UpgradeMessageBean parseUpgradeMessageBean(NewMessageBean newMessageBean) {
        Gson gson = GsonProvider.get();
        String oldMessageToJSON = oldMessageToJSON(newMessageBean);
        AppLog.warn("json-test", oldMessageToJSON);
        if (TextUtils.isEmpty(oldMessageToJSON)) {
            return null;
        }
        return gson.fromJson(oldMessageToJSON, UpgradeMessageBean.class);
    }

    /**
     * Converts each BaseMessageBean through its own toTMPMessageBean and drops null results,
     * keeping input order. An empty list returns an empty list, and a null element throws
     * NullPointerException.
     */
    public static List<TMPMessageBean> transformData(List<BaseMessageBean> list) {
        ArrayList arrayList = new ArrayList();
        for (BaseMessageBean baseMessageBean : list) {
            TMPMessageBean tmpMessageBean = baseMessageBean.toTMPMessageBean();
            if (tmpMessageBean != null) {
                arrayList.add(tmpMessageBean);
            }
        }
        return arrayList;
    }

    /**
     * Applies the same filtering loop as transformData to the upgraded beans.
     */
    private static List<TMPMessageBean> transformUpgradeData(List<UpgradeMessageBean> list) {
        ArrayList arrayList = new ArrayList();
        for (UpgradeMessageBean upgradeMessageBean : list) {
            TMPMessageBean tmpMessageBean = upgradeMessageBean.toTMPMessageBean();
            if (tmpMessageBean != null) {
                arrayList.add(tmpMessageBean);
            }
        }
        return arrayList;
    }

    /**
     * Appends converted old messages to list in place, skipping those whose message id already
     * appears in it. For example, if list holds ids a and b and the old messages convert to b and
     * c, only c is appended, giving a, b, c. A null or empty oldVersionMessages leaves list
     * unchanged; list itself must be non-null and mutable.
     */
    public static void upgradeOldVersionMessage(List<TMPMessageBean> list, List<NewMessageBean> oldVersionMessages) {
        if (oldVersionMessages != null && oldVersionMessages.size() > 0) {
            List<TMPMessageBean> convertTMPMessageList = convertTMPMessageList(oldVersionMessages);
            // With nothing to compare against, every converted message is added, including any
            // that share an id with each other.
            if (list.isEmpty()) {
                list.addAll(convertTMPMessageList);
                return;
            }
            // New entries collect in a separate list and are added after the scan, so list is not
            // modified while it is being iterated and only ids present at the start are compared.
            // As a result, two converted messages with the same id are both added.
            ArrayList arrayList = new ArrayList();
            for (TMPMessageBean tmpMessageBean : convertTMPMessageList) {
                boolean exists = false;
                Iterator<TMPMessageBean> iterator = list.iterator();
                // Linear scan that stops at the first entry whose message id equals the
                // candidate's; the cost grows with the product of both list sizes.
                while (true) {
                    if (iterator.hasNext()) {
                        if (iterator.next().getMessageId().equals(tmpMessageBean.getMessageId())) {
                            exists = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!exists) {
                    arrayList.add(tmpMessageBean);
                }
            }
            list.addAll(arrayList);
        }
    }
}
