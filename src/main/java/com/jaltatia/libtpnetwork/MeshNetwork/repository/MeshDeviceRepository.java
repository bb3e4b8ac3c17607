/*
 * Keeps the mesh's device list and speed map, filled from device replies and restored from or
 * saved to CacheStorage through onLoad and onFetch. getDeviceList subscribes to deviceSubject for
 * one Result and starts refreshDevices, which skips the request while loading is true. Several
 * methods branch on account.isNewProtocol(). The new protocol sends id-list commands; the other
 * path sends different command codes, and for the list it turns a single TMPDeviceMerBean reply
 * into a one-element list. Each list fetch also pushes a status code onto deviceResultSubject.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import app.core.data.model.InternetErrorType;
import app.common.network.type.ModelType;
import app.common.database.model.WarningMsg;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.SignalLevelListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceWaringBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceGatewayParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceIdListParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceIdParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceNickParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceNicknameMerParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceRemoveParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceTopologyParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.OwnershipTransferParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceGatewayResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceRebootResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceSpeedListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches the device list and per-device speeds for one mesh. Every list mutation is followed by
 * fetchAccount and a publish to deviceLiveData. operationResult is set when an operation starts,
 * before any reply arrives.
 */
public class MeshDeviceRepository extends ViewModel {

    /**
     * onLoad replaces this object, while updateDeviceList empties and refills it in place. The
     * same instance is posted to deviceLiveData and returned by getCachedDevices, so holders of it
     * see later changes made in place.
     */
    private List<TMPDeviceBean> deviceList = new ArrayList<>();
    /**
     * Keyed by device id. getDeviceSpeeds replies add or overwrite entries; this class never
     * removes them.
     */
    private Map<String, DeviceSpeedBean> deviceSpeedMap = new HashMap<>();
    private MutableLiveData<List<TMPDeviceBean>> deviceLiveData = new MutableLiveData<>();
    /**
     * Most operations post true. rebootDeviceList posts its isReboot argument, and removeDevices
     * posts alertView || isAll. Because the value is posted at subscribe, it does not say whether
     * the operation succeeded.
     */
    private SingleLiveEvent<Boolean> operationResult = new SingleLiveEvent<>();

    private MutableLiveData<Map<String, DeviceSpeedBean>> speedLiveData = new MutableLiveData<>();

    private Subject<Result<List<TMPDeviceBean>>> deviceSubject = PublishSubject.create();
    /**
     * Same role as a single-flight guard: while true, refreshDevices sends nothing and callers
     * wait for the result already pending on deviceSubject.
     */
    private boolean loading = false;

    /**
     * Carries code 0 with the list on success, or an error code with null data. Errors arrive as
     * values and not through onError, so long-lived subscribers stay subscribed.
     */
    private Subject<TMPDataWrapper<List<TMPDeviceBean>>> deviceResultSubject = PublishSubject.create();

    protected MeshDeviceRepository(NetworkStateBase deviceFeatures) {
        super(deviceFeatures);


    }

    /**
     * Both branches return the shared deviceList after updateDeviceList has refilled and posted
     * it.
     */
    private Observable<List<TMPDeviceBean>> fetchDeviceList() {

        return (account.isNewProtocol()? service.send((short) 16399, null, DeviceListResult.class)
                .map(new Function<TMPResult<DeviceListResult>, List<TMPDeviceBean>>() {
                    @Override
                    public List<TMPDeviceBean> apply(TMPResult<DeviceListResult> result) {
                        updateDeviceList(result.getResult());
                        return deviceList;
                    }
                }): service.send((short) -8177, null, TMPDeviceMerBean.class)
                .map(new Function<TMPResult<TMPDeviceMerBean>, List<TMPDeviceBean>>() {
                    @Override
                    public List<TMPDeviceBean> apply(TMPResult<TMPDeviceMerBean> result) {
                        // Example: an old-protocol reply yields one device and an empty warnings
                        // list, so after the update deviceList holds exactly one element.
                        List<TMPDeviceBean> deviceBeanList = new ArrayList<>();
                        deviceBeanList.add(result.getResult().parseTMPDeviceBean());
                        DeviceListResult deviceListResult = new DeviceListResult();
                        deviceListResult.setDeviceList(deviceBeanList);
                        // updateDeviceList loops over getWarnings with no null check, so an empty
                        // list is needed here.
                        deviceListResult.setWarnings(new ArrayList<>());
                        updateDeviceList(deviceListResult);
                        return deviceList;
                    }
                }));
    }

