/*
 * Connects the app to a mesh router for one account and reports how that connection is going. The
 * available paths are a password login over an SSH transport, a cloud passthrough, and BLE. Each
 * transport config is built here and opened through the inherited service's openClient. A
 * successful link is followed by negotiation and device-list fetches from sibling repositories.
 * Results flow into networkLiveData and statusData, and into three Rx subjects for resets,
 * forced-offline events and transport exceptions. Most methods return cold streams whose side
 * effects run on subscription, and several steps read and change the shared account object: its
 * onboarded flag, connection mode, state and device list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.analytics.AnalyticsTracker;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.core.cloud.repository.RepositoryFactory;
import app.util.DataCodec;
import app.log.AppLog;
import app.tmp.opcodes.ConnectionRegistry;
import app.device.features.DeviceFeatures;
import app.device.features.MeshFeatureSet;
import app.device.features.NetworkStateBase;
import app.device.discovery.DeviceDiscovery;
import app.error.CodedException;
import app.error.ServiceException;
import app.session.CloudContextManager;
import app.device.model.MeshDevice;
import app.mesh.network.model.ConnectionMode;
import app.core.network.type.OperationResult;
import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.setup.GsonProvider;
import app.setup.ResponseTypes;
import app.setup.RsaCrypto;
import app.setup.SingleLiveEvent;
import c.d.i.transport.config.AtaTransportConfig;
import c.d.i.transport.config.BleTransportConfig;
import c.d.i.transport.config.SshTransportConfig;
import c.d.i.transport.config.TransportConfig;
import c.d.i.error.ApiException;
import c.d.i.types.TransportType;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshTopologyUtils;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.AbstractMeshRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProvider;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.ExceptionInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.LocalDevice;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPExceptionResult;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.SocketFactory;

public class MeshNetworkRepository extends AbstractMeshRepository {

    /**
     * Manager holding every known device state; scan results are written to it and cloud devices
     * are refreshed through it.
     */
    private final MeshNetworkManager networkManager;
    private final MeshDeviceRepository deviceRepository;
    private final MeshAccountRepository accountRepository;
    private final MeshWirelessRepository wirelessRepository;
    private final MeshNegotiationRepository negotiationRepository;
    /**
     * Cloud-side repository; its isLoggedIn answer decides between UNREACHABLE and
     * INTERNET_UNAVAILABLE statuses throughout this class.
     */
    private final TCDeviceRepository cloudDeviceRepository;

    /**
     * Merges wireless-info and device-list updates from sibling repositories with the states this
     * class posts after connection-mode changes.
     */
    private final MediatorLiveData<DeviceComponent> networkLiveData = new MediatorLiveData<>();
    /**
     * Connection status stream for the UI; RESET is posted when an attempt starts and a final
     * status when it ends.
     */
    private final SingleLiveEvent<OperationResult> statusData = new SingleLiveEvent<>();
    /**
     * Receives the first factory-default device seen in a scan; cleared with null in onCleared.
     */
    private final SingleLiveEvent<TDPMeshDevice> factoryResetDevice = new SingleLiveEvent<>();
    /**
     * Emits one ExceptionInfo per non-null transport exception reported by the service, pairing
     * the chosen status with the raw result.
     */
    private final Subject<ExceptionInfo> negotiationResults = PublishSubject.create();
    /**
     * Emits true only when a transport exception reports the cloud agent forced the link offline.
     */
    private final Subject<Boolean> connectSubject = PublishSubject.create();
    /**
     * Emits the fast flag from the remove calls, true on cleanup, and any Boolean from the
     * repository sources bound in bindStatusStreams.
     */
    private final Subject<Boolean> resetSubject = PublishSubject.create();

    /**
     * Holds the start time after a NONE call to trackConnectEstablish; the next non-NONE call
     * overwrites it with the elapsed milliseconds.
     */
    private long connectStartTime;

    /**
     * Sibling repositories must be assigned before the two bind calls, because both bind methods
     * read their LiveData right away.
     */
    protected MeshNetworkRepository(NetworkStateBase device) {
        super(device);
        RepositoryProvider factory = RepositoryFactory.of(device.getContext());
        this.networkManager = factory.get(MeshNetworkManager.class);
        this.cloudDeviceRepository = factory.get(TCDeviceRepository.class);

        ViewModelProvider provider = ViewModelProviders.createProvider(device);
        this.deviceRepository = provider.create(device, MeshDeviceRepository.class);
        this.accountRepository = provider.create(device, MeshAccountRepository.class);
        this.wirelessRepository = provider.create(device, MeshWirelessRepository.class);
        this.negotiationRepository = provider.create(device, MeshNegotiationRepository.class);

        bindDeviceStreams();
        bindStatusStreams();
    }

    public io.reactivex.Observable<Boolean> getResetSubject() {
        return this.resetSubject;
    }

    public io.reactivex.Observable<Boolean> getConnectSubject() {
        return this.connectSubject;
    }

    public LiveData<DeviceComponent> getNetworkLiveData() {
        return this.networkLiveData;
    }

    /**
     * Returns an empty stream when the account has no cloud device id. Otherwise it asks the cloud
     * for the device's users or owner, passing whether this account is the owner.
     */
    public io.reactivex.Observable<?> fetchNetworkInfo() {
        String cloudDeviceId = this.account.getCloudDeviceId();
        if (cloudDeviceId == null || cloudDeviceId.isEmpty()) {
            return io.reactivex.Observable.empty();
        }
        boolean isOwner = this.account.getAccountRole() == AccountRole.ROLE_OWNER;
        return this.cloudDeviceRepository.fetchDeviceUsersOrOwner(cloudDeviceId, isOwner);
    }

    public LiveData<OperationResult> getStatusLiveData() {
        return this.statusData;
    }

    public io.reactivex.Observable<ExceptionInfo> getNegotiationResults() {
        return this.negotiationResults;
    }

    /**
     * When the link is down, the service is reset in doOnNext before the map turns the answer into
     * error code 11. A live link yields error code 10 with no reset.
     */
    public io.reactivex.Observable<Boolean> checkReconnectNeeded() {
        return this.service.checkConnected()
                .doOnNext(available -> {
                    if (!available) {
                        this.service.reset();
                    }
                })
                // Both outcomes end the stream with an error telling whether a reconnect is needed
                .map(available -> {
                    if (available) {
                        throw new CodedException(10, "ERR_NETWORK_NEED_NOT_RECONNECT");
                    }
                    throw new CodedException(11, "ERR_NETWORK_NEED_RECONNECT");
                });
    }

    /**
     * Logs in with the default password, because a null password makes loginWithCredentials choose
     * the default.
     */
    public io.reactivex.Observable<LoginTMPResult> login() {
        return loginByPassword(null);
    }

    /**
     * isLocalConnectable is evaluated once, when this method is called, not on each subscription.
     * A non-connectable account never opens a client and ends with UNREACHABLE. A failed login on
     * a connectable one ends with UNABLE_LOGIN.
     */
    public io.reactivex.Observable<LoginTMPResult> loginByPassword(final String password) {
        return io.reactivex.Observable.just(isLocalConnectable())
                .flatMap(shouldUseSsh -> shouldUseSsh
                        ? loginWithCredentials(password)
                        : io.reactivex.Observable.just(new LoginTMPResult(false, null))
                )
                .flatMap(loginResult -> {
                    if (loginResult.isSuccess()) {
                        // After the transport login succeeds, the owner-role check must also pass:
                        // it needs a non-empty device list and a negotiation. Its answer replaces
                        // the login result.
                        updateConnectState(ConnectionMode.LOCAL);
                        return checkConnectionForRole(AccountRole.ROLE_OWNER)
                                .map(aBoolean -> new LoginTMPResult(aBoolean, null));
                    }
                    return io.reactivex.Observable.just(loginResult);
                })
                .doOnNext(loginResult -> {
                    MutableLiveData<OperationResult> result = this.statusData;
                    if (loginResult.isSuccess()) {
                        result.postValue(OperationResult.CONNECTED);
                    } else {
                        result.postValue(isLocalConnectable() ? OperationResult.UNABLE_LOGIN : OperationResult.UNREACHABLE);
                    }
                })
                .doOnError(error -> updateConnectState(ConnectionMode.NONE))
                .doOnSubscribe(disposable -> this.statusData.postValue(OperationResult.RESET));
    }

    /**
     * Opens a BLE client to the given address on the IO scheduler; an error code of 0 counts as
     * connected.
     */
    public io.reactivex.Observable<Boolean> connectViaBle(String deviceId) {
        return this.service.openClient(createBleTransport(deviceId))
                .map(result -> result.getErrCode() == 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Drops the local link: the clients close, the connection state goes to NONE and the status is
     * reset; the manager stays open for the next login.
     */
    public io.reactivex.Observable<Boolean> logoutLocal() {
        return io.reactivex.Observable.fromCallable(() -> {
            this.service.reset();
            updateConnectState(ConnectionMode.NONE);
            this.statusData.postValue(OperationResult.RESET);
            return true;
        });
    }

    /**
     * Signals a reset first, then closes the service and unregisters this account's connection, so
     * that resetSubject listeners run before the link is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        this.resetSubject.onNext(true);
        this.service.close();
        ConnectionRegistry.removeByConfig(this.account);
        this.statusData.postValue(OperationResult.RESET);
        this.factoryResetDevice.postValue(null);
    }

    /**
     * A null password selects the stored or default password chain in getLocalPassword; any other
     * value, including empty, is sent as given.
     */
    private io.reactivex.Observable<LoginTMPResult> loginWithCredentials(String password) {
        return password == null
                ? loginWithDefaultPassword()
                : loginWithCustomPassword(password);
    }

    public io.reactivex.Observable<LoginTMPResult> loginWithDefaultPassword() {
        return loginWithCustomPassword(getLocalPassword());
    }

    /**
     * The last config argument is 30000 when the account's context is not the active cloud
     * context, and -1 otherwise. The username is Base64-encoded only for DeviceFeatures accounts
     * that have device data.
     */
    public io.reactivex.Observable<LoginTMPResult> loginWithCustomPassword(final String password) {
        String host = this.account.getWirelessInfo().getIp();
        int port = this.account.getWirelessInfo().getTmpPort();
        int timestamp = this.account.getContext() != CloudContextManager.getActiveContext() ? 30000 : -1;
        String username = getLoginUsername();
        if (this.account instanceof DeviceFeatures && ((DeviceFeatures) this.account).hasDeviceData()) {
            username = DataCodec.base64Encode(username);
        }
        TransportConfig config = createTcpTransport(host, port, username, password, timestamp);

        return this.service.openClient(config)
                .map(loginResult -> {
                    // Only error code -1410 carries a structured message to parse into lock
                    // details; every other failure has a null LoginErrResult but keeps its raw
                    // code.
                    LoginErrResult errResult = loginResult.getErrCode() == -1410
                            ? parseLoginError(loginResult.getErrMsg())
                            : null;
                    return new LoginTMPResult(loginResult.getErrCode() == 0, errResult, loginResult.getErrCode());
                })
                .doOnSubscribe(disposable -> trackConnectEstablish(ConnectionMode.NONE))
                .doOnNext(loginResult -> {
                    if (loginResult.isSuccess()) {
                        trackConnectEstablish(ConnectionMode.SSH2);
                        // Saving the password after success lets getLocalPassword reuse it next
                        // time under the same device key.
                        saveLastPassword(password);
                        AppPreferences.getInstance().setHaveLoginCloudAccount(true);
                    }
                });
    }

    /**
     * Retries the default-password login and, on failure, picks an error in a fixed order. First,
     * when the cloud is logged in and a connect error is given, that error is passed on. Next, a
     * cloud login with an owned device gives code 1. An owned device without cloud gives code 6
     * with lock details. Any remaining connect error comes next, and code 5 is the last resort.
     */
    public io.reactivex.Observable<LoginTMPResult> handleLoginFailure(Map<String, TDPMeshDevice> tdpDevices, Throwable connectError) {
        return loginWithDefaultPassword()
                .flatMap(loginResult -> {
                    if (loginResult.isSuccess()) {
                        updateConnectState(ConnectionMode.LOCAL);
                        return checkConnectionForRole(AccountRole.ROLE_OWNER)
                                .map(aBoolean -> new LoginTMPResult(aBoolean, null));
                    }
                    if (isCloudAvailable() && connectError != null) {
                        return io.reactivex.Observable.error(connectError);
                    }
                    if (isCloudAvailable() && hasMatchingCloudDevice(tdpDevices)) {
                        return io.reactivex.Observable.error(new CodedException(1, "ERR_FAILED"));
                    }
                    if (hasMatchingCloudDevice(tdpDevices)) {
                        return io.reactivex.Observable.error(new CodedException(6, "ERR_INVALID_CREDENTIALS", loginResult.getLoginErrResult()));
                    }
                    if (connectError != null) {
                        return io.reactivex.Observable.error(connectError);
                    }
                    return io.reactivex.Observable.error(new CodedException(5, "ERR_GET_NO_DEVICE"));
                })
                .doOnNext(loginResult -> statusData.postValue(loginResult.isSuccess() ? OperationResult.CONNECTED : OperationResult.UNREACHABLE))
                .doOnError(error -> {
                    // Code 5 (no device) leaves the status at RESET instead of UNREACHABLE, but
                    // the mode is still cleared to NONE.
                    if (!(error instanceof CodedException) || ((CodedException) error).getCode() != 5) {
                        statusData.postValue(OperationResult.UNREACHABLE);
                    }
                    updateConnectState(ConnectionMode.NONE);
                })
                .doOnSubscribe(disposable -> statusData.postValue(OperationResult.RESET));
    }

    /**
     * On success the mode becomes SSH2 when the cloud is logged in and the device's TDP flag is
     * set, and LOCAL otherwise. With updateState set, a negotiation is started but not awaited
     * before CONNECTED is posted.
     */
    public io.reactivex.Observable<Boolean> reconnect(final boolean updateState) {
        return loginWithDefaultPassword()
                .map(LoginTMPResult::isSuccess)
                .doOnNext(success -> {
                    if (success == null || !success) {
                        return;
                    }
                    if (this.canUseSsh()) {
                        this.updateConnectState(ConnectionMode.SSH2);
                    } else {
                        this.updateConnectState(ConnectionMode.LOCAL);
                    }
                    if (updateState) {
                        // This subscription is not tied to the returned stream, so unsubscribing
                        // from reconnect does not stop it.
                        negotiationRepository.negotiate(account.getAccountRole())
                                .subscribe(result -> applyNegotiationResult(result));
                    }
                    statusData.postValue(OperationResult.CONNECTED);
                });
    }

    /**
     * The current account state is removed from the manager only after the cloud request
     * completes.
     */
    public io.reactivex.Completable removeCloudDevices(List<String> ids) {
        return this.cloudDeviceRepository.abandonDeviceUsers(ids)
                .doOnComplete(() -> networkManager.removeDeviceState(account.getState()));
    }

    /**
     * The reset signal carrying fast is emitted on subscription, before the cloud request starts.
     */
    public io.reactivex.Completable removeDevices(List<String> ids, final boolean fast) {
        return removeCloudDevices(ids)
                .doOnSubscribe(disposable -> resetSubject.onNext(fast));
    }

    /**
     * The cloud list, the local device list and the scan map are combined pairwise.
     * onDevicesScanned returns true on every path, so a value always posts CONNECTED; failures go
     * to doOnError.
     */
    public io.reactivex.Observable<Boolean> connectAndScan(Context context, boolean includeBle) {
        return io.reactivex.Observable.zip(
                        fetchCloudDevices(),
                        fetchDevices(),
                        networkManager.getDeviceMap(context, includeBle),
                        this::onDevicesScanned)
                .compose(ResponseTypes.getBackgroundScheduler())
                .doOnNext(connected -> statusData.postValue(connected ? OperationResult.CONNECTED : OperationResult.UNREACHABLE))
                .doOnError(error -> {
                    // fast needs a service, timeout or API error and a live SSH2 link. For
                    // example, an ApiException while logged out of the cloud with SSH2 up posts
                    // INTERNET_UNAVAILABLE_FAST.
                    boolean fast = (error instanceof ServiceException
                            || error instanceof TimeoutException
                            || error instanceof ApiException) && service.isSsh2Connected();
                    if (!(error instanceof ServiceException) && !(error instanceof TimeoutException) && !isCloudAvailable()) {
                        statusData.postValue(fast ? OperationResult.INTERNET_UNAVAILABLE_FAST : OperationResult.INTERNET_UNAVAILABLE);
                    } else {
                        statusData.postValue(fast ? OperationResult.UNREACHABLE_FAST : OperationResult.UNREACHABLE);
                    }
                });
    }

    /**
     * Each negotiation result is applied to the account, the onboarded flag is set and the result
     * is stored before it reaches the subscriber.
     */
    public io.reactivex.Observable<NegotiationResult> negotiateConnection() {
        return negotiationRepository.negotiate(account.getAccountRole())
                .doOnNext(result -> applyNegotiationResult(result));
    }

    /**
     * Runs the negotiation unattached to any caller. DeviceFeatures accounts then push their cloud
     * credentials to the device.
     */
    public void syncNegotiation(boolean negotiate) {
        if (!negotiate) {
            return;
        }
        negotiationRepository.negotiate(account.getAccountRole())
                .subscribe(result -> {
                    applyNegotiationResult(result);
                    if (account instanceof DeviceFeatures) {
                        saveCloudCredentials();
                    }
                });
    }

    /**
     * Also posts the account state after each applied result, so observers of networkLiveData see
     * the negotiated components.
     */
    public io.reactivex.Observable<NegotiationResult> refreshNegotiation() {
        return negotiateConnection()
                .doOnNext(result -> networkLiveData.postValue(account.getState()));
    }

    /**
     * Closes only the BLE transport; other transports stay open.
     */
    public void enableBle() {
        service.closeTransport(TransportType.TRANSPORT_TYPE_BLE);
    }

    public void setStatus(final OperationResult status) {
        statusData.postValue(status);
    }

    /**
     * With two subscribeOn calls, doOnSubscribe runs on the main thread, as setValue requires,
     * while the login itself runs on IO. New-protocol or MeshFeatureSet accounts that connect go
     * through the owner check, and an error there still counts as connected.
     */
    public io.reactivex.Observable<Boolean> reconnectDevice() {
        return loginLocalDefault()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> {
                    statusData.setValue(OperationResult.RESET);
                    account.setOnboarded(false);
                    account.resetChannel();
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(connected -> {
                    if (Boolean.TRUE.equals(connected) && (account.isNewProtocol() || account instanceof MeshFeatureSet)) {
                        return checkOwnerConnection()
                                .onErrorReturnItem(true);
                    }
                    if (Boolean.TRUE.equals(connected)) {
                        syncNegotiation(true);
                    }
                    return io.reactivex.Observable.just(connected);
                })
                .doOnNext(connected -> statusData.postValue(Boolean.TRUE.equals(connected) ? OperationResult.CONNECTED : OperationResult.UNABLE_LOGIN))
                .doOnError(error -> statusData.postValue(isCloudAvailable() ? OperationResult.UNREACHABLE : OperationResult.INTERNET_UNAVAILABLE));
    }

    /**
     * Emits the fast flag on resetSubject before asking the cloud to unbind the device.
     */
    public io.reactivex.Completable removeCloudDevice(String id, final boolean fast) {
        return cloudDeviceRepository.unbindDevice(id)
                .doOnSubscribe(disposable -> resetSubject.onNext(fast));
    }

    public io.reactivex.Observable<Boolean> connectNetwork(final boolean firmwareCheck) {
        return connectInternal(firmwareCheck, false);
    }

    /**
     * Unbinds the listed devices in the cloud, discards any values and emits true on resetSubject
     * when subscribed.
     */
    public io.reactivex.Completable removeDeviceRecords(List<String> ids) {
        return cloudDeviceRepository.unbindDevices(ids)
                .ignoreElements()
                .doOnSubscribe(disposable -> resetSubject.onNext(true));
    }

    /**
     * A null wireless info fails with code 1. When SSH is not requested, the account has no
     * connection and no refresh is forced, true is returned at once and refreshConnection runs
     * detached on IO. Otherwise the caller waits for refreshConnection.
     */
    public io.reactivex.Observable<Boolean> connectInternal(final boolean canUseSsh, final boolean forceRefresh) {
        return io.reactivex.Observable.just(canUseSsh)
                .flatMap(useSsh -> {
                    if (account.getWirelessInfo() == null) {
                        return io.reactivex.Observable.error(new CodedException(1, "ERR_FAILED"));
                    }
                    if (!Boolean.TRUE.equals(useSsh) && !account.hasConnection() && !forceRefresh) {
                        // Report success right away and refresh the connection in the background
                        return io.reactivex.Observable.just(true).doOnNext(disposable ->
                                refreshConnection(false, forceRefresh)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .subscribe());
                    }
                    return refreshConnection(useSsh, forceRefresh);
                })
                .doOnError(error -> {
                    updateConnectState(ConnectionMode.NONE);
                    statusData.postValue(isCloudAvailable() ? OperationResult.UNREACHABLE : OperationResult.INTERNET_UNAVAILABLE);
                })
                .doOnSubscribe(disposable -> statusData.postValue(OperationResult.RESET));
    }

    /**
     * Only DeviceFeatures accounts react; the state returned by removeMemberByName is posted as
     * the new network value.
     */
    public void updateDeviceAlias(String alias) {
        if (this.account instanceof DeviceFeatures) {
            DeviceComponent state = ((DeviceFeatures) this.account).removeMemberByName(alias);
            this.networkLiveData.postValue(state);
        }
    }

    /**
     * A successful connection on a DeviceFeatures account whose isDeviceOnline answers true is
     * turned into error code 9; every other result passes through unchanged.
     */
    public io.reactivex.Observable<Boolean> connectAndCheckGateway() {
        return connectNetwork(true)
                .map(connected -> {
                    if (connected
                            && this.account instanceof DeviceFeatures
                            && ((DeviceFeatures) this.account).isDeviceOnline()) {
                        throw new CodedException(9, "ERR_TARGET_NETWORK_GATEWAY_DISCONNECTED");
                    }
                    return connected;
                });
    }

    /**
     * Any negotiation failure is replaced by code 7, so callers cannot see the original cause.
     */
    private io.reactivex.Observable<NegotiationResult> negotiate(AccountRole role) {
        return negotiationRepository.negotiate(role)
                .onErrorResumeNext((Throwable error) -> io.reactivex.Observable.error(new CodedException(7, "ERR_GET_COMPONENT_LIST_FAILED")));
    }

    /**
     * Runs the same check as checkConnectionWithCurrentRole, using the account's own role.
     */
    private io.reactivex.Observable<Boolean> checkOwnerConnection() {
        return checkConnectionWithCurrentRole();
    }

    private io.reactivex.Observable<Boolean> checkConnectionForRole(AccountRole role) {
        return checkConnectionWithRole(role);
    }

    private io.reactivex.Observable<Boolean> checkConnectionWithCurrentRole() {
        return checkConnectionWithRole(this.account.getAccountRole());
    }

    /**
     * Waits for both the device list and the negotiation. An empty list fails with code 1. The
     * negotiation is applied before the device list is posted, and new-protocol accounts then push
     * their cloud credentials.
     */
    private io.reactivex.Observable<Boolean> checkConnectionWithRole(AccountRole role) {
        return io.reactivex.Observable.zip(
                        this.deviceRepository.getDeviceList(),
                        negotiate(role),
                        (devices, negotiation) ->
                {
                    if (devices.isEmpty()) {
                        throw new CodedException(1, "ERR_FAILED");
                    }
                    applyNegotiationResult(negotiation);
                    updateDeviceList(devices);

                    if (account.isNewProtocol()) {
                        saveCloudCredentials();
                    }
                    return true;
                });
    }

    /**
     * The account merges the list and returns the state that networkLiveData receives.
     */
    private void updateDeviceList(List<TMPDeviceBean> deviceList) {
        this.networkLiveData.postValue(this.account.updateDeviceList(deviceList));
    }

    /**
     * Only an owner account that is ready sends credentials. The modify request is started
     * unattached and its result is ignored.
     */
    private void saveCloudCredentials() {
        if (account.isAccountReady() && account.getAccountRole() == AccountRole.ROLE_OWNER) {
            TCAccountBean ownerAccount = account.getContext().getAccount();
            String username = ownerAccount.getCloudUserName();
            String password = ownerAccount.getPassword();
            // With option 10 value 2, each value is RSA-encrypted and Base64-encoded without line
            // breaks. A value that exists but cannot be encrypted is not sent in plain text: nothing
            // is sent.
            if (account.isAccountUponAppSupported(2)) {
                byte[] encryptedUser = RsaCrypto.encrypt(username);
                byte[] encryptedPassword = RsaCrypto.encrypt(password);
                if ((username != null && encryptedUser == null) || (password != null && encryptedPassword == null)) {
                    return;
                }
                if (encryptedUser != null) {
                    username = Base64.encodeToString(encryptedUser, Base64.NO_WRAP);
                }
                if (encryptedPassword != null) {
                    password = Base64.encodeToString(encryptedPassword, Base64.NO_WRAP);
                }
            } else {
                // Without the option, both values are only Base64-encoded through DataCodec, not
                // encrypted.
                username = DataCodec.base64Encode(username);
                password = DataCodec.base64Encode(password);
            }
            this.accountRepository.modifyAccount(username, password).subscribe();
        }
    }

    /**
     * Must run before anything that reads the account's negotiated components; it also marks the
     * account onboarded.
     */
    private void applyNegotiationResult(NegotiationResult result) {
        this.account.applyNegotiationResult(result);
        this.account.setOnboarded(true);
        this.negotiationRepository.setResult(result);
    }

    /**
     * Returns null unless the account is a MeshFeatureSet with a non-empty device model. Otherwise
     * the first node whose category matches that model, ignoring case, gets the account's state
     * copied in and is returned.
     */
    private SingleDeviceNetwork findWirelessDevice(List<SingleDeviceNetwork> devices) {
        String currentDeviceId = account.getDeviceModel();
        if (currentDeviceId == null || currentDeviceId.isEmpty()
                || !(account instanceof MeshFeatureSet)) {
            return null;
        }
        for (SingleDeviceNetwork candidate : devices) {
            if (TextUtils.isEmpty(candidate.getCategory())
                    || !currentDeviceId.equalsIgnoreCase(candidate.getCategory())) {
                continue;
            }
            account.copyStateInto(candidate);
            return candidate;
        }
        return null;
    }

    /**
     * Two passes. The first needs a group id equal to the account's device key and a master key
     * equal to the device model. The second needs only the master-key match. For example, with
     * model "X" and key "G", a network with groupId "g" and masterKey "x" wins in pass one.
     */
    private MultiDeviceNetwork findLocalDevice(List<MultiDeviceNetwork> devices) {
        String currentDeviceId = this.account.getDeviceModel();
        if (currentDeviceId == null || currentDeviceId.isEmpty()
                || !(this.account instanceof DeviceFeatures)) {
            return null;
        }
        for (MultiDeviceNetwork deviceData : devices) {
            if (!TextUtils.isEmpty(deviceData.getGroupId())
                    && deviceData.getGroupId().equalsIgnoreCase(((DeviceFeatures) this.account).getDeviceKey())
                    && currentDeviceId.equalsIgnoreCase(deviceData.getMasterKey())) {
                this.account.copyStateInto(deviceData);
                return deviceData;
            }
        }
        for (MultiDeviceNetwork deviceData : devices) {
            if (currentDeviceId.equalsIgnoreCase(deviceData.getMasterKey())) {
                this.account.copyStateInto(deviceData);
                return deviceData;
            }
        }
        return null;
    }

    /**
     * True when the scan map holds a device that MeshTopologyUtils treats as owned by the cloud
     * username.
     */
    private boolean hasMatchingCloudDevice(Map<String, TDPMeshDevice> deviceMap) {
        TCAccountBean cloudAccount = this.account.getContext().getAccount();
        return MeshTopologyUtils.hasOwnedDevice(cloudAccount.getCloudUserName(), deviceMap);
    }

    /**
     * Posts only the first match: a factory-default device with extra ISP data whose id differs
     * from the account's device model.
     */
    private void pickFactoryDefaultDevice(Map<String, TDPMeshDevice> deviceMap) {
        for (TDPMeshDevice tdpDevice : deviceMap.values()) {
            if (tdpDevice.isFactoryDefault()
                    && tdpDevice.getExtraISP() != null
                    && !account.getDeviceModel().equals(tdpDevice.getDeviceId())) {
                this.factoryResetDevice.postValue(tdpDevice);
                break;
            }
        }
    }

    /**
     * Stored passwords are keyed by the same device id or model string that saveLastPassword
     * writes.
     */
    private String getStoredPassword(String host) {
        return AppPreferences.getInstance().getPassword(host);
    }

    private void saveLastPassword(String password) {
        if (!(this.account.getWirelessInfo() instanceof LocalDevice)) {
            return;
        }
        String host = this.account.getWirelessInfo().getDeviceIdOrModel();
        AppPreferences.getInstance().savePassword(host, password);
    }

    /**
     * An empty or default router model uses the cloud account password. Otherwise the stored
     * password is used, or the fixed literal when none is stored. A factory-default TDP device
     * always gets the literal, even when a password is stored.
     */
    private String getLocalPassword() {
        String routerModel = this.account.getWirelessInfo().getRouterModel();
        String userKey = this.account.getWirelessInfo().getDeviceIdOrModel();
        if (TextUtils.isEmpty(routerModel) || routerModel.equals(Device.DEFAULT_ROUTER_MODEL)) {
            return this.account.getContext().getAccount().getPassword();
        }

        String password = getStoredPassword(userKey);
        if (TextUtils.isEmpty(password)) {
            password = "Kg0_Cz*UlQb93dS/pM";
        }

        if (this.account.getWirelessInfo().getTdpMeshDevice() != null
                && this.account.getWirelessInfo().getTdpMeshDevice().isFactoryDefault()) {
            password = "Kg0_Cz*UlQb93dS/pM";
        }
        return password;
    }

    /**
     * Mirrors getLocalPassword's router-model test: a non-default model logs in as "admin" and any
     * other uses the cloud username.
     */
    private String getLoginUsername() {
        String routerModel = this.account.getWirelessInfo().getRouterModel();
        if (!TextUtils.isEmpty(routerModel) && !routerModel.equals(Device.DEFAULT_ROUTER_MODEL)) {
            return "admin";
        }
        return this.account.getContext().getAccount().getCloudUserName();
    }

    /**
     * Needs exactly five comma-separated pairs and reads the number after the colon in the third,
     * fourth and fifth. For example, "a:0,b:0,c:3,d:2,e:60" gives code 3, 2 tries and a lock time
     * of 60. A non-numeric value returns null.
     */
    private LoginErrResult parseLoginError(String message) {
        String[] pairs = message.split(",");
        if (pairs.length != 5) {
            return null;
        }
        try {
            int errCode = Integer.parseInt(pairs[2].split(":")[1]);
            int errTimes = Integer.parseInt(pairs[3].split(":")[1]);
            int lockTime = Integer.parseInt(pairs[4].split(":")[1]);
            return new LoginErrResult(errCode, errTimes, lockTime);
        } catch (NumberFormatException e) {
            AppLog.resetTag("stringToInt NumberFormatException");
            return null;
        }
    }

    /**
     * The account changes its mode and returns its state, which is posted so that observers see
     * the new mode.
     */
    private void updateConnectState(ConnectionMode type) {
        networkLiveData.postValue(account.setConnectionType(type));
    }

    /**
     * Adds the socket factory bound to the discovery network, when available, and the shared
     * defaults to an SSH config.
     */
    private TransportConfig createTcpTransport(String host, int port, String username,
                                               String password, int timestamp) {
        SshTransportConfig config = new SshTransportConfig(
                host, port, username, password, -1,
                resolveSocketFactory(), timestamp);
        applyTransportDefaults(config);
        return config;
    }

    /**
     * Builds the cloud-passthrough config from the device id, the cloud device id and the
     * account's context.
     */
    private TransportConfig createLocalTransport() {
        AtaTransportConfig config = new AtaTransportConfig(
                account.getWirelessInfo().getDeviceId(),
                account.getCloudDeviceId(),
                account.getContext());
        applyTransportDefaults(config);
        return config;
    }

    /**
     * The three UUID strings and the integer are fixed for every BLE connection; only the address
     * varies.
     */
    private TransportConfig createBleTransport(String address) {
        BleTransportConfig config = new BleTransportConfig(
                address,
                "00008881-0000-1000-8000-00805f9b34fb",
                "00008882-0000-1000-8000-00805f9b34fb",
                "00008883-0000-1000-8000-00805f9b34fb",
                517);
        applyTransportDefaults(config);
        return config;
    }

    private io.reactivex.Observable<List<TMPDeviceBean>> fetchDevices() {
        return fetchDevicesWithFallback();
    }

    /**
     * On failure, an ApiException with a code other than -1010 or -1232 is rethrown. Every other
     * error, including errors that are not ApiExceptions, falls back to the cached devices or an
     * empty list. A successful negotiation in the zip also applies its result to the account.
     */
    private io.reactivex.Observable<List<TMPDeviceBean>> fetchDevicesWithFallback() {
        return io.reactivex.Observable.zip(
                        this.deviceRepository.getDeviceList(),
                        negotiateConnection(),
                        (devices, negotiation) -> devices)
                .onErrorReturn(error -> {
                    if (error instanceof ApiException) {
                        ApiException apiError = (ApiException) error;
                        int errorCode = apiError.getErrCode();
                        if (errorCode != -1010 && errorCode != -1232) {
                            throw apiError;
                        }
                    }
                    return this.deviceRepository.getCachedDevices() != null
                            ? this.deviceRepository.getCachedDevices()
                            : new ArrayList<>();
                });
    }

    /**
     * Both subscription and delivery happen on IO, so the zip in connectAndScan combines cloud
     * results off the main thread.
     */
    private io.reactivex.Observable<Result<List<MeshDevice>>> fetchCloudDevices() {
        return networkManager.refreshCloudDevices(account.isNewProtocol())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Needs both a cloud login and the device's TDP flag. In loginLocal it selects the cloud
     * passthrough after a failed local login.
     */
    private boolean canUseSsh() {
        return isCloudAvailable() && account.getWirelessInfo().isTdpFlag();
    }

    /**
     * DeviceFeatures accounts ask whether their current state is an owned, active group. Other
     * accounts need the saved cloud-login flag, plus either no component account, a component
     * account with an empty device id, or the owner role.
     */
    private boolean isLocalConnectable() {
        if (this.account instanceof DeviceFeatures) {
            TCAccountBean account = this.account.getContext().getAccount();
            MultiDeviceNetwork device = (MultiDeviceNetwork) this.account.getState();
            return MeshTopologyUtils.isOwnedActiveGroup(account, device);
        }
        Device device = this.account.getWirelessInfo();
        return AppPreferences.getInstance().hasLoginCloudAccount() && (device.getComponentAccount() == null
                || TextUtils.isEmpty(device.getComponentAccount().getDeviceId())
                || device.getComponentAccount().getRole() == AccountRole.ROLE_OWNER);
    }

    /**
     * The connected or unable-to-login status is posted here for every value, after the branch
     * below has decided.
     */
    private io.reactivex.Observable<Boolean> refreshConnection(final boolean isReachable, final boolean forceRefresh) {
        return loginLocal(forceRefresh)
                .flatMap(localResult -> {
                    // When isReachable is true, a failed local login returns false without
                    // negotiating. SSH2 devices negotiate and return true. Other devices must pass
                    // the owner check. The negotiation is applied before the login reports
                    // connected, since the dashboard's first load reads the components it lists.
                    if (isReachable) {
                        if (!Boolean.TRUE.equals(localResult)) {
                            return io.reactivex.Observable.just(false);
                        }
                        if (account.getWirelessInfo().isTdpFlag()) {
                            return negotiateAfterLogin();
                        }
                        return checkOwnerConnection();
                    } else {
                        // On the other path, negotiation runs only for a successful login.
                        return Boolean.TRUE.equals(localResult) ? negotiateAfterLogin() : io.reactivex.Observable.just(false);
                    }
                })
                .doOnNext(localResult -> statusData.postValue(localResult ? OperationResult.CONNECTED : OperationResult.UNABLE_LOGIN));
    }

    /** syncNegotiation's work, answering true once the result is applied. */
    private io.reactivex.Observable<Boolean> negotiateAfterLogin() {
        return negotiateConnection().map(result -> {
            if (account instanceof DeviceFeatures) {
                saveCloudCredentials();
            }
            return true;
        });
    }

    /**
     * Uses false, so a failed local login falls through to the cloud and error cases instead of
     * failing with code 14.
     */
    private io.reactivex.Observable<Boolean> loginLocalDefault() {
        return loginLocal(false);
    }

    /**
     * The onboarded flag is cleared before every attempt; the negotiation that follows sets it
     * again. With checkErrCode set, a failed login fails with code 14 and never tries the cloud.
     * Otherwise a failure uses the passthrough when canUseSsh holds. If the cloud is logged in
     * without that, the result is code 4 for at most one known state and code 13 for more. With no
     * cloud login, it is code 3.
     */
    private io.reactivex.Observable<Boolean> loginLocal(final boolean checkErrCode) {
        return io.reactivex.Observable.just(isLocalConnectable())
                .flatMap(connected -> {
                    account.setOnboarded(false);
                    return Boolean.TRUE.equals(connected)
                            ? loginWithDefaultPassword().map(result -> {
                                // A failed local login is reported with error code 14 when requested
                                if (!result.isSuccess() && checkErrCode) {
                                    result.setErrorCode(14);
                                }
                                return result;
                            })
                            : io.reactivex.Observable.just(new LoginTMPResult(false, null));
                })
                .flatMap(loginResult -> {
                    if (loginResult.isSuccess()) {
                        updateConnectState(canUseSsh() ? ConnectionMode.SSH2 : ConnectionMode.LOCAL);
                        return io.reactivex.Observable.just(true);
                    } else if (loginResult.getErrorCode() == 14) {
                        return io.reactivex.Observable.error(new CodedException(14, "MSG_ERR_LOCAL_LOGIN_FAILED_AND_LOCAL_CONNECT"));
                    } else if (canUseSsh()) {
                        return connectViaCloud();
                    } else if (isCloudAvailable()) {
                        List<DeviceComponent> devices = networkManager.getDeviceStates();
                        if (devices == null || devices.size() <= 1) {
                            return io.reactivex.Observable.error(new CodedException(4, Integer.valueOf(4)));
                        }
                        return io.reactivex.Observable.error(new CodedException(13,
                                "MSG_ERR_CLOUD_CONNECT_UNAVAILABLE"));
                    }
                    return io.reactivex.Observable.error(new CodedException(3,
                            "ERR_CLOUD_UNAVAILABLE"));
                });
    }

    /**
     * Success means error code 0; the mode becomes CLOUD and the cloud-login preference is set,
     * while failure resets the mode to NONE.
     */
    private io.reactivex.Observable<Boolean> connectViaCloud() {
        return service.openClient(createLocalTransport())
                .map(result -> result.getErrCode() == 0)
                .doOnSubscribe(disposable -> trackConnectEstablish(ConnectionMode.NONE))
                .doOnNext(connected -> {
                    if (connected != null && connected) {
                        trackConnectEstablish(ConnectionMode.CLOUD);
                        updateConnectState(ConnectionMode.CLOUD);
                        AppPreferences.getInstance().setHaveLoginCloudAccount(true);
                    } else {
                        updateConnectState(ConnectionMode.NONE);
                    }
                });
    }

    /**
     * A NONE call records the start. Any other mode reports the elapsed time, for example a start
     * of 1000 and a current time of 1750 give 750. CLOUD is reported as passthrough and every
     * other mode as ssh2.
     */
    private void trackConnectEstablish(ConnectionMode type) {
        if (type == ConnectionMode.NONE) {
            this.connectStartTime = System.currentTimeMillis();
            return;
        }
        this.connectStartTime = System.currentTimeMillis() - this.connectStartTime;
        String connectType = type == ConnectionMode.CLOUD ? "passthrough" : "ssh2";
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("connect_type", connectType);
        params.addProperty("establish_time", this.connectStartTime);
        String json = GsonProvider.get().toJson(params);
        AnalyticsTracker.getInstance().trackEvent(
                "CategoryDeviceNetwork",
                "ActionDeviceNetworkEstablishConnect",
                json);
    }

    /**
     * Builds groups and single nodes from the scan map and the cloud devices filtered by
     * filterLocalDevices. A matching group is preferred over a single node. When neither matches,
     * both lists are stored with a false flag and only the device list is posted.
     */
    private boolean onDevicesScanned(Result<List<MeshDevice>> result, List<TMPDeviceBean> tmpDevices, Map<String, TDPMeshDevice> tdpDevices) {
        List<MultiDeviceNetwork> allNetworks = MeshTopologyUtils.buildMeshGroups(this.account.getContext().getAccount().getCloudUserName(), tdpDevices, MeshTopologyUtils.filterLocalDevices(result.getValue()));
        List<SingleDeviceNetwork> allSingles = MeshTopologyUtils.buildDeviceNodes(tdpDevices, MeshTopologyUtils.filterLocalDevices(result.getValue()));
        List<DeviceComponent> allStates = new ArrayList<>();
        MultiDeviceNetwork selectedNetwork = findLocalDevice(allNetworks);
        DeviceComponent chosenState;
        if (selectedNetwork == null) {
            chosenState = findWirelessDevice(allSingles);
            if (chosenState == null) {
                List<DeviceComponent> newStates = new ArrayList<>(allNetworks);
                networkManager.updateDeviceStates(newStates, false);
                networkManager.updateDeviceStates(new ArrayList<>(allSingles), false);
                updateDeviceList(tmpDevices);
                return true;
            }
        } else {
            chosenState = selectedNetwork;
        }
        allStates.addAll(allNetworks);
        allStates.addAll(allSingles);
        networkManager.updateDeviceStates(new ArrayList<>(allStates), true);

        // A cloud fetch error lowers SSH2 to LOCAL, and a clean fetch raises LOCAL to SSH2; other
        // modes are kept.
        ConnectionMode currentType = chosenState.getMode();
        if (result.getError() != null) {
            if (currentType == ConnectionMode.SSH2) {
                currentType = ConnectionMode.LOCAL;
                chosenState.setMode(currentType);
            }
        } else if (currentType == ConnectionMode.LOCAL) {
            currentType = ConnectionMode.SSH2;
            chosenState.setMode(currentType);
        }
        this.account.mergeState(chosenState);
        updateDeviceList(tmpDevices);
        // Runs after the merge, so the comparison uses the account's device model after the chosen
        // state has been merged.
        pickFactoryDefaultDevice(tdpDevices);
        return true;
    }

    /**
     * DeviceFeatures accounts fold wireless info into their state; other accounts just repost
     * their current state.
     */
    private void bindDeviceStreams() {
        this.networkLiveData.addSource(
                this.wirelessRepository.getInfoLiveData(),
                wirelessInfo -> {
                    if (account instanceof DeviceFeatures) {
                        networkLiveData.postValue(account.updateWirelessState(wirelessInfo));
                    } else {
                        networkLiveData.postValue(account.getState());
                    }
                }
        );
        this.networkLiveData.addSource(
                this.deviceRepository.getDeviceLiveData(),
                devices -> updateDeviceList(devices)
        );
    }

    private void bindStatusStreams() {
        // Null results are skipped. A forced offline gets a fast status of its own and also emits
        // on connectSubject. Otherwise the cloud login state decides between UNREACHABLE_FAST and
        // INTERNET_UNAVAILABLE_FAST.
        this.statusData.addSource(service.getExceptionResult(), result -> {
            if (result == null) {
                return;
            }
            OperationResult status;
            if (result.isCloudAgentForcedOffline()) {
                status = OperationResult.FORCED_OFFLINE_FAST;
                connectSubject.onNext(true);
            } else if (isCloudAvailable()) {
                status = OperationResult.UNREACHABLE_FAST;
            } else {
                status = OperationResult.INTERNET_UNAVAILABLE_FAST;
            }
            statusData.postValue(status);
            negotiationResults.onNext(new ExceptionInfo(status, result));
            trackDisconnect(result);
        });
        // These sources only forward their Boolean values to resetSubject; they never set
        // statusData themselves.
        this.statusData.addSource(deviceRepository.getOperationResult(), resetSubject::onNext);
        this.statusData.addSource(ViewModelProviders.get(account, MeshFirmwareRepository.class).getUpgradeDone(), resetSubject::onNext);
        this.statusData.addSource(ViewModelProviders.get(account, MeshAdvancedRepository.class).getLanIpSavingLiveData(), resetSubject::onNext);
        this.statusData.addSource(ViewModelProviders.get(account, MeshOperationModeRepository.class).getRebootState(), resetSubject::onNext);
        this.statusData.addSource(ViewModelProviders.get(account, MeshOptimizationRepository.class).getOptimizing(), resetSubject::onNext);
    }

    private boolean isCloudAvailable() {
        return this.cloudDeviceRepository.isLoggedIn();
    }

    /**
     * Only SSH2 and ATA transports produce an event. For ATA, a forced offline is reported as
     * kicked_out; any other transport type is not tracked.
     */
    private void trackDisconnect(TMPExceptionResult result) {
        com.google.gson.JsonObject params = null;
        if (result.getTransportType() == TransportType.TRANSPORT_TYPE_SSH2) {
            params = new com.google.gson.JsonObject();
            params.addProperty("connect_type", "ssh2");
            params.addProperty("close_connection_reason", "other_reason");
            params.addProperty("disconnect_error_code", result.getErrCode());
        } else if (result.getTransportType() == TransportType.TRANSPORT_TYPE_ATA) {
            params = new com.google.gson.JsonObject();
            params.addProperty("connect_type", "passthrough");
            if (result.isCloudAgentForcedOffline()) {
                params.addProperty("close_connection_reason", "kicked_out");
            } else {
                params.addProperty("close_connection_reason", "other_reason");
            }
            params.addProperty("disconnect_error_code", result.getErrCode());
        }
        if (params != null) {
            String json = GsonProvider.get().toJson(params);
            AnalyticsTracker.getInstance()
                    .trackEvent("CategoryDeviceNetwork",
                            "ActionDeviceNetworkDidDisconnect",
                            json);
        }
    }

    /**
     * Sockets are bound to the discovery network only on SDK 22 and later and when a network is
     * known; null leaves the default factory choice to the config.
     */
    private SocketFactory resolveSocketFactory() {
        Network network = DeviceDiscovery.getInstance().getNetwork();
        if (Build.VERSION.SDK_INT >= 22 && network != null) {
            return network.getSocketFactory();
        }
        return null;
    }

    /**
     * Every config built in this class gets the same group, type and id bytes before it is opened.
     */
    private TransportConfig applyTransportDefaults(TransportConfig config) {
        config.setGroupId((byte) 1);
        config.setDeviceType((byte) 1);
        config.setDeviceId((byte) 2);
        return config;
    }
}
