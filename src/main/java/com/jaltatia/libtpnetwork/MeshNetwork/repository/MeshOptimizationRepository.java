/*
 * Wraps three mesh-optimization requests: reading the optimization info, reading a network scan,
 * and starting an optimization run. The two readers unwrap the TMPResult payload.
 * startOptimization discards the reply and reports only completion or error. startOptimization is
 * the only method that posts to the optimizing event, and it posts TRUE at subscription time.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkOptimizeInfoResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkScanResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MeshOptimizationRepository extends ViewModel {
    private SingleLiveEvent<Boolean> optimizing = new SingleLiveEvent<>();

    protected MeshOptimizationRepository(NetworkStateBase account) {
        super(account);
    }

    public LiveData<Boolean> getOptimizing() {
        return optimizing;
    }

    public Observable<NetworkOptimizeInfoResult> getOptimizeInfo() {
        return service.send((short) 17045,
                null,
                NetworkOptimizeInfoResult.class)
                .map(new Function<TMPResult<NetworkOptimizeInfoResult>, NetworkOptimizeInfoResult>() {
                    @Override
                    public NetworkOptimizeInfoResult apply(TMPResult<NetworkOptimizeInfoResult> networkOptimizeInfoResultTMPResult) {
                        return networkOptimizeInfoResultTMPResult.getResult();
                    }
                });
    }

    public Completable startOptimization() {
        return service.send((short) 16976,
                null,
                Boolean.class)
                .ignoreElements()
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // Posted as soon as the request is subscribed, before the device answers,
                        // so observers see the run start even if the request later fails.
                        optimizing.postValue(true);
                    }
                });
    }

    public Observable<NetworkScanResult> getNetworkScan() {
        return service.send((short) 16975,
                null,
                NetworkScanResult.class)
                .map(new Function<TMPResult<NetworkScanResult>, NetworkScanResult>() {
                    @Override
                    public NetworkScanResult apply(TMPResult<NetworkScanResult> networkScanResultTMPResult) {
                        return networkScanResultTMPResult.getResult();
                    }
                });
    }
}
