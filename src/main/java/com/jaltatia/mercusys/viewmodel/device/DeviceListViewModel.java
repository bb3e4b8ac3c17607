/*
 * Backs the device list screen: periodic refresh of the device list, rebooting online nodes, and
 * removing the whole network, by deleting it as owner or abandoning it otherwise. Results reach
 * the screen as LiveData values: operationStatus for removal, rebootStatus and rebootTime for
 * reboots, timeoutReached after refresh rounds, and canManage from updateManageState. Removal runs
 * the delete or abandon Completable first, then optionally waits for connectivity to drop and
 * return before sending a cloud hello; pendingOperation, captured at subscription, decides whether
 * that wait happens. startRefresh and cancelRefresh manage the one refreshDisposable, which
 * onCleared also disposes.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.analytics.AnalyticsTracker;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.AccountRole;
import app.core.cloud.repository.RepositoryFactory;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;
import app.core.common.util.DisplayHelper;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceRebootResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceListViewModel extends BaseViewModel {

    private MeshNetworkRepository networkRepository;

    private MeshDeviceRepository deviceRepository;

    private TCProtocolRepository tcProtocolRepository;

    /**
     * removeDevices codes: null at start, 0 on success, -1 on error or missing network state, and
     * -99 when managing is not allowed.
     */
    private MutableLiveData<Integer> operationStatus = new MutableLiveData<>();

    private MutableLiveData<Boolean> timeoutReached = new MutableLiveData<>();

    private MutableLiveData<Boolean> deleteAllowed = new MutableLiveData<>();

    private MutableLiveData<Boolean> canManage = new MutableLiveData<>();

    private SingleLiveEvent<Integer> rebootStatus = new SingleLiveEvent<>();
    private MutableLiveData<Integer> rebootTime = new MutableLiveData<>();

    /**
     * At most one refresh chain at a time, because startPolling disposes the previous one before
     * assigning a new one.
     */
    private Disposable refreshDisposable = null;

    /**
     * Set in removeDevices' doOnSubscribe; read once the delete or abandon step has completed.
     */
    private boolean pendingOperation = false;

    public DeviceListViewModel(Application application, NetworkStateBase netcap) {
        super(application, netcap);

        tcProtocolRepository = RepositoryFactory.of(netcap.getContext())
                .get(TCProtocolRepository.class);
        deviceRepository = ViewModelProviders.get(netcap, MeshDeviceRepository.class);
        networkRepository = ViewModelProviders.get(netcap, MeshNetworkRepository.class);
    }

    private boolean isOwner() {
        return deviceRepository.getAccount().getAccountRole() == AccountRole.ROLE_OWNER;
    }

    /**
     * Owners may manage when the account is ready or the cloud is reachable; other roles only when
     * the cloud is reachable.
     */
    private boolean canManageDevices() {
        if (isOwner()) {
            return featureSupport.isAccountReady()
                    || tcProtocolRepository.isCloudReachable();
        } else {
            return tcProtocolRepository.isCloudReachable();
        }
    }

    private Completable buildWaitCompletable() {
        // buildWaitCompletable is called while removeDevices builds its chain, before
        // subscription; routing through just(true) delays the pendingOperation read until this
        // step runs, so the value set in doOnSubscribe is the one used.
        return Observable.just(true)
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Boolean pending) {
                        return pendingOperation
                                ? buildPollingCompletable()
                                : Completable.complete();
                    }
                });
    }

    private void startPolling(long delaySeconds, AtomicBoolean immediately) {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        // With delaySeconds 0, the only value startRefresh passes, the first fetch starts at once
        // and later rounds follow every 60 - 0 = 60 seconds.
        refreshDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) {
                        return deviceRepository.getDeviceList();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        timeoutReached.postValue(true);
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> attempts) {
                        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) {
                                // An isError1008 error ends the chain for good; any other error
                                // resubscribes after the same gap as a normal repeat.
                                return ApiException.isError1008(throwable)
                                        ? Observable.error(throwable)
                                        : Observable.just(true).delay(60 - delaySeconds, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Object> attempts) {
                        // The retryWhen function uses the same 60 - delaySeconds seconds.
                        return attempts.delay(60 - delaySeconds, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Waits for connectivity to drop and then return, then sends a cloud hello without waiting for
     * its result. Stage one checks once a second over 30 ticks (0 to 29 s) and takes the first
     * tick where the network is unavailable; if there is none, defaultIfEmpty still lets the chain
     * go on.
     */
    private Completable buildPollingCompletable() {
        return Observable.intervalRange(0, 30, 0, 1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long tick) {
                        return !DisplayHelper.isNetworkAvailable(getApplication());
                    }
                })
                .defaultIfEmpty(1L)
                .take(1L)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@NonNull Long aLong) {
                        // Stage two waits 1 s, then checks every 500 ms for 18 ticks (the last at
                        // 1 + 17 × 0.5 = 9.5 s) and takes the first tick where the network is
                        // back, again going on by default if it never is.
                        return Observable.intervalRange(0, 18, 1000, 500, TimeUnit.MILLISECONDS);
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) {
                        return DisplayHelper.isNetworkAvailable(getApplication());
                    }
                })
                .defaultIfEmpty(1L)
                .take(1L)
                .flatMapCompletable(new Function<Long, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Long aLong) {
                        // The hello runs on its own io subscription and the Completable completes
                        // at once, so removal reports 0 whatever the hello's outcome.
                        tcProtocolRepository.requestHelloCloud()
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                        return Completable.complete();
                    }
                });
    }

    /**
     * Logs the analytics event, then asks the network repository to remove the given devices with
     * the flag set to true.
     */
    private Completable abandonNetwork(List<String> devices) {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardAbandonThisNetwork");
        return networkRepository.removeDevices(devices, true);
    }

    private Completable deleteDevices(List<String> devices) {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardDeleteThisNetwork");

        // With cloud support the network is reset first, and removeDeviceRecords then runs on its own
        // subscription. Its outcome does not affect the returned Completable.
        if (featureSupport.isAccountReady()) {
            return deviceRepository.resetMesh()
                    .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                        @Override
                        public CompletableSource apply(Boolean aBoolean) {
                            // The emitted Boolean is not inspected; each emission of resetMesh
                            // starts one removeDeviceRecords call.
                            networkRepository.removeDeviceRecords(devices)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                            return Completable.complete();
                        }
                    });
        } else {
            // Without cloud support, removeAllDevices is started from the Action attached to
            // removeDeviceRecords. Its result is not part of the returned Completable.
            return networkRepository.removeDeviceRecords(devices)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() {
                            deviceRepository.removeAllDevices().subscribe();
                        }
                    });
        }
    }

    /**
     * Reads the network LiveData's current value synchronously; null or a non-multi network gives
     * an empty list. The active master is included even when it is not CONNECTED.
     */
    private List<String> getOnlineDeviceIds() {
        List<String> deviceList = new ArrayList<>();
        DeviceComponent networkState = networkRepository.getNetworkLiveData().getValue();
        if (networkState instanceof MultiDeviceNetwork) {
            List<MeshDeviceNode> devices = ((MultiDeviceNetwork) networkState).getDevices();
            for (MeshDeviceNode device : devices) {
                if (ConnectionState.CONNECTED == device.getConnectionState() || device.isActiveMaster()) {
                    deviceList.add(device.getDeviceId());
                }
            }
        }

        return deviceList;
    }

    private List<String> getDeviceIds() {
        // Uses the account state's getOnlineDeviceNames list as the ids, or an empty list when the
        // state is not a MultiDeviceNetwork.
        return deviceRepository.getAccount().getState() instanceof MultiDeviceNetwork
                ? ((MultiDeviceNetwork) deviceRepository.getAccount().getState()).getOnlineDeviceNames()
                : new ArrayList<>();
    }

    public LiveData<Integer> getOperationStatus() {
        return operationStatus;
    }

    public boolean isStatusSupported(int code) {
        return featureSupport.isDeviceVersionOk(code);
    }

    public boolean isFeatureAvailable(int version) {
        return featureSupport.isDeviceUponAppSupported(version);
    }

    /** False while the session is offline; the screen offers network-wide actions only when true. */
    public boolean isNetworkOnline() {
        return !featureSupport.isOfflineMode();
    }

    /**
     * True for a local connection or in offline mode; removeDevices stores it in pendingOperation
     * to decide whether to run the connectivity wait.
     */
    public boolean hasPendingOperation() {
        return deviceRepository.getAccount().isLocalConnection()
                || deviceRepository.getAccount().isOfflineMode();
    }

    public boolean isAllConnected() {
        // Only an owner on a multi-device network can get true. Every node must have internet, be
        // CONNECTED and report isOwnerTransfer, and an empty device list also yields true.
        if (isOwner() && featureSupport.getState() instanceof MultiDeviceNetwork) {
            List<MeshDeviceNode> devices = ((MultiDeviceNetwork) featureSupport.getState()).getDevices();
            for (Device device : devices) {
                if (!device.isInetAvailable()
                        || device.getConnectionState() != ConnectionState.CONNECTED
                        || !device.isOwnerTransfer()) {
                    return  false;
                }
            }
            return true;
        }
        return false;
    }

    public void rebootDevices() {
        // Reboots the ids from getOnlineDeviceIds with the active-master flag fixed to true.
        // Errors map as in DeviceDetailViewModel.rebootDevice: 9999, the ServiceException
        // sub-code, or 1.
        deviceRepository.rebootDeviceList(getOnlineDeviceIds(), true)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        // postValue, unlike the detail model's setValue, so no particular calling
                        // thread is needed for this step.
                        rebootStatus.postValue(null);
                    }
                })
                .subscribe(new Consumer<DeviceRebootResult>() {
                    @Override
                    public void accept(DeviceRebootResult tmpBaseResult) {
                        rebootTime.postValue(tmpBaseResult.getRebootTime());
                        rebootStatus.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof TimeoutException || ApiException.isError1008(throwable)) {
                            rebootStatus.postValue(9999);
                        } else if (throwable instanceof ServiceException) {
                            rebootStatus.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            rebootStatus.postValue(1);
                        }
                    }
                });
    }

    public void startRefresh(boolean immediately) {
        // Polling starts with no initial delay, and startPolling first disposes any refresh
        // already running.
        startPolling(0, new AtomicBoolean(immediately));
    }

    public void cancelRefresh() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Stops the refresh chain so no further timed fetches run after the model is cleared.
        cancelRefresh();
    }

    public void updateManageState() {
        // setValue requires the main thread.
        canManage.setValue(canManageDevices());
    }

    public void removeDevices() {
        // The permission check comes before the state check, so a caller without management rights
        // gets -99 even when the network state is missing.
        if (!canManageDevices()) {
            operationStatus.setValue(-99);
            return;
        }

        if (deviceRepository.getAccount().getState() == null) {
            operationStatus.setValue(-1);
            return;
        }

        // getDeviceIds is evaluated here, on the calling thread, while the chain is built.
        Observable.just(getDeviceIds())
                .flatMapCompletable(new Function<List<String>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<String> devices) {
                        // isOwner is checked again when the list arrives, on the io thread, to
                        // pick delete or abandon.
                        return isOwner()
                                ? deleteDevices(devices)
                                : abandonNetwork(devices);
                    }
                })
                .andThen(buildWaitCompletable())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Sits below subscribeOn, so it runs on the calling thread before any io work:
                    // setValue needs the main thread, and pendingOperation is fixed before
                    // buildWaitCompletable reads it.
                    @Override
                    public void accept(Disposable disposable) {
                        pendingOperation = hasPendingOperation();
                        operationStatus.setValue(null);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Reached only after both the removal and the optional wait complete; an
                        // error in either posts -1 instead.
                        operationStatus.postValue(0);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        operationStatus.postValue(-1);
                    }
                })
                .subscribe();
    }

    public LiveData<DeviceComponent> getNetworkState() {
        return networkRepository.getNetworkLiveData();
    }

    public SingleLiveEvent<Integer> getRebootStatusLive() {
        return rebootStatus;
    }

    public LiveData<Integer> getRebootTimeLive() {
        return rebootTime;
    }

    public LiveData<Boolean> getDeleteAllowed() {
        return deleteAllowed;
    }

    public LiveData<Boolean> getTimeoutReached() {
        return timeoutReached;
    }

    public LiveData<Boolean> getCanManage() {
        return canManage;
    }

}
