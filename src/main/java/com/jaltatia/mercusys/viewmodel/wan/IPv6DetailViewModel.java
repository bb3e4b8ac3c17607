/*
 * Backs the IPv6 detail screen. It polls IPv6 info every 15 seconds between restartPolling and
 * stopPolling, and switches IPv6 on or off. A toggle writes the WAN setting, waits 5 seconds,
 * refetches IPv6 info and reports through toggleSuccess. A separate 30-second timer reports
 * through toggleTimeout if that chain is still running when it fires. Permission flags come from
 * the network repository's account and the base class's featureSupport.
 */
package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.database.network.enums.IPv6AddressType;
import app.core.network.model.AccountRole;
import app.common.network.model.WanConnectType;
import app.core.ui.viewmodel.BaseViewModel;
import app.log.AppLog;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

public class IPv6DetailViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepo;
    private MeshWanRepository meshWanRepo;
    /**
     * Posted true once the refetch after a toggle emits, and false when the write or the refetch
     * fails.
     */
    private MutableLiveData<Boolean> toggleSuccess = new MutableLiveData<>();
    /**
     * Posted true only by the 30-second fallback; nothing here resets it to false.
     */
    private MutableLiveData<Boolean> toggleTimeout = new MutableLiveData<>();

    /**
     * Chain of the latest toggle; each new toggle disposes the old one first.
     */
    private Disposable toggleDisposable;

    public IPv6DetailViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        meshNetworkRepo = RepositoryProvider.get(networkStateBase, MeshNetworkRepository.class);
        meshWanRepo = RepositoryProvider.get(networkStateBase, MeshWanRepository.class);
    }

    /**
     * Live 15-second interval, or null when polling is stopped.
     */
    private Disposable pollDisposable;


    private Disposable startPolling() {
        // The first tick fires at once, then one every 15 seconds. Each tick starts a fetch whose
        // result arrives through the IPv6 LiveData.
        return Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        refreshIpv6Info();
                    }
                });
    }
    public boolean isOwner() {
        return AccountRole.ROLE_OWNER == meshNetworkRepo.getAccount().getAccountRole();
    }

    public boolean isCapabilitySupported(int capability) {
        return featureSupport.isWanVersionOk(capability);
    }

    public void setIpv6Enabled(boolean enable) {
        // Disposing the previous chain also disarms its 30-second fallback, which fires only while
        // that chain is not disposed.
        if (toggleDisposable != null && !toggleDisposable.isDisposed())
            toggleDisposable.dispose();
        IPv6WanBean bean = null; //for disabling, bean should be null
        // Enabling sends a fixed profile: dynamic IPv6, stateful addressing and automatic DNS.
        if (enable) {
            bean = new IPv6WanBean();
            bean.setWanConnectType(WanConnectType.DYNAMIC_IPV6);
            bean.setAddressType(IPv6AddressType.STATEFUL);
            bean.setEnableAutoDNS(true);
        }


        toggleDisposable = meshWanRepo.setIPv6Wan(enable, bean)
                .flatMap(new Function<Boolean, ObservableSource<IPv6InfoBean>>() {
                    @Override
                    public ObservableSource<IPv6InfoBean> apply(Boolean aBoolean) throws Exception {
                        // Any reply, true or false, leads to the 5-second wait and the refetch;
                        // only an error skips them.
                        return Observable.timer(5, TimeUnit.SECONDS)
                                .flatMap(new Function<Long, ObservableSource<IPv6InfoBean>>() {
                                    @Override
                                    public ObservableSource<IPv6InfoBean> apply(Long aLong) throws Exception {
                                        AppLog.logMessage("get ipv6 info");
                                        return meshWanRepo.fetchIPv6Info();
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<IPv6InfoBean>() {
                    @Override
                    public void accept(IPv6InfoBean ipv6Info) throws Exception {
                        toggleSuccess.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toggleSuccess.postValue(false);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
        // Captured per call, so each fallback watches its own toggle rather than whichever toggle
        // is current when it fires.
        final Disposable currentToggle = toggleDisposable;

        // If this toggle's chain is still active when this fires, it is disposed and toggleTimeout
        // is set to true, and toggleSuccess is not posted. This subscription is not stored, so it
        // cannot be cancelled.
        Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (currentToggle != null && !currentToggle.isDisposed()){
                            currentToggle.dispose();
                            AppLog.logMessage("IPv6 open/close timeout");
                            toggleTimeout.postValue(true);
                        }
                    }
                });
    }

    public void restartPolling() {
        // Stopping first keeps at most one interval alive.
        stopPolling();
        pollDisposable = startPolling();
    }

    public void stopPolling() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    public void refreshIpv6Info() {
        // Fire-and-forget; the result reaches observers through the IPv6 LiveData.
        meshWanRepo.fetchIPv6Info().subscribe();
    }

    public LiveData<IPv6InfoBean> getIPv6Info() {
        return meshWanRepo.getIPv6InfoLiveData();
    }

    public LiveData<Boolean> getToggleSuccess() {
        return toggleSuccess;
    }

    public LiveData<Boolean> getToggleAllowed() {
        return Transformations.map(meshNetworkRepo.getNetworkLiveData(), new androidx.arch.core.util.Function<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent deviceComponent) {
                // True only for a non-cloud connection on a device whose IPv6 toggle is not
                // locked. A new LiveData is built on each call.
                return !meshNetworkRepo.getAccount().isCloudConnection() &&
                        !featureSupport.isIpv6ToggleLocked();
            }
        });
    }

    public LiveData<Boolean> getToggleTimeout() {
        return toggleTimeout;
    }

    public boolean isIpv6Available() {
        return featureSupport.isFirewallIpv6Ready();
    }
}
