/*
 * Drives a router dashboard: it gathers clients, client speeds, readiness flags and update prompts
 * from mesh repositories bound to one NetworkStateBase and exposes them as LiveData. Repository
 * LiveData feed three mediators through sources registered in the constructor, and publishState
 * builds a ClientListBuilder from the shared clients and clientSpeeds lists. The first CONNECTED
 * status starts two RxJava loops, a speed poll and a scan-and-reload timer, whose disposables are
 * replaced on each restart and disposed in stopRefreshTimers and onCleared. readyState gets a
 * value only from updateAllReadyState; its sources just set flags. Dialog and version prompts go
 * through DialogViewModel and VersionStore and are recorded in AppPreferences.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.cloud.common.CloudException;
import app.util.DataCodec;
import app.log.AppLog;
import app.core.ui.viewmodel.BaseViewModel;
import app.dialog.viewmodel.DialogViewModel;
import app.core.feature.dialog.queue.version.VersionStore;
import app.model.list.ClientItem;
import app.model.list.ClientListBuilder;
import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.error.CodedException;
import app.core.network.type.OperationResult;
import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import c.d.i.error.ApiException;

import com.mercusys.halo.R;
import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandwidthSwitchRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBlockRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDDNSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNegotiationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NoIoTOverviewViewModel extends BaseViewModel {

    private MeshNetworkRepository networkRepository;
    private MeshDDNSRepository ddnsRepository;
    private MeshBlockRepository blockRepository;
    private MeshClientRepository clientRepository;
    private MeshMessageRepository messageRepository;
    private MeshWirelessRepository wirelessRepository;
    private MeshNegotiationRepository negotiationRepository;

    private MeshParentalControlRepository parentalControlRepository;
    private MeshFirmwareRepository firmwareRepository;
    private MeshBandwidthSwitchRepository bandwidthSwitchRepository;

    /**
     * The speed source may update the current builder in place and set the same instance again, so
     * observers can receive an object they already hold.
     */
    private MediatorLiveData<ClientListBuilder> overviewState = new MediatorLiveData<>();
    /**
     * Never given a value here; its one source only updates canSkipRefresh and starts the loops,
     * and a MediatorLiveData source runs only while the mediator is observed.
     */
    private MediatorLiveData<Boolean> connectionState = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> readyState = new MediatorLiveData<>();
    /**
     * Posted false when a refresh timer subscribes, true after each scan stage or skipped refresh,
     * and null on cloud error -20651.
     */
    private MutableLiveData<Boolean> refreshResult = new MutableLiveData<>();


    private boolean owner = false;
    /**
     * Stays true once set, even after stopRefreshTimers, so a later CONNECTED status does not
     * restart the loops.
     */
    private boolean connectedOnce = false;

    private boolean hasHostName = false;
    private boolean hasSecondaryDomain = false;
    private boolean hasPrimaryDomain = false;
    private boolean band2g4Enabled = false;
    /**
     * Starts true, so refreshOverview called before any status arrives only reports completion.
     */
    private boolean canSkipRefresh = true;

    /**
     * Both lists are shared by the LiveData callbacks and buildState; each callback replaces the
     * whole content with clear and addAll.
     */
    private List<ClientBean> clients = new ArrayList<>();
    private List<ClientSpeedBean> clientSpeeds = new ArrayList<>();

    private Disposable speedRefreshDisposable = null;
    private Disposable timerDisposable = null;

    private AppPreferences preferences = AppPreferences.getInstance();
    /**
     * Online clients whose MAC passes AppEnvironment.isPhoneMac sort first. Named clients come
     * before unnamed or null ones. Among named clients, online comes before offline, and among
     * online ones priority clients come first. Remaining ties fall through to the name comparison
     * below.
     */
    private static final Comparator<ClientItem> COMPARATOR = (o1, o2) -> {
        // This block runs unless both items are non-null, online and hold the phone's MAC. Such a pair
        // skips every rule and goes straight to the name comparison.
        if (o1 == null || o2 == null || !AppEnvironment.isPhoneMac(o1.getMac()) || !o1.isOnline() || !AppEnvironment.isPhoneMac(o2.getMac()) || !o2.isOnline()) {
            if (o1 != null && AppEnvironment.isPhoneMac(o1.getMac()) && o1.isOnline()) {
                return -1;
            } else if (o2 != null && AppEnvironment.isPhoneMac(o2.getMac()) && o2.isOnline()) {
                return 1;
            } else if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 != null && TextUtils.isEmpty(o1.getName()) && o2 != null && TextUtils.isEmpty(o2.getName())) {
                return 0;
            } else if (o1 != null && !TextUtils.isEmpty(o1.getName())) {
                if (o2 != null && !TextUtils.isEmpty(o2.getName())) {
                    if (o1.isOnline() && !o2.isOnline()) {
                        return -1;
                    } else if (!o1.isOnline() && o2.isOnline()) {
                        return 1;
                    } else {
                        if (o1.isOnline() && o2.isOnline()) {
                            if (o1.isPriority() && !o2.isPriority()) {
                                return -1;
                            } else if (!o1.isPriority() && o2.isPriority()) {
                                return 1;
                            }
                        }
                    }
                } else {
                    // o1 is named while o2 is null or unnamed, so o1 sorts first.
                    return -1;
                }
            } else {
                // o1 is null or unnamed and the pair was not already settled as equal, so o1 sorts
                // after o2.
                return 1;
            }
        }

        // Reached when both items are online phone entries, or both are named with equal online
        // state and, if online, equal priority. Names are base64-decoded by DataCodec before the
        // case-insensitive compare.
        return DataCodec.base64Decode(o1.getName()).compareToIgnoreCase(DataCodec.base64Decode(o2.getName()));
    };

    public NoIoTOverviewViewModel(Application application, NetworkStateBase api) {
        super(application, api);
        networkRepository = RepositoryProvider.get(api, MeshNetworkRepository.class);
        ddnsRepository = RepositoryProvider.get(api, MeshDDNSRepository.class);
        blockRepository = RepositoryProvider.get(api, MeshBlockRepository.class);
        clientRepository = RepositoryProvider.get(api, MeshClientRepository.class);
        messageRepository = RepositoryProvider.get(api, MeshMessageRepository.class);
        wirelessRepository = RepositoryProvider.get(api, MeshWirelessRepository.class);
        negotiationRepository = RepositoryProvider.get(api, MeshNegotiationRepository.class);
        parentalControlRepository = RepositoryProvider.get(api, MeshParentalControlRepository.class);
        firmwareRepository = RepositoryProvider.get(api, MeshFirmwareRepository.class);
        bandwidthSwitchRepository = RepositoryProvider.get(api, MeshBandwidthSwitchRepository.class);
        // appStore and versionStore are declared further down and assigned only here;
        // observeSettings reads appStore, so these lines must come before it.
        appStore = DialogViewModel.getInstance();
        versionStore = VersionStore.getInstance();

        observeOverviewData();
        connectionState.addSource(networkRepository.getStatusLiveData(), operationResult -> {
            // Null, or any status that is neither RESET nor a fast-connection result, clears
            // canSkipRefresh; a fast-connection result sets it; a RESET that is not a fast result
            // leaves it unchanged.
            if (operationResult == null || (operationResult != OperationResult.RESET && !operationResult.isFastConnectionResult())) {
                canSkipRefresh = false;
            } else if (operationResult.isFastConnectionResult()) {
                canSkipRefresh = true;
            }
            if (operationResult == OperationResult.CONNECTED) {
                // Only the first CONNECTED starts the loops. startRefreshTimer(20) waits 20 s
                // before the first scan and then repeats with 20 - 20 = 0 s extra pause, so scans
                // still come about every 20 s.
                if (!connectedOnce) {
                    connectedOnce = true;
                    startSpeedRefresh();
                    startRefreshTimer(20);
                }
            }
        });
        observeSettings();
    }

    /**
     * Returns true for cloud code -20651 (after posting null to refreshResult), for an
     * ApiException error 1008 and for any CodedException; everything else gives false. A
     * non-CloudException keeps code 0, so it can pass only through the last two checks. In
     * startRefreshTimer a true result ends the loop.
     */
    private boolean shouldRetry(Throwable throwable) {
        boolean result = true;
        int code = 0;
        if (throwable instanceof CloudException) {
            code = ((CloudException) throwable).getCode();
        }
        boolean noSyncDeviceError = code == -20651;
        if(noSyncDeviceError){
            refreshResult.postValue(null);
        }
        if (!noSyncDeviceError && !ApiException.isError1008(throwable) && !(throwable instanceof CodedException)) {
            result = false;
        }
        return result;
    }

    private boolean shouldRefreshSpeed() {
        // Also sets the speed flag passed to each ClientListBuilder.
        return this.featureSupport.isClientSpeedReady() || this.featureSupport.isRouterMode();
    }

    private ClientListBuilder buildState() {
        return new ClientListBuilder(this.featureSupport.isQosOrBandwidthReady(), shouldRefreshSpeed(), this.featureSupport.isApMode(), this.featureSupport.isParentalControlSupported(), clients, clientSpeeds, parentalControlRepository.getOwners());
    }

    private void publishState() {
        overviewState.setValue(buildState());
    }

    private void startSpeedRefresh() {
        // Disposing the old loop first keeps at most one speed poll alive. When speeds are not
        // wanted the method returns after disposing, and the field keeps the disposed loop.
        Disposable previous = speedRefreshDisposable;
        if (previous != null) {
            previous.dispose();
        }
        if(!shouldRefreshSpeed()){
            return;
        }
        // Each pass waits 3 s, then fetches speeds only if a client is online, else emits an empty
        // result. Errors other than 1008 resubscribe at once, restarting the 3 s wait; a 1008
        // error ends the loop. The identity repeatWhen resubscribes after each completion, so
        // polling repeats about every 3 s plus fetch time. subscribe() takes no items;
        // clientSpeeds changes only through the speed LiveData source.
        speedRefreshDisposable = Observable.timer(3, TimeUnit.SECONDS).flatMap(aLong -> {
            if (clientRepository.countOnlineClients() > 0) {
                return clientRepository.fetchSpeedList();
            } else {
                return Observable.just(new ClientSpeedListResultBean());
            }
        }).retryWhen(clientSpeedListResultBeanObservable -> clientSpeedListResultBeanObservable.flatMap(throwable -> {
            if (ApiException.isError1008(throwable)) {
                return Observable.error(throwable);
            }
            return Observable.just(Boolean.TRUE);
        })).repeatWhen(ObservableIdentityFunction.INSTANCE).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * time is the delay before the first scan, and 20 - time the pause after each pass and each
     * retried error, so a cycle lasts about 20 s whether time is 0 or 20. Callers here pass only 0
     * or 20.
     */
    private void startRefreshTimer(long time) {
        Disposable previous = timerDisposable;
        if (previous != null) {
            previous.dispose();
        }

        // Each pass waits, runs connectAndScan, then merges the feature reloads; doFinally posts
        // true once the scan stage ends by completion, error or disposal. doOnSubscribe sits after
        // repeatWhen, so false is posted once per start rather than on every repeat.
        timerDisposable = Observable.timer(time, TimeUnit.SECONDS).flatMap(aLong -> networkRepository.connectAndScan(getContext(), true)).doFinally(() -> refreshResult.postValue(true)).flatMap(component -> mergeRefreshSources()).retryWhen(rxObservable -> rxObservable.flatMap(throwable -> {
            // A true shouldRetry re-emits the error, which stops retrying and ends the loop; false
            // resubscribes after 20 - time seconds. For example, with time 0 a rejected error is
            // retried after 20 s, and with time 20 after 0 s plus the 20 s timer.
            if (shouldRetry(throwable)) {
                return Observable.error(throwable);
            }
            return Observable.just(true).delay(20-time, TimeUnit.SECONDS);
        })).repeatWhen(observable -> observable.delay(20 - time, TimeUnit.SECONDS)).doOnSubscribe(disposable -> refreshResult.postValue(false)).subscribeOn(Schedulers.io()).subscribe();
    }

    private void observeOverviewData() {
        // A clients update replaces the list and rebuilds the builder from scratch, which also
        // picks up the current speeds.
        overviewState.addSource(clientRepository.getClientsLiveData(), data -> {
            if ((data != null) && (data.getData() != null)) {
                clients.clear();
                clients.addAll(data.getData());

                publishState();
            }
        });
        // Speed updates reuse the existing builder through updateSpeeds and set it again to notify
        // observers; a full build happens only while no builder exists yet.
        overviewState.addSource(clientRepository.getSpeedListLiveData(), data -> {
            if (data != null && data.getData() != null) {
                clientSpeeds.clear();
                clientSpeeds.addAll(data.getData().getClient_list_speed());

                ClientListBuilder builder = overviewState.getValue();
                if (builder == null) {
                    publishState();
                } else {
                    builder.updateSpeeds(this.featureSupport.isQosOrBandwidthReady(), shouldRefreshSpeed(), this.featureSupport.isApMode(), this.featureSupport.isParentalControlSupported(), clientSpeeds, parentalControlRepository.getOwners());
                    overviewState.setValue(builder);
                }
            }
        });
        overviewState.addSource(blockRepository.getBlockStatus(), data -> {
            // Only an explicit false triggers a reload; null and true are ignored, and the merged
            // results are not consumed here.
            if (data != null && !data) {
                Observable.merge(clientRepository.loadClientListObservable(), clientRepository.fetchSpeedList()).subscribe();
            }
        });
    }

    /**
     * Sources are added only for the features the device reports. With none of them, the list
     * passed to Observable.merge is empty.
     */
    private Observable<?> mergeRefreshSources() {
        List<Observable<?>> list = new ArrayList<>();
        if (this.featureSupport.isOwnerFeature()) {
            list.add(ddnsRepository.observeSetting());
        }
        if (this.featureSupport.isClientReady()) {
            list.add(clientRepository.loadClientListObservable());
        }
        if (this.featureSupport.isMessageCenterSupported()) {
            list.add(messageRepository.observeMessages(false));
        }
        if (this.featureSupport.isBandwidthSwitchReady()) {
            list.add(bandwidthSwitchRepository.fetchSwitch());
        }
        return Observable.merge(list);
    }

    private void observeSettings() {
        // These sources only recompute fields; none sets readyState, so an observer sees a value
        // only after updateAllReadyState runs.
        readyState.addSource(getMeshState(), component -> {
            // owner, hasHostName and both domain flags are recomputed from each new mesh state,
            // and a null state clears them all. The domain flags come from a MultiDeviceNetwork's
            // group id and key and are false for any other component.
            boolean wifiEasyMesh = component instanceof MultiDeviceNetwork;
            owner = component != null && component.getRole() == AccountRole.ROLE_OWNER;
            hasHostName = component != null && component.getDevice() != null && !TextUtils.isEmpty(component.getDevice().getSoftwareVersion());
            hasPrimaryDomain = wifiEasyMesh && !TextUtils.isEmpty(((MultiDeviceNetwork) component).getGroupIdOrDefault());
            hasSecondaryDomain = wifiEasyMesh && !TextUtils.isEmpty(((MultiDeviceNetwork) component).getGroupKey());

        });
        readyState.addSource(wirelessRepository.getInfoLiveData(), data -> {
            band2g4Enabled = data != null && data.getBandOn2G4() != null && data.getBandOn2G4().getHost() != null;

        });
        readyState.addSource(negotiationRepository.getResultLiveData(), data -> {
            // This source ignores its value and rewrites both domain flags from the account, so
            // whichever of it and the mesh-state source fires last decides them.
            hasPrimaryDomain = networkRepository.getAccount() instanceof DeviceFeatures && !TextUtils.isEmpty(((DeviceFeatures) networkRepository.getAccount()).getGroupId());
            hasSecondaryDomain = networkRepository.getAccount() instanceof DeviceFeatures && !TextUtils.isEmpty(((DeviceFeatures) networkRepository.getAccount()).getHardwareVersion());
        });
        readyState.addSource(ddnsRepository.getSettingLiveData(), data -> {
            // The dialog is shown only when DDNS is on, the access point changed, info is present,
            // the mode is the literal checked here or null, and the repository still asks for it;
            // getDdnsFlag clears that request once the flag turns true.
            if ((data != null) && (data.isDdnsEnable()) && (data.isApChanged()) && (data.getDDNSInfo() != null)
                    && ("tp_link".equals(data.getDDNSInfo().getMode()) || data.getDDNSInfo().getMode() == null)
                    && (ddnsRepository.isNeedToShowApChangedDialog())) {
                appStore.showDdns(true);
            }
        });
    }

    public LiveData<ClientListBuilder> getOverviewState() {
        return overviewState;
    }

    public LiveData<Boolean> getConnectionState() {
        return connectionState;
    }

    public LiveData<Boolean> getRefreshResult() {
        return refreshResult;
    }

    public boolean isParentalControlSupported() {
        return this.featureSupport.isParentalControlSupported();
    }

    public void refreshOverview() {
        // With canSkipRefresh set only completion is reported; otherwise both loops restart, and
        // startRefreshTimer(0) scans at once before the 20 s cycle.
        if (canSkipRefresh) {
            refreshResult.postValue(true);
        } else {
            AppLog.debug("haha", "onRefresh");
            startSpeedRefresh();
            startRefreshTimer(0);
        }
    }

    public boolean isProviderRouter() {
        if (this.featureSupport.getWirelessInfo() != null) {
            DeviceModel model = DeviceModel.findModelOrDefault(this.featureSupport.getWirelessInfo().getDisplayModel());
            return model.isEnabled();
        }

        return false;
    }

    public boolean isSpecialDevice() {
        return (this.featureSupport.isCellularDataReady() && this.featureSupport.isMobileCpeReady());
    }

    public boolean isNewProtocol() {
        return this.featureSupport.isNewProtocol();
    }

    public boolean isOwner() {
        return owner;
    }

    public int getProviderLogoRes() {
        // Returns -1 when the features object is not DeviceFeatures, has no provider extra, or
        // names neither provider checked here.
        if (this.featureSupport instanceof DeviceFeatures && ((DeviceFeatures) this.featureSupport).getProviderExtra() != null) {
            if ("rise".equals(((DeviceFeatures) this.featureSupport).getProviderExtra().getProvider())) {
                return R.mipmap.ic_logo_rise;
            } else if ("zain".equals(((DeviceFeatures) this.featureSupport).getProviderExtra().getProvider())) {
                return R.mipmap.ic_logo_zain;
            }
        }
        return -1;
    }

    public boolean isReadyForFeatures() {
        return !this.featureSupport.isNewProtocol() && this.featureSupport.isDeviceReady();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops both loops, which run on io threads and are held only in these two
        // fields.
        Disposable disposable = speedRefreshDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable timerDisposable = this.timerDisposable;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    // flag && app
    private DialogViewModel appStore;
    private VersionStore versionStore;

    public void saveAppVersion(AppVersionResult data) {
        if (data == null) {
            return;
        }
        // Update types below 4 record the version code as shown; type 3 stores it, while 4 and
        // above leave preferences untouched.
        if (data.getAppUpdateType() < 4) {
            preferences.setShownNewestAppUpgradeVersion(data.getVersionCode());
        }
    }

    public void saveSettings(Map<String, Long> data) {
        appStore.dismissCurrent();
        versionStore.putSettings(data);
    }

    public void saveVersionCheck(AppVersionResult data) {
        // Both branches dismiss the current dialog; a null result stores a null version code.
        if (data == null) {
            appStore.dismissCurrent();
            versionStore.saveVersionCode(null);
        } else {
            appStore.dismissCurrent();
            versionStore.saveVersionCode(data.getVersionCode());
        }
    }

    public LiveData<Boolean> getShowBanner() {
        // Each call wraps getMeshState in a new mapped LiveData; the mesh value is ignored and
        // only re-triggers the feature checks.
        return Transformations.map(getMeshState(), input -> (!featureSupport.isFastRoamingSupported()) && featureSupport.isParentalControlSupported() && featureSupport.isMeshSupported() && (!isSpecialDevice()));
    }

    public LiveData<Boolean> getRouterFlag() {
        return appStore.getUserRateFlag();
    }

    public LiveData<Boolean> getSmartFlag() {
        // A non-null IP clears the warning trigger stored for it and emits true; null emits false.
        // The clearing repeats for each value passed through while observed.
        return Transformations.map(appStore.getIndiaIp(), ip -> {
            if (ip != null) {
                preferences.clearHathwayIpWarningTrigger(ip);
                return true;
            }
            return false;
        });
    }

    public LiveData<Boolean> getDdnsFlag() {
        // Passes the flag through unchanged, null included; a true value also tells the DDNS
        // repository not to ask for the AP-changed dialog again.
        return Transformations.map(appStore.getDdnsFlag(), input -> {
            if (input != null && input) {
                ddnsRepository.setNeedToShowApChangedDialog(false);
            }
            return input;
        });
    }

    public LiveData<Boolean> getVersionCodeState() {
        // A non-null newest version is recorded as shown, with the tip flag set, and maps to
        // false; null maps to true.
        return Transformations.map(versionStore.getNewestVersionLive(), data -> {
            if (data != null) {
                preferences.setShownNewestAppUpgradeTip(true);
                preferences.setShownNewestAppUpgradeVersion(data);
                return false;
            } else {
                return true;
            }
        });
    }

    public LiveData<Boolean> getMessageState() {
        return messageRepository.getNewMessageFlagLiveData();
    }

    public LiveData<Boolean> getAutoUpdateFlag() {
        return appStore.getAutoPairFlag();
    }

    public LiveData<Map<String, Long>> getPendingUpdates() {
        return this.appStore.getFwUpdates();
    }

    public LiveData<Map<String, Long>> getDownloadStates() {
        return this.appStore.getPendingFwUpdates();
    }

    public LiveData<Boolean> getMapLoaded() {
        // A non-null map marks the firmware tip shown and records each entry's value under its
        // key; the output is true only for null, so an empty map yields false.
        return Transformations.map(versionStore.getSettingsLive(), data -> {
            if (data != null) {
                preferences.setShownNewestFirmwareUpgradeTip(true);
                for (Map.Entry<String, Long> entry : data.entrySet()) {
                    preferences.setFwUpdateShown(entry.getKey(), entry.getValue());
                }
            }
            return data == null;
        });
    }

    public void persistOverrides(Map<String, Long> data) {
        // Same per-entry recording as getMapLoaded but without the tip flag; null is ignored.
        if (data != null) {
            for (Map.Entry<String, Long> entry : data.entrySet()) {
                preferences.setFwUpdateShown(entry.getKey(), entry.getValue());
            }
        }
    }

    public LiveData<AutoUpdateBean> getAutoUpdate() {
        return firmwareRepository.getAutoUpdateLive();
    }

    public LiveData<AutoUpdateContent> getAutoUpdateContent() {
        return appStore.getAutoUpdateContent();
    }

    public LiveData<AppVersionResult> getAppVersion() {
        return appStore.getAppVersion();
    }

    public LiveData<Integer> getVersionCodeLive() {
        return versionStore.getVersionCodeLive();
    }

    public void clearAppCache() {
        appStore.dismissCurrent();
    }

    public void clearVersionCache() {
        versionStore.clear();
    }

    public LiveData<Boolean> getAllReady() {
        return readyState;
    }

    public LiveData<DeviceComponent> getMeshState() {
        return networkRepository.getNetworkLiveData();
    }

    public void disableMessagePush() {
        messageRepository.setNewMessageFlag(false);
    }

    public void updateAllReadyState() {
        // When isQsSupportReModelReady is false and the optional channels are exactly {2}, null is published
        // instead of a boolean. For example, channels [2] give null, while [1, 2] give the AND of
        // the four flags.
        if (this.featureSupport.isQsSupportReModelReady() || !(this.featureSupport.getOnBoardingVersions() != null && this.featureSupport.getOnBoardingVersions().size() == 1 && this.featureSupport
                .getOnBoardingVersions().contains(2))) {
            // All four flags must hold; a device with band2g4Enabled false publishes false even
            // when the other three are true.
            readyState.setValue(hasHostName && band2g4Enabled
                    && hasPrimaryDomain && hasSecondaryDomain);
        } else {
            readyState.setValue(null);
        }
    }

    public void resetPreferences() {
        preferences.markUserHadBeenRatingApp();
    }

    public void openFirmwareDialog(Context context) {
        FirmwareActivityLauncher.startFirmwareActivity(context, this.featureSupport);
    }

    public void setRefreshEnabled(boolean enabled) {
        // true makes refreshOverview report completion without restarting the loops; false lets it
        // restart them.
        canSkipRefresh = enabled;
    }

    public void startWirelessScan() {
        // Subscribes without consuming items; band2g4Enabled changes only through the info
        // LiveData source in observeSettings.
        wirelessRepository.getInfoStream().subscribe();
    }

    public void stopRefreshTimers() {
        AppLog.debug("haha", "stopDataRefreshTimer");
        // connectedOnce stays true, so after this only refreshOverview with canSkipRefresh false
        // starts the loops again.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = speedRefreshDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
