/*
 * Drives the dashboard for the selected mesh network: it picks which dashboard page fragment to
 * show, and raises firmware, app-update, auto-pair, bandwidth and subscription prompts through the
 * shared dialog helper and notifier. The constructor wires the account and app-update sources,
 * then initRepositories binds repositories scoped to one network and registers LiveData sources on
 * stateData and deviceLiveData. Each network switch (selectDevice, selectLocalDevice,
 * connectDevice, onConnectResult with a new account) goes back through initRepositories, which
 * first detaches the old sources and stops polling. A CONNECTED status either completes a pending
 * channel switch or starts polling, which loads firmware and device data and then lets
 * refreshStatus choose an upgrade prompt. The static sets and counters outlive any one instance,
 * so a hint shown once stays suppressed for the rest of the process even after the view model is
 * recreated.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.analytics.AnalyticsTracker;
import c.d.i.error.ApiException;
import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.session.CloudContextManager;
import app.cloud.auth.CloudCredentials;
import app.device.features.DeviceFeatures;
import app.device.features.MeshFeatureSet;
import app.device.features.NetworkStateBase;
import app.error.CodedException;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.MeshMessageType;
import app.core.network.type.OperationResult;
import app.setup.AppPreferences;
import app.setup.GsonProvider;
import app.setup.SingleLiveEvent;
import app.dialog.viewmodel.DialogViewModel;
import shared.core.ui.home.dashboard.notice.DashboardNotifier;
import app.model.list.TextItem;
import app.core.ui.viewmodel.BaseViewModel;
import app.log.AppLog;
import app.util.StringUtils;
import app.time.DateUtil;

import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MerNetwork.bean.firmware.LatestFirmMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3ResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AppVersionContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoPairContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceRequest;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandwidthSwitchRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBlockRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNegotiationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAppUpdateRepository;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.jaltatia.mercusys.model.analysis.ConnectResultType;
import com.jaltatia.mercusys.model.analysis.ConnectionType;
import com.jaltatia.mercusys.model.analysis.NetworkReconnectAnalysisBean;
import com.jaltatia.mercusys.model.analysis.ReconnectType;
import com.jaltatia.mercusys.view.dashboard.DashboardLoginFailedFragment;
import com.jaltatia.mercusys.view.dashboard.DashboardRebootFragment;
import com.jaltatia.mercusys.view.dashboard.DashboardUnreachableFragment;
import com.jaltatia.mercusys.view.dashboard.ForceUpgradeFragment;
import com.jaltatia.mercusys.view.dashboard.ForceUpgradeV3Fragment;
import com.jaltatia.mercusys.view.dashboard.GatewayDisconnectFragment;
import com.jaltatia.mercusys.view.dashboard.GatewayNoneAvailableFragment;
import com.jaltatia.mercusys.view.dashboard.InternetUnavailableFragment;
import com.jaltatia.mercusys.view.dashboard.NoIotDashboardFragment;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses plug in through the empty hooks onConnected, onConnectedHook, onStateReset and
 * onClear and the shouldShowUpgrade switch, which this class calls at fixed points in the connect,
 * poll and rebind flows.
 */
public abstract class BaseDashboardViewModel extends BaseViewModel {
    /**
     * Fully qualified fragment class names serve as page keys; they are compared with equals
     * against currentPageClassName and wrapped in TextItem values for stateData.
     */
    protected static final String homePageClassName = NoIotDashboardFragment.class.getName();
    private static final String unreachablePageClassName = DashboardUnreachableFragment.class.getName();
    private static final String forcedOfflinePageClassName = InternetUnavailableFragment.class.getName();
    private static final String pendingPageClassName = ForceUpgradeFragment.class.getName();
    private static final String upgradePageClassName = ForceUpgradeV3Fragment.class.getName();
    private static final String defaultPageClassName = DashboardRebootFragment.class.getName();
    private static final String loginPageClassName = GatewayDisconnectFragment.class.getName();
    private static final String reconnectPageClassName = GatewayNoneAvailableFragment.class.getName();
    private static final String unableLoginPageClassName = DashboardLoginFailedFragment.class.getName();
    /**
     * Upgrade stage shared by all instances: 0 until resolveStateType first runs, then 1 if that
     * was the first dashboard access ever recorded in preferences, else 2. Only resolveStateType
     * writes it, and only while it is 0, so a value of 1 stays for the whole process and
     * runStartupOnce, which needs 2, does nothing in that process.
     */
    private static int cachedUpgradeStage = 0;
    /**
     * Guards showUserRate so the rating dialog appears at most once per process.
     */
    private static boolean hasInitialized = false;
    /**
     * Keys of group id plus hardware version recorded by markUpdateShown; updateBandwidthState
     * does not raise the set-gateway prompt for these keys again. Held in memory only, so it is
     * empty again after a process restart.
     */
    private static final Set<String> firmwareHintCache = new HashSet<>();
    /**
     * Keys for which refreshStatus has already shown the pending-firmware dialog caused by
     * mismatched versions, so that dialog appears once per key per process.
     */
    private static final Set<String> channelSelectionHint = new HashSet<>();
    /**
     * Keys for which a bandwidth notice has already been raised, so handleBandwidthNotice notifies
     * once per key per process.
     */
    private static final Set<String> notifiedBandwidthKeys = new HashSet<>();
    private final TCAccountRepository accountRepository;
    protected AppPreferences prefs = AppPreferences.getInstance();
    protected DialogViewModel dashboardHelper;
    protected DashboardNotifier dashboardNotifier;
    protected MeshNetworkManager meshNetworkManager;
    /**
     * Filled from the account LiveData and used as the preferences key for the cached avatar file
     * name; it stays null until the account source first emits a non-null bean.
     */
    private String cloudUserName = null;
    private TCAppUpdateRepository appUpdateRepository;
    private MeshNetworkRepository networkRepository;
    private MeshBlockRepository blockRepository;
    private MeshClientRepository clientRepository;
    private MeshDeviceRepository deviceRepository;
    private MeshMessageRepository messageRepository;
    private MeshFirmwareRepository firmwareRepository;
    private MeshNegotiationRepository negotiationRepository;
    private MeshBandwidthSwitchRepository bandwidthSwitchRepository;
    /**
     * Set by setSwitchPending; the next CONNECTED status consumes it, clears it and signals
     * switchCompleteData instead of starting polling.
     */
    private boolean channelSwitchInProgress = false;
    /**
     * While false, status handlers still call createState, so currentPageClassName keeps tracking
     * the latest page, but they skip pushing it to stateData; setActiveState replays that page
     * when the screen becomes visible again.
     */
    private boolean isVisible = true;
    /**
     * Set when a fast-connection status arrives and cleared by the next CONNECTED, which is the
     * moment connectedCheckData flips to true.
     */
    private boolean autoReconnectInProgress = false;
    private String currentPageClassName = null;
    /**
     * Page position passed to switchToPage; -1 until that is first called.
     */
    private int indicatorState = -1;
    private boolean deviceUpdated = false;
    /**
     * True from connectToCurrentDevice until a connect result or error arrives; while true,
     * createState flags the home page as changed even when it is already current, so the view
     * reloads it after the reconnect.
     */
    private boolean busyState = false;
    /**
     * Emits TextItem values naming the page fragment to show, with the change flag computed by
     * createState; observeAppUpdate and observeConnectionStates add its sources.
     */
    protected MediatorLiveData<TextItem> stateData = new MediatorLiveData<>();
    /**
     * Only the network source sets a value here; the message and bandwidth sources only run their
     * side effects. Since a MediatorLiveData observes its sources only while it has active
     * observers, those side effects run only while the view observes this LiveData.
     */
    private MediatorLiveData<DeviceComponent> deviceLiveData = new MediatorLiveData<>();
    private MediatorLiveData<TCAccountBean> accountLiveData = new MediatorLiveData<>();
    private MutableLiveData<String> nameData = new MutableLiveData<>();
    private MutableLiveData<Integer> errorCodeData = new MutableLiveData<>();
    private MutableLiveData<Boolean> switchCompleteData = new MutableLiveData<>();
    private MutableLiveData<Boolean> connectedCheckData = new MutableLiveData<>();
    protected MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoUpdateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> notifyData = new MutableLiveData<>();
    protected MutableLiveData<Boolean> resetData = new MutableLiveData<>();
    private MutableLiveData<Boolean> retryData = new MutableLiveData<>();
    /**
     * Registered with observeForever, so it is not tied to a lifecycle and must be removed
     * explicitly, which initRepositories and onCleared do.
     */
    private Observer<Boolean> networkListener = null;
    /**
     * The two-step firmware and device poll started by startPolling; null when none is running.
     */
    private Disposable pollSubscription = null;
    /**
     * One-shot event carrying a page name, sent by selectLocalDevice.
     */
    private SingleLiveEvent<String> stateNameData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> bannerData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> homeCareAlertData = new SingleLiveEvent<>();
    /**
     * Posted true by the negotiation handler when the current account is a MeshFeatureSet.
     */
    private MediatorLiveData<Boolean> cloudRequiredData = new MediatorLiveData<>();
    /**
     * Holds the connect start time in milliseconds while a connect is running; the result handlers
     * then overwrite it with the elapsed duration. -1 means no pending reconnect report.
     */
    private long reportStartTime = -1L;
    /**
     * Outcome of the last connect for the analytics report; null means nothing to report.
     */
    private ConnectResultType reportResultType = null;

