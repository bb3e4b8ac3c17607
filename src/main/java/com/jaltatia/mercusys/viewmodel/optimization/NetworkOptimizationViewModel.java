/*
 * Drives a network optimization screen: loadOptimizeInfo fetches a network scan and publishes an
 * optimize-info result to optimizeInfo, while startCountdown starts the optimization, ticks
 * countdown once per second and then asks the reconnect controller to reconnect. Devices reporting
 * network optimization V2 get their result by waiting the scan's scan time and then polling the
 * repository until its status is "idle". Other devices get the scan result converted locally. Both
 * streams are held in one CompositeDisposable that onCleared disposes.
 */
package com.jaltatia.mercusys.viewmodel.optimization;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.ui.viewmodel.BaseViewModel;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkOptimizeInfoResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkScanResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOptimizationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.MeshReconnectController;
import com.jaltatia.mercusys.core.LifecycleActivityStack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class NetworkOptimizationViewModel extends BaseViewModel {
    private MeshOptimizationRepository repository;
    private CompositeDisposable disposables = new CompositeDisposable();

    private MutableLiveData<NetworkOptimizeInfoResult> optimizeInfo = new MutableLiveData<>();
    private MutableLiveData<Integer> countdown = new MutableLiveData<>();

    public NetworkOptimizationViewModel(Application mercusysApplication, NetworkStateBase context) {
        super(mercusysApplication, context);
        repository = ViewModelProviders.get(context, MeshOptimizationRepository.class);
    }

    // Waits the given delay, then keeps querying until the status is idle.
    private Observable<NetworkOptimizeInfoResult> pollUntilIdle(Long delaySec) {
        // Recursive polling: each non-idle answer schedules another query after that answer's own
        // scan time, so the stream emits once, only when "idle" is reached. Example: status
        // "scanning" with scan time 10 waits 10 s and then queries again. An error from any query
        // ends the whole chain.
        return Observable.timer(delaySec, TimeUnit.SECONDS).flatMap(aLong -> repository.getOptimizeInfo().flatMap(result -> {
            if ("idle".equals(result.getStatus())) {
                return Observable.just(result);
            }
            return pollUntilIdle((long) result.getScanTime());
        }));
    }

    /**
     * Used when V2 is not supported. It copies needOptimize and optimizeTime, and builds a channel
     * item only if the scan carried an optimize item; otherwise optimizeItem stays unset.
     */
    private NetworkOptimizeInfoResult toOptimizeInfo(NetworkScanResult scanResult) {
        NetworkOptimizeInfoResult result = new NetworkOptimizeInfoResult();
        result.setNeedOptimize(scanResult.isNeedOptimize());
        result.setOptimizeTime(scanResult.getOptimizeTime());
        if (scanResult.getOptimizeItem() != null) {
            NetworkOptimizeInfoResult.OptimizeItem optimizeItem = new NetworkOptimizeInfoResult.OptimizeItem();
            optimizeItem.setChannel(
                    new NetworkOptimizeInfoResult.OptimizeItemInfo(scanResult.getOptimizeItem().isChannel(), scanResult.getOptimizeTime())
            );
            result.setOptimizeItem(optimizeItem);
        }
        return result;
    }

    public void startCountdown(int delaySeconds) {
        // intervalRange emits delaySeconds + 1 values, the first at once and then one per second.
        // For delaySeconds 5 it emits 0 through 5 and completes after 5 s. countdown receives the
        // elapsed index, not the seconds left.
        disposables.add(Observable.intervalRange(0L, delaySeconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> repository.startOptimization().subscribe())
                .doFinally(() -> {
                    // doFinally runs this on completion, error or disposal, including disposal
                    // from onCleared, so a reconnect is requested even when the countdown is cut
                    // short.
                    LifecycleActivityStack.setMeshReconnect(featureSupport.getContext(), featureSupport);
                    MeshReconnectController controller = LifecycleActivityStack.getReconnectController();
                    // With no controller, no reconnect is attempted.
                    if (controller != null) {
                        controller.reconnect(null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(idx -> countdown.setValue(idx.intValue()))
        );
    }

    public void loadOptimizeInfo() {
        // On subscribe, optimizeInfo is cleared to null, so observers see null while loading. On
        // failure an empty NetworkOptimizeInfoResult is published instead, so null only means a
        // load is in progress.
        disposables.add(repository.getNetworkScan()
                .flatMap(result -> {
                    if (featureSupport.isNetworkOptimizationV2()) {
                        // The outer timer emits 0, so pollUntilIdle queries at once after the scan
                        // time. Example: scan time 30 puts the first query 30 s after the scan
                        // answer.
                        return Observable.timer(result.getScanTime(), TimeUnit.SECONDS)
                                .flatMap(this::pollUntilIdle);
                    }
                    return Observable.just(toOptimizeInfo(result));
                })
                .doOnSubscribe(disposable -> optimizeInfo.postValue(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> optimizeInfo.setValue(v), throwable -> optimizeInfo.setValue(new NetworkOptimizeInfoResult())));
    }

    @Override
    protected void onCleared() {
        // Stops any running countdown or poll; disposing a running countdown also fires its
        // doFinally reconnect.
        disposables.dispose();
        super.onCleared();
    }

    public LiveData<NetworkOptimizeInfoResult> getOptimizeInfo() {
        return optimizeInfo;
    }

    public LiveData<Integer> getCountdown() {
        return countdown;
    }
}
