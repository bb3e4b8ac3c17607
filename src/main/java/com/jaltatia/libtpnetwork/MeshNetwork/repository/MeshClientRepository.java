/*
 * Keeps a mesh device's client list, client speed list and priority limit in memory, fetches them
 * through the service with request codes chosen by account.isNewProtocol(), and publishes each
 * outcome to a SingleLiveEvent as a TMPDataWrapper whose code is 0 on success. A client-list fetch
 * runs on a background thread. It fills blank names from a MAC-prefix vendor table supplied by the
 * JsonLoader, filters the list against the network state, then emits to clientListSubject, which
 * loadClientListObservable reads once per subscription. Block and set-parameter calls first back
 * up the list and change it locally, then send the request, and restore the backup on most errors.
 * onLoad restores the cached state for a device and onFetch saves it under the same keys.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.text.TextUtils;

import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import lib.common.network.util.ClientMatcher;
import app.setup.SingleLiveEvent;
import app.error.ServiceException;
import app.core.storage.cache.CacheStorage;
import app.util.DataCodec;
import c.d.i.error.ApiException;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientMacBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSetParamsBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.MerClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeshClientRepository extends ViewModel {
    /**
     * Codes understood by matchesFilter; filterClients takes one of them.
     */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_ONLINE = 1;
    private static final int FILTER_IPV4 = 2;
    private static final int FILTER_IPV6 = 3;

    /**
     * Model name and keys under which CacheStorage keeps this repository's data per device; onLoad
     * reads and onFetch writes the same four keys.
     */
    private String clientModelName = ModelType.ClientModel.getName();
    private String clientListKey = "clientListNewC";
    private String speedListKey = "speedListNewC";
    private String maxPriorityCountKey = "maxClientPriorityCountNewC";
    private String ipv6PrioritySupportKey = "ipv6ClientPrioritySupportNewC";
    /**
     * The current client list; every getter and counter reads it, and fetches, blocks, merges and
     * restores replace or edit it in place.
     */
    private List<ClientBean> clients = new ArrayList<>();
    private List<ClientSpeedBean> clientSpeeds = new ArrayList<>();
    /**
     * Deep copy taken before a local block or parameter change, so restoreBackupClients can undo
     * that change.
     */
    private List<ClientBean> backupClients = new ArrayList<>();
    /**
     * Static, so the vendor table is loaded once and shared by all instances; keys are MAC
     * prefixes with separators removed.
     */
    private static final Map<String, String> macVendorCache = new HashMap<>();
    /**
     * A PublishSubject keeps no past value, so only subscribers present when a fetch finishes get
     * its result.
     */
    private Subject<Result<ClientListResultBean>> clientListSubject = PublishSubject.create();
    /**
     * Set while a client-list fetch runs so that overlapping calls do not start a second fetch.
     */
    private boolean loadingClientList = false;

    private SingleLiveEvent<TMPDataWrapper<List<ClientBean>>> clientsLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<TMPDataWrapper<ClientSpeedListResultBean>> speedListLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<TMPDataWrapper<ClientSpeedBean>> speedLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<TMPDataWrapper<Boolean>> blockResultLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<TMPDataWrapper<Boolean>> setParamsResultLiveData = new SingleLiveEvent<>();

    /**
     * Updated from each client list result and from cache; stays 0 until one of them supplies a
     * value.
     */
    private int priorityCountMax;
    /**
     * Only restored from cache in onLoad and saved in onFetch here.
     */
    private boolean ipv6PrioritySupported;
    /**
     * Must be set before a client list with a blank name arrives while the vendor table is still
     * empty.
     */
    private MeshClientRepository.JsonLoader macOuiLoader;


    protected MeshClientRepository(NetworkStateBase service) {
        super(service);
    }

    public void setMacOuiLoader(MeshClientRepository.JsonLoader macOuiLoader) {
        this.macOuiLoader = macOuiLoader;
    }

    /**
     * Runs one fetch on a new thread and pushes the outcome, value or error, into
     * clientListSubject wrapped in a Result. The filter drops the call when a fetch is already
     * running, so that call emits nothing and waiting subscribers get the running fetch's result.
     * The flag is cleared on both success and error so that the next call can fetch again.
     */
    private void loadClientListAndNotify() {
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .filter((i) -> !loadingClientList)
                .flatMap((i) -> {
                    loadingClientList = true;
                    return handleClientListResult();
                }).observeOn(Schedulers.newThread())
                .subscribe(
                        (result) -> {
                            loadingClientList = false;
                            clientListSubject.onNext(new Result<>(result));
                        },
                        (error) -> {
                            loadingClientList = false;
                            clientListSubject.onNext(new Result<>(error));
                        }
                );
    }

    /**
     * Replaces every null or empty client name with a vendor name found by MAC prefix; runs on the
     * io scheduler because loading the table may read a file.
     */
    private Observable<ClientListResultBean> fillUnknownNames(ClientListResultBean param) {
        return Observable.just(param).map((clientListResultBean) -> {
            // Loads the table only while the map is empty, so a loader that returns an empty map
            // is asked again on the next fill.
            if (macVendorCache.isEmpty()) {
                macVendorCache.putAll(macOuiLoader.loadJson("mac_oui.json", Map.class));
            }
            // 名称为空时用MAC前缀对应的厂商名填充
            for (ClientBean client : clientListResultBean.getClient_list()) {
                if (client.getName() == null || client.getName().isEmpty()) {
                    String vendor = "UNKNOWN";
                    if (client.getMac() != null && !macVendorCache.isEmpty()) {
                        // Lookup key is the first 8 characters with dashes and colons removed,
                        // e.g. "00-1A-2B-3C-4D-5E" gives "00-1A-2B" and then "001A2B".
                        String ouiName = macVendorCache.get(client.getMac()
                                .substring(0, 8)
                                .replace("-", "")
                                .replace(":", ""));
                        if (ouiName != null) {
                            vendor = ouiName;
                        }
                    }
                    // The vendor name, or UNKNOWN when the MAC is null, the table is empty or the
                    // prefix has no entry, is stored Base64-encoded.
                    client.setName(DataCodec.base64Encode(vendor));
                }
            }
            return clientListResultBean;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Takes the vendor-fill path only when at least one client has a null or empty name; otherwise
     * passes the result on unchanged.
     */
    private Observable<ClientListResultBean> handleClientListResult() {
        return fetchClientListFromDevice().flatMap((ClientListResultBean param) -> {
                    for (ClientBean client : param.getClient_list()) {
                        if (client.getName() == null || client.getName().isEmpty()) {
                            return fillUnknownNames(param);
                        }
                    }
                    return Observable.just(param);
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((cb -> {
                    if (cb != null) {
                        priorityCountMax = cb.getPriority_count_max();
                    }

                    // Cleared even when the result is null or empty, so an empty response
                    // publishes an empty list.
                    clients.clear();
                    if (cb != null && cb.getClient_list() != null && cb.getClient_list().size() > 0) {
                        List<ClientBean> clientList = cb.getClient_list();
                        for (int i = 0; i < clientList.size(); i++) {
                            // In a multi-device network, clients that ClientMatcher matches
                            // against the network state are left out; in a single-device network
                            // all are kept; for any other state type none are kept.
                            if (account.getState() instanceof MultiDeviceNetwork) {
                                if (!ClientMatcher.matches((MultiDeviceNetwork) account.getState(), clientList.get(i))) {
                                    clients.add(clientList.get(i));
                                }
                            } else if (account.getState() instanceof SingleDeviceNetwork) {
                                clients.add(clientList.get(i));
                            }
                        }
                        // The result bean's list is swapped for the filtered one so that
                        // subscribers of loadClientListObservable see the same clients as the live
                        // data.
                        cb.getClient_list().clear();
                        cb.getClient_list().addAll(clients);
                    }

                    fetchAccount();
                    clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
                }))
                .doOnError((err) -> {
                    if (err instanceof ServiceException) {
                        clientsLiveData.setValue(new TMPDataWrapper<>(((ServiceException) err).getSubCode(), null));
                    } else {
                        clientsLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                });
    }

    /**
     * Linear scan for the first client whose MAC equals mac exactly, case included; returns -1 for
     * a null mac, an empty list or no match.
     */
    private int indexOfMac(String mac) {
        int index = -1;
        if (clients != null && clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                if (mac != null && mac.equals(clients.get(i).getMac())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns clones, so callers can edit the returned beans without changing the stored list;
     * null entries are skipped.
     */
    private List<ClientBean> filterClients(int filterCode) {
        List<ClientBean> result = new ArrayList<>();
        if (clients != null && clients.size() > 0) {
            for (ClientBean client : clients) {
                if (client != null && matchesFilter(client, filterCode)) {
                    result.add(client.clone());
                }
            }
        }
        return result;
    }

    private List<ClientBean> getIpv4Clients() {
        return filterClients(FILTER_IPV4);
    }

    private boolean matchesFilter(ClientBean client, int filterCode) {
        switch (filterCode) {
            case FILTER_ONLINE:
                return client.isOnline();
            case FILTER_IPV4:
                // Keeps every client not flagged IPv6-only, so a dual-stack client appears in both
                // the IPv4 and the IPv6 lists.
                return !client.isOnlyIPV6Client();
            case FILTER_IPV6:
                return !TextUtils.isEmpty(client.getIpv6());
            case FILTER_ALL:
            default:
                return true;
        }
    }

    /**
     * Builds {"client_list":[{"mac":...},...]} with one entry per client in list order; an empty
     * list or a JSONException gives an empty string.
     */
    private static String buildClientMacJson(List<ClientBean> clients) {
        JSONObject clientObj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < clients.size(); i++) {
                JSONObject tmp = new JSONObject();
                tmp.put("mac", clients.get(i).getMac());
                array.put(tmp);
            }
            if (array.length() > 0) {
                clientObj.put("client_list", array);
                return clientObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 根据联网获取的数据来构建ClientListResultBean
    private Observable<ClientListResultBean> fetchClientListFromDevice() {
        Observable<ClientListResultBean> observable = null;
        // The request variant is chosen by isNewProtocol. The other variant returns a
        // MerClientListResultBean, which is converted so that callers always see a
        // ClientListResultBean.
        if (account.isNewProtocol()) {
            observable = service.sendWithTimeout((short) 16402, null, ClientListResultBean.class, 60L).map(TMPResult::getResult);
        } else {
            observable = service.sendWithTimeout((short) -8182, null, MerClientListResultBean.class, 60L)
                    .map((TMPResult<MerClientListResultBean> cb) ->
                            cb.getResult().parseClientListResultBean()
                    );
        }
        return observable;
    }

    // 从clients中删除macs对应的记录
    private synchronized void removeClients(List<ClientBean> clients) {
        if (clients != null && clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                ClientBean client = clients.get(i);
                if (client != null && client.getMac() != null) {
                    int index = indexOfMac(client.getMac());
                    if (index >= 0 && index < this.clients.size()) {
                        this.clients.remove(index);
                    }
                }
            }
        }
    }

    /**
     * Each incoming bean is merged into stored clients with the same MAC; beans with no stored
     * match are not added.
     */
    private void mergeClients(List<ClientBean> clients) {
        if (clients != null && clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                mergeClient(clients.get(i));
            }
        }
    }

    /**
     * Clones each client so that later local edits do not reach the backup; each call replaces the
     * previous backup, so only the latest change can be undone.
     */
    public void backupClientList() {
        if (this.backupClients == null || this.clients == null) {
            return;
        }
        this.backupClients.clear();
        for (ClientBean client : this.clients) {
            if (client != null) {
                this.backupClients.add(client.clone());
            }
        }
    }

    /**
     * Matching clients are marked offline rather than removed, and the full list is published
     * once; a null or empty input publishes nothing.
     */
    public void markBlocked(List<DeviceBlockBean> blockDeviceList) {
        if (blockDeviceList != null && blockDeviceList.size() > 0) {
            for (int i = 0; i < blockDeviceList.size(); i++) {
                DeviceBlockBean blocked = blockDeviceList.get(i);
                if (blocked != null && blocked.getMac() != null) {
                    int index = indexOfMac(blocked.getMac());
                    if (index >= 0 && index < clients.size()) {
                        clients.get(index).setOnline(false);
                    }
                }
            }
            clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
        }
    }

    public List<ClientBean> getAllClients() {
        return filterClients(FILTER_ALL);
    }

    /**
     * true gives every client; false gives the IPv4 filter, which drops IPv6-only clients.
     */
    public List<ClientBean> getClients(boolean isAll) {
        return isAll ? getAllClients() : getIpv4Clients();
    }

    public int countPriorityClients() {
        List<ClientBean> clients = getAllClients();
        int count = 0;
        if (clients != null && clients.size() > 0) {
            for (ClientBean client : clients) {
                if (client != null && client.isEnable_priority()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Each subscription gets one result and then completes. The subject subscription is made
     * before doOnSubscribe triggers the fetch, so the result cannot be missed; if a fetch is
     * already running, this subscriber gets that fetch's result instead.
     */
    public Observable<ClientListResultBean> loadClientListObservable() {
        return clientListSubject.take(1L)
                .doOnSubscribe((schedulable) -> loadClientListAndNotify())
                .observeOn(Schedulers.io())
                .flatMap((result) -> {
                    // A Result with no value is treated as a failure and re-emitted as its stored
                    // error.
                    if (result.getValue() == null) {
                        return Observable.error(result.getError());
                    } else {
                        return Observable.just(result.getValue());
                    }
                });
    }

    public SingleLiveEvent<TMPDataWrapper<List<ClientBean>>> getClientsLiveData() {
        return clientsLiveData;
    }

    /**
     * The request body is ClientMacBean.toString() parsed as JSON, so that string must be valid
     * JSON. The speed is published with code 0, and errors are published as for the client list.
     */
    public Observable<ClientSpeedBean> fetchClientSpeed(ClientMacBean clientMacBean) {
        JsonParser parser = new JsonParser();
        JsonElement params = parser.parse(clientMacBean.toString());
        return service.send(account.isNewProtocol() ? (short) 16405 : (short) -8179, params, ClientSpeedBean.class)
                .map(new Function<TMPResult<ClientSpeedBean>, ClientSpeedBean>() {
                    @Override
                    public ClientSpeedBean apply(TMPResult<ClientSpeedBean> preResult) {
                        return preResult.getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ClientSpeedBean>() {
                    @Override
                    public void accept(ClientSpeedBean speed) {
                        speedLiveData.setValue(new TMPDataWrapper<>(0, speed));
                    }
                }).doOnError((err) -> {
                    if (err instanceof ServiceException) {
                        speedLiveData.setValue(new TMPDataWrapper<>(((ServiceException) err).getSubCode(), null));
                    } else {
                        speedLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                });
    }

    public SingleLiveEvent<TMPDataWrapper<ClientSpeedBean>> getSpeedLiveData() {
        return speedLiveData;
    }

    /**
     * On success the stored speeds are replaced as a whole; a null or empty result leaves them
     * empty, and the raw result is published with code 0.
     */
    public Observable<ClientSpeedListResultBean> fetchSpeedList() {
        return service.send(account.isNewProtocol() ? (short) 16404 : (short) -8180, null, ClientSpeedListResultBean.class)
                .map(new Function<TMPResult<ClientSpeedListResultBean>, ClientSpeedListResultBean>() {
                    @Override
                    public ClientSpeedListResultBean apply(TMPResult<ClientSpeedListResultBean> tmpResult) {
                        return tmpResult.getResult();
                    }

                })
                .doOnNext((sp) -> {
                    clientSpeeds.clear();
                    if (sp != null && sp.getClient_list_speed() != null && sp.getClient_list_speed().size() > 0) {
                        clientSpeeds.addAll(sp.getClient_list_speed());
                    }
                    fetchAccount();
                    speedListLiveData.setValue(new TMPDataWrapper<>(0, sp));
                }).doOnError((err) -> {
                    if (err instanceof ServiceException) {
                        speedListLiveData.setValue(new TMPDataWrapper<>(((ServiceException) err).getSubCode(), null));
                    } else {
                        speedListLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                });
    }

    public SingleLiveEvent<TMPDataWrapper<ClientSpeedListResultBean>> getSpeedListLiveData() {
        return speedListLiveData;
    }

    /**
     * Returns clones of the non-null speed entries, so the stored list cannot be changed through
     * the result.
     */
    public List<ClientSpeedBean> copySpeedList() {
        List<ClientSpeedBean> result = new ArrayList<>();
        if (clientSpeeds != null && clientSpeeds.size() > 0) {
            for (ClientSpeedBean speed : clientSpeeds) {
                if (speed != null) {
                    result.add(speed.clone());
                }
            }
        }
        return result;
    }

    public List<ClientBean> getOnlineClients() {
        return filterClients(FILTER_ONLINE);
    }

    public List<ClientBean> getIpv6Clients() {
        return filterClients(FILTER_IPV6);
    }

    public int getPriorityCountMax() {
        return priorityCountMax;
    }

    /**
     * Counts on the stored list directly, without cloning as getOnlineClients does.
     */
    public int countOnlineClients() {
        int count = 0;
        if (clients != null && clients.size() > 0) {
            for (ClientBean client : clients) {
                if (client != null && client.isOnline()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        CacheStorage.remove(deviceId, clientModelName, "mClients");
        CacheStorage.remove(deviceId, clientModelName, "mSpeedList");

        List<ClientBean> cachedClients = CacheStorage.readList(deviceId, clientModelName, clientListKey, ClientBean.class);
        if (!cachedClients.isEmpty()) {
            clients.clear();
            clients.addAll(cachedClients);
            clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
        } else {
            List<ClientBean> list = new ArrayList<>();
            clientsLiveData.setValue(new TMPDataWrapper<>(0, list));
        }

        List<ClientSpeedBean> cachedSpeeds = CacheStorage.readList(deviceId, clientModelName, speedListKey, ClientSpeedBean.class);
        // Speed live data is set only when the cache has entries; otherwise it keeps its previous
        // value.
        if (!cachedSpeeds.isEmpty()) {
            clientSpeeds.clear();
            clientSpeeds.addAll(cachedSpeeds);
            ClientSpeedListResultBean sp = new ClientSpeedListResultBean();
            sp.setClient_list_speed(copySpeedList());
            speedListLiveData.setValue(new TMPDataWrapper<>(0, sp));
        }

        // Absent cached values leave the current priority limit and IPv6 flag unchanged.
        Integer maxCount = CacheStorage.read(deviceId, clientModelName, maxPriorityCountKey, Integer.class);
        if (maxCount != null) {
            priorityCountMax = maxCount;
        }
        Boolean supported = CacheStorage.read(deviceId, clientModelName, ipv6PrioritySupportKey, Boolean.class);
        if (supported != null) {
            ipv6PrioritySupported = supported;
        }
        // Synchronous resets clear block and set-parameter results left over from a previous
        // device.
        resetSetParamsResult(false);
        resetBlockResult(false);
    }

    /**
     * Removes the clients locally and publishes the list before sending their MACs. Any successful
     * response maps to true whatever its content. On errors for which ApiException.isError1010 is
     * false, the backup is restored and the error code is published; otherwise the local removal
     * stays and no result is published.
     */
    public Observable<Boolean> blockClients(List<ClientBean> clients) {
        backupClientList();
        removeClients(clients);
        clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
        String content = buildClientMacJson(clients);
        JsonParser parser = new JsonParser();
        JsonElement params = parser.parse(content);
        return service.send(account.isNewProtocol() ? (short) 16528 : (short) -8178, params, Boolean.class).map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> tmpResult) {
                return true;
            }
        }).observeOn(
                AndroidSchedulers.mainThread()
        ).doOnNext(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        blockResultLiveData.setValue(new TMPDataWrapper<>(0, success));
                    }
                }
        ).doOnError((err) -> {
            if (!ApiException.isError1010(err)) {
                restoreBackupClients();
                if (err instanceof ServiceException) {
                    blockResultLiveData.setValue(new TMPDataWrapper<>(((ServiceException) err).getSubCode(), null));
                } else {
                    blockResultLiveData.setValue(new TMPDataWrapper<>(1, null));
                }
            }
        });
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        CacheStorage.save(deviceId, clients, clientModelName, clientListKey);
        CacheStorage.save(deviceId, clientSpeeds, clientModelName, speedListKey);
        CacheStorage.save(deviceId, priorityCountMax, clientModelName, maxPriorityCountKey);
        CacheStorage.save(deviceId, ipv6PrioritySupported, clientModelName, ipv6PrioritySupportKey);
    }

    /**
     * asyn true uses postValue so the reset can be called from a background thread, while false
     * uses setValue on the main thread; nothing happens when the value is already null.
     */
    public void resetBlockResult(boolean asyn) {
        if (blockResultLiveData != null && blockResultLiveData.getValue() != null) {
            if (asyn) {
                this.blockResultLiveData.postValue(null);
            } else {
                this.blockResultLiveData.setValue(null);
            }
        }
    }

    public void resetSetParamsResult(boolean asyn) {
        if (setParamsResultLiveData != null && setParamsResultLiveData.getValue() != null) {
            if (asyn) {
                setParamsResultLiveData.postValue(null);
            } else {
                setParamsResultLiveData.setValue(null);
            }
        }
    }

    /**
     * Puts the backup objects themselves, not clones, back into clients, so a second restore
     * without a new backup shares them.
     */
    public void restoreBackupClients() {
        if (this.clients == null || this.backupClients == null) {
            return;
        }
        this.clients.clear();
        this.clients.addAll(this.backupClients);
        clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
    }

    /**
     * Merges into every stored client with a matching MAC, not just the first.
     */
    public void mergeClient(ClientBean client){
        if (clients != null && clients.size() > 0){
            for(int i=0;i < clients.size();i++){
                if(clients.get(i) != null && clients.get(i).getMac().equals(client.getMac())){
                    clients.get(i).mergeClient(client);
                }
            }
        }
    }

    /**
     * Works like blockClients, but merges params into the stored clients instead of removing them,
     * and sends ClientSetParamsBean.toString() parsed as JSON; results go to
     * setParamsResultLiveData.
     */
    public Observable<Boolean> setClientParams(List<ClientBean> params) {
        backupClientList();
        mergeClients(params);
        clientsLiveData.setValue(new TMPDataWrapper<>(0, getAllClients()));
        ClientSetParamsBean setParamsBean = new ClientSetParamsBean(params);
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(setParamsBean.toString());
        return service.send(account.isNewProtocol() ? (short) 16403 : (short) -8181, element, Boolean.class).map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> tmpResult) {
                return true;
            }
        }).observeOn(
                AndroidSchedulers.mainThread()
        ).doOnNext(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        setParamsResultLiveData.setValue(new TMPDataWrapper<>(0, success));
                    }
                }
        ).doOnError((err) -> {
            if (!ApiException.isError1010(err)) {
                restoreBackupClients();
                if (err instanceof ServiceException) {
                    setParamsResultLiveData.setValue(new TMPDataWrapper<>(((ServiceException) err).getSubCode(), null));
                } else {
                    setParamsResultLiveData.setValue(new TMPDataWrapper<>(1, null));
                }
            }
        });
    }

    public boolean isPriorityFeatureEnabled() {
        return false;
    }

    /**
     * Provides the MAC-prefix vendor table; fillUnknownNames calls it with "mac_oui.json" and
     * Map.class and expects keys in the same form as its lookup key.
     */
    public interface JsonLoader {
        Map<String, String> loadJson(String fileName, Class<Map> clazz);
    }
}
