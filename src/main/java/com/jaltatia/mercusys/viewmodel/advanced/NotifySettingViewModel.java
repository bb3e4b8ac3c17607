/*
 * Builds the push-notification toggles for the current device and saves edited subscriptions to
 * the cloud message-push repository. getNotifyItems resolves the current device's subscription
 * item, pruning items of devices no longer in the network, then walks three parallel arrays to
 * produce one row per supported notification type. saveSubscribeItems merges edited items into the
 * stored list by device id, keeping an existing auto-upgrade subscription.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;
import android.text.TextUtils;

import app.core.cloud.repository.RepositoryFactory;
import app.base.core.types.AppSettings;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.device.model.DeviceInfo;
import app.model.config.DeviceStatus;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.SubscribeItemBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCMessagePushRepository;
import com.jaltatia.nbu.bean.homecare.MessageConfigBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifySettingViewModel extends BaseViewModel {

    // 新固件通知类型
    public static final AppSettings defaultNotifyType = CloudContextManager.getConfig();

    /**
     * titleResIds, contentResIds and notifyTypes are read by the same index, so all three must
     * keep the same length and order; the loop bound comes from titleResIds.
     */
    private static final int[] titleResIds = new int[]{
            R.string.m6_advanced_notify_new_firmware_title,
            R.string.m6_advanced_notify_security_update_title,
            R.string.m6_advanced_notify_security_alert_title,
            R.string.advanced_notify_security_events_title,
            R.string.m6_advanced_notify_parental_insight_title,
            R.string.m6_advanced_notify_new_device_title,
            R.string.m6_advanced_notify_monthly_report_title,
            R.string.m6_advanced_notify_iot_device_alert_title,
            R.string.advanced_data_setting_usage_alerts
    };

    private static final int[] contentResIds = new int[]{
            R.string.m6_advanced_notify_new_firmware_content,
            R.string.m6_advanced_notify_security_update_content,
            R.string.m6_advanced_notify_security_alert_content,
            R.string.m6_advanced_notify_security_alert_content,
            R.string.m6_advanced_notify_parental_insight_content,
            R.string.m6_advanced_notify_new_device_content,
            R.string.m6_advanced_notify_monthly_report_content,
            R.string.m6_advanced_notify_iot_device_alert_content,
            R.string.advanced_data_setting_notify_usage_alert_illusion
    };
    /**
     * The first entry is the configured firmware type; getNotifyItems renders it only when that
     * type is DECO_NEW_FIRMWARE or HALO_NEW_FIRMWARE.
     */
    private static final AppSettings[] notifyTypes = new AppSettings[]{
            defaultNotifyType,
            AppSettings.SECURITY_DATABASE_UPDATE,
            AppSettings.SECURITY_ALERT,
            AppSettings.SECURITY_EVENTS,
            AppSettings.PARENTAL_INSIGHT_WEBSITE,
            AppSettings.NEW_CLIENT_NOTIFY,
            AppSettings.MONTHLY_REPORT_NOTIFY,
            AppSettings.IOT_CLIENT_ALERT,
            AppSettings.USAGE_ALERT
    };
    /**
     * Set by resolveSubscribeItem only when the network state is a MultiDeviceNetwork; otherwise
     * it keeps its previous value, which is null before the first call.
     */
    private List<String> deviceIds = null;

    private TCMessagePushRepository messagePushRepository;

    public NotifySettingViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        messagePushRepository = RepositoryFactory.of(networkState.getContext()).get(TCMessagePushRepository.class);
    }

    /**
     * 解析订阅项
     * <p>
     * 移除设备列表中已不存在的设备的订阅项，仅返回当前设备的订阅项
     *
     * @return 当前设备订阅项
     */
    private SubscribeItemBean resolveSubscribeItem() {
        if (featureSupport.getState() instanceof MultiDeviceNetwork) {
            deviceIds = ((MultiDeviceNetwork) featureSupport.getState()).getDeviceNames();
        }

        List<SubscribeItemBean> items = messagePushRepository.getSubscribeList();
        // An empty list triggers one initialisation before the list is read again; the result may
        // still be empty.
        if (items.size() == 0) {
            messagePushRepository.initSubscribeList();
            items = messagePushRepository.getSubscribeList();
        }

        SubscribeItemBean item = null;

        // When deviceIds is null or empty, item stays null and the fallback below is used.
        if (deviceIds != null && deviceIds.size() > 0) {
            if (items.size() > 0) {
                // remove items of devices not in the list
                String deviceId = featureSupport.getDeviceId();
                // Items whose device id is not in deviceIds are removed through the iterator from
                // the list that getSubscribeList returned.
                for (Iterator<SubscribeItemBean> it = items.iterator(); it.hasNext(); ) {
                    SubscribeItemBean i = it.next();
                    if (!deviceIds.contains(i.getDeviceId())) {
                        it.remove();
                    }
                    // A blank current device id never matches, which also leads to the fallback.
                    if (!TextUtils.isEmpty(deviceId) && deviceId.equals(i.getDeviceId())) {
                        // 当前设备订阅项
                        item = i;
                    }
                }
            }
        }

        // 没有当前设备的订阅项时，新建一个订阅全部的项
        if (item == null) {
            // The fallback is only returned as the source of toggle states; it is not added to the
            // repository list.
            item = new SubscribeItemBean(featureSupport.getDeviceId(), 0);
            item.addSubscribeFunc(AppSettings.ALL);
        }
        return item;
    }

    public List<DeviceStatus> getNotifyItems() {
        List<DeviceStatus> statuses = new ArrayList<>();

        SubscribeItemBean item = resolveSubscribeItem();

        // Rows come out in array order; a type that is unsupported or has no case below is skipped
        // by continue, so the result can be shorter than the arrays.
        int size = titleResIds.length;
        for (int i = 0; i < size; i++) {
            DeviceStatus status = new DeviceStatus();
            // DeviceStatus fields are reused as row data: the device name holds the title, the IP
            // address holds the description and the profile holds the notification type.
            status.setDeviceName(getContext().getString(titleResIds[i]));
            status.setIpAddress(getContext().getString(contentResIds[i]));
            status.setProfile(notifyTypes[i]);

            // SECURITY_EVENTS and IOT_CLIENT_ALERT have no case and are never listed; for example,
            // with security ready, parental insight unsupported and cellular data not ready, the
            // rows are firmware if its type matches, security update, security alert, new device
            // and monthly report.
            switch (notifyTypes[i]) {
                case DECO_NEW_FIRMWARE:
                case HALO_NEW_FIRMWARE:
                    if (item.isSubscribeNewFirmware()) {
                        status.setState(true);
                    }
                    break;
                case SECURITY_DATABASE_UPDATE:
                case SECURITY_ALERT:
                    if (!featureSupport.isSecurityReady()) {
                        continue;
                    }
                    // Both security rows share one state: either subscription turns both on.
                    if (item.isSubscribeSecurityDbUpdate() || item.isSubscribeSecurityAlert()) {
                        status.setState(true);
                    }
                    break;
                case PARENTAL_INSIGHT_WEBSITE:
                    if (!featureSupport.isParentalInsightSupported()) {
                        continue;
                    }
                    if (item.isSubscribeParentInsight()) {
                        status.setState(true);
                    }
                    break;
                case NEW_CLIENT_NOTIFY:
                    if (item.isSubscribeNewClientNotify()) {
                        status.setState(true);
                    }
                    break;
                case MONTHLY_REPORT_NOTIFY:
                    if (item.isSubscribeMonthlyReport()) {
                        status.setState(true);
                    }
                    break;
                case USAGE_ALERT:
                    if (!featureSupport.isCellularDataReady()) {
                        continue;
                    }
                    if (item.isSubscribeUsageAlert()) {
                        status.setState(true);
                    }
                    break;
                default:
                    continue;
            }

            // Only rows that leave the switch by break are added; setState is called only to turn
            // a subscribed row on.
            statuses.add(status);
        }
        return statuses;
    }

    /**
     * May return null, or a list left from an earlier call, depending on whether
     * resolveSubscribeItem has run with a multi-device state.
     */
    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public boolean isPushEnabled() {
        return messagePushRepository.isMessagePushEnabled();
    }

    public void saveSubscribeItems(List<SubscribeItemBean> configList_post, MessageConfigBean messageConfigBean) {
        // A null list does nothing; otherwise the merged list is sent together with every device
        // id the cloud account knows.
        if (configList_post != null) {
            TCDeviceRepository deviceRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCDeviceRepository.class);
            // This local list shadows the deviceIds field and is built from the cloud device
            // repository, not from the network state.
            List<String> deviceIds = new ArrayList<>();
            for (DeviceInfo deviceInfo : deviceRepository.getDevices()) {
                deviceIds.add(deviceInfo.getDeviceId());
            }

            List<SubscribeItemBean> configList_pre = messagePushRepository.getSubscribeList();
            List<SubscribeItemBean> configList_add = new ArrayList<>();
            for (SubscribeItemBean item_post : configList_post) {
                boolean isExist = false;
                for (SubscribeItemBean item_pre : configList_pre) {
                    // Stored items with a blank device id are never matched, so an edited item for
                    // that id is appended as new.
                    if (!TextUtils.isEmpty(item_pre.getDeviceId()) && item_pre.getDeviceId().equals(item_post.getDeviceId())) {
                        /* 复用原有订阅项 */
                        isExist = true;
                        // setSubscribeBit replaces all bits, so AUTO_UPGRADE is added back
                        // afterwards; a stored item with auto-upgrade and an edited item without
                        // it ends with the edited bits plus AUTO_UPGRADE when the feature is
                        // supported.
                        if (featureSupport.isAutoUpgradeSupported() && item_pre.isSubscribeAutoUpgrade()) {
                            // 保留自动升级订阅
                            item_pre.setSubscribeBit(item_post.getSubscribeBit());
                            item_pre.addSubscribeFunc(AppSettings.AUTO_UPGRADE);
                        } else {
                            item_pre.setSubscribeBit(item_post.getSubscribeBit());
                        }
                        // Only the first stored item with the same id is updated.
                        break;
                    }
                }
                if (!isExist) {
                    configList_add.add(item_post);
                }
            }
            // 新增的设备
            configList_pre.addAll(configList_add);

            messagePushRepository.updateSubscribeList(deviceIds, configList_pre);
        }
    }
}
