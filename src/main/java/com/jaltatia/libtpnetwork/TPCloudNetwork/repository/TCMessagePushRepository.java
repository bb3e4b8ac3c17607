package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import androidx.core.app.NotificationManagerCompat;

import app.base.core.types.AppSettings;
import app.cloud.api.PushApi;
import app.cloud.base.ProviderHolder;
import app.setup.AppPreferences;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.SubscribeItemBean;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The account's push registration and its message subscriptions, one SubscribeItemBean a device.
 * Each change is sent to the cloud in the background; the lists stay in memory. A subscription the
 * cloud has not taken is sent again by refreshPush.
 */
public class TCMessagePushRepository extends ProviderHolder {
    private final PushApi pushApi;
    private final Set<String> boundDeviceIds = new LinkedHashSet<>();
    private final List<SubscribeItemBean> subscribeList = new ArrayList<>();
    private final Map<String, SubscribeItemBean> unsentItems = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * The last push registration, sent again by refreshPush once an account has signed in.
     */
    private PushInfoParams pushInfo;

    public TCMessagePushRepository(CloudContext context) {
        super(context);
        pushApi = context.getProvider().createApi(PushApi.class);
    }

    /**
     * True while the phone lets the app show notifications.
     */
    public boolean isPushEnabled() {
        return NotificationManagerCompat.from(AppPreferences.getAppContext()).areNotificationsEnabled();
    }

    public boolean isMessagePushEnabled() {
        return isPushEnabled();
    }

    public void registerPush(String platform, int appVersion, String appPackageName, String pushToken,
                             String appType, String locale) {
        pushInfo = new PushInfoParams(platform, appVersion, appPackageName, pushToken, appType, locale);
        refreshPush();
    }

    public void refreshPush() {
        if (pushInfo != null && isLoggedIn()) {
            send(pushApi.updatePush(new CloudParams<>("updatePush", pushInfo)), () -> {
            });
        }
        for (SubscribeItemBean item : new ArrayList<>(unsentItems.values())) {
            subscribe(item);
        }
    }

    /**
     * The account takes the device's messages, all kinds of them until the user chooses.
     */
    public void bindDevice(String deviceId) {
        if (boundDeviceIds.add(deviceId) && findItem(deviceId) == null) {
            SubscribeItemBean item = new SubscribeItemBean(deviceId, 0);
            item.addSubscribeFunc(AppSettings.ALL);
            subscribeList.add(item);
            subscribe(item);
        }
    }

    /**
     * The list itself, so a caller's edits are kept until updateSubscribeList sends them.
     */
    public List<SubscribeItemBean> getSubscribeList() {
        return subscribeList;
    }

    /**
     * One item subscribing to all kinds for each bound device that has none.
     */
    public void initSubscribeList() {
        for (String deviceId : boundDeviceIds) {
            if (findItem(deviceId) == null) {
                SubscribeItemBean item = new SubscribeItemBean(deviceId, 0);
                item.addSubscribeFunc(AppSettings.ALL);
                subscribeList.add(item);
            }
        }
    }

    /**
     * Keeps the given items and sends those of the given devices.
     */
    public void updateSubscribeList(List<String> deviceIds, List<SubscribeItemBean> items) {
        if (items != subscribeList) {
            subscribeList.clear();
            subscribeList.addAll(items);
        }
        for (SubscribeItemBean item : subscribeList) {
            if (deviceIds.contains(item.getDeviceId())) {
                subscribe(item);
            }
        }
    }

    /**
     * Turns one kind of message on or off for each of the devices, and sends their subscriptions.
     */
    public void sendUpgradeNotice(List<String> deviceIds, List<String> deviceNames, boolean notify,
                                  AppSettings func, boolean enable) {
        for (String deviceId : deviceIds) {
            SubscribeItemBean item = findItem(deviceId);
            if (item == null) {
                item = new SubscribeItemBean(deviceId, 0);
                subscribeList.add(item);
            }
            if (enable) {
                item.addSubscribeFunc(func);
            } else {
                item.removeSubscribeFunc(func);
            }
        }
        updateSubscribeList(deviceIds, subscribeList);
    }

    private SubscribeItemBean findItem(String deviceId) {
        for (SubscribeItemBean item : subscribeList) {
            if (deviceId != null && deviceId.equals(item.getDeviceId())) {
                return item;
            }
        }
        return null;
    }

    private void subscribe(SubscribeItemBean item) {
        unsentItems.put(item.getDeviceId(), item);
        if (isLoggedIn()) {
            send(pushApi.subscribeMessage(new CloudParams<>("subscribeMessage",
                    new SubscribeMsgBean(item.getDeviceId(), item.toSubscribeList()))),
                    () -> unsentItems.remove(item.getDeviceId()));
        }
    }

    private static void send(Observable<CloudResult<Void>> call, Action onSent) {
        call.doOnNext(result -> check(result)).subscribeOn(Schedulers.io()).subscribe(result -> onSent.run(), error -> {
        });
    }
}
