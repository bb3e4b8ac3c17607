/*
 * Builds the message center list and handles taps on its items. fillMessageList turns each stored
 * TMPMessageBean into a DeviceKey whose DeviceInfo fields carry the display text for that item,
 * then getMessageItems returns the list. handleMessageClick later reads the type and message id
 * back from those same fields to pick the screen, dialog or app store page to open. Read flags,
 * deletion, saving and refresh go through MeshMessageRepository, client matching uses
 * MeshClientRepository, and owner names and insight fetches use MeshParentalControlRepository. The
 * owners LiveData mirrors the repository's owner list and is what isOwnerRemoved checks when an
 * insight item is tapped.
 */
package com.jaltatia.mercusys.viewmodel.message;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.network.model.MeshMessageType;
import app.device.features.NetworkStateBase;
import app.mesh.device.DeviceInfo;
import app.mesh.device.DeviceKey;
import app.core.ui.viewmodel.BaseViewModel;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AppVersionContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoPairContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.CoordinatorResetContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.LatestFirmwareContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.NewClientContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.OwnerInsightContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;
import com.jaltatia.mercusys.view.message.MonthlyReportActivity;
import com.jaltatia.mercusys.view.monthlyreport.M6MonthlyReportActivity;
import com.jaltatia.mercusys.view.parentalcontrol.insight.InsightHistoryActivity;
import com.jaltatia.mercusys.view.subpage.base.SubPageNetworkDeviceLauncher;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageViewModel extends BaseViewModel {

    private MeshMessageRepository messageRepository;
    private MeshClientRepository clientRepository;
    private MeshParentalControlRepository parentalControlRepository;

    /**
     * Set to true when refreshMessages' observation ends. doOnTerminate runs on both completion
     * and error, so it signals that the refresh finished, not that it succeeded.
     */
    private MutableLiveData<Boolean> refreshResult = new MutableLiveData<>();
    /**
     * Mirrors the parental control owner list. Once the source emits, it always holds a non-null
     * list, because a null emission becomes an empty list.
     */
    private  final MediatorLiveData<List<OwnerBean>> owners = new MediatorLiveData<>();

    public MessageViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        messageRepository = RepositoryProvider.get(networkStateBase, MeshMessageRepository.class);
        clientRepository = RepositoryProvider.get(networkStateBase, MeshClientRepository.class);
        parentalControlRepository = RepositoryProvider.get(networkStateBase, MeshParentalControlRepository.class);
        // Each emission is copied into a new list, so observers never get null and never share the
        // repository's list instance.
        owners.addSource(parentalControlRepository.getOwnerBeanListLiveData(), infos -> {
            List<OwnerBean> list = new ArrayList<>();
            if (infos != null) {
                list.addAll(infos);
            }
            // postValue hands the value to the main thread, so owners.getValue() shows the new
            // list only after that dispatch has run.
            owners.postValue(list);
        });
    }

    /**
     * Entry point for a tap on an item built by getMessageItems. A null item, or one without a
     * message type, does nothing.
     */
    public void onMessageClick(BaseActivity activity, DeviceKey messageItem) {
        handleMessageClick(activity, messageItem);
    }

    /**
     * 删除用户选中的消息
     *
     * @param idList 消息id list
     */
    public void deleteMessages(List<String> idList) {
        // Moves the ids to the repository's garbage, then persists the result with
        // saveMessages(false).
        messageRepository.moveToGarbage(idList);
        messageRepository.saveMessages(false);
    }

    /**
     * 删除用户选中的消息
     *
     * @param idList 消息id list
     */
    public void removeMessages(List<String> idList) {
        // Does the same as deleteMessages: move to garbage, then save.
        messageRepository.moveToGarbage(idList);
        messageRepository.saveMessages(false);
    }

    /**
     * 清空所有消息
     */
    public void clearAllMessages() {
        messageRepository.removeAllMessages();
    }

    /**
     * 标记所有消息为已读
     */
    public void markAllRead() {
        // The beans are flagged in place in the list the repository returns, and one save
        // afterwards writes them all.
        List<TMPMessageBean> messageList = messageRepository.getMessages();

        for (TMPMessageBean tmpMessageBean : messageList) {
            tmpMessageBean.setHasRead(true);
        }
        messageRepository.saveMessages(false);
    }

    /**
     * 标记选中消息为已读
     *
     * @param idList 消息id list
     */
    public void markMessagesRead(List<String> idList) {
        // Each id goes through markMessageRead, which scans the whole message list and does not
        // save. An id that matches nothing changes nothing.
        for (String id : idList) {
            markMessageRead(id);
        }

        // 全部标记完后统一保存一下
        messageRepository.saveMessages(false);
    }

    public void loadMessages() {
        messageRepository.flushMessages();
    }

    /**
     * 获取消息条目，以供显示到UI类
     */
    public ArrayList<DeviceKey> getMessageItems(Context context) {
        // Builds a fresh list on each call, in repository order, without the messages that
        // fillMessageList drops.
        ArrayList<DeviceKey> messageItemSet = new ArrayList<>();
        fillMessageList(context, messageItemSet);

        return messageItemSet;
    }

    /**
     * 刷新Client
     */
    public void refreshClients() {
        // Starts the client list load; this method discards whatever it emits.
        clientRepository.loadClientListObservable()
                .subscribe();
    }

    /**
     * 刷新消息
     */
    public void refreshMessages() {
        // Observes on the io scheduler and delivers on the main thread. Callers watch
        // getRefreshResult to learn when the refresh has ended.
        messageRepository.observeMessages(true)
                .doOnTerminate(() -> refreshResult.postValue(true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 返回消息列表的数量
     */
    public int getMessageCount() {
        // Counts every stored message, including ones fillMessageList skips, so it can be larger
        // than the size of getMessageItems.
        return messageRepository.getMessages().size();
    }

    public LiveData<Boolean> getRefreshResult() {
        return refreshResult;
    }

    public LiveData<List<OwnerBean>> getOwners() {
        return owners;
    }

    private void openMonthlyReport(Context context, String messageId) {
        Intent intent = new Intent(context, MonthlyReportActivity.class);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    private void openM6MonthlyReport(Context context, String messageId) {
        Intent i = new Intent(context, M6MonthlyReportActivity.class);
        // Opens the report screen with mode value 2 and the message id, under the extra keys that
        // screen reads.
        i.putExtra("m6_monthly_mode", 2);
        i.putExtra("m6_message_id", messageId);
        context.startActivity(i);
    }

    private void openOwnerInsight(BaseActivity activity, DeviceKey deviceKey) {
        // The item's name holds the message id (fillMessageList sets it), so the full bean is
        // fetched again here.
        TMPMessageBean messageBean = messageRepository.findMessageById(deviceKey.info.getName());
        if (messageBean != null && messageBean.getOwnerInsightContentV2() != null) {
            OwnerInsightContentV2 contentV2 = messageBean.getOwnerInsightContentV2();
            String ownerId = contentV2.getOwnerId();
            String ownerName = contentV2.getOwnerName();
            // Checked against the owners LiveData. If that has not been filled yet, every owner
            // counts as removed and the dialog is shown instead of the history screen.
            if (isOwnerRemoved(ownerId)) {
                TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(activity);
                builder.setPositiveTextRes(R.string.common_ok);
                builder.setMessageRes(R.string.message_center_profile_has_been_removed);
                builder.setCancelable(false);
                builder.showDialog();
            } else {
                Intent i = new Intent(activity, InsightHistoryActivity.class);
                i.putExtra("INTENT_CODE_OWNER_DETAIL", ownerId);
                i.putExtra("INTENT_OWNER_NAME", ownerName);
                i.putExtra("scroll_time", contentV2.getAccessTimestamp());
                i.putExtra("scroll_website", contentV2.getWebsite());
                activity.startActivity(i);
            }
        }
    }

    private void handleMessageClick(BaseActivity activity, DeviceKey deviceKey) {
        // The item's parent field holds the MeshMessageType that fillMessageList copied from the
        // bean.
        if (deviceKey == null || deviceKey.info == null || deviceKey.info.getParent() == null) {
            return;
        } else {
            // 按消息类型分发
            switch (deviceKey.info.getParent()) {
                case NEW_CLIENT:
                    openNewClientDetail(activity, deviceKey);
                    break;
                case NEW_REPORT_V1:
                    openMonthlyReport(activity, deviceKey.info.getName());
                    break;
                case NEW_FIRMWARE:
                case FIRMWARE_DOWNLOADED:
                case FIRMWARE_DOWNLOAD_FAILED:
                case AUTO_UPDATE:
                    // All four firmware-related types open the same firmware screen, passing
                    // featureSupport, a field this class does not declare itself.
                    FirmwareActivityLauncher.startFirmwareActivity(activity, featureSupport);
                    break;
                case NEW_APP:
                    AppUtils.openAppInMarket(activity);
                    break;
                case PARENTAL_CTRL_INSIGHTS:
                    openOwnerInsight(activity, deviceKey);
                    break;
                case NEW_REPORT_V2:
                    openM6MonthlyReport(activity, deviceKey.info.getName());
                    break;
                // The remaining types, such as INTERNET_DOWN, SOME_ERROR, SECURITY_EVENTS and
                // USAGE_ALERT, have no tap action.
                default:
                    break;
            }
        }
    }

    private boolean isOwnerRemoved(String ownerId) {
        // Starts as removed, so a null or empty owners list reports any ownerId as removed.
        boolean ownerRemoved = true;
        synchronized (owners) {
            if (owners.getValue() != null && owners.getValue().size() > 0) {
                for (OwnerBean ownerBean : owners.getValue()) {
                    // The match is an exact String equals on each owner's id. The first match
                    // clears the flag and stops the scan.
                    if (ownerBean.getOwnerId().equals(ownerId)) {
                        ownerRemoved = false;
                        break;
                    }
                }
            }
        }
        return ownerRemoved;
    }

    /**
     * Builds the security event body text. Null or empty gives the generic text; otherwise the
     * type is formatted into the text. From fillMessageList only empty can reach the first branch,
     * because null types are dropped there.
     */
    private String getAttackTypeText(Context context, String attackType) {
        String text;
        if (attackType == null || attackType.isEmpty()) {
            text = context.getString(R.string.home_care_antivirus_resist_attack_empty_type);
        } else {
            text = context.getString(R.string.home_care_antivirus_resist_attack, attackType);
        }
        return text;
    }

    /**
     * Flags only the first bean with a matching non-null id. Saving is left to the caller, so
     * several ids can be marked before one save.
     */
    private void markMessageRead(String id) {
        List<TMPMessageBean> messages = messageRepository.getMessages();

        for (TMPMessageBean message : messages) {
            if (message.getMessageId() != null && message.getMessageId().equals(id)) {
                message.setHasRead(true);
                break;
            }
        }
    }

    private void showHintDialog(Activity activity, String tip) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(activity);
        builder.setMessage(tip);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setCancelable(false);
        builder.showDialog();
    }

    /**
     * Iterates a copy of the client list. Returns null for an empty list or no match; otherwise
     * returns the first client whose MAC equals mac exactly.
     */
    private ClientBean findClientByMac(String mac) {
        List<ClientBean> existClientList = new ArrayList<>(clientRepository.getAllClients());

        if (existClientList.size() == 0) return null;

        for (ClientBean cb : existClientList) {
            if (cb.getMac().equals(mac)) {
                return cb;
            }
        }

        return null;
    }

    /**
     * Appends one DeviceKey per kept message. Field meaning: model = title, ip = body text,
     * location and note = raw error code, tag = device id, remark = weekly date range, client =
     * matched ClientBean. A case that hits continue drops that message entirely.
     */
    private void fillMessageList(Context context, ArrayList<DeviceKey> pList) {

        // Iterating a copy keeps later changes to the repository's list from disturbing this loop.
        List<TMPMessageBean> messages = new ArrayList<>(messageRepository.getMessages());
        // Holds one insight Observable per owner id. Because the map keys are owner ids, an owner
        // with several insight messages is fetched once, and the last put wins.
        Map<String, Observable<?>> parentalControlInsightInfoMap = new HashMap<>();

        for (TMPMessageBean messageBean : messages) {
            if (messageBean == null) continue;

            DeviceInfo deviceInfo = new DeviceInfo();
            // Lets NEW_FIRMWARE messages through even when their id is empty.
            boolean bClientReport = messageBean.getMessageType() == MeshMessageType.NEW_FIRMWARE;

            boolean bNeedInsert = (!TextUtils.isEmpty(messageBean.getMessageId())) && (messageBean.getMessageType() != null);
            // Keeps a message if it has a non-empty id and a non-null type, or if it is
            // NEW_FIRMWARE. For example, an empty id with NEW_FIRMWARE is kept, and an empty id
            // with NEW_APP is skipped.
            if (!bNeedInsert && !bClientReport) {
                continue;
            }

            // 设置不可变信息
            deviceInfo.setName(messageBean.getMessageId());
            // handleMessageClick dispatches on this type. The timestamp is stored in vendor as a
            // string.
            deviceInfo.setParent(messageBean.getMessageType());
            deviceInfo.setVendor(String.valueOf(messageBean.getTimestamp()));
            // online 字段用于记录消息是否已读
            deviceInfo.setOnline(messageBean.isHasRead());

            // Types with no case here, and the default branch, keep only the base fields set
            // above, with no title or body.
            switch (messageBean.getMessageType()) {
                case INTERNET_DOWN:
                    deviceInfo.setModel(context.getString(R.string.message_internet_down_title));

                    // Although the title is already set, continue throws this DeviceInfo away, so
                    // an INTERNET_DOWN message without content is left out of the list.
                    if (messageBean.getNetworkDownContentV2() == null) continue;

                    String mName = null;
                    // A nickname of "custom" means the user's own name is in customNickname; any
                    // other value is used as the name itself.
                    if (messageBean.getNetworkDownContentV2().getNickname().equals("custom"))
                        mName = messageBean.getNetworkDownContentV2().getCustomNickname();
                    else
                        mName = messageBean.getNetworkDownContentV2().getNickname();
                    deviceInfo.setLocation(messageBean.getNetworkDownContentV2().getInternetErrorMessage());
                    // Maps the error code to body text. "unplugged" and "unknown" include the
                    // device name, "pppoe" and "isp" have fixed text, and any other code gives an
                    // empty body.
                    switch (deviceInfo.getLocation()) {
                        case "unplugged":
                            deviceInfo.setIp(context.getString(R.string.message_internet_down_unplugged_content, mName));
                            break;
                        case "pppoe":
                            deviceInfo.setIp(context.getString(R.string.message_internet_down_pppoe_content));
                            break;
                        case "isp":
                            deviceInfo.setIp(context.getString(R.string.message_internet_down_isp_content));
                            break;
                        case "unknown":
                            deviceInfo.setIp(context.getString(R.string.message_internet_down_unknow_content, mName));
                            break;
                        default:
                            deviceInfo.setIp("");
                            break;
                    }
                    deviceInfo.setTag(messageBean.getNetworkDownContentV2().getDeviceId());
                    break;
                case SOME_ERROR:
                    if (messageBean.getSomeErrorContentV2() == null) continue;

                    String nName;
                    if (messageBean.getSomeErrorContentV2().getNickname().equals("custom"))
                        nName = messageBean.getSomeErrorContentV2().getCustomNickname();
                    else
                        nName = messageBean.getSomeErrorContentV2().getNickname();

                    deviceInfo.setModel(context.getString(R.string.message_some_wrong_title, nName));
                    deviceInfo.setNote(messageBean.getSomeErrorContentV2().getInternetErrorMessage());
                    // "weak" gets the weak-signal text, while "plc" and "unknown" share one text.
                    // Anything else, including null, gives an empty body.
                    if ("weak".equals(deviceInfo.getNote())) {
                        deviceInfo.setIp(context.getString(R.string.message_internet_some_error_week_content));
                    } else if ("plc".equals(deviceInfo.getNote()) ||
                            "unknown".equals(deviceInfo.getNote())) {
                        deviceInfo.setIp(context.getString(R.string.message_internet_some_error_plc_content));
                    } else {
                        deviceInfo.setIp("");
                    }

                    break;
                case NEW_CLIENT:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_new_device_title));

                    if (messageBean.getNewClientContentV2() == null) {
                        continue;
                    }
                    String newClientMac = messageBean.getNewClientContentV2().getMac();
                    // Prefers the decoded name of the client currently known with this MAC, then
                    // the name stored in the message.
                    String newClientName = getClientDisplayName(messageBean.getNewClientContentV2().getClientName(), messageBean.getNewClientContentV2().getMac());
                    if (TextUtils.isEmpty(newClientName)) {
                        newClientName = messageBean.getNewClientContentV2().getClientName();
                    }

                    deviceInfo.setIp(context.getString(R.string.m6_message_center_new_device_content, newClientName));
                    // Stays null when no current client has this MAC.
                    deviceInfo.setClient(findClientByMac(newClientMac));

                    break;
                case NEW_FIRMWARE:
                    deviceInfo.setModel(context.getString(R.string.message_firmware_title));

                    LatestFirmwareContentV2 newFwBean = messageBean.getLatestFirmwareContentV2();
                    // Missing content gives an empty note. The note is base64-decoded before it is
                    // put into the text.
                    String release_note = newFwBean == null ? "" : newFwBean.getReleaseNote();

                    deviceInfo.setIp(context.getString(R.string.message_firmware_content,
                            DataCodec.base64Decode(release_note)));

                    break;
                case NEW_APP:
                    deviceInfo.setModel(context.getString(R.string.update_app_message));

                    AppVersionContentV2 newAppBean = messageBean.getAppVersionContentV2();
                    String version_log = newAppBean == null ? "" : newAppBean.getVersionLog();

                    // Reuses the firmware content format for the app version log, which is
                    // inserted as is, without decoding.
                    deviceInfo.setIp(context.getString(R.string.message_firmware_content, version_log));
                    break;
                case FIRMWARE_DOWNLOADED:
                    deviceInfo.setModel(context.getString(R.string.message_firmware_download_title));
                    deviceInfo.setIp(context.getString(R.string.message_firmware_download_success));
                    break;
                case FIRMWARE_DOWNLOAD_FAILED:
                    deviceInfo.setModel(context.getString(R.string.message_firmware_download_title));
                    deviceInfo.setIp(context.getString(R.string.message_firmware_download_failed));
                    break;

                case NEW_REPORT_V1:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_new_report_title));
                    String month_content = "";
                    if (messageBean.getMonthReportV1Bean() != null) {
                        // The month string ("1" to "12") becomes a localized month name. Missing
                        // report content leaves the body empty.
                        month_content = context.getString(R.string.message_monthly_content, getMonthName(messageBean.getMonthReportV1Bean().getMonth()));
                    }
                    deviceInfo.setIp(month_content);
                    break;

                case NEW_REPORT_V2:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_new_report_title));
                    String newMonthContent = "";
                    if (messageBean.getNewReportContentV2() != null) {
                        newMonthContent = context.getString(R.string.m6_message_center_new_report_content, getMonthName(messageBean.getNewReportContentV2().getMonth()));
                    }
                    deviceInfo.setIp(newMonthContent);
                    break;

                case NEW_REPORT_WEEKLY:
                    deviceInfo.setModel(context.getString(R.string.homecare_report_weekly_title));
                    deviceInfo.setIp(context.getString(R.string.homecare_report_weekly_content));
                    if (messageBean.getNewReportWeeklyContent() != null) {
                        // The date range goes into remark only when weekly content exists; the
                        // title and body are fixed either way.
                        deviceInfo.setRemark(messageBean.getNewReportWeeklyContent().getDateRange());
                    }
                    break;

                case SECURITY_DATABASE_UPDATE:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_security_db_update_title));
                    deviceInfo.setIp(context.getString(R.string.m6_message_center_security_db_update_content));
                    break;

                case COORDINATOR_RESET:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_coordinator_reset_title));
                    if (messageBean.getCoordinatorResetContentV2() != null) {
                        CoordinatorResetContentV2 coordinatorResetContentV2 = messageBean.getCoordinatorResetContentV2();
                        // Same "custom" nickname rule as INTERNET_DOWN and SOME_ERROR.
                        if (coordinatorResetContentV2.getNickname().equals("custom")) {
                            deviceInfo.setIp(context.getString(R.string.m6_message_center_coordinator_reset_content, coordinatorResetContentV2.getCustomNickname()));
                        } else {
                            deviceInfo.setIp(context.getString(R.string.m6_message_center_coordinator_reset_content, coordinatorResetContentV2.getNickname()));
                        }
                    } else {
                        deviceInfo.setIp("");
                    }
                    break;

                case PARENTAL_CTRL_INSIGHTS:
                    deviceInfo.setModel(context.getString(R.string.m6_message_center_parental_control_title));
                    if (messageBean.getOwnerInsightContentV2() != null) {
                        OwnerInsightContentV2 ownerInsightContentV2 = messageBean.getOwnerInsightContentV2();
                        // Prefers the owner's current name from the repository. The name stored in
                        // the message is used when the owner is no longer listed, because
                        // getOwnerName then returns "".
                        String name = getOwnerName(ownerInsightContentV2.getOwnerId());
                        if (TextUtils.isEmpty(name)) {
                            name = ownerInsightContentV2.getOwnerName();
                        }
                        deviceInfo.setIp(context.getString(R.string.m6_message_center_parental_control_content, name, ownerInsightContentV2.getWebsite()));

                        String ownerId = ownerInsightContentV2.getOwnerId();
                        if (!TextUtils.isEmpty(ownerId)) {
                            // Only collects the Observable here; it is subscribed once, after the
                            // loop.
                            parentalControlInsightInfoMap.put(ownerId, parentalControlRepository.obtainInsights(ownerId));
                        }
                    } else {
                        deviceInfo.setIp("");
                    }
                    break;

                case AUTO_PAIR:
                    deviceInfo.setModel(context.getString(R.string.message_center_auto_pair_title));
                    String ip = "";
                    AutoPairContent autoPairContent = messageBean.getAutoPairContent();
                    if (autoPairContent != null) {
                        if (autoPairContent.isTimeout()) {
                            // On timeout, a success count of 1 or less picks the all-timeout text
                            // and more picks the part-timeout text. For example, 1 gives
                            // all-timeout and 2 gives part-timeout.
                            ip = context.getString(autoPairContent.getSuccess() <= 1 ? R.string.message_center_auto_pair_all_timeout : R.string.message_center_auto_pair_part_timeout);
                        } else {
                            // A successful pairing shows the success text followed directly by the
                            // added device's MAC line.
                            ip = context.getString(R.string.message_center_auto_pair_success) + context.getString(R.string.message_new_device_content_mac, autoPairContent.getAddedMac());
                        }
                    }
                    deviceInfo.setIp(ip);
                    break;

                case SECURITY_EVENTS:
                    // Without content or an attack type, the message is dropped from the list.
                    if (messageBean.getHomeCareCloudContent() != null && messageBean.getHomeCareCloudContent().getAttackType() != null) {
                        deviceInfo.setModel(context.getString(R.string.advanced_notify_security_events_title));
                        deviceInfo.setIp(getAttackTypeText(context, messageBean.getHomeCareCloudContent().getAttackType()));
                    } else {
                        continue;
                    }
                    break;

                case AUTO_UPDATE:
                    AutoUpdateContent autoUpdateContent = messageBean.getAutoUpdateContent();
                    // Defaults to the failure title and an empty version when there is no content.
                    // title only selects which string to load.
                    int title = R.string.firmware_auto_update_notify_fail_content;
                    String titleText = context.getString(R.string.firmware_auto_update_notify_fail_content);
                    String version = "";
                    if (autoUpdateContent != null) {
                        title = autoUpdateContent.isSuccess() ? R.string.firmware_auto_update_success_content : R.string.firmware_auto_update_notify_fail_content;
                        titleText = context.getString(title);
                        if (autoUpdateContent.getVersion() != null) {
                            version = autoUpdateContent.getVersion();
                        }
                    }
                    deviceInfo.setModel(titleText);
                    deviceInfo.setIp(context.getString(R.string.device_firmware_ver, version));
                    break;

                case USAGE_ALERT:
                    if (messageBean.getUsageAlertContent() != null) {
                        deviceInfo.setModel(context.getString(R.string.advanced_data_setting_notify_usage_alert_title));
                        // The threshold is first formatted with the percent format, then put into
                        // the alert text.
                        deviceInfo.setIp(context.getString(R.string.advanced_data_setting_notify_usage_alert_content, context.getString(R.string.common_percent_format, messageBean.getUsageAlertContent().getThreshold())));
                    } else {
                        continue;

                    }
                    break;

                default:
                    break;
            }

            // The key is the timestamp as a string, so messages sent at the same instant get equal
            // keys.
            DeviceKey deviceKey = new DeviceKey(String.valueOf(messageBean.getTimestamp()), deviceInfo);
            pList.add(deviceKey);
        }

        // Subscribes to every collected insight fetch on the io scheduler and discards the
        // results. With an empty map, merge completes at once.
        Observable.merge(parentalControlInsightInfoMap.values())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    /**
     * Maps "1" to "12" to the localized month name. Any other value falls back to January; for
     * example "10" gives October and "13" gives January.
     */
    private String getMonthName(String monthNum) {
        String month = getApplication().getString(R.string.m6_monthly_report_january);
        switch (monthNum) {
            case "1":
                month = getApplication().getString(R.string.m6_monthly_report_january);
                break;
            case "2":
                month = getApplication().getString(R.string.m6_monthly_report_february);
                break;
            case "3":
                month = getApplication().getString(R.string.m6_monthly_report_march);
                break;
            case "4":
                month = getApplication().getString(R.string.m6_monthly_report_april);
                break;
            case "5":
                month = getApplication().getString(R.string.m6_monthly_report_may);
                break;
            case "6":
                month = getApplication().getString(R.string.m6_monthly_report_june);
                break;
            case "7":
                month = getApplication().getString(R.string.m6_monthly_report_july);
                break;
            case "8":
                month = getApplication().getString(R.string.m6_monthly_report_august);
                break;
            case "9":
                month = getApplication().getString(R.string.m6_monthly_report_september);
                break;
            case "10":
                month = getApplication().getString(R.string.m6_monthly_report_october);
                break;
            case "11":
                month = getApplication().getString(R.string.m6_monthly_report_november);
                break;
            case "12":
                month = getApplication().getString(R.string.m6_monthly_report_december);
                break;
        }
        return month;
    }

    /**
     * Stored client names are base64-encoded. Returns the decoded name of the first client with
     * this MAC, else fallbackName when it is non-empty, else "".
     */
    private String getClientDisplayName(String fallbackName, String mac) {
        // Unlike findClientByMac, this iterates the repository's list directly, without copying
        // it.
        List<ClientBean> existClientList = clientRepository.getAllClients();

        String name = "";
        for (ClientBean clientBean : existClientList) {
            if (!clientBean.getMac().equals(mac)) continue;

            // Stops at the first MAC match even if decoding gives an empty name; the fallback
            // below covers that case.
            name = DataCodec.base64Decode(clientBean.getName());
            break;
        }

        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(fallbackName)) {
            name = fallbackName;
        }
        return name;
    }

    /**
     * Reads owners from the repository, not from the owners LiveData. Returns "" when no owner id
     * matches.
     */
    private String getOwnerName(String ownerId) {
        List<OwnerBean> infos = parentalControlRepository.getOwners();
        String name = "";
        for (OwnerBean info : infos) {
            if (info.getOwnerId().equals(ownerId)) {
                name = info.getName();
                break;
            }
        }
        return name;
    }


    private void openNewClientDetail(BaseActivity activity, DeviceKey messageItem) {
        // The item's name is the message id, so the bean is looked up again to reach its
        // new-client content.
        TMPMessageBean messageBean = messageRepository.findMessageById(messageItem.info.getName());
        if (messageBean == null || messageBean.getNewClientContentV2() == null) return;

        NewClientContentV2 newClientContentV2 = messageBean.getNewClientContentV2();
        String mac = newClientContentV2.getMac();
        String target_ip = newClientContentV2.getMac();

        ClientBean targetClient = null;
        // The do/while(false) block lets each break jump straight to the launch-or-dialog step.
        do {
            // 仅在没有 module 且 mac 有效时按 mac 查找客户端
            if (newClientContentV2.getModule() != null || TextUtils.isEmpty(mac)) {
                break;
            }

            List<ClientBean> existClientList = new ArrayList<>(clientRepository.getAllClients());
            if (existClientList.size() == 0) break;

            for (ClientBean cb : existClientList) {
                if (cb.getMac().equals(mac)) {
                    targetClient = cb;
                    break;
                }
            }
        } while (false);

        // Opens the device page only for a found client. The hint dialog covers a missing client,
        // a set module and an empty MAC.
        if (targetClient != null) {
            SubPageNetworkDeviceLauncher.launch(activity, targetClient);
        } else {
            // 客户端已被删除
            showHintDialog(activity, activity.getString(R.string.m6_message_center_device_remove_hint));
        }
    }
}
