/*
 * Backs a device detail screen by merging repository data into LiveData the UI observes: device
 * state, speed, the clients linked to this device, signal source, a pending flag and an action
 * status. The constructor attaches client-list and speed-map sources. setNetworkAndDevice, client
 * updates and refreshSpeedAndState all feed updateSignalState, which picks a DeviceState from the
 * shared flags negotiationDone, clientsLoaded, deviceReady and hasClients. startSignalPolling
 * repeats a speed request for the current device until error 1008 or cancelSignalPolling.
 * checkWifiStatus and subscribeWifiState report progress through actionStatus as null while
 * running, 0 on success and 1 on failure.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.core.network.model.LinkType;
import app.core.common.util.DisplayHelper;
import app.devicelist.model.ClientItem;
import app.devicelist.model.IndexedLabel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.LinkedDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSignalBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNegotiationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.Utils.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeviceDetailV3ViewModel extends DeviceDetailViewModel {
    /**
     * A mediator, so the client-list source added in the constructor only delivers while something
     * observes getDeviceStateData; its own values come only from updateSignalState.
     */
    private MediatorLiveData<DeviceState> deviceStateData = new MediatorLiveData<>();
    /**
     * Also a mediator: both the speed-map source and the negotiation observer added in
     * startSignalPolling run only while speedData has an active observer.
     */
    private MediatorLiveData<DeviceSpeedBean> speedData = new MediatorLiveData<>();
    private MutableLiveData<ClientListState> clientListData = new MutableLiveData<>();
    private MutableLiveData<SignalState> signalData = new MutableLiveData<>();
    private MutableLiveData<Boolean> pendingData = new MutableLiveData<>();
    /**
     * Set to null when an action starts, then 0 or 1 when it ends; checkWifiStatus treats timeouts
     * and error 1008 as 0.
     */
    private MutableLiveData<Integer> actionStatus = new MutableLiveData<>();
    /**
     * Kept in a field so startSignalPolling registers the negotiation source at most once across
     * repeated calls.
     */
    private Observer<NegotiationResult> negotiationObserver = null;

    private MeshClientRepository clientRepository;
    private MeshNegotiationRepository negotiationRepository;

    /**
     * Set only in the doFinally of refreshSpeedAndState; once true, client updates stop reposting
     * device state and updateSignalState no longer falls through to its waiting branch.
     */
    private boolean negotiationDone = false;
    /**
     * Set on the first non-null client list received from the repository.
     */
    private boolean clientsLoaded = false;
    /**
     * Set by setNetworkAndDevice when it gets a non-null device, together with relatedDevices.
     */
    private boolean deviceReady = false;
    /**
     * Null until setNetworkAndDevice runs; resolveSignalSource searches it for the parent device.
     */
    private List<Device> relatedDevices = null;
    private List<ClientBean> clients = new ArrayList<>();
    /**
     * Whether refreshClients found any online client linked to the current device; one of the
     * conditions for the mesh DeviceState.
     */
    private boolean hasClients = false;
    /**
     * A null value is what lets the negotiation observer restart polling; the error-1008 path sets
     * it to null, while cancelSignalPolling only disposes it.
     */
    private Disposable signalDisposable = null;
    /**
     * Written in checkWifiStatus's doOnSubscribe before resetMesh emits, and read in its flatMap
     * to decide whether to wait for the connection.
     */
    private boolean needsRefresh = false;

    public DeviceDetailV3ViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        // Both repositories are looked up for the same network state passed to the base class.
        clientRepository = RepositoryProvider.get(networkState, MeshClientRepository.class);
        negotiationRepository = RepositoryProvider.get(networkState, MeshNegotiationRepository.class);

        // Without the client feature no client source is attached, so deviceStateData changes only
        // through direct updateSignalState calls.
        if (isClientFeatureEnabled()) {
            deviceStateData.addSource(clientRepository.getClientsLiveData(), new Observer<TMPDataWrapper<List<ClientBean>>>() {
                @Override
                public void onChanged(TMPDataWrapper<List<ClientBean>> result) {
                    List<ClientBean> clientList;
                    // A null wrapper or null data is ignored, so the previous client snapshot and
                    // flags stay as they were.
                    if (result == null || (clientList = result.getData()) == null) return;

                    clientsLoaded = true;
                    // Clear then addAll, so clients holds exactly the latest snapshot and
                    // duplicates from earlier lists cannot pile up.
                    clients.clear();
                    clients.addAll(clientList);
                    // Must run before updateSignalState below, because that method reads the
                    // hasClients value refreshClients recomputes.
                    refreshClients();

                    // clientsLoaded is already true here, so this reposts state only while no
                    // refresh has finished and a device has been set.
                    if (!negotiationDone && clientsLoaded && deviceReady) {
                        updateSignalState(currentDevice, relatedDevices);
                    }
                }
            });
        }

        if (isSpeedFeatureEnabled()) {
            speedData.addSource(deviceRepository.getSpeedLiveData(),
                    new Observer<Map<String, DeviceSpeedBean>>() {
                        @Override
                        public void onChanged(Map<String, DeviceSpeedBean> result) {
                            if (result != null) {
                                // Only a speed-capable device with an id gets its entry from the
                                // map; a missing key also yields null.
                                if (currentDevice != null && currentDevice.getDeviceId() != null && currentDevice.isSpeedSupport()) {
                                    speedData.postValue(result.get(currentDevice.getDeviceId()));
                                    return;
                                }
                            }
                            // Reached for a null map or an unsuitable device, clearing any speed
                            // shown earlier.
                            speedData.postValue(null);
                        }
                    });
        }
    }

    /**
     * Refresh client list value based on current device
     */
    private void refreshClients() {
        // Keeps only online clients whose linked device id equals the current device's id, then
        // sorts them and posts a new state each call.
        if (isClientFeatureEnabled()) {
            List<ClientItem> items = new ArrayList<>();
            for (ClientBean client : clients) {
                if (!client.isOnline()) continue;
                LinkedDeviceBean linkedDevice = client.getLinked_device_info();
                if (linkedDevice != null && currentDevice != null && currentDevice.getDeviceId().equals(linkedDevice.getDevice_id())) {

                    items.add(new ClientItem(client));
                }
            }
            ListUtils.sort(items);
            hasClients = !items.isEmpty();
            // Positional arguments: clientMode gets supportsClientMesh, speedEnabled gets
            // supportsWifiSettings, meshEnabled gets isMeshUnsupported (always false) and
            // linkedEnabled gets supportsWirelessInfo.
            ClientListState listState = new ClientListState(supportsClientMesh(),
                    supportsWifiSettings(), isMeshUnsupported(), supportsWirelessInfo(), items);
            clientListData.postValue(listState);
        } else {
            // With the client feature off, observers get null instead of a list state.
            clientListData.postValue(null);
        }
    }

    /**
     * Update the device state and its signal source
     */
    private void updateSignalState(Device device, List<Device> deviceList) {
        // Branches are tested in order and exactly one DeviceState is posted; the first match
        // wins.
        if (!isSpeedFeatureEnabled()) {
            deviceStateData.postValue(new DeviceState(device));
        } else if (device == null || (!device.isDetailLoaded() && !device.isNegotiationOnly())) {
            deviceStateData.postValue(new DeviceState(device, true));
        } else if (device.isSpeedSupport() || resolveSignalSource(device, deviceList) != null || hasClients) {
            if (device.isSpeedSupport()) {
                resolveSignalSource(device, deviceList);
            } else {
                // Reposting the current value makes speed observers fire again alongside the new
                // device state.
                speedData.postValue(speedData.getValue());
            }
            deviceStateData.postValue(new DeviceState(device, false, true));
        } else if (negotiationDone || (clientsLoaded && deviceReady)) {
            deviceStateData.postValue(new DeviceState(device));
        } else {
            // Still waiting for clients or the device, so linked is set to true, the same as the
            // loading branch.
            deviceStateData.postValue(new DeviceState(device, true));
        }
    }

    /**
     * Emits true exactly once, whatever the network did, so callers can use it as a wait. Phase
     * one checks every second for up to 30 ticks (0 to 29 s) for the network to drop. Phase two
     * then checks every 500 ms from 1 s for 18 ticks (last at 9.5 s) for it to return. Worst case
     * is about 29 + 9.5 = 38.5 s.
     */
    private Observable<Boolean> pollWifiConnection() {
        return Observable.intervalRange(0L, 30L, 0L, 1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long attempt) throws Exception {
                        return !DisplayHelper.isNetworkAvailable(getContext());
                    }
                })
                .defaultIfEmpty(1L).take(1L)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long attempt) throws Exception {
                        return Observable.intervalRange(0L, 18L, 1000, 500, TimeUnit.MILLISECONDS);
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long attempt) throws Exception {
                        return DisplayHelper.isNetworkAvailable(getContext());
                    }
                })
                .defaultIfEmpty(1L).take(1L)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long attempt) throws Exception {
                        return true;
                    }
                });
    }

    /**
     * Resolve signal source
     */
    private Device resolveSignalSource(Device device, List<Device> deviceList) {
        // Returns the parent Device only when this device names a parent other than itself that is
        // present in deviceList; every path also posts one SignalState.
        String parentId = device.getParentDeviceId();
        if (parentId == null) {
            if (device.isSpeedSupport()) {
                // A root device that supports speed gets a "not supported" source label with ready
                // false; other roots get an empty state.
                signalData.postValue(new SignalState(getContext().getString(R.string.device_signal_source_not_support), false));
            } else {
                signalData.postValue(new SignalState(null));
            }
            return null;
        } else if (parentId.equals(device.getDeviceId())) {
            signalData.postValue(new SignalState(null));
            return null;
        } else {
            for (Device model : deviceList) {
                if (parentId.equals(model.getDeviceId())) {
                    // The label is the parent's name, but the link types and signal levels come
                    // from this device.
                    signalData.postValue(new SignalState(model.getDeviceName(),
                            device.getComponentList(), device.getSignalLevel()));
                    return model;
                }
            }
            // Parent id not found in the list: posts an empty source and returns null.
            signalData.postValue(new SignalState(null));
            return null;
        }
    }

    private boolean isClientFeatureEnabled() {
        return featureSupport.isClientReady();
    }

    private boolean isSpeedFeatureEnabled() {
        return featureSupport.isSpeedTestSupported();
    }

    public void refreshSpeedAndState() {
        if (!isSpeedFeatureEnabled()) {
            return;
        }

        // The device list always reloads; the client list joins only when the client feature is
        // ready. The emitted items are not read here.
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(deviceRepository.getDeviceList());
        if (featureSupport.isClientReady()) {
            observables.add(clientRepository.loadClientListObservable());
        }
        Observable.merge(observables)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                negotiationDone = true;
                pendingData.postValue(true);
                updateSignalState(DeviceDetailV3ViewModel.this.currentDevice, DeviceDetailV3ViewModel.this.relatedDevices);
            }
        }).subscribe();
    }

    public void startSignalPolling() {
        // Disposes any earlier polling first, so repeated calls leave only one chain running.
        cancelSignalPolling();
        // Each round waits 1 s, then requests the speed of the current device only if it supports
        // speed and has an id; otherwise the round completes empty.
        signalDisposable = Observable.timer(1L, TimeUnit.SECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return currentDevice != null && currentDevice.isSpeedSupport()
                         && currentDevice.getDeviceId() != null;
            }
        }).flatMap(new Function<Long, Observable<List<DeviceSpeedBean>>>() {
            @Override
            public Observable<List<DeviceSpeedBean>> apply(Long aLong) throws Exception {
                return deviceRepository.getDeviceSpeeds(Collections.singletonList(currentDevice.getDeviceId()));
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableM) throws Exception {
                return throwableM.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        if (ApiException.isError1008(throwable)) {
                            // Clearing the handle before ending with error 1008 lets the
                            // negotiation observer start a new polling chain on the next result.
                            signalDisposable = null;
                            return Observable.error(throwable);
                        }
                        return Observable.just(true);
                    }
                });
            }
        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Object> throwableM) throws Exception {
                return throwableM;
            }
        })
                .subscribeOn(Schedulers.io()).subscribe();
        if (negotiationObserver == null) {
            // On each negotiation result, polling is restarted only if no handle is held, and
            // cancelled if the speed feature is off.
            negotiationObserver = new Observer<NegotiationResult>() {
                @Override
                public void onChanged(NegotiationResult negotiationResult) {
                    if (isSpeedFeatureEnabled() && signalDisposable == null) {
                        startSignalPolling();
                    } else if (!isSpeedFeatureEnabled()) {
                        cancelSignalPolling();
                    }
                }
            };
            speedData.addSource(negotiationRepository.getResultLiveData(), negotiationObserver);
        }
    }

    public void checkWifiStatus() {
        // Must be called on the main thread: doOnSubscribe sits after subscribeOn, so it runs on
        // the calling thread and uses setValue there.
        deviceRepository.resetMesh()
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // When the account is local or SSH2, the result waits for the connection
                        // to drop and return; otherwise resetMesh's own value is passed through.
                        if (needsRefresh) {
                            return pollWifiConnection();
                        } else {
                            return Observable.just(aBoolean);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        NetworkStateBase base = deviceRepository.getAccount();
                        needsRefresh = base.isLocalConnection() || base.isSsh2Connection();
                        actionStatus.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        actionStatus.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A TimeoutException or error 1008 is reported as success (0); any other
                        // error gives 1.
                        if (throwable instanceof TimeoutException || ApiException.isError1008(throwable)) {
                            actionStatus.postValue(0);
                        } else {
                            actionStatus.postValue(1);
                        }
                    }
                });
    }

    public void subscribeWifiState() {
        // Reports null when subscribed, 0 on completion and 1 on error, without a separate success
        // value.
        deviceRepository.rebootMeshAsync().doOnSubscribe(disposable -> actionStatus.postValue(null))
                .doOnComplete(() -> actionStatus.postValue(0))
                .doOnError(throwable -> actionStatus.postValue(1))
                .subscribe();
    }

    public void cancelSignalPolling() {
        // The disposed handle stays in the field, so the negotiation observer will not restart
        // polling until startSignalPolling runs again.
        if (signalDisposable != null) {
            signalDisposable.dispose();
        }
    }

    @Override
    public void setNetworkAndDevice(DeviceComponent device, String mac) {
        super.setNetworkAndDevice(device, mac);
        // A null device leaves relatedDevices and deviceReady unchanged and posts nothing.
        if (device != null) {
            // A multi-device network contributes all its devices as signal-source candidates;
            // anything else contributes only its single device.
            relatedDevices = device instanceof MultiDeviceNetwork ?
                    new ArrayList<>(((MultiDeviceNetwork) device).getDevices()) :
                    new ArrayList<>(Collections.singleton(device.getDevice()));
            deviceReady = true;
            updateSignalState(currentDevice, relatedDevices);
        }
    }

    /**
     * Switch mesh for one client
     *
     * @param item client item
     */
    public void updateClientMesh(ClientItem item, boolean isMeshOn) {
        // Sends a fresh ClientBean carrying only the mesh flag, MAC, priority, space id, remaining
        // time and a false name-type flag. The cached client is updated in place right away, and
        // the request's result is not awaited. A null client does nothing.
        ClientBean client = item.getClient();
        if (client != null) {
            List<ClientBean> clientList = new ArrayList<>();
            ClientBean clientUpdate = new ClientBean();
            clientUpdate.setUser_set_name_type(false);
            clientUpdate.setClient_mesh(isMeshOn);
            clientUpdate.setMac(client.getMac());
            clientUpdate.setEnable_priority(client.isEnable_priority());
            clientUpdate.setSpace_id(client.getSpace_id());
            clientUpdate.setRemain_time(client.getRemain_time());
            clientList.add(clientUpdate);

            client.setClient_mesh(isMeshOn);
            client.setUser_set_name_type(false);
            clientRepository.setClientParams(clientList).subscribe();
        }
    }

    public LiveData<ClientListState> getClientListData() {
        return clientListData;
    }

    public LiveData<DeviceState> getDeviceStateData() {
        return deviceStateData;
    }

    public LiveData<Boolean> getPendingData() {
        return pendingData;
    }

    public LiveData<DeviceSpeedBean> getSpeedData() {
        return speedData;
    }

    public LiveData<SignalState> getSignalData() {
        return signalData;
    }

    @Override
    protected void onCleared() {
        // Stops polling before the base class clears its own resources.
        cancelSignalPolling();
        super.onCleared();
    }

    /**
     * Judge if wifi option is supported
     */
    public boolean supportsWifiSettings() {
        return featureSupport.isWirelessSupported() || featureSupport.supportsWifiAdvanced();
    }

    /**
     * Judge if client mesh option is supported
     */
    public boolean supportsClientMesh() {
        return featureSupport.isClientMeshReady();
    }

    /**
     * Judge if network option is supported
     */
    public boolean supportsNetworkSettings() {
        return featureSupport.isMobileCpeReady();
    }

    public boolean supportsDeviceBlock() {
        return featureSupport.isBlacklistSupported();
    }

    public boolean supportsDeviceRename() {
        return featureSupport.isDslSettingReady();
    }

    public boolean supportsParentalControl() {
        return featureSupport.isParentalControlSupported();
    }

    public boolean supportsQos() {
        return featureSupport.isQosSupported();
    }

    public boolean supportsWirelessInfo() {
        return featureSupport.supportsWirelessDetail() || featureSupport.supportsWirelessExtra();
    }

    public boolean isMeshUnsupported() {
        // Constant false, so ClientListState.meshEnabled is never true.
        return false;
    }

    public boolean supportsLinkedDevices() {
        return !featureSupport.isLegacyModeSupported() && featureSupport.isMeshSupported();
    }

    public boolean hasRouterLinks() {
        // True only for a multi-device network with more than two device names and a current
        // device with a topology; for example, three names and a topology give true. A non-multi
        // value, including null, gives false.
        if (!(getNetworkState().getValue() instanceof MultiDeviceNetwork)) {
            return false;
        }

        MultiDeviceNetwork multiDeviceNetwork = (MultiDeviceNetwork) getNetworkState().getValue();
        return multiDeviceNetwork != null && multiDeviceNetwork.getDeviceNames() != null &&
                multiDeviceNetwork.getDeviceNames().size() > 2 && currentDevice.getTopology() != null;
    }

    /**
     * An immutable snapshot for the client list screen; refreshClients decides which flag goes
     * into which field.
     */
    public class ClientListState {
        private boolean clientMode;
        private boolean speedEnabled;
        private boolean meshEnabled;
        private boolean linkedEnabled;
        private List<ClientItem> clientItems;


        ClientListState(boolean clientMode, boolean speedEnabled, boolean meshEnabled, boolean linkedEnabled, List<ClientItem> clientItems) {
            this.clientMode = clientMode;
            this.speedEnabled = speedEnabled;
            this.meshEnabled = meshEnabled;
            this.linkedEnabled = linkedEnabled;
            this.clientItems = clientItems;
        }

        public List<ClientItem> getClientItems() {
            return clientItems;
        }

        public boolean isSpeedEnabled() {
            return speedEnabled;
        }

        public boolean isClientMode() {
            return clientMode;
        }

        public boolean isLinkedEnabled() {
            return linkedEnabled;
        }

        public boolean isMeshEnabled() {
            return meshEnabled;
        }
    }

    /**
     * Both flags default to false; updateSignalState picks the constructor that matches the branch
     * it reached.
     */
    public class DeviceState {
        private Device device;
        private boolean linked = false;
        private boolean mesh = false;

        DeviceState(Device device) {
            this.device = device;
        }

        DeviceState(Device device, boolean linked) {
            this.device = device;
            this.linked = linked;
        }

        DeviceState(Device device, boolean linked, boolean mesh) {
            this.device = device;
            this.linked = linked;
            this.mesh = mesh;
        }

        public Device getDevice() {
            return device;
        }

        public boolean isLinked() {
            return linked;
        }

        public boolean isMesh() {
            return mesh;
        }
    }

    /**
     * Source label, readiness and optional link items. The name-only constructor leaves ready
     * false and items null. The two-argument one sets ready from its argument. The three-argument
     * one always sets ready to true.
     */
    public class SignalState {
        private String sourceName;
        private boolean ready;
        private List<IndexedLabel> signalItems;

        SignalState(String sourceName) {
            this.sourceName = sourceName;
        }

        /**
         * Builds items in the order Ethernet, one combined Wi-Fi item, then PLC, each only when
         * its link type is listed. A null supportedItems leaves items null but still ready. values
         * must be non-null when any Wi-Fi band is listed.
         */
        SignalState(String sourceName, List<LinkType> supportedItems, DeviceSignalBean values) {
            this.sourceName = sourceName;
            if (supportedItems != null) {
                signalItems = new ArrayList<>();
                if (supportedItems.contains(LinkType.WIRED)) {
                    signalItems.add(new IndexedLabel(R.mipmap.ic_connection_ethernet,
                            getContext().getString(R.string.common_ethernet)));
                }

                IndexedLabel wifiItem = null;
                int wifiIndex = 0;
                // The 2.4 GHz label starts the Wi-Fi item, and its level is the first candidate
                // for the strongest band.
                if (supportedItems.contains(LinkType.BAND2_4)) {
                    wifiItem = new IndexedLabel();
                    wifiItem.setLabel(getContext().getString(R.string.wireless_band_2_4));
                    wifiIndex = parseSignalLevel(values.getBand2G4());
                }

                int bandIndex;
                // Both 5 GHz halves listed: the label joins them with the multi-band format,
                // prefixed by the 2.4 GHz label when present, and the level becomes the higher of
                // the two.
                if (supportedItems.contains(LinkType.BAND5_1) &&
                        supportedItems.contains(LinkType.BAND5_2)) {
                    String bandName = getContext().getString(R.string.wireless_band_multi,
                            getContext().getString(R.string.wireless_band_5_1),
                            getContext().getString(R.string.wireless_band_5_2));
                    if (wifiItem == null) {
                        wifiItem = new IndexedLabel();
                    } else {
                        bandName = getContext().getString(R.string.wireless_band_multi,
                                wifiItem.getLabel(), bandName);
                    }
                    wifiItem.setLabel(bandName);
                    bandIndex = parseSignalLevel(values.getBand5G1());
                    if (bandIndex > wifiIndex) {
                        wifiIndex = bandIndex;
                    }
                    bandIndex = parseSignalLevel(values.getBand5G2());
                    if (bandIndex > wifiIndex) {
                        wifiIndex = bandIndex;
                    }
                } else if (supportedItems.contains(LinkType.BAND5) ||
                        supportedItems.contains(LinkType.BAND5_1) ||
                        supportedItems.contains(LinkType.BAND5_2)) {
                    String bandName;
                    if (wifiItem == null) {
                        wifiItem = new IndexedLabel();
                        bandName = getContext().getString(R.string.wireless_band_5);
                    } else {
                        bandName = getContext().getString(R.string.wireless_band_multi,
                                wifiItem.getLabel(), getContext().getString(R.string.wireless_band_5));
                    }
                    wifiItem.setLabel(bandName);
                    bandIndex = parseSignalLevel(values.getBand5G());
                    if (bandIndex > wifiIndex) {
                        wifiIndex = bandIndex;
                    }
                    bandIndex = parseSignalLevel(values.getBand5G1());
                    if (bandIndex > wifiIndex) {
                        wifiIndex = bandIndex;
                    }
                    bandIndex = parseSignalLevel(values.getBand5G2());
                    if (bandIndex > wifiIndex) {
                        wifiIndex = bandIndex;
                    }
                }
                if (wifiItem != null) {
                    // The strongest band picks the icon: 3 or more is good, 2 is fair, anything
                    // else is poor. Example: levels 1, 3 and 2 give 3, so the good icon.
                    if (wifiIndex >= 3) {
                        wifiItem.setIndex(R.mipmap.ic_wifi_well_highlight);
                    } else if (wifiIndex >= 2) {
                        wifiItem.setIndex(R.mipmap.ic_wifi_not_bad);
                    } else {
                        wifiItem.setIndex(R.mipmap.ic_wifi_poor);
                    }
                }
                if (wifiItem != null) {
                    signalItems.add(wifiItem);
                }
                if (supportedItems.contains(LinkType.PLC)) {
                    signalItems.add(new IndexedLabel(R.mipmap.ic_connection_plc_well,
                            getContext().getString(R.string.common_plc)));
                }
            }
            ready = true;
        }

        SignalState(String sourceName, boolean available) {
            this.sourceName = sourceName;
            this.ready = available;
        }

        /**
         * Null or non-numeric text gives 0, so such a band never raises the Wi-Fi level above
         * another reading. Example: "abc" gives 0 and "3" gives 3.
         */
        private int parseSignalLevel(String level) {
            try {
                return level != null ? Integer.valueOf(level) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public List<IndexedLabel> getSignalItems() {
            return signalItems;
        }

        public String getSourceName() {
            return sourceName;
        }

        public boolean isReady() {
            return ready;
        }
    }
}
