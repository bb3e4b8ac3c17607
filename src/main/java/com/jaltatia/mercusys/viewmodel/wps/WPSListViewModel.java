/*
 * Drives a WPS screen from three mesh repositories: it watches the device list and wireless info
 * through MediatorLiveData, starts or cancels WPS, and polls WPS status with RxJava. startWps
 * sends the chosen bean, reports success or failure on resultLiveData after 500 ms, then polls
 * status. startCountdown checks once a second until a device list has arrived and then starts the
 * same status poll. The three Disposable fields hold these chains so onCleared can dispose them,
 * while the remaining queries and getters pass straight through to the repositories.
 */
package com.jaltatia.mercusys.viewmodel.wps;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWpsRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WPSListViewModel extends BaseViewModel {

    /**
     * Holds the update-then-poll chain from startWps, or the status poll started by
     * startCountdown; each assignment replaces the previous reference.
     */
    private Disposable bindDisposable;
    private Disposable pollDisposable;
    /**
     * Holds the 500 ms timer that posts the startWps outcome; a later call overwrites it.
     */
    private Disposable delayDisposable;

    private final MediatorLiveData<Boolean> loadingLiveData = new MediatorLiveData<>();

    /**
     * Single-shot outcome of startWps: true after the bean update emits, false after it errors.
     */
    private final SingleLiveEvent<Boolean> resultLiveData = new SingleLiveEvent<>();

    private final MeshWpsRepository wpsRepository;
    private final MeshDeviceRepository deviceRepository;
    private final MediatorLiveData<WirelessHostBean> hostLiveData = new MediatorLiveData<>();
    private final MeshWirelessRepository wirelessRepository;

    /**
     * Set to true by the device-list source in the constructor once a non-empty list arrives and
     * never reset; startCountdown reads it on an io thread.
     */
    private boolean hasDeviceList = false;

    /**
     * 每 5 秒轮询一次 wps 状态，直到处于运行状态
     */
    private Observable<Integer> createStatusPoll() {
        // Fetches WPS info and emits 1 while the repository reports scanning, or errors when it
        // does not. repeatWhen reacts to completion, not errors, so each successful pass is
        // resubscribed 5 seconds later and the first error ends the loop. Example: scanning,
        // scanning, idle gives emissions at about 0 s and 5 s and an error at about 10 s.
        return wpsRepository.fetchWpsInfo()
                .flatMap(b -> {
                    if (isWpsRunning()) {
                        return Observable.just(1);
                    } else {
                        return Observable.error(new Exception("finish status"));
                    }
                })
                .repeatWhen(throwableObservable -> throwableObservable.flatMap(e -> Observable.timer(5, TimeUnit.SECONDS)));
    }

    public WPSListViewModel(Application application, NetworkStateBase state) {
        super(application, state);
        wpsRepository = RepositoryProvider.get(state, MeshWpsRepository.class);
        deviceRepository = RepositoryProvider.get(state, MeshDeviceRepository.class);
        wirelessRepository = RepositoryProvider.get(state, MeshWirelessRepository.class);
        resetWpsState();
        // MediatorLiveData listens to its sources only while it has active observers, so this
        // check runs once the loading LiveData is observed; a null or empty list starts a
        // device-list fetch instead of marking loading.
        loadingLiveData.addSource(deviceRepository.getDeviceLiveData(), deviceItemInfoBeans -> {
            if (deviceItemInfoBeans != null && deviceItemInfoBeans.size() > 0) {
                hasDeviceList = true;
                loadingLiveData.setValue(true);
            } else {
                deviceRepository.getDeviceList().subscribe();
            }
        });
        hostLiveData.addSource(wirelessRepository.getInfoLiveData(), wirelessInfoBean -> {
            updateHostFromWireless(wirelessInfoBean);
        });
    }

    /**
     * Takes the host of the first band that has one, in the order getBandOn2G4, getBandOn5G1,
     * getBandOn5G2, getBandOn60G; when the info is null or no band has a host, the previous host
     * value stays.
     */
    private void updateHostFromWireless(WirelessInfoBean wirelessInfoBean) {
        if (wirelessInfoBean == null) {
            return;
        }
        WirelessHostBean host = null;
        if (wirelessInfoBean.getBandOn2G4() != null && wirelessInfoBean.getBandOn2G4().getHost() != null) {
            host = wirelessInfoBean.getBandOn2G4().getHost();
        } else if (wirelessInfoBean.getBandOn5G1() != null && wirelessInfoBean.getBandOn5G1().getHost() != null) {
            host = wirelessInfoBean.getBandOn5G1().getHost();
        } else if (wirelessInfoBean.getBandOn5G2() != null && wirelessInfoBean.getBandOn5G2().getHost() != null) {
            host = wirelessInfoBean.getBandOn5G2().getHost();
        } else if (wirelessInfoBean.getBandOn60G() != null && wirelessInfoBean.getBandOn60G().getHost() != null) {
            host = wirelessInfoBean.getBandOn60G().getHost();
        }
        if (host != null) {
            hostLiveData.setValue(host);
        }
    }

    public void cancelWps() {
        wpsRepository.resetAllStatus();
    }

    public void startWps(WPSBean wpsBean) {
        // Disposing the earlier chain keeps repeated calls from leaving an older update-and-poll
        // chain running.
        if (bindDisposable != null && !bindDisposable.isDisposed()) {
            bindDisposable.dispose();
            bindDisposable = null;
        }

        // The 500 ms timers run on RxJava's computation scheduler, hence postValue rather than
        // setValue. Only a successful update reaches flatMap and starts the status poll.
        bindDisposable = wpsRepository.updateWpsBean(wpsBean)
                .doOnNext(disposable -> delayDisposable =
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> resultLiveData.postValue(true)))
                .doOnError(throwable -> delayDisposable =
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> resultLiveData.postValue(false)))
                .flatMap(b -> createStatusPoll())
                .subscribe();
    }


    public void resetWpsState() {
        wpsRepository.cancelTimer();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (bindDisposable != null && !bindDisposable.isDisposed()) {
            bindDisposable.dispose();
            bindDisposable = null;
        }
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
            delayDisposable = null;
        }
    }

    public void stopWpsPolling() {
        wpsRepository.startPolling();
    }

    /**
     * True when the WPS list is empty, or when the account is a DeviceFeatures whose connected
     * count differs from the list size, for example 3 entries against 4 connected devices. A null
     * device state or null list gives false.
     */
    public boolean shouldRefreshWps() {
        DeviceComponent deviceComponent = wpsRepository.getAccount().getState();
        boolean shouldRefresh = false;

        if (deviceComponent != null && wpsRepository.getWpsInfoList() != null) {
            int wpsInfoCount = wpsRepository.getWpsInfoList().size();
            if (wpsInfoCount == 0) {
                shouldRefresh = true;
            } else if (wpsRepository.getAccount() instanceof DeviceFeatures) {
                int connectedCount = ((DeviceFeatures)wpsRepository.getAccount()).getConnectedCount();
                if (wpsInfoCount != connectedCount) {
                    shouldRefresh = true;
                }
            } else {
                shouldRefresh = false;
            }
        }
        return shouldRefresh;
    }

    public boolean hasWpsInfo() {
        return wpsRepository.getCurrentBean() != null;
    }

    public boolean isWpsRunning() {
        return wpsRepository.isScanning();
    }

    public MediatorLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public void startCountdown() {
        // While the callable completes with false, repeatWhen runs it again 1 second later. Once
        // hasDeviceList is true it starts the status poll into bindDisposable and throws, and that
        // error ends the loop, so each call starts the poll at most once. All of it runs on an io
        // thread.
        pollDisposable =
                Observable.fromCallable(() -> {
                                    //有设备列表时开始轮询 wps 状态，并抛出异常以每秒重试
                                    if (hasDeviceList) {
                                        bindDisposable = createStatusPoll().subscribe();
                                        throw new Exception();
                                    } else {
                                        return false;
                                    }
                                }
                        )
                        .repeatWhen(throwableObservable -> throwableObservable.flatMap(e -> Observable.timer(1, TimeUnit.SECONDS)))
                        .subscribeOn(Schedulers.io())
                        .subscribe();

    }

    public LiveData<WirelessHostBean> getHostLiveData() {
        return hostLiveData;
    }

    public void refreshWireless() {
        wirelessRepository.fetchRemoteInfo().subscribe();
    }

    public LiveData<List<WPSInfoBean>> getWpsInfoList() {
        return wpsRepository.getWpsInfoListLiveData();
    }

    public LiveData<Boolean> getWpsBusyState() {
       return wpsRepository.getScanningStateLiveData();
    }
}