    private Observable<DeviceRebootResult> rebootDevices(List<String> deviceIdList) {
        // On the old protocol deviceIdList is ignored and the command is sent with no payload.
        return (account.isNewProtocol()? service.send((short) 16406, new DeviceIdListParams(toDeviceIdParams(deviceIdList)), DeviceRebootResult.class): service.send((short) -8175, null, DeviceRebootResult.class))
                .map(new Function<TMPResult<DeviceRebootResult>, DeviceRebootResult>() {
                    @Override
                    public DeviceRebootResult apply(TMPResult<DeviceRebootResult> result) {
                        return result.getResult();
                    }
                });
    }

    private List<DeviceIdParams> toDeviceIdParams(List<String> deviceIdList) {
        List<DeviceIdParams> list = new ArrayList<>();
        for (String deviceID : deviceIdList) {
            list.add(new DeviceIdParams(deviceID));
        }
        return list;
    }

    /**
     * Merges the reply into deviceSpeedMap and posts the whole map, not just this batch. The
     * caller still receives only the batch.
     */
    private List<DeviceSpeedBean> cacheDeviceSpeeds(DeviceSpeedListResult listResult) {
        for (DeviceSpeedBean bean : listResult.getDeviceSpeedList()) {
            deviceSpeedMap.put(bean.getDeviceId(), bean);
        }
        speedLiveData.postValue(deviceSpeedMap);
        return listResult.getDeviceSpeedList();
    }

    /**
     * Only the first device with a matching id is updated and posted. If no id matches, nothing is
     * fetched or posted.
     */
    private void updateNickname(DeviceNickParams bean) {
        for (TMPDeviceBean deviceBean : deviceList) {
            if (!TextUtils.equals(deviceBean.getDeviceId(), bean.getDeviceId())) {
                continue;
            }
            deviceBean.setNickname(bean.getNickname());
            deviceBean.setCustomNickname(bean.getCustomNickname());
            fetchAccount();
            deviceLiveData.postValue(deviceList);
            break;
        }
    }

    private void updateTopology(DeviceTopologyParams bean) {
        for (TMPDeviceBean deviceBean : deviceList) {
            if (!TextUtils.equals(deviceBean.getDeviceId(), bean.getDeviceId())) {
                continue;
            }
            deviceBean.setTopology(bean.getTopology());
            fetchAccount();
            deviceLiveData.postValue(deviceList);
            break;
        }
    }

    /**
     * Warnings from the whole reply go into one list, and that list is attached to every device.
     * If the reply has no warnings, devices keep the warning list they arrived with. Example: 2
     * devices and 1 warning give each device the same one-element list.
     */
    private void updateDeviceList(DeviceListResult resultList) {
        // Clearing the shared instance, instead of assigning a new list, keeps the object already
        // posted to deviceLiveData and held by callers in step.
        deviceList.clear();
        List<WarningMsg> deviceWarningList = null;
        List<DeviceWaringBean> warningBeanList = resultList.getWarnings();
        for (DeviceWaringBean warningBean : warningBeanList) {
            if (deviceWarningList == null) {
                deviceWarningList = new ArrayList<>();
            }
            deviceWarningList.add(warningBean.getMsg());
        }
        List<TMPDeviceBean> tmpDeviceList = resultList.getDeviceList();
        for (TMPDeviceBean bean : tmpDeviceList) {
            if (bean.getInetErrorMsg() == null) {
                // A missing error message becomes an unknown type, picked by isMaster, so
                // observers never see null there.
                bean.setInetErrorMsg(bean.isMaster() ? InternetErrorType.INTERNET_UNKNOWN : InternetErrorType.INTERNET_UNKNOWN_SLAVE);
            }
            if (deviceWarningList != null) {
                bean.setWarningMsgList(deviceWarningList);
            }
            deviceList.add(bean);
        }
        fetchAccount();
        deviceLiveData.postValue(deviceList);
    }

    /**
     * For each id, removes at most the first matching device. The break right after remove stops
     * the inner loop before its iterator advances again. Ids that are not in the list are skipped,
     * and the list is posted even when nothing was removed.
     */
    private void removeDevicesLocally(List<String> deviceIdList) {
        for (String deviceId : deviceIdList) {
            for (TMPDeviceBean bean : deviceList) {
                if (TextUtils.equals(deviceId, bean.getDeviceId())) {
                    deviceList.remove(bean);
                    break;
                }
            }
        }
        fetchAccount();
        deviceLiveData.postValue(deviceList);
    }