    /**
     * featureSupport comes from the base class and holds the current network state; the cloud-wide
     * repositories are fetched once from the active cloud context, while the per-network
     * repositories are bound in initRepositories.
     */
    public BaseDashboardViewModel(Application app, NetworkStateBase state) {
        super(app, state);
        RepositoryProvider provider = RepositoryFactory.of(CloudContextManager.getActiveContext());
        this.accountRepository = provider.get(TCAccountRepository.class);
        this.appUpdateRepository = provider.get(TCAppUpdateRepository.class);
        this.meshNetworkManager = provider.get(MeshNetworkManager.class);
        this.dashboardHelper = DialogViewModel.getInstance();
        this.dashboardNotifier = DashboardNotifier.getInstance();
        // Mirrors the account repository, caching the cloud user name as a side effect; a null
        // bean is still forwarded and leaves the cached name unchanged.
        this.accountLiveData.addSource(this.accountRepository.getAccountLiveData(), new Observer<TCAccountBean>() {
            @Override
            public void onChanged(TCAccountBean bean) {
                if (bean != null) {
                    BaseDashboardViewModel.this.cloudUserName = bean.getCloudUserName();
                }
                BaseDashboardViewModel.this.accountLiveData.setValue(bean);
            }
        });
        // initRepositories must come before observeAppUpdate, because handleAppVersion writes to
        // messageRepository, which is null until initRepositories sets it.
        initRepositories(state);
        observeAppUpdate();
        refreshAccountSession();
    }

