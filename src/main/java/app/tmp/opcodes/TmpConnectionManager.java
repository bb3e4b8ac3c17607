/*
 * Keeps the TMP clients for one network config, sends requests over the best connected one and
 * drives SSH2 reconnection. openClient reuses or connects a client. A successful connect registers
 * the client, makes this object its listener and pushes true into connectionState, which
 * sendRequest reads once before it sends. Each request is entered in pendingRequests by
 * addPending, where OpCodeTable rules can fail older or new requests. It leaves that list when it
 * answers, fails or is disposed, and a JSON log line is written. When the last connected client
 * drops, an SSH client may be rebuilt and reconnected; otherwise the disconnect error is published
 * through connectionState and the LiveData.
 */
package app.tmp.opcodes;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.device.discovery.DeviceDiscovery;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.log.AppLog;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.setup.GsonProvider;
import app.setup.ResponseTypes;
import app.setup.SnowflakeIdWorker;
import app.transport.TmpClient;
import app.transport.TmpClientListener;
import c.d.i.transport.config.SshTransportConfig;
import c.d.i.transport.config.TransportConfig;
import c.d.i.error.ApiException;
import app.transport.api.RequestParam;
import app.transport.result.BusinessResult;
import c.d.i.types.TmpClientStatus;
import c.d.i.types.TransportType;
import app.core.common.util.DisplayHelper;