    private void refreshDevices() {
        // Example: two getDeviceList calls in quick succession. If the first has already set
        // loading, the second's filter drops its item, and both callers receive the single Result
        // the first fetch publishes.
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) {
                        return !loading;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<List<TMPDeviceBean>>>() {
                    @Override
                    public ObservableSource<List<TMPDeviceBean>> apply(Integer integer) {
                        loading = true;
                        return fetchDeviceWrapper();
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<List<TMPDeviceBean>>() {
                    @Override
                    public void accept(List<TMPDeviceBean> useBean) {
                        loading = false;
                        deviceSubject.onNext(new Result<>(useBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        // Wrapping the error keeps deviceSubject open for later getDeviceList
                        // calls.
                        deviceSubject.onNext(new Result<>(throwable));
                    }
                });
    }

    /**
     * take(1) gives each subscriber one Result and then completion. A Result without a value came
     * from the error handler in refreshDevices and is turned back into an error.
     */
    public Observable<List<TMPDeviceBean>> getDeviceList() {
        return deviceSubject.take(1L)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        refreshDevices();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Result<List<TMPDeviceBean>>, ObservableSource<List<TMPDeviceBean>>>() {
                    @Override
                    public ObservableSource<List<TMPDeviceBean>> apply(Result<List<TMPDeviceBean>> response) {
                        if (response.getValue() == null) {
                            return Observable.error(response.getError());
                        }
                        return Observable.just(response.getValue());
                    }
                });
    }

    /**
     * Success pushes code 0 with the list. A failure pushes 9998 when ApiException.isError1010
     * matches, the ServiceException's own code for a ServiceException, and 1 otherwise. doOnError
     * only observes, so the error still reaches refreshDevices.
     */
    private Observable<List<TMPDeviceBean>> fetchDeviceWrapper() {
        return fetchDeviceList()
                .doOnNext(new Consumer<List<TMPDeviceBean>>() {
                    @Override
                    public void accept(List<TMPDeviceBean> devices) {
                        deviceResultSubject.onNext(new TMPDataWrapper<>(0, devices));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) {
                            deviceResultSubject.onNext(new TMPDataWrapper<>(9998, null));
                        } else if (throwable instanceof ServiceException) {
                            deviceResultSubject.onNext(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                        } else {
                            deviceResultSubject.onNext(new TMPDataWrapper<>(1, null));
                        }
                    }
                });
    }

    public LiveData<List<TMPDeviceBean>> getDeviceLiveData() {
        return deviceLiveData;
    }

    public Observable<TMPDataWrapper<List<TMPDeviceBean>>> getDeviceResultFlow() {
        return deviceResultSubject;
    }



    public Observable<List<DeviceSpeedBean>> getDeviceSpeeds(List<String> deviceIdList) {
        // Sends the ids wrapped as DeviceIdParams and caches the speeds in the reply before
        // returning them.
        return service.send((short) 16943, new DeviceIdListParams(toDeviceIdParams(deviceIdList)), DeviceSpeedListResult.class)
                .map(new Function<TMPResult<DeviceSpeedListResult>, List<DeviceSpeedBean>>() {
                    @Override
                    public List<DeviceSpeedBean> apply(TMPResult<DeviceSpeedListResult> result) {
                        return cacheDeviceSpeeds(result.getResult());
                    }
                });
    }

    public LiveData<Map<String, DeviceSpeedBean>> getSpeedLiveData() {
        return speedLiveData;
    }

    public Observable<SignalLevelListResult> getSignalLevelList(DeviceIdParams params) {
        return service.send((short) 16532, params, SignalLevelListResult.class)
                .map(new Function<TMPResult<SignalLevelListResult>, SignalLevelListResult>() {
                    @Override
                    public SignalLevelListResult apply(TMPResult<SignalLevelListResult> result) {
                        return result.getResult();
                    }
                });
    }

    public List<TMPDeviceBean> getCachedDevices() {
        return deviceList;
    }

    /**
     * Matches when the given id contains a cached device's id as a substring, so "AB12" matches a
     * cached "AB". A null id or an empty cache gives false.
     */
    public boolean containsDevice(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        for (TMPDeviceBean bean : deviceList) {
            if (deviceId.contains(bean.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isLoading() {
        return loading;
    }



    /**
     * isReboot only decides the value posted to operationResult; the same request is sent either
     * way.
     */
    public Observable<DeviceRebootResult> rebootDeviceList(List<String> deviceIdList, boolean isReboot) {
        return rebootDevices(deviceIdList)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        operationResult.postValue(isReboot);
                    }
                });
    }



    public Observable<Boolean> removeAllDevices() {
        // The list is captured when this Observable is built and read when it is subscribed.
        return Observable.just(deviceList)
                .filter(new Predicate<List<TMPDeviceBean>>() {
                    @Override
                    public boolean test(List<TMPDeviceBean> tmpDeviceBeans) {
                        // On the old protocol the filter drops the item, and the Observable
                        // completes without emitting or sending anything.
                        return account.isNewProtocol();
                    }
                })
                .map(new Function<List<TMPDeviceBean>, List<String>>() {
                    @Override
                    public List<String> apply(List<TMPDeviceBean> tmpDeviceBeans) {
                        List<String> devices = new ArrayList<>();
                        for (TMPDeviceBean deviceBean : tmpDeviceBeans) {
                            devices.add(deviceBean.getDeviceId());
                        }
                        return devices;
                    }
                })
                .flatMap(new Function<List<String>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<String> deviceList) {
                        // isAll and alertView are both true, so operationResult receives true.
                        // With an empty cache, an empty id list is still sent.
                        return removeDevices(deviceList, true, true);
                    }
                });
    }

    /**
     * Sends command 16418 with the ids and the isAll flag. The cached devices are removed only
     * after the device accepts the request, so a failed send leaves deviceList unchanged.
     */
    public Observable<Boolean> removeDevices(final List<String> deviceIdList, final boolean isAll, final boolean alertView) {
        return service.send((short) 16418, new DeviceRemoveParams(isAll, toDeviceIdParams(deviceIdList)), String.class)
                .map(new Function<TMPResult<String>, Boolean>() {

                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return true;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        operationResult.postValue(alertView || isAll);
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        removeDevicesLocally(deviceIdList);
                    }
                });
    }