    /**
     * Fire-and-forget request; its result is not read here but reaches handleAppVersion through
     * the latest-version LiveData registered in observeAppUpdate.
     */
    private void checkAppVersion() {
        this.appUpdateRepository.getAppVersions(AppEnvironment.getInstance().getPackageName(), "Android", AppEnvironment.getInstance().getAppVersionCode()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Stores the ISP provider string of a multi-device network as the last connected co-brand, or
     * null for any other component, writing preferences only when the value actually changes.
     */
    private void updateProvider(DeviceComponent component) {
        String provider = null;
        if (component instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multi = (MultiDeviceNetwork) component;
            if (!(multi.getExtraIsp() == null || multi.getExtraIsp() == null)) {
                provider = multi.getExtraIsp().getProvider();
            }
        }
        if (!StringUtils.equalsContent(this.prefs.getLastConnectNetworkCoBrand(), provider)) {
            this.prefs.setLastConnectNetworkCoBrand(provider);
        }
    }

    /**
     * Sends one analytics event for a connect attempt only when both the duration and the result
     * type are set, then clears them so the same attempt is not reported twice.
     */
    private void reportManualReconnect() {
        if (this.reportStartTime != -1L && this.reportResultType != null) {
            NetworkReconnectAnalysisBean bean = new NetworkReconnectAnalysisBean(ReconnectType.MANUAL_RECONNECT, null, this.reportStartTime, this.reportResultType);
            // The connection type is chosen from whether the current account goes through the
            // cloud.
            bean.setConnectionType(this.networkRepository.getAccount().isCloudConnection() ? ConnectionType.PASSTHROUGH : ConnectionType.SSH2);
            String paramsDebug = GsonProvider.get().toJson(bean);
            AnalyticsTracker.getInstance().trackEvent("CategoryDeviceNetwork", "ActionDeviceNetworkReconnect", paramsDebug);
            this.reportStartTime = -1L;
            this.reportResultType = null;
        }
    }

    /**
     * Each error that matches isError1010 resubscribes to the device list after five seconds; any
     * other error ends the stream with that error.
     */
    private Observable<List<TMPDeviceBean>> getDevicesWithRetry() {
        // retry after a short delay when the error allows it
        return this.deviceRepository.getDeviceList().retryWhen(errors -> errors.flatMap(t ->
                ApiException.isError1010(t) ? Observable.just(Boolean.TRUE).delay(5L, TimeUnit.SECONDS) : Observable.error(t)));
    }

    /**
     * Waits for both the firmware query and the device list, then refreshes the prompts. The
     * firmware side swallows its own errors, so an error here comes from the device list; it still
     * triggers refreshStatus and is replaced with TRUE, which keeps the poll in startPolling
     * going.
     */
    private Observable<Boolean> loadFirmwareAndDevices() {
        return observeFirmwareUpdate().zipWith(getDevicesWithRetry(), (aBoolean, list) -> {
            refreshStatus();
            return Boolean.TRUE;
        }).doOnError(throwable -> refreshStatus()).onErrorReturnItem(Boolean.TRUE);
    }

    /**
     * Returns master id plus group key only when preferences mark that key's warning as triggered,
     * otherwise null, so the warning dialog in initRepositories is shown only for flagged
     * networks.
     */
    private String buildDeviceKey(MultiDeviceNetwork multi) {
        String key = multi.getMasterId() + multi.getGroupKey();
        if (this.prefs.isHathwayIpWarningTriggered(key)) {
            return key;
        }
        return null;
    }

    /**
     * Builds a map from firmware key to release time in milliseconds and returns it only if at
     * least one entry has not yet been marked shown in preferences; otherwise, including when the
     * map is empty, it returns null, which refreshStatus reads as nothing new to show.
     */
    private Map<String, Long> buildFirmwareReleaseTimes() {
        String tag;
        LatestFirmBean latestFirm;
        // The key prefix depends on the account type: group id default plus group id for
        // DeviceFeatures, the firmware version for MeshFeatureSet, and an empty string for any
        // other state.
        NetworkStateBase state = this.networkRepository.getAccount();
        if (state instanceof DeviceFeatures) {
            DeviceFeatures deviceConnection = (DeviceFeatures) state;
            tag = deviceConnection.getGroupIdOrDefault() + deviceConnection.getGroupId();
        } else if (state instanceof MeshFeatureSet) {
            tag = state.getFirmwareVersion();
        } else {
            tag = "";
        }
        Map<String, Long> times = new HashMap<>();
        // With V3 firmware there is one entry per bean, keyed prefix plus OEM id plus hardware id;
        // for example prefix G1, OEM O and hardware H give the key G1OH.
        if (this.featureSupport.isFirmwareV3Supported()) {
            for (LatestFirmV3Bean bean : this.firmwareRepository.getLatestFirmV3List()) {
                if (!(bean.getReleaseDate() == null || bean.getReleaseDate().isEmpty())) {
                    // Beans without a release date are skipped before parsing, and a parsed time
                    // of zero adds no entry.
                    long parse = DateUtil.parseCalendar("yyyy-MM-dd", bean.getReleaseDate()).getTimeInMillis();
                    if (parse != 0) {
                        times.put(tag + bean.getOem_id() + bean.getHw_id(), Long.valueOf(parse));
                    }
                }
            }
        } else {
            // Without V3 there is a single firmware bean, chosen by protocol, and its entry is
            // keyed by the prefix alone.
            if (this.featureSupport.isNewProtocol()) {
                latestFirm = this.firmwareRepository.getLatestFirm();
            } else {
                latestFirm = this.firmwareRepository.getLatestFirmMer();
            }
            if (latestFirm != null) {
                long parse = DateUtil.parseCalendar("yyyy-MM-dd", latestFirm.getReleaseDate()).getTimeInMillis();
                if (parse != 0) {
                    times.put(tag, Long.valueOf(parse));
                }
            }
        }
        // Stops at the first entry that preferences have not recorded as shown for that key and
        // time; one unshown entry is enough to return the whole map.
        boolean needShow = false;
        Iterator<Map.Entry<String, Long>> it = times.entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                Map.Entry<String, Long> entry = it.next();
                if (!this.prefs.isFwUpdateShown(entry.getKey(), entry.getValue())) {
                    needShow = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (needShow) {
            return times;
        }
        return null;
    }

    /**
     * Reads the code from the two known exception types and falls back to 1 for anything else, the
     * same value onConnectResult uses for a non-primary result.
     */
    private int getErrorCode(Throwable t) {
        int code = 1;
        if (t instanceof CloudException) {
            code = ((CloudException) t).getCode();
        } else if (t instanceof CodedException) {
            code = ((CodedException) t).getCode();
        }
        return code;
    }

    /**
     * Registered once, from the constructor; the source only triggers handleAppVersion and never
     * sets a value on stateData.
     */
    private void observeAppUpdate() {
        this.stateData.addSource(this.appUpdateRepository.getLatestVersion(), result -> handleAppVersion(result));
    }

    /**
     * For a version newer than both the installed one and the last one shown: type 1 only saves
     * the notice, 2 notifies and saves, 3 shows the update dialog and saves, 4 shows the dialog
     * without saving, and any other type does nothing. For a version that is not newer, types 2
     * and 3 notify again until the tip is marked shown.
     */
    private void handleAppVersion(AppVersionResult versionBean) {
        if (isNewerVersion(versionBean)) {
            // Clearing the shown flag re-arms the tip for this newer version.
            this.prefs.setShownNewestAppUpgradeTip(false);
            int type = versionBean.getAppUpdateType();
            // Type 1 skips this whole block and falls through to saveVersionNotice.
            if (type != 1) {
                if (type == 2) {
                    this.dashboardNotifier.notifyAppVersion(versionBean.getVersionCode());
                } else if (type != 3) {
                    if (type == 4) {
                        this.dashboardHelper.showAppUpdate(versionBean);
                        return;
                    }
                    return;
                } else {
                    this.dashboardHelper.showAppUpdate(versionBean);
                }
            }
            saveVersionNotice(versionBean);
        } else if (!this.prefs.isShownNewestAppUpgradeTip()) {
            int type = versionBean.getAppUpdateType();
            if (type == 2 || type == 3) {
                this.dashboardNotifier.notifyAppVersion(versionBean.getVersionCode());
            }
        }
    }

    /**
     * Null beans are ignored. A notice flag of true raises the notice once per key for the
     * process; false or null clears it.
     */
    private void handleBandwidthNotice(WirelessBandwidthSwitchBean bean) {
        if (bean != null) {
            // A null notice flag counts as false, which leads to clearBandwidth below.
            if (bean.getNotice() == null ? false : bean.getNotice().booleanValue()) {
                NetworkStateBase state = this.networkRepository.getAccount();
                String tag;
                if (state instanceof DeviceFeatures) {
                    DeviceFeatures deviceConnection = (DeviceFeatures) state;
                    tag = deviceConnection.getGroupIdOrDefault() + deviceConnection.getHardwareVersion();
                } else {
                    tag = state.getFirmwareVersion();
                }
                // Later notices for the same key are dropped silently while it stays in the static
                // set.
                if (!notifiedBandwidthKeys.contains(tag)) {
                    this.dashboardNotifier.notifyBandwidth(tag);
                    notifiedBandwidthKeys.add(tag);
                    return;
                }
                return;
            }
            this.dashboardNotifier.clearBandwidth();
        }
    }

    /**
     * Chooses at most one firmware prompt, in priority order: the forced-upgrade page, the
     * mismatch dialog (once per key), a forced update, an optional update, and otherwise clearing
     * the notice. It runs on Rx threads from the poll, which is why it posts instead of setting.
     */
    private void refreshStatus() {
        NetworkStateBase state = this.networkRepository.getAccount();
        String tag;
        if (state instanceof DeviceFeatures) {
            DeviceFeatures deviceConnection = (DeviceFeatures) state;
            tag = deviceConnection.getGroupIdOrDefault() + deviceConnection.getHardwareVersion();
        } else {
            tag = state.getFirmwareVersion();
        }
        // createState records the forced-upgrade page as current even when the screen is hidden
        // and nothing is posted.
        if (needsForcedUpgrade()) {
            TextItem item = createState(this.featureSupport.isDeviceUponAppSupported(3) ? upgradePageClassName : pendingPageClassName);
            if (this.isVisible) {
                this.stateData.postValue(item);
            }
        } else if (hasVersionMismatch() && !channelSelectionHint.contains(tag)) {
            this.dashboardHelper.showPendingFwUpdate(new HashMap<>());
            channelSelectionHint.add(tag);
        } else if (isForceUpdateAvailable()) {
            Map<String, Long> times = buildFirmwareReleaseTimes();
            if (times != null) {
                this.prefs.setShownNewestFirmwareUpgradeTip(false);
                this.dashboardHelper.showFwUpdate(times);
            } else if (!this.prefs.isShownNewestFirmwareUpgradeTip()) {
                this.dashboardNotifier.notifyFwUpdate(null);
            }
        } else if (isUpdateAvailable()) {
            Map<String, Long> times = buildFirmwareReleaseTimes();
            if (times != null) {
                this.prefs.setShownNewestFirmwareUpgradeTip(false);
            }
            if (!this.prefs.isShownNewestFirmwareUpgradeTip()) {
                this.dashboardNotifier.notifyFwUpdate(times);
            }
        } else {
            // Reached when no update of any kind applies, which also covers devices with
            // auto-upgrade support.
            this.dashboardNotifier.clearFwUpdate();
        }
    }

    /**
     * Reconnects using the device name of the current account and no network id.
     */
    private void reconnectCurrent(boolean refresh) {
        connectToDevice(this.networkRepository.getAccount().getDeviceName(), refresh, null);
    }

    /**
     * Passes true, false or null to showSetGateway. Only for DeviceFeatures accounts: a
     * mesh-capable group with all members healthy and a ready mesh node gives false; an unhealthy
     * group whose key is not in firmwareHintCache gives true; every other case gives null.
     */
    private void updateBandwidthState() {
        if (this.featureSupport instanceof DeviceFeatures) {
            DeviceFeatures deviceConnection = (DeviceFeatures) this.featureSupport;
            Boolean flag = null;
            // A device that is not mesh-capable leaves the flag null.
            if (deviceConnection.isDeviceMeshCapable()) {
                if (deviceConnection.allMembersHealthy()) {
                    if (this.networkRepository.getAccount().isMeshNodeReady()) {
                        flag = false;
                    }
                } else {
                    // The key is group id default plus hardware version, the same form
                    // markUpdateShown stores.
                    DeviceFeatures connection = (DeviceFeatures) this.networkRepository.getAccount();
                    String tag = connection.getGroupIdOrDefault() + connection.getHardwareVersion();
                    if (!firmwareHintCache.contains(tag)) {
                        flag = true;
                    }
                }
            }
            // Called even when the flag is null, so a prompt raised earlier can be withdrawn.
            this.dashboardHelper.showSetGateway(flag);
        }
    }

    /**
     * Marks unread security, auto-pair and auto-update messages as read and saves once at the end
     * if anything changed. Auto-pair totals come from the newest message; with equal timestamps
     * the later one in the list wins because of the greater-or-equal test.
     */
    private void handleMessages(List<TMPMessageBean> list) {
        if (list != null) {
            int total = -1;
            int success = -1;
            Set<String> macs = new HashSet<>();
            long time = -1;
            boolean timeout = false;
            boolean updated = false;
            boolean homeCareAlert = false;
            for (TMPMessageBean msg : list) {
                // An unread security alert is shown once, on the home care tab.
                if (msg.getMessageType() == MeshMessageType.SECURITY_EVENTS && !msg.isHasRead()) {
                    msg.setHasRead(true);
                    homeCareAlert = true;
                    updated = true;
                }
                // Added MACs are collected in a set, so a device reported by several messages is
                // counted once.
                AutoPairContent autoContent = msg.getAutoPairContent();
                if (msg.getMessageType() == MeshMessageType.AUTO_PAIR && autoContent != null && !msg.isHasRead()) {
                    timeout |= autoContent.isTimeout();
                    // time starts at -1, so the first auto-pair message always sets total and
                    // success.
                    if (msg.getTimestamp() >= time) {
                        total = autoContent.getTotal();
                        success = autoContent.getSuccess();
                        time = msg.getTimestamp();
                    }
                    if (autoContent.getAddedMac() != null) {
                        macs.add(autoContent.getAddedMac());
                    }
                    msg.setHasRead(true);
                    updated = true;
                }
                AutoUpdateContent autoUpdateContent = msg.getAutoUpdateContent();
                if (msg.getMessageType() == MeshMessageType.AUTO_UPDATE && autoUpdateContent != null && !msg.isHasRead()) {
                    // An auto-update message is processed only once the auto-update data is
                    // loaded; otherwise it is fetched and the message stays unread, so a later
                    // message emission can handle it.
                    if (this.firmwareRepository.getAutoUpdateLive().getValue() != null) {
                        if (msg.getTimestamp() >= time) {
                            time = msg.getTimestamp();
                        }
                        msg.setHasRead(true);
                        this.dashboardHelper.showFwAutoUpdate(autoUpdateContent);
                        updated = true;
                    } else {
                        // The fetch result is not used here.
                        this.firmwareRepository.fetchAutoUpdate().subscribe();
                    }
                }
            }
            // Several alerts in one batch still produce a single event.
            if (homeCareAlert) {
                this.homeCareAlertData.setValue(true);
            }
            // Saves the read flags once for the whole batch rather than once per message.
            if (updated) {
                this.messageRepository.saveMessages(false);
            }
            // When any auto-pair timed out with failures, the dialog replaces the count notice.
            // The flag is true for groups of two or fewer, or for more than one failure: total 3
            // with success 2 gives false, total 4 with success 1 gives true.
            if (timeout && total != success) {
                this.dashboardHelper.showAutoPair(total <= 2 || total - success > 1);
                return;
            }
            if (!macs.isEmpty()) {
                this.dashboardNotifier.notifyAutoPairCount(macs.size());
            }
        }
    }

    /**
     * Runs on the main thread after observeOn; records the duration and result for the report and
     * publishes 0 or 1 on errorCodeData.
     */
    private void onConnectResult(DeviceRequest deviceRequest) {
        MutableLiveData<Integer> mutableLiveData;
        Integer errorCode;
        // Turns the stored start time into the elapsed duration: a start of 1000 and a now of 4500
        // give 3500 ms.
        this.reportStartTime = System.currentTimeMillis() - this.reportStartTime;
        // A reconnect to the network shown keeps its repositories, and so the poll that their
        // CONNECTED status has just started; initRepositories would dispose it.
        if (deviceRequest.getAccount() != null && deviceRequest.getAccount() != this.featureSupport) {
            this.featureSupport = deviceRequest.getAccount();
            initRepositories(this.featureSupport);
        }
        // A primary result counts as success with code 0; anything else counts as failure with
        // code 1.
        if (deviceRequest.isPrimary()) {
            this.reportResultType = ConnectResultType.SUCCESS;
            mutableLiveData = this.errorCodeData;
            errorCode = 0;
        } else {
            this.reportResultType = ConnectResultType.FAIL;
            mutableLiveData = this.errorCodeData;
            errorCode = 1;
        }
        mutableLiveData.setValue(errorCode);
        this.busyState = false;
    }

    /**
     * Runs two independent streams: a short loading toggle, and the network query that performs
     * the connect. doOnSubscribe runs on the caller's thread, so it uses setValue, while
     * doOnComplete runs on the query's emitting thread and therefore posts.
     */
    private void connectToDevice(String id, final boolean refresh, String networkId) {
        // For a non-refresh connect, loading is set false at once and posted true 200 ms later; a
        // refresh leaves the loading state untouched.
        Observable.just(refresh).delay(200L, TimeUnit.MILLISECONDS).doOnSubscribe(disposable -> {
            if (!refresh) {
                this.loadingData.setValue(false);
            }
        }).subscribe(aBoolean -> {
            if (!aBoolean) {
                this.loadingData.postValue(true);
            }
        });
        // A null id is replaced with an empty string, and a fresh SDK config is built for each
        // query.
        Observable.just(id == null ? "" : id).flatMap(s -> {
            CloudCredentials config = AppEnvironment.buildSdkConfig();
            // Clears every dialog and notice, stamps the report start time and resets the error,
            // reset and retry values before the query runs, so the view does not see stale
            // results.
            return this.meshNetworkManager.queryDeviceNetwork(getApplication(), config, s, networkId);
        }).doOnSubscribe(disposable -> {
            this.dashboardHelper.clearAll();
            this.dashboardNotifier.reset();
            this.reportStartTime = System.currentTimeMillis();
            this.errorCodeData.setValue(null);
            this.resetData.setValue(null);
            this.retryData.setValue(null);
        }).doOnComplete(() -> {
            reportManualReconnect();
            notifyDeviceChanged();
            if (refresh) {
                this.connectedCheckData.postValue(true);
            }
        }).doFinally(() -> this.busyState = false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceRequest -> onConnectResult(deviceRequest), throwable -> onConnectError(throwable));
    }

    /**
     * Counts codes 5 and 4 as success and 14 as a local failure for the report, anything else as
     * failure, and publishes the raw code so the view can react to it.
     */
    private void onConnectError(Throwable t) {
        this.reportStartTime = System.currentTimeMillis() - this.reportStartTime;
        int error = getErrorCode(t);
        if (error == 5 || error == 4) {
            this.reportResultType = ConnectResultType.SUCCESS;
        } else if (error == 14) {
            this.reportResultType = ConnectResultType.LOCAL_FAIL;
        } else {
            this.reportResultType = ConnectResultType.FAIL;
        }
        this.errorCodeData.setValue(error);
        this.busyState = false;
    }

    /**
     * Sets the initial page before any status arrives: a multi-device network with zero devices
     * shows the forced-offline page when the manager is not reachable and the unreachable page
     * when it is; anything else shows the home page. It sets stateData regardless of isVisible.
     */
    private void updateConnectionState() {
        String targetPageName;
        DeviceComponent component = this.networkRepository.getAccount().getState();
        if (component != null && (component instanceof MultiDeviceNetwork) && ((MultiDeviceNetwork) component).getDeviceCount() == 0) {
            if (!this.meshNetworkManager.isReachable()) {
                targetPageName = forcedOfflinePageClassName;
            } else {
                targetPageName = unreachablePageClassName;
            }
        } else {
            targetPageName = homePageClassName;
        }
        this.stateData.setValue(createState(targetPageName));
    }

    /**
     * Requests the firmware info that matches the device's capabilities and reduces it to TRUE,
     * swallowing errors, so the zip in loadFirmwareAndDevices depends only on the device list. Raw
     * Observable and Function types are used because the three branches emit different bean types.
     */
    private Observable<Boolean> observeFirmwareUpdate() {
        return Observable.just(this.featureSupport.isFirmwareV3Supported()).flatMap(supportV3 -> {
            Observable resultSet;
            Function mapper;
            if (supportV3) {
                resultSet = this.firmwareRepository.requestLatestFirmV3();
                mapper = (Function<LatestFirmV3ResultBean, Boolean>) bean -> Boolean.TRUE;
            } else if (this.featureSupport.isNewProtocol()) {
                resultSet = this.firmwareRepository.requestLatestFirm();
                mapper = (Function<LatestFirmBean, Boolean>) bean -> Boolean.TRUE;
            } else {
                resultSet = this.firmwareRepository.requestLatestFirmMer();
                mapper = (Function<LatestFirmMerBean, Boolean>) bean -> Boolean.TRUE;
            }
            Observable<Boolean> mapped = resultSet.map(mapper);
            return mapped.onErrorReturnItem(Boolean.TRUE);
        });
    }

    /**
     * Must only run after the previous sources were removed, as initRepositories does:
     * MediatorLiveData.addSource throws when the same source is already attached with a different
     * observer.
     */
    private void observeConnectionStates() {
        // Gives stateData a page before the first status or negotiation event arrives.
        updateConnectionState();
        // Maps each connection status to a page, raises the related hooks, and on CONNECTED either
        // finishes a channel switch or starts polling.
        this.stateData.addSource(this.networkRepository.getStatusLiveData(), new Observer<OperationResult>() {
            @Override
            public void onChanged(OperationResult result) {
                String state;
                TextItem item = null;
                // INTERNET_UNAVAILABLE and FORCED_OFFLINE lead to the same page; any status not
                // listed here leaves item null, so no page is pushed.
                if (result == OperationResult.INTERNET_UNAVAILABLE) {
                    item = BaseDashboardViewModel.this.createState(BaseDashboardViewModel.forcedOfflinePageClassName);
                } else if (result == OperationResult.CONNECTED) {
                    // A connected device that reports itself online gets the reconnect or login
                    // page, set even while hidden, and the handler returns early, which skips the
                    // hooks, the polling and the bandwidth update below.
                    if ((BaseDashboardViewModel.this.featureSupport instanceof DeviceFeatures) && ((DeviceFeatures) BaseDashboardViewModel.this.featureSupport).isDeviceOnline()) {
                        if (((DeviceFeatures) BaseDashboardViewModel.this.featureSupport).allMembersHealthy()) {
                            state = BaseDashboardViewModel.reconnectPageClassName;
                        } else {
                            state = BaseDashboardViewModel.loginPageClassName;
                        }
                        BaseDashboardViewModel.this.stateData.setValue(BaseDashboardViewModel.this.createState(state));
                        return;
                    }
                    // Other CONNECTED cases show the home page and carry on to the checks below.
                    item = BaseDashboardViewModel.this.createState(BaseDashboardViewModel.homePageClassName);
                } else if (result == OperationResult.UNREACHABLE) {
                    item = BaseDashboardViewModel.this.createState(BaseDashboardViewModel.unreachablePageClassName);
                } else if (result == OperationResult.FORCED_OFFLINE) {
                    item = BaseDashboardViewModel.this.createState(BaseDashboardViewModel.forcedOfflinePageClassName);
                } else if (result == OperationResult.UNABLE_LOGIN) {
                    item = BaseDashboardViewModel.this.createState(BaseDashboardViewModel.unableLoginPageClassName);
                }
                AppLog.debug("haha", BaseDashboardViewModel.this.currentPageClassName + " " + BaseDashboardViewModel.this.isVisible + " " + String.valueOf(result));
                // createState has already stored the new page, so this equality checks whether the
                // new page is the home page; only then is the upgrade stage resolved.
                if (BaseDashboardViewModel.this.isVisible && item != null) {
                    if (BaseDashboardViewModel.homePageClassName.equals(BaseDashboardViewModel.this.currentPageClassName)) {
                        BaseDashboardViewModel.this.resolveStateType();
                    }
                    BaseDashboardViewModel.this.stateData.setValue(item);
                }
                // onConnected fires only for an item that reports itself enabled and is not the
                // home page.
                if (item != null && item.isEnabled() && !BaseDashboardViewModel.homePageClassName.equals(BaseDashboardViewModel.this.currentPageClassName)) {
                    BaseDashboardViewModel.this.onConnected();
                }
                // A fast-connection status sends false to connectedCheckData and arms the flag;
                // the next CONNECTED sends true and disarms it.
                if (result != null && result.isFastConnectionResult()) {
                    BaseDashboardViewModel.this.setConnectedCheckValue(false);
                    BaseDashboardViewModel.this.autoReconnectInProgress = true;
                } else if (BaseDashboardViewModel.this.autoReconnectInProgress && result == OperationResult.CONNECTED) {
                    BaseDashboardViewModel.this.setConnectedCheckValue(true);
                    BaseDashboardViewModel.this.autoReconnectInProgress = false;
                }
                // Only one branch runs: a pending channel switch completes, otherwise a channel
                // change the account applies starts polling, otherwise a subclass that wants an
                // upgrade prompt gets onConnectedHook.
                if (result == OperationResult.CONNECTED) {
                    if (BaseDashboardViewModel.this.channelSwitchInProgress) {
                        BaseDashboardViewModel.this.channelSwitchInProgress = false;
                        BaseDashboardViewModel.this.switchCompleteData.setValue(true);
                    } else if (BaseDashboardViewModel.this.networkRepository.getAccount().applyChannelChange()) {
                        BaseDashboardViewModel.this.startPolling();
                    } else if (BaseDashboardViewModel.this.shouldShowUpgrade()) {
                        BaseDashboardViewModel.this.onConnectedHook();
                    }
                    BaseDashboardViewModel.this.updateBandwidthState();
                } else {
                    // Any status other than CONNECTED, including null, withdraws the set-gateway
                    // prompt.
                    BaseDashboardViewModel.this.dashboardHelper.showSetGateway(null);
                }
            }
        });
        // Reacts to every negotiation result without reading its value.
        this.stateData.addSource(this.negotiationRepository.getResultLiveData(), new Observer<NegotiationResult>() {
            @Override
            public void onChanged(NegotiationResult result) {
                String state;
                // For an online device this shows the reconnect or login page, pushed only while
                // visible, and stops any poll in progress.
                if ((BaseDashboardViewModel.this.featureSupport instanceof DeviceFeatures) && ((DeviceFeatures) BaseDashboardViewModel.this.featureSupport).isDeviceOnline()) {
                    if (((DeviceFeatures) BaseDashboardViewModel.this.featureSupport).allMembersHealthy()) {
                        state = BaseDashboardViewModel.reconnectPageClassName;
                    } else {
                        state = BaseDashboardViewModel.loginPageClassName;
                    }
                    TextItem item = BaseDashboardViewModel.this.createState(state);
                    if (BaseDashboardViewModel.this.isVisible) {
                        BaseDashboardViewModel.this.stateData.setValue(item);
                    }
                    BaseDashboardViewModel.this.disposePolling();
                }
                // MeshFeatureSet accounts are told that the cloud is needed; this is independent
                // of the online check above.
                if (BaseDashboardViewModel.this.featureSupport instanceof MeshFeatureSet) {
                    BaseDashboardViewModel.this.cloudRequiredData.postValue(true);
                }
                // Runs for every negotiation result.
                BaseDashboardViewModel.this.updateBandwidthState();
            }
        });
    }

    /**
     * Registers at most one listener; initRepositories clears the field first, so each repository
     * set gets a fresh listener on its own upgrading LiveData.
     */
    private void observeAutoUpdate() {
        if (this.networkListener == null) {
            this.networkListener = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean forceUpdate) {
                    // On true, the auto-update flag is posted and the current device reconnected
                    // with refresh on.
                    if (forceUpdate != null && forceUpdate.booleanValue()) {
                        BaseDashboardViewModel.this.autoUpdateData.postValue(true);
                        BaseDashboardViewModel.this.reconnectCurrent(true);
                        // Resetting the flag stops the same true from triggering again; the false
                        // it produces is ignored by the check above.
                        BaseDashboardViewModel.this.firmwareRepository.setUpgrading(false);
                    }
                }
            };
            this.firmwareRepository.getUpgrading().observeForever(this.networkListener);
        }
    }

    /**
     * Clears pending results on the outgoing repositories before initRepositories detaches them.
     */
    private void resetRepositories() {
        this.clientRepository.resetSetParamsResult(true);
        this.clientRepository.resetBlockResult(true);
        this.blockRepository.setRemoveStatus(true);
        this.blockRepository.setBlockStatus(true);
    }

    /**
     * A stored timestamp of -1 turns the subscription check off. Otherwise, when login fails, the
     * first failure records the current time, and a later failure at least 172800000 ms (48 hours)
     * after a non-zero stored time shows the subscription dialog and sets the timestamp to -1, so
     * it shows once.
     */
    private void refreshAccountSession() {
        final String accountId = this.featureSupport.getContext().getAccount().getAccountId();
        final long timestamp = this.prefs.getAccountSubscriptionTimestamp(accountId);
        if (this.prefs.getAccountSubscriptionTimestamp(accountId) != -1L) {
            // The comparison uses the timestamp read before the asynchronous check, not a value
            // written while it runs.
            this.accountRepository.checkLogin().subscribeOn(Schedulers.io()).subscribe(result -> {
                long currentTime = System.currentTimeMillis();
                // two days since the last recorded time
                if (!result && timestamp != 0L && currentTime - timestamp >= 172800000L) {
                    this.dashboardHelper.showSubscription();
                    this.prefs.setAccountSubscriptionTimestamp(accountId, -1L);
                } else if (!result) {
                    this.prefs.setAccountSubscriptionTimestamp(accountId, currentTime);
                }
            });
        }
    }

    /**
     * With support level 3, a forced upgrade is needed when any V3 bean demands it, when a
     * connected device matching a bean that needs an upgrade runs the exact version string below
     * or a build containing Rel. 00000, or when any bean reports isForceUpgradeNeeded. Otherwise
     * the single new-protocol bean is checked the same way.
     */
    private boolean needsForcedUpgrade() {
        if (this.featureSupport.isDeviceUponAppSupported(3)) {
            List<TMPDeviceBean> dev = this.deviceRepository.getCachedDevices();
            List<LatestFirmV3Bean> firmwareList = this.firmwareRepository.getLatestFirmV3List();
            // A bean that demands a forced upgrade decides the result before any device is
            // examined.
            for (LatestFirmV3Bean f : firmwareList) {
                if (f.isNeed_force_upgrade()) {
                    return true;
                }
            }
            // Beans are keyed by hardware id followed by OEM id, the same order the device lookup
            // below uses.
            Map<String, LatestFirmV3Bean> map = new HashMap<>();
            for (LatestFirmV3Bean f : firmwareList) {
                map.put(f.getHw_id() + f.getOem_id(), f);
            }
            for (TMPDeviceBean d : dev) {
                String version = d.getSoftwareVer();
                LatestFirmBean b = map.get(d.getHwId() + d.getOemId());
                // Disconnected devices, devices with no version, devices without a matching bean
                // and beans that do not need an upgrade are skipped.
                if (!(ConnectionState.DISCONNECTED == d.getGroupStatus() || TextUtils.isEmpty(version) || b == null || !b.isNeed_to_upgrade())) {
                    // The version comparison ignores case, while the build marker is matched as an
                    // exact substring.
                    if ("1.0.5 Build 20170119 Rel. 40433".equalsIgnoreCase(version) || version.contains("Rel. 00000")) {
                        return true;
                    }
                }
            }
            // Checked last, after the per-device version tests.
            for (LatestFirmV3Bean f : firmwareList) {
                if (f.isForceUpgradeNeeded()) {
                    return true;
                }
            }
            return false;
        }
        // This path always uses the new-protocol bean, even for devices where the other methods
        // would use the legacy one.
        LatestFirmBean latestFirm = this.firmwareRepository.getLatestFirm();
        for (TMPDeviceBean d : this.deviceRepository.getCachedDevices()) {
            if (!(ConnectionState.DISCONNECTED == d.getGroupStatus())) {
                String version = d.getSoftwareVer();
                if (!TextUtils.isEmpty(version) && ("1.0.5 Build 20170119 Rel. 40433".equalsIgnoreCase(version) || version.contains("Rel. 00000"))) {
                    if (latestFirm != null && latestFirm.isNeed_to_upgrade()) {
                        return true;
                    }
                }
            }
        }
        // Without a version match, the bean's own forced-upgrade flag decides; a null bean gives
        // false.
        return latestFirm != null && latestFirm.isForceUpgradeNeeded();
    }

    /**
     * Safe to call repeatedly: the field is nulled after disposal, so a second call does nothing.
     */
    private void disposePolling() {
        Disposable disposable = this.pollSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.pollSubscription = null;
        }
    }