import com.google.gson.Gson;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPExceptionResult;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPParams;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TmpConnectionManager implements TmpClientListener {
    private static final Gson gson = GsonProvider.get();

    /**
     * Only connectClient adds to this list, and only after errCode 0. Most methods lock on the
     * list itself.
     */
    private final List<TmpClient> clients = new ArrayList();
    private NetworkStateBase config;
    /**
     * Saved when openClient is subscribed with an SSH config; createReconnectClient copies it into
     * a new client, and prepareClient sets its socket factory.
     */
    private SshTransportConfig sshConfig;
    /**
     * The client rebuilt by createReconnectClient, used by getActiveClient and
     * collectConnectionStates when no client in the list is connected; autoReconnect clears it
     * when it ends.
     */
    private TmpClient fallbackClient;
    /**
     * Locked on itself by addPending and removePending; reset and close clear it.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList();
    /**
     * A BehaviorSubject replays its latest value, so sendRequest sees the current state at once.
     * Before the first value it waits until its own timeout. Serialization orders calls made from
     * different threads.
     */
    private final Subject<Boolean> connectionState;
    private final MutableLiveData<TMPExceptionResult> exceptionLiveData;
    private volatile TMPExceptionResult lastError;
    private boolean ssh2AutoReconnect;


    TmpConnectionManager(NetworkStateBase config) {
        this.connectionState = BehaviorSubject.<Boolean>create().toSerialized();
        this.exceptionLiveData = new MutableLiveData<>();
        this.lastError = null;
        this.ssh2AutoReconnect = false;
        this.config = config;
    }

    private void addPending(String requestId, String deviceId, short opCode, ObservableEmitter<Boolean> callback) {
    /*
     * getOps 中的 opCode：先取消同 opCode 的旧请求；若与已有请求组成 setCodeByPair 中的组合，新请求直接失败。
     * 其它 opCode：取消与之组成 setCodeByPair 组合的请求，以及 setOps 中同 opCode、同 deviceId 的请求。
     */
        int canRegister = 1;
        List<PendingRequest> sameOpPendingRequests = new ArrayList();
        PendingRequest request;
        if (OpCodeTable.getOps.containsKey(opCode)) {
            synchronized (this.pendingRequests) {
                Iterator iterator = this.pendingRequests.iterator();

                while (iterator.hasNext()) {
                    PendingRequest pendingRequest = (PendingRequest) iterator.next();
                    if (opCode == pendingRequest.getOpCode()) {
                        sameOpPendingRequests.add(pendingRequest);
                    }
                    // The key is the new opcode's decimal digits followed by the pending one's,
                    // e.g. new 5 and pending 17 give "517". A single match anywhere in the list
                    // refuses the new request.
                    String pair = opCode + "";
                    pair = pair + pendingRequest.getOpCode();
                    if (OpCodeTable.setCodeByPair.containsKey(pair)) canRegister = 0;
                }

                // Older requests with the same opcode are removed and failed even when the new
                // request is refused below.
                if (sameOpPendingRequests.size() > 0) {
                    this.pendingRequests.removeAll(sameOpPendingRequests);
                    iterator = sameOpPendingRequests.iterator();

                    while (iterator.hasNext()) {
                        request = (PendingRequest) iterator.next();
                        this.failPending(request);
                    }
                }

                request = new PendingRequest(opCode, deviceId, callback, requestId);
                if (canRegister != 0) {
                    this.pendingRequests.add(request);
                    // Emitting true lets sendRequest go on to pick a client and send; the emitter
                    // stays open until removePending completes it.
                    callback.onNext(true);
                } else {
                    // A refused request is never listed, so its emitter receives the -1010 error,
                    // which sendRequest's doOnError logs.
                    this.failPending(request);
                }
                return;
            }
        }

        synchronized (this.pendingRequests) {
            Iterator iterator = this.pendingRequests.iterator();

            while (iterator.hasNext()) {
                PendingRequest pendingRequest = (PendingRequest) iterator.next();
                // The key order is reversed here, pending first, e.g. pending 17 and new 5 give
                // "175".
                String pair = pendingRequest.getOpCode() + "";
                pair = pair + opCode;

                // This reads as a pair match, OR (setOps holds the opcode AND the opcodes are
                // equal AND the device ids match), where ids match when both are empty or equal.
                // So a second setOps request for the same device cancels the first, while one for
                // another device leaves it pending. In this branch the new request is always
                // registered.
                if (OpCodeTable.setCodeByPair.containsKey(pair) || OpCodeTable.setOps.containsKey(opCode) &&
                        opCode == pendingRequest.getOpCode() && ((TextUtils.isEmpty(deviceId) &&
                        TextUtils.isEmpty(pendingRequest.getDeviceId()))
                        || (!TextUtils.isEmpty(deviceId) &&
                        deviceId.equals(pendingRequest.getDeviceId())))) {
                    sameOpPendingRequests.add(pendingRequest);
                }
            }

            if (sameOpPendingRequests.size() > 0) {
                this.pendingRequests.removeAll(sameOpPendingRequests);
                iterator = sameOpPendingRequests.iterator();

                while (iterator.hasNext()) {
                    request = (PendingRequest) iterator.next();
                    this.failPending(request);
                }
            }

            request = new PendingRequest(opCode, deviceId, callback, requestId);
            this.pendingRequests.add(request);
            callback.onNext(true);
        }

    }

    /**
     * Removes the first entry with this id and completes its emitter. An id not in the list, such
     * as one already failed by addPending or removed earlier, is a no-op; logRequest and
     * doOnDispose can both call this for the same request.
     */
    private void removePending(String requestId) {
        synchronized (this.pendingRequests) {
            PendingRequest targetRequest = null;
            Iterator iterator = this.pendingRequests.iterator();

            while (iterator.hasNext()) {
                PendingRequest request = (PendingRequest) iterator.next();
                if (requestId.equals(request.getRequestId())) {
                    targetRequest = request;
                    break;
                }
            }

            if (targetRequest != null) {
                this.pendingRequests.remove(targetRequest);
                targetRequest.getCallback().onComplete();
            }
        }
    }

    private void failPending(PendingRequest request) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onError(new ApiException(-1010));
        }
    }

    /**
     * Errors are turned into a BusinessResult so the caller gets one item. An ApiException keeps
     * its code and message; anything else becomes -1 with the throwable's text.
     */
    private Observable<BusinessResult> connectClient(TmpClient tmpClient) {
        return tmpClient.connect().doOnNext((ret) -> {
                    // Only errCode 0 registers the client and clears the error state, which also
                    // emits true on connectionState.
                    if (ret.getErrCode() == 0) {
                        synchronized (this.clients) {
                            this.clients.add(tmpClient);
                        }
                        tmpClient.setListener(this);
                        this.notifyConnectionError(null);
                    }
                    AppLog.resetTag("connectNewTMPClient " + ret);
                }
        ).onErrorReturn((ret) -> {
            AppLog.logThrowable(ret, "connectNewTMPClient");
            return ret instanceof ApiException ? new BusinessResult(((ApiException) ret).getErrCode(), ((ApiException) ret).getErrMsg()) : new BusinessResult(-1, ret.toString());
        });
    }

    public Observable<BusinessResult> openClient(TransportConfig config) {
        return Observable.just(config).flatMap((transConfig) -> {
            TmpClient existingClient = this.findClientByTransport(transConfig.getTransportType());
            if (existingClient != null) {
                // A check that hangs becomes false after 5 s, so a new client is built instead. A
                // BLE type never finds an existing client.
                return existingClient.checkConnection().timeout(5000L, TimeUnit.MILLISECONDS).onErrorReturnItem(false);
            } else {
                return Observable.just(false);
            }
        }).flatMap((hasExistingAvailable) -> {
            if (hasExistingAvailable) {
                return Observable.just(new BusinessResult());
            } else {
                TmpClient tmpClient = new TmpClient(config);
                AppLog.resetTag("openTMPClient connectNewTMPClient");
                return this.connectClient(tmpClient);
            }
        }).doOnSubscribe((connResult) -> {
            // Runs at subscription, before any connect, so an SSH config is saved and
            // auto-reconnect enabled even if this connection then fails.
            if (config instanceof SshTransportConfig) {
                this.sshConfig = (SshTransportConfig) config;
                this.ssh2AutoReconnect = true;
            }
        });
    }

    private <T, R> void logRequest(TmpRequest<R> request, TMPResult<T> result, Throwable throwable) {
        // Removing the pending entry first completes its emitter before the log line is built.
        this.removePending(request.getCommandId() + "");
        TmpResponse<T> response = new TmpResponse();
        response.setCommandId(request.getCommandId());
        response.setOpCode(request.getOpCode());
        response.setResponseTime(System.currentTimeMillis());
        if (result != null) {
            response.setResult(result);
        } else {
            String errMsg;
            if (throwable instanceof ApiException) {
                response.setErrCode(((ApiException) throwable).getErrCode());
                errMsg = ((ApiException) throwable).getErrMsg();
            } else if (throwable instanceof ServiceException) {
                // A ServiceException contributes its sub code and detail; any other non-Api
                // throwable, such as a timeout, is logged as -1 with its text.
                response.setErrCode(((ServiceException) throwable).getSubCode());
                errMsg = ((ServiceException) throwable).getDetail();
            } else {
                response.setErrCode(-1);
                errMsg = throwable.toString();
            }

            response.setErrMsg(errMsg);
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The elapsed milliseconds from sendRequest to the response, e.g. a start at 1000 and
            // a response at 1250 log 250.
            jsonObject.put("time usage", response.getResponseTime() - request.getStartTime());
            jsonObject.put("request", new JSONObject(request.toString()));
            jsonObject.put("response", new JSONObject(response.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLog.error("AppV2RequestInfo", jsonObject.toString());
    }


    public <P, R> Observable<TMPResult<R>> sendToDevice(String deviceId, short opCode, P params, Class<R> resultClass) {
        // The default timeout is 30 seconds.
        return this.<P, R>sendRequest(deviceId, opCode, params, resultClass, 30L);
    }

    public <P, R> Observable<TMPResult<R>> sendRequest(String deviceId, short opCode, P params, Class<R> resultClass, long timeout) {
        final TmpRequest<P> request = new TmpRequest<P>();
        // The snowflake id's decimal string also serves as the pending request id, linking
        // addPending, removePending and logRequest.
        request.setCommandId(SnowflakeIdWorker.IdWorkerHolder.nextId());
        request.setStartTime(System.currentTimeMillis());
        request.setOpCode(opCode);
        request.setParams(params);
        // Only the current state is read; a later change does not affect this request.
        return this.connectionState.take(1L).flatMap((connected) -> {
            if (connected) {
                return Observable.<Boolean>create((emitter) -> {
                    this.addPending(request.getCommandId() + "", deviceId, request.getOpCode(), emitter);
                });
            } else {
                // A false state fails the request with -1008 before it is registered.
                throw new ApiException(-1008);
            }
        })
                .map((connected) -> {
                    // The client is chosen at send time; getActiveClient throws -1008 when none is
                    // available.
                    return this.getActiveClient();
                })
                .flatMap((tmpClient) -> {
                    return tmpClient.send(this.buildMessage(request));
                })
                .compose(ResponseTypes.of(resultClass))
                .timeout(timeout, TimeUnit.SECONDS).doOnNext((result) -> {
                    // The timeout, in seconds, covers waiting for state, registration and the
                    // reply; a timeout reaches doOnError and is logged with code -1.
                    this.logRequest(request, result, null);
                })
                .doOnError((throwable) -> {
                    this.logRequest(request, null, throwable);
                })
                .doOnDispose(() -> {
                    // Disposing before an answer removes the entry and completes its emitter, so
                    // it no longer blocks opcode rules.
                    this.removePending(request.getCommandId() + "");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public <P, R> Observable<TMPResult<R>> send(short opCode, P params, Class<R> resultClass) {
        return this.<P, R>sendWithTimeout(opCode, params, resultClass, 30L);
    }

    public <P, R> Observable<TMPResult<R>> sendWithTimeout(short opCode, P params, Class<R> resultClass, long timeout) {
        // The empty device id means setOps duplicates are matched only against other empty-id
        // requests.
        return this.<P, R>sendRequest("", opCode, params, resultClass, timeout);
    }

    private Observable<TmpClient> prepareClient(TmpClient tmpClient, TMPExceptionResult result, Context context) {
        // Requires sshConfig to be set, which createReconnectClient ensures. takeUntil stops
        // discovery at the first map containing the master device; takeLast keeps that map, or the
        // final one, and defaultIfEmpty covers no emission.
        return DeviceDiscovery.getInstance()
                .discoverMeshDevicesByAddress(context, this.sshConfig.getRemoteHost())
                .takeUntil((Map<String, TDPMeshDevice> devices) ->
                        this.hasMasterDevice(devices)
                )
                .takeLast(1)
                .defaultIfEmpty(Collections.emptyMap())
                .map((devices) -> {
                    // The client passes when the master device was seen, or when isNetworkReady is
                    // false.
                    if (!this.isNetworkReady(context) || this.hasMasterDevice(devices)) {
                        Network network = DeviceDiscovery.getInstance().getNetwork();
                        // Network.getSocketFactory exists only from API 22, so older devices keep
                        // the config's current factory.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && network != null) {
                            this.sshConfig.setSocketFactory(network.getSocketFactory());
                        }

                        return tmpClient;
                    } else {
                        // Fails the chain with the original disconnect code and message, which
                        // autoReconnect then publishes.
                        throw new ApiException(result.getErrCode(), result.getErrMsg());
                    }
                });
    }

    private void notifyConnectionError(TMPExceptionResult result) {
        this.lastError = result;
        // A null result means connected, so clearing the error emits true and setting one emits
        // false.
        this.connectionState.onNext(this.lastError == null);
        // postValue delivers on the main thread later, so observers may see only the last of
        // several quick updates.
        this.exceptionLiveData.postValue(this.lastError);
    }

    /**
     * Returns checks for every client whose status is connected. The fallback client is checked
     * only when none is, and the list is empty when neither exists.
     */
    private List<Observable<Boolean>> collectConnectionStates() {
        List<Observable<Boolean>> states = null;
        synchronized (this.clients) {
            Iterator iterator = this.clients.iterator();

            while (iterator.hasNext()) {
                TmpClient tmpClient = (TmpClient) iterator.next();
                if (TmpClientStatus.TMPCLIENT_STATUS_CONNECTED == tmpClient.getStatus()) {
                    if (states == null) {
                        states = new ArrayList<>();
                    }
                    states.add(tmpClient.checkConnection());
                }
            }

            if (states == null && this.fallbackClient != null) {
                states = new ArrayList<>();
                states.add(this.fallbackClient.checkConnection());
            }
        }

        if (states == null) {
            states = Collections.emptyList();
        }

        return states;
    }

    private <T> RequestParam buildMessage(TmpRequest<T> request) {
        RequestParam param = new RequestParam(request.getOpCode());
        TMPParams<T> tmpParams = new TMPParams();
        tmpParams.setParams(request.getParams());
        // Each message carries the current time in milliseconds as its config version.
        tmpParams.setConfigVersion(System.currentTimeMillis());
        param.setData(gson.toJson(tmpParams).getBytes());
        return param;
    }


    // 已连接的客户端中优先选 SSH2，没有已连接的则退回重连客户端
    private TmpClient getActiveClient() throws ApiException {
        TmpClient selected = null;
        TmpClient fallback = null;
        synchronized (this.clients) {
            Iterator iterator = this.clients.iterator();

            while (iterator.hasNext()) {
                TmpClient client = (TmpClient) iterator.next();
                if (TmpClientStatus.TMPCLIENT_STATUS_CONNECTED == client.getStatus()) {
                    // Updated for every connected client, so when no SSH2 client is connected, the
                    // last connected one in list order is used.
                    fallback = client;
                    if (TransportType.TRANSPORT_TYPE_SSH2 == client.getTransportType()) {
                        selected = client;
                        break;
                    }
                }
            }
        }

        if (selected == null) {
            selected = fallback;
        }

        if (selected == null) {
            // The reconnect client may be returned before it has connected.
            selected = this.fallbackClient;
        }

        if (selected == null) {
            throw new ApiException(-1008);
        } else {
            return selected;
        }
    }

    /**
     * Returns the first available client of the given type; for BLE the loop condition never lets
     * a client through, so the result is null.
     */
    private TmpClient findClientByTransport(TransportType transportType) {
        Iterator iterator = this.clients.iterator();

        TmpClient client;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            client = (TmpClient) iterator.next();
        } while (TransportType.TRANSPORT_TYPE_BLE == transportType || !client.isAvailable() || transportType != client.getTransportType());

        return client;
    }

    public Observable<Boolean> checkConnected() {
        return checkConnectedWithTimeout(5000L);
    }

    public Observable<Boolean> checkConnectedWithTimeout(long timeout) {
        // An empty list gives an empty merge, so the result is false. Otherwise the first true
        // wins, and all-false, error or the millisecond timeout yield false.
        return Observable.fromCallable(() -> {
                    return this.collectConnectionStates();
                })
                .flatMap(Observable::merge)
                .takeUntil((Boolean connected) -> {
                    return connected;
                })
                .filter((connected) -> {
                    return connected;
                })
                .take(1L)
                .defaultIfEmpty(false)
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(false);
    }


    public void reset() {
        // Later sendRequest calls see false and fail with -1008 until a new connect emits true.
        this.connectionState.onNext(false);
        synchronized (this.clients) {
            Iterator iterator = this.clients.iterator();

            while (iterator.hasNext()) {
                TmpClient client = (TmpClient) iterator.next();
                client.close();
            }

            this.clients.clear();
        }

        this.pendingRequests.clear();
    }

    @Override
    public void onClientConnected(TmpClient client) {
    }


    @Override
    public void onClientDisconnected(BusinessResult businessResult, TmpClient client) {
        // Reconnection or an error report happens only when no client in the list still has
        // connected status.
        boolean hasNoClients = true;
        synchronized (this.clients) {
            Iterator iterator = this.clients.iterator();

            while (iterator.hasNext()) {
                TmpClient item = (TmpClient) iterator.next();
                if (TmpClientStatus.TMPCLIENT_STATUS_CONNECTED == item.getStatus()) {
                    hasNoClients = false;
                    break;
                }
            }
        }

        if (hasNoClients) {
            TMPExceptionResult exceptionResult = new TMPExceptionResult(client.getTransportType(), businessResult.getErrCode(), businessResult.getErrMsg());
            AppLog.resetTag("onTMPClientDisconnected " + exceptionResult);
            // Only an SSH2 disconnect passes the old client. With null, createReconnectClient
            // throws, and the disconnect error is published.
            this.autoReconnect(exceptionResult.getTransportType() != TransportType.TRANSPORT_TYPE_SSH2 ? null : client, exceptionResult, AppPreferences.getAppContext());
        }
    }

    @Override
    public void onClientClosed(TmpClient client) {
    }

    public void close() {
        // The subject ends with this error, so later sendRequest calls fail with -1013, and a
        // terminated subject ignores later onNext calls from notifyConnectionError.
        this.connectionState.onError(new ApiException(-1013));
        synchronized (this.clients) {
            Iterator iterator = this.clients.iterator();

            while (iterator.hasNext()) {
                TmpClient client = (TmpClient) iterator.next();
                client.close();
            }

            this.clients.clear();
        }

        // With a null config, ConnectionRegistry lookups by equals no longer match this manager.
        this.config = null;

        this.pendingRequests.clear();
    }

    public void closeTransport(TransportType transportType) {
        // Closes and drops clients of one transport without touching connectionState or pending
        // requests.
        synchronized (this.clients) {
            Iterator<TmpClient> iter = this.clients.iterator();

            while (iter.hasNext()) {
                TmpClient client = iter.next();
                if (transportType == client.getTransportType()) {
                    client.close();
                    iter.remove();
                }
            }
        }

    }

    /**
     * Order matters: a client is built from the saved SSH config, the host is checked, then it
     * connects. A non-zero result or any error publishes the original disconnect error.
     */
    private void autoReconnect(TmpClient oldClient, TMPExceptionResult exceptionResult, Context context) {
        // The reconnect runs on the io scheduler, and its subscription is not kept.
        Observable.fromCallable(() -> {
                    return this.createReconnectClient(oldClient, exceptionResult);
                })
                .flatMap((tmpClient) -> {
                    return this.prepareClient(tmpClient, exceptionResult, context);
                })
                .flatMap((tmpClient) -> {
                    AppLog.resetTag("ssh2AutoReconnect connectNewTMPClient");
                    return this.connectClient(tmpClient);
                })
                .doFinally(() -> {
                    // The fallback client is cleared whether the reconnect succeeds or fails.
                    this.fallbackClient = null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe((ret) -> {
                    // On errCode 0, connectClient has already cleared the error and emitted true.
                    if (ret.getErrCode() != 0) {
                        this.notifyConnectionError(exceptionResult);
                    }

                }, (throwable) -> {
                    this.notifyConnectionError(exceptionResult);
                });
    }

    /**
     * Requires SSH2 auto-reconnect enabled, an old client, a saved SSH config and a config that
     * is absent or not in the local context. Otherwise it rethrows the disconnect error.
     */
    private TmpClient createReconnectClient(TmpClient existingClient, TMPExceptionResult exceptionResult) throws ApiException {
        // The context check compares references, not equals.
        if (this.ssh2AutoReconnect && existingClient != null && this.sshConfig != null &&
                (this.config == null ||
                        this.config.getContext() != CloudContextManager.getLocalContext())) {
            synchronized (this.clients) {
                // The old client leaves the list, and the new one becomes the fallback, so
                // getActiveClient can return it before it connects.
                this.clients.remove(existingClient);
                this.fallbackClient = new TmpClient(this.sshConfig);
            }

            AppLog.resetTag("createSsh2ReconnectClient");
            return this.fallbackClient;
        } else {
            throw new ApiException(exceptionResult.getErrCode(), exceptionResult.getErrMsg());
        }
    }

    public MutableLiveData<TMPExceptionResult> getExceptionResult() {
        return this.exceptionLiveData;
    }

    public boolean hasLastError() {
        return this.lastError != null;
    }

    public boolean isSsh2Connected() {
        boolean connected = false;

        try {
            // getActiveClient may pick a connected client of any transport, or the fallback
            // client, whose status decides the result.
            connected = this.getActiveClient().getStatus() == TmpClientStatus.TMPCLIENT_STATUS_CONNECTED;
        } catch (ApiException e) {
            AppLog.debugDefault(e.toString());
        }

        return connected;
    }

    public NetworkStateBase getConfig() {
        return this.config;
    }

    private boolean hasMasterDevice(Map<String, TDPMeshDevice> devices) {
        // With a null config, any master device that is not factory default counts. Otherwise its
        // device id must equal config.getDeviceModel(), ignoring case.
        String deviceId = config != null ? config.getDeviceModel() : null;
        Iterator it = devices.values().iterator();

        while (it.hasNext()) {
            TDPMeshDevice deviceItem = (TDPMeshDevice) it.next();
            if (deviceItem.isMaster() && !deviceItem.isFactoryDefault() && (deviceId == null || deviceId.equalsIgnoreCase(deviceItem.getDeviceId()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isNetworkReady(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off or no WifiManager, only the DisplayHelper checks decide.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return DisplayHelper.isNetworkAvailable(context) && DisplayHelper.isWifiConnected(context);
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A network id of -1 means WifiInfo has no current network, so the DisplayHelper checks
        // decide.
        return (wifiInfo != null && wifiInfo.getNetworkId() != -1) || (DisplayHelper.isNetworkAvailable(context) && DisplayHelper.isWifiConnected(context));
    }

}
