/*
 * Resets the mesh or removes all devices, then waits for the phone's network to drop and Wi-Fi to
 * return. startGatewayCheck chains the removal step into buildPollingStream on the io scheduler
 * and reports through an integer LiveData. The LiveData reads null while running, 0 once polling
 * ends, and -1 on a missing account state or an error.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import app.core.common.util.DisplayHelper;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GatewayNoneAvailableViewModel extends BaseViewModel {
    private MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();
    private MeshDeviceRepository deviceRepository;

    public GatewayNoneAvailableViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);

        deviceRepository = ViewModelProviders.get(networkContext, MeshDeviceRepository.class);
    }

    public LiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    public void startGatewayCheck() {
        if (deviceRepository.getAccount().getState() == null) {
            resultLiveData.setValue(-1);
            return;
        }

        // Feature support is read once, when the chain is built.
        Observable.just(featureSupport.hasMeshResetSupport())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isAvailable) {
                        // A device removal that emits nothing or fails still counts as done, so
                        // polling runs anyway. Errors from resetMesh are not caught here and end
                        // in -1.
                        return isAvailable ?
                                deviceRepository.resetMesh() :
                                deviceRepository.removeAllDevices()
                                        .defaultIfEmpty(Boolean.TRUE)
                                        .onErrorReturnItem(Boolean.TRUE);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean developerMode) {
                        return buildPollingStream();
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        resultLiveData.setValue(null);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        resultLiveData.postValue(0);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        resultLiveData.postValue(-1);
                    }
                })
                .subscribe();
    }

    /**
     * Phase one ticks at 0, 1000, and so on up to 29000 ms, and takes the first tick where no
     * network is available. If the network never drops, defaultIfEmpty emits 1 after the range
     * ends. Phase two ticks 18 times, first at 1000 ms and then every 500 ms up to 9500 ms, and
     * takes the first tick with Wi-Fi connected, again falling back to 1. The stream therefore
     * emits once and completes within about 29 plus 9.5 seconds.
     */
    private Observable<Long> buildPollingStream() {
        Observable<Long> unstablePhase =
                Observable.intervalRange(0L, 30L, 0L, 1000L, TimeUnit.MILLISECONDS)
                        .filter(new Predicate<Long>() {
                            @Override
                            public boolean test(Long tick) {
                                return !DisplayHelper.isNetworkAvailable(getApplication());
                            }
                        });

        Long startItem = 1L;
        return unstablePhase.defaultIfEmpty(startItem).take(1L).flatMap(new Function<Long, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(Long tick) {
                return Observable.intervalRange(0L, 18L, 1000L, 500L, TimeUnit.MILLISECONDS);
            }
        }).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long tick) {
                return DisplayHelper.isWifiConnected(getApplication());
            }
        }).defaultIfEmpty(startItem).take(1L);
    }
}