    /**
     * Decides the upgrade stage once per process from the first-access flag in preferences,
     * clearing that flag when it is used.
     */
    private void resolveStateType() {
        // Only the first call in a process has any effect.
        if (cachedUpgradeStage == 0) {
            if (this.prefs.isDashboardFirstAccess()) {
                cachedUpgradeStage = 1;
                this.prefs.setDashboardFirstAccess(false);
                return;
            }
            cachedUpgradeStage = 2;
        }
    }

    /**
     * Devices with auto-upgrade never report a forced update. Otherwise an update type of 2 or
     * more counts, checked on any V3 bean or on the single bean chosen by protocol; for example
     * type 1 is only optional, while type 2 makes this and isUpdateAvailable both true, and
     * refreshStatus checks this one first.
     */
    private boolean isForceUpdateAvailable() {
        if (this.featureSupport.isAutoUpgradeSupported()) {
            return false;
        }
        if (this.featureSupport.isFirmwareV3Supported()) {
            for (LatestFirmV3Bean firmwareBean : this.firmwareRepository.getLatestFirmV3List()) {
                if (firmwareBean.getUpdateType() >= 2) {
                    return true;
                }
            }
            return false;
        } else if (!this.featureSupport.isNewProtocol()) {
            LatestFirmBean bean = this.firmwareRepository.getLatestFirmMer();
            if (bean == null || bean.getUpdateType() < 2) {
                return false;
            }
            return true;
        } else {
            LatestFirmBean bean = this.firmwareRepository.getLatestFirm();
            if (bean == null || bean.getUpdateType() < 2) {
                return false;
            }
            return true;
        }
    }

