/*
 * Handles incoming Firebase push messages and token refreshes. Each message payload is wrapped in
 * a PushMessage. If the app has activities on ActivityStack and a current mesh network exists, the
 * service refreshes that network's data for the message type, then posts a notification unless
 * LifecycleActivityStack has activities. A new token is reported to the network manager together
 * with the app version code, package name and app type.
 */
package com.jaltatia.mercusys.firebase;

import android.text.TextUtils;

import app.core.cloud.repository.RepositoryFactory;
import app.base.core.types.AppSettings;
import app.device.features.NetworkStateBase;
import app.log.AppLog;
import app.session.CloudContextManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.NotificationHelper;
import com.jaltatia.mercusys.core.ActivityStack;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.core.AppEnvironment;

public class HaloFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "HaloFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.info(TAG, "From: " + remoteMessage.getFrom());
        AppLog.info(TAG, "Data: " + remoteMessage.getData());
        AppLog.info(TAG, "app online : " + ActivityStack.hasActivities());
        boolean appIsActive = ActivityStack.hasActivities();
        // Built before the branch because both paths pass the same PushMessage to
        // NotificationHelper.
        PushMessage pushMessage = new PushMessage(remoteMessage.getData());
        if (appIsActive) {
            // The network manager comes from whichever cloud context is active when the message
            // arrives.
            MeshNetworkManager meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);

            NetworkStateBase networkState = meshNetworkManager.getCurrentNetwork();
            // With no current network the method returns early, so an active app gets neither a
            // refresh nor a notification.
            if (networkState == null) {
                return;
            }
            String msgType = pushMessage.getMsgType();
            if (!TextUtils.isEmpty(msgType)) {

                // msgType may already have been rewritten by PushMessage, which turns NEW_FIRMWARE
                // into the current config's string.
                AppSettings config = AppSettings.fromString(msgType);
                if (config == AppSettings.HALO_NEW_FIRMWARE) {
                    // The V3 check comes first. A network that supports both V3 and V1 gets only
                    // requestLatestFirmV3, and a network supporting none of these versions gets no
                    // request.
                    if (networkState.isFirmwareV3Supported()) {
                        ViewModelProviders.get(networkState, MeshFirmwareRepository.class).requestLatestFirmV3().subscribe();
                    } else if (networkState.isFirmwareVersionSupported(1) || networkState.isFirmwareVersionSupported(2)) {
                        ViewModelProviders.get(networkState, MeshFirmwareRepository.class).requestLatestFirm().subscribe();
                    }
                } else if (config == AppSettings.NEW_CLIENT_NOTIFY) {
                    if (networkState.isClientReady()) {
                        ViewModelProviders.get(networkState, MeshClientRepository.class).loadClientListObservable().subscribe();
                    }
                } else if (config == AppSettings.AUTO_UPGRADE) {
                    if (networkState.isAutoUpgradeSupported()) {
                        ViewModelProviders.get(networkState, MeshFirmwareRepository.class).fetchAutoUpdate().subscribe();
                    }
                }
                // This reload runs for every non-empty msgType, not just the three matched types,
                // whenever the network supports the message center.
                if (networkState.isMessageCenterSupported()) {
                    ViewModelProviders.get(networkState, MeshMessageRepository.class).observeMessages(true).subscribe();
                }
            }
            // When LifecycleActivityStack has activities, the refresh above still happens but no
            // notification is posted.
            if (LifecycleActivityStack.hasActivities()) {
                return;
            }
            // true and the current network tell NotificationHelper the app was active when the
            // message arrived.
            NotificationHelper.showNotification(this, pushMessage, true, networkState);
        } else {
            if (LifecycleActivityStack.hasActivities()) {
                return;
            }
            // This path never looks up a network, so it passes false and null.
            NotificationHelper.showNotification(this, pushMessage, false, null);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLog.info(TAG, "onNewToken");
        // Exceptions from the repository lookup or the report are caught and printed, so
        // onNewToken never throws.
        try {
            AppLog.info(TAG, "token received");
            RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class).reportLoginInfo(AppEnvironment.getInstance().getAppVersionCode(), AppEnvironment.getInstance().getPackageName(), token, AppEnvironment.getInstance().getAppType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