    public Observable<Boolean> resetMesh() {
        return service.send((short) 16919, null, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return true;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        operationResult.postValue(true);
                    }
                });
    }

    // Completes as soon as the request has returned, ignoring its result
    public Completable rebootMeshAsync(){
        // operationResult is posted on subscribe even though the reply is discarded.
        return service.send((short) -8174,null,String.class)
                .flatMapCompletable(result -> CompletableObserver::onComplete)
                .doOnSubscribe(task -> operationResult.postValue(true));
    }

    /**
     * Sends the same command as rebootMeshAsync but returns the parsed reboot result.
     */
    public Observable<DeviceRebootResult> rebootMesh() {
        return service.send((short) -8174, null, DeviceRebootResult.class)
                .map(new Function<TMPResult<DeviceRebootResult>, DeviceRebootResult>() {
                    @Override
                    public DeviceRebootResult apply(TMPResult<DeviceRebootResult> result) {
                        return result.getResult();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        operationResult.postValue(true);
                    }
                });
    }


    /**
     * The cached device's topology changes only after the command succeeds, through
     * updateTopology.
     */
    public Observable<Boolean> setTopology(final DeviceTopologyParams params) {
        return service.send((short) 16529, params, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        updateTopology(params);
                        return true;
                    }
                });
    }

    public Observable<DeviceGatewayResult> setGateway(final String gateway, final String ip, final String deviceId) {
        // Unlike setTopology and setNickname, this does not change the cached device list.
        return service.send((short) 16911, new DeviceGatewayParams(gateway, ip, deviceId), DeviceGatewayResult.class)
                .map(new Function<TMPResult<DeviceGatewayResult>, DeviceGatewayResult>() {
                    @Override
                    public DeviceGatewayResult apply(TMPResult<DeviceGatewayResult> result) {
                        return result.getResult();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        operationResult.postValue(true);
                    }
                });
    }

    public Observable<Boolean> setNickname(final DeviceNickParams params) {
        // The new protocol sends the full params. Otherwise only the custom nickname is sent,
        // wrapped in DeviceNicknameMerParams. In both cases updateNickname then copies both
        // nickname fields from params into the cached device.
        return service.send((account.isNewProtocol() ? (short) 16387 : (short) -8176), (account.isNewProtocol() ? params: new DeviceNicknameMerParams(params.getCustomNickname())), String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        updateNickname(params);
                    }
                });
    }

    /**
     * Sends the active account's cloud user name with the target email. The reply is ignored, so
     * the Completable only completes or fails.
     */
    public Completable transferOwnership(String email) {
        return service.send((short) 16979, new OwnershipTransferParams(account.getContext().getAccount().getCloudUserName(), email), String.class)
                .ignoreElements();
    }

    @Override
    protected void onLoad(String macAddress) {
        super.onLoad(macAddress);
        String modelName = ModelType.DeviceModel.getName();
        // Removes three entries from the cache, then reads the list that onFetch saves under
        // "mTMPDeviceList".
        CacheStorage.remove(macAddress, modelName, "mLstDevice");
        CacheStorage.remove(macAddress, modelName, "mCacheNickNameBean");
        CacheStorage.remove(macAddress, modelName, "rebootTimeBean");
        // Assigns a new list object, so references to the previous list obtained through
        // getCachedDevices no longer follow later updates.
        deviceList = CacheStorage.readList(macAddress, modelName, "mTMPDeviceList", TMPDeviceBean.class);
        deviceLiveData.postValue(deviceList);
    }

    @Override
    protected void onFetch(String macAddress) {
        super.onFetch(macAddress);
        // Saves the current deviceList under the key that onLoad reads back.
        CacheStorage.save(macAddress, deviceList, ModelType.DeviceModel.getName(), "mTMPDeviceList");
    }

    public LiveData<Boolean> getOperationResult() {
        return operationResult;
    }
}