    /**
     * Disposes any earlier poll first so only one runs, triggers the app-version check, and calls
     * the hooks in a fixed order before the poll starts.
     */
    private void startPolling() {
        disposePolling();
        checkAppVersion();
        onConnected();
        onStateReset();
        onConnectedHook();
        // intervalRange emits 0 at once and 1 after 20 seconds, running loadFirmwareAndDevices
        // each time; flatMap lets the two loads overlap. runStartupOnce runs after the stream
        // ends, but not when it is disposed, because doAfterTerminate fires only on completion or
        // error.
        this.pollSubscription = Observable.intervalRange(0L, 2L, 0L, 20L, TimeUnit.SECONDS)
                .flatMap(aLong -> loadFirmwareAndDevices())
                .doAfterTerminate(() -> runStartupOnce())
                .subscribe();
    }

    /**
     * Reports whether connected devices due for an upgrade run different firmware. With V3, only
     * devices sharing a hardware-plus-OEM key are compared; without V3, every connected device is
     * compared with the first version seen, and only when the single bean needs an upgrade.
     */
    private boolean hasVersionMismatch() {
        if (this.featureSupport.isFirmwareV3Supported()) {
            List<TMPDeviceBean> dev = this.deviceRepository.getCachedDevices();
            List<LatestFirmV3Bean> latestFirmV3BeanList = this.firmwareRepository.getLatestFirmV3List();
            Map<String, LatestFirmV3Bean> hwidBeanMap = new HashMap<>();
            Map<String, String> hwidVerMap = new HashMap<>();
            for (LatestFirmV3Bean b : latestFirmV3BeanList) {
                hwidBeanMap.put(b.getHw_id() + b.getOem_id(), b);
            }
            for (TMPDeviceBean d : dev) {
                String version = d.getSoftwareVer();
                String hwid = d.getHwId() + d.getOemId();
                LatestFirmV3Bean firmware = hwidBeanMap.get(hwid);
                // Filters out the same devices as needsForcedUpgrade before comparing versions.
                if (!(ConnectionState.DISCONNECTED == d.getGroupStatus() || TextUtils.isEmpty(version) || firmware == null || !firmware.isNeed_to_upgrade())) {
                    String versionTemp = hwidVerMap.get(hwid);
                    // The first device of a key records its version; a later device of the same
                    // key with another version makes the result true.
                    boolean partnerFwversion = TextUtils.isEmpty(versionTemp);
                    if (partnerFwversion) {
                        hwidVerMap.put(hwid, version);
                    } else if (!version.equals(versionTemp)) {
                        return true;
                    }
                }
            }
        } else {
            // Without V3, the first connected device fixes the reference version: versions A, A
            // and B return true on the third device.
            LatestFirmBean latestFirm = this.firmwareRepository.getLatestFirm();
            if (latestFirm != null && latestFirm.isNeed_to_upgrade()) {
                String firstVersion = "";
                boolean versionMatch = true;
                for (TMPDeviceBean d : this.deviceRepository.getCachedDevices()) {
                    if (!(ConnectionState.DISCONNECTED == d.getGroupStatus())) {
                        String fw = d.getSoftwareVer();
                        // An empty reference is replaced by the next version seen, and empty
                        // versions take no part in the comparison.
                        if (TextUtils.isEmpty(firstVersion)) {
                            firstVersion = fw;
                        }
                        if (!(TextUtils.isEmpty(fw) || TextUtils.isEmpty(firstVersion))) {
                            versionMatch = fw.equals(firstVersion);
                        }
                        if (!versionMatch) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the rating dialog once per process, and only at stage 2 when the crash flag in
     * preferences is set, the manager is reachable and the mesh link of the current account is
     * ready.
     */
    private void runStartupOnce() {
        if (cachedUpgradeStage == 2 && !hasInitialized && this.prefs.isAppVersionCrashed() && this.meshNetworkManager.isReachable() && this.networkRepository.getAccount().isMeshLinkReady()) {
            hasInitialized = true;
            this.dashboardHelper.showUserRate();
        }
    }

    /**
     * Newer means strictly above both the installed version code and the last version for which
     * the tip was shown; null is never newer.
     */
    private boolean isNewerVersion(AppVersionResult apkResult) {
        if (apkResult == null) {
            return false;
        }
        int code = apkResult.getVersionCode();
        int existingVersionCode = this.prefs.getShownNewestAppUpgradeVersion();
        // With 100 installed and 105 last shown, code 105 gives false and 106 gives true.
        if (code <= AppEnvironment.getInstance().getAppVersionCode() || code <= existingVersionCode) {
            return false;
        }
        return true;
    }

    /**
     * Same structure as isForceUpdateAvailable but with a threshold of 1, so it is true for any
     * update that isForceUpdateAvailable accepts.
     */
    private boolean isUpdateAvailable() {
        if (this.featureSupport.isAutoUpgradeSupported()) {
            return false;
        }
        if (this.featureSupport.isFirmwareV3Supported()) {
            for (LatestFirmV3Bean firmwareBean : this.firmwareRepository.getLatestFirmV3List()) {
                if (firmwareBean.getUpdateType() >= 1) {
                    return true;
                }
            }
            return false;
        } else if (!this.featureSupport.isNewProtocol()) {
            LatestFirmBean bean = this.firmwareRepository.getLatestFirmMer();
            if (bean == null || bean.getUpdateType() < 1) {
                return false;
            }
            return true;
        } else {
            LatestFirmBean bean = this.firmwareRepository.getLatestFirm();
            if (bean == null || bean.getUpdateType() < 1) {
                return false;
            }
            return true;
        }
    }

    /**
     * Adds an app-upgrade message keyed by the version code and flushes the message store at once.
     */
    private void saveVersionNotice(AppVersionResult result) {
        // The value passed as the message time is the current time in seconds.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis() / 1000L);
        String id = String.valueOf(result.getVersionCode());
        this.messageRepository.addAppUpgradeMessage(id, timestamp.getTime(), new AppVersionContentV2(result.getVersionLog()));
        this.messageRepository.flushMessages();
    }

    /**
     * Switches to a cached network, rebinds the repositories and resets the UI, then logs out of
     * the current device on the io scheduler. doOnSubscribe sits after subscribeOn, so it runs on
     * the caller's thread and uses setValue; the other callbacks post.
     */
    public void selectDevice(String id) {
        this.featureSupport = this.meshNetworkManager.getCachedNetwork(id);
        initRepositories(this.featureSupport);
        this.dashboardHelper.clearAll();
        this.dashboardNotifier.reset();
        this.loadingData.setValue(false);
        this.resetData.setValue(null);
        this.retryData.setValue(null);
        // A false result or an error posts an empty name; completion posts null, rebinds the
        // active network context and re-enables loading.
        this.meshNetworkManager.logoutCurrentDevice().doOnNext(isSuccess -> {
            if (!isSuccess) {
                this.nameData.postValue("");
            }
        }).doOnError(throwable -> this.nameData.postValue("")).doOnComplete(() -> {
            notifyDeviceChanged();
            this.nameData.postValue(null);
            this.loadingData.postValue(true);
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> this.nameData.setValue(homePageClassName)).subscribe();
    }

    /**
     * Maps the two provider strings checked below to their logo resources; any other provider, or
     * a component that is not a multi-device network, gives -1.
     */
    public int getProviderLogo(DeviceComponent component) {
        if (component instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multi = (MultiDeviceNetwork) component;
            if (multi.getExtraIsp() != null) {
                if ("rise".equals(multi.getExtraIsp().getProvider())) {
                    return com.mercusys.halo.R.mipmap.ic_logo_rise;
                }
                if ("zain".equals(multi.getExtraIsp().getProvider())) {
                    return com.mercusys.halo.R.mipmap.ic_logo_zain;
                }
            }
        }
        return -1;
    }

    /**
     * setActiveDevice returns the id that selectDevice then looks up in the manager's cache.
     */
    public void selectDeviceItem(DeviceComponent component) {
        selectDevice(this.meshNetworkManager.setActiveDevice(component));
    }

    public DeviceComponent getCurrentDevice() {
        return this.featureSupport.getState();
    }

    /**
     * Keeps one cached avatar per cloud user: the file name is taken from the URL and, when it
     * changes, the old file is deleted and the new name stored under the user name key.
     */
    public void updateCachedImage(String newUrl) {
        String oldName = this.prefs.getString(this.cloudUserName, "");
        // The name is everything after the last slash, for example a.png from avatars/a.png; with
        // no slash the whole string is used.
        String url = newUrl.substring(newUrl.lastIndexOf("/") + 1);
        // An unchanged name leaves both the file and preferences untouched.
        if (!oldName.equals(url)) {
            if (!oldName.isEmpty()) {
                File f = new File(getApplication().getCacheDir().getAbsolutePath() + "/image_cache/" + oldName);
                if (f.exists()) {
                    f.delete();
                }
            }
            this.prefs.putString(this.cloudUserName, url);
        }
    }

    public LiveData<DeviceComponent> getDeviceLiveData() {
        return this.deviceLiveData;
    }

    public LiveData<TextItem> getStateLiveData() {
        return this.stateData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return this.loadingData;
    }

    public LiveData<Boolean> getConnectedCheckLiveData() {
        return this.connectedCheckData;
    }

    /**
     * Returns the stored name only if its file still exists in the image cache, otherwise an empty
     * string.
     */
    public String getCachedImageName() {
        String name = this.prefs.getString(this.cloudUserName, "");
        if (!name.isEmpty() && new File(getApplication().getCacheDir().getAbsolutePath() + "/image_cache/" + name).exists()) {
            return name;
        }
        return "";
    }

    public LiveData<Boolean> getNotifyLiveData() {
        return this.notifyData;
    }

    /**
     * These flags live on the dialog helper singleton, so every dashboard instance observes the
     * same values.
     */
    public LiveData<Boolean> getDashboardStatusLiveData() {
        return this.dashboardHelper.getGatewayFlag();
    }

    public LiveData<Boolean> getAutoUpdateLiveData() {
        return this.autoUpdateData;
    }

    public LiveData<Boolean> getSwitchCompleteLiveData() {
        return this.switchCompleteData;
    }

    /**
     * Comes from the dialog helper, unlike getBannerData, which returns this instance's own event.
     */
    public SingleLiveEvent<Boolean> getDashboardBannerData() {
        return this.dashboardHelper.getEventFlag();
    }

    /**
     * Hook called from startPolling after onConnected and before onConnectedHook.
     */
    protected void onStateReset() {
    }

    public LiveData<Boolean> getResetLiveData() {
        return this.resetData;
    }

    public int getIndicatorState() {
        return this.indicatorState;
    }

    public SingleLiveEvent<Boolean> getBannerData() {
        return this.bannerData;
    }

    public SingleLiveEvent<Boolean> getHomeCareAlertLiveData() {
        return this.homeCareAlertData;
    }

    public LiveData<Boolean> getCloudRequiredLiveData() {
        return this.cloudRequiredData;
    }

    /**
     * Returns a new list with null states removed; changing it does not touch the manager's data.
     */
    public List<DeviceComponent> getDeviceList() {
        List list = new ArrayList(this.meshNetworkManager.getDeviceStates());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        return list;
    }

    public LiveData<Integer> getErrorCodeLiveData() {
        return this.errorCodeData;
    }

    public LiveData<String> getNameLiveData() {
        return this.nameData;
    }

    public SingleLiveEvent<String> getStateNameData() {
        return this.stateNameData;
    }

    public LiveData<Boolean> getRetryLiveData() {
        return this.retryData;
    }

    /**
     * Hides the dashboard so status updates stop being pushed, records the position, and shows the
     * default page directly instead of through createState, so no change flag is computed.
     */
    public void switchToPage(int position) {
        // Passing false also means a later setActiveState(true) replays the default page recorded
        // here.
        setPageActive(false);
        this.indicatorState = position;
        this.currentPageClassName = defaultPageClassName;
        this.stateData.setValue(new TextItem(defaultPageClassName));
    }

    public void showFirmwareDialog(Context context) {
        FirmwareActivityLauncher.startFirmwareActivity(context, this.featureSupport);
    }

    /**
     * Called from startPolling and on CONNECTED when shouldShowUpgrade returns true.
     */
    protected void onConnectedHook() {
    }

    public void refreshDevice() {
        reconnectCurrent(false);
    }

    /**
     * Reconnects the current network with an empty device id. busyState stays true until the
     * result arrives, so the home page is flagged as changed in the meantime.
     */
    public void connectToCurrentDevice() {
        this.busyState = true;
        String networkId = null;
        // For DeviceFeatures the network id is device key plus device model, and only when both
        // are present; other accounts use their device model, which may be null.
        if (this.networkRepository.getAccount() instanceof DeviceFeatures) {
            String deviceKey = ((DeviceFeatures) this.networkRepository.getAccount()).getDeviceKey();
            String deviceModel = ((DeviceFeatures) this.networkRepository.getAccount()).getDeviceModel2();
            if (!(deviceKey == null || deviceModel == null)) {
                networkId = deviceKey + deviceModel;
            }
        } else if (this.networkRepository.getAccount().getDeviceModel() != null) {
            networkId = this.networkRepository.getAccount().getDeviceModel();
        }
        connectToDevice("", false, networkId);
    }

    public void connectToDeviceId(String id) {
        connectToDevice(id, false, null);
    }

    /**
     * Removes the forever observer and stops polling; the mediator sources belong to this view
     * model and need no separate detach here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (this.networkListener != null) {
            this.firmwareRepository.getUpgrading().removeObserver(this.networkListener);
        }
        disposePolling();
    }

    /**
     * Switches to the manager's current network synchronously, with no logout, and announces the
     * home page through the one-shot name event.
     */
    public void selectLocalDevice() {
        this.featureSupport = this.meshNetworkManager.getCurrentNetwork();
        initRepositories(this.featureSupport);
        this.dashboardHelper.clearAll();
        this.dashboardNotifier.reset();
        this.resetData.setValue(null);
        this.retryData.setValue(null);
        this.stateNameData.setValue(homePageClassName);
        notifyDeviceChanged();
        this.loadingData.postValue(true);
    }

    /**
     * Prefers the manager's current network and falls back to featureSupport when it has none.
     */
    public void notifyDeviceChanged() {
        NetworkStateBase data = this.meshNetworkManager.getCurrentNetwork();
        if (data == null) {
            data = this.featureSupport;
        }
        LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(), data);
    }

    /**
     * Rebinds the network context at most once per request, then clears the request flag.
     */
    public void refreshIfRequested() {
        if (this.deviceUpdated) {
            notifyDeviceChanged();
            this.deviceUpdated = false;
        }
    }

    /**
     * Records the page as current even when the caller does not push it, and flags it as changed
     * when it differs from the last page. Example: with home current and busyState true,
     * createState(home) still returns a changed item.
     */
    protected TextItem createState(String info) {
        boolean isNeedUpdate = !info.equals(this.currentPageClassName);
        // Only the home page gets this exception while busy; any other repeated page is reported
        // as unchanged.
        if (!isNeedUpdate && this.busyState && info.equals(homePageClassName)) {
            isNeedUpdate = true;
        }
        this.currentPageClassName = info;
        return new TextItem(info, isNeedUpdate);
    }

    /**
     * Hook run by initRepositories after polling stops and before the old sources are detached.
     */
    protected void onClear() {
    }

    public void notifyRetry() {
        this.retryData.setValue(true);
    }

    public void setPageActive(boolean active) {
        setActiveState(active, true);
    }

    public void setNotify(Boolean value) {
        this.notifyData.setValue(value);
    }

    /**
     * When the screen becomes visible again and updateState is true, the last recorded page is
     * replayed as a plain TextItem, so a page chosen while hidden still appears.
     */
    public void setActiveState(boolean active, boolean updateState) {
        if (active && !this.isVisible) {
            String currentPage = this.currentPageClassName;
            if (currentPage != null && updateState) {
                this.stateData.setValue(new TextItem(currentPage));
            }
        }
        this.isVisible = active;
    }

    /**
     * Fire-and-forget logout on the io scheduler.
     */
    public void logoutCloud() {
        this.accountRepository.logout(true).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Base default; returning true makes each qualifying CONNECTED status call onConnectedHook.
     */
    protected boolean shouldShowUpgrade() {
        return false;
    }

    /**
     * Stores group id default plus hardware version, the key updateBandwidthState checks, so the
     * set-gateway prompt is not raised for this group again in the process.
     */
    public void markUpdateShown() {
        if (this.networkRepository.getAccount() instanceof DeviceFeatures) {
            DeviceFeatures deviceConnection = (DeviceFeatures) this.networkRepository.getAccount();
            firmwareHintCache.add(deviceConnection.getGroupIdOrDefault() + deviceConnection.getHardwareVersion());
        }
    }

    public void setConnectedCheckValue(boolean value) {
        this.connectedCheckData.setValue(Boolean.valueOf(value));
    }

    public void setRefreshRequested(boolean value) {
        this.deviceUpdated = value;
    }

    /**
     * A network already known to the manager is switched to by logging out of it with the UI reset
     * and the repositories rebound; an unknown id falls back to connectToDeviceId. A result of
     * true publishes 0, false publishes 1, and an error publishes its code.
     */
    public void connectDevice(final String id) {
        final NetworkStateBase state = this.meshNetworkManager.getNetworkById(id);
        if (state != null) {
            // Loading is set false at once and posted true after 200 ms, independent of the
            // logout.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(disposable -> this.loadingData.setValue(false))
                    .subscribe(aLong -> this.loadingData.postValue(true));
            // featureSupport and the repositories are switched inside doOnSubscribe, so they
            // change only once the logout is subscribed.
            this.meshNetworkManager.logoutNetwork(state).doOnSubscribe(disposable -> {
                this.dashboardHelper.clearAll();
                this.dashboardNotifier.reset();
                this.featureSupport = state;
                initRepositories(state);
                this.errorCodeData.setValue(null);
                this.resetData.setValue(null);
                this.retryData.setValue(null);
            }).doOnComplete(this::notifyDeviceChanged)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> this.errorCodeData.setValue(!result ? 1 : 0),
                            throwable -> this.errorCodeData.setValue(getErrorCode(throwable)));
            return;
        }
        // Also reached when the manager returns null for the id.
        connectToDeviceId(id);
    }

    public void setSwitchPending(boolean value) {
        this.channelSwitchInProgress = value;
    }

    public LiveData<TCAccountBean> getAccountLiveData() {
        return this.accountLiveData;
    }

    /**
     * Hook called from startPolling and from the status handler for an enabled page that is not
     * home.
     */
    protected void onConnected() {
    }

    /**
     * Dismisses only the dialog currently shown by the shared helper.
     */
    public void clearDashboard() {
        this.dashboardHelper.dismissCurrent();
    }

    public LiveData<Boolean> getStatusLiveData() {
        return this.dashboardHelper.getSubscriptionFlag();
    }

    /**
     * Rebinds the view model to one network. The order matters: the forever observer is removed
     * while firmwareRepository still points at the old repository, polling stops, and the old
     * sources are detached before the fields are reassigned, since afterwards the old LiveData
     * objects can no longer be reached.
     */
    protected final void initRepositories(NetworkStateBase state) {
        // Clearing the field lets observeAutoUpdate register a new listener at the end.
        if (this.networkListener != null) {
            this.firmwareRepository.getUpgrading().removeObserver(this.networkListener);
            this.networkListener = null;
        }
        disposePolling();
        onClear();
        // messageRepository is null only on the first call from the constructor, when there is
        // nothing to detach yet.
        if (this.messageRepository != null) {
            resetRepositories();
            this.stateData.removeSource(this.negotiationRepository.getResultLiveData());
            this.stateData.removeSource(this.networkRepository.getStatusLiveData());
            this.deviceLiveData.removeSource(this.messageRepository.getMessagesLiveData());
            this.deviceLiveData.removeSource(this.networkRepository.getNetworkLiveData());
        }
        // The bandwidth source is detached separately, under its own null check.
        MeshBandwidthSwitchRepository meshBandwidthSwitchRepository = this.bandwidthSwitchRepository;
        if (meshBandwidthSwitchRepository != null) {
            this.deviceLiveData.removeSource(meshBandwidthSwitchRepository.getSwitchLiveData());
        }
        // Each repository is fetched scoped to the given state, so a different network gets its
        // own instances.
        this.networkRepository = ViewModelProviders.get(state, MeshNetworkRepository.class);
        this.blockRepository = ViewModelProviders.get(state, MeshBlockRepository.class);
        this.clientRepository = ViewModelProviders.get(state, MeshClientRepository.class);
        this.deviceRepository = ViewModelProviders.get(state, MeshDeviceRepository.class);
        this.messageRepository = ViewModelProviders.get(state, MeshMessageRepository.class);
        this.firmwareRepository = ViewModelProviders.get(state, MeshFirmwareRepository.class);
        this.negotiationRepository = ViewModelProviders.get(state, MeshNegotiationRepository.class);
        this.bandwidthSwitchRepository = ViewModelProviders.get(state, MeshBandwidthSwitchRepository.class);
        // Shows the IP warning only for networks whose key is flagged, updates the stored
        // provider, then forwards the component as this LiveData's value.
        this.deviceLiveData.addSource(this.networkRepository.getNetworkLiveData(), component -> {
            if (component instanceof MultiDeviceNetwork) {
                MultiDeviceNetwork multi = (MultiDeviceNetwork) component;
                if (multi.hasWarningMsg()) {
                    String deviceKey = buildDeviceKey(multi);
                    if (deviceKey != null) {
                        this.dashboardHelper.showIndiaIp(deviceKey);
                    }
                }
            }
            updateProvider(component);
            this.deviceLiveData.setValue(component);
        });
        // These two sources run their handlers but never set deviceLiveData's value.
        this.deviceLiveData.addSource(this.messageRepository.getMessagesLiveData(), list -> handleMessages(list));
        this.deviceLiveData.addSource(this.bandwidthSwitchRepository.getSwitchLiveData(), bean -> handleBandwidthNotice(bean));
        // Status and negotiation sources are attached after the repositories are assigned,
        // followed by the upgrade listener on the new firmware repository.
        observeConnectionStates();
        observeAutoUpdate();
    }
}
