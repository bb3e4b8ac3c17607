package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkOptimizeInfoResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization.NetworkScanResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.b_2;
import d.b.c0.d_2;
import d.b.c0.f_2;
import d.b.m;

/**
 * Sends the optimization info, start and scan commands; only startOptimization touches local
 * state.
 */
public class MeshOptimizationRepository extends ViewModel {
    private SingleLiveEvent<Boolean> optimizing = new SingleLiveEvent<>();

    protected MeshOptimizationRepository(NetworkStateBase account) {
        super(account);
    }

    public LiveData<Boolean> getOptimizing() {
        return optimizing;
    }

    public m<NetworkOptimizeInfoResult> getOptimizeInfo() {
        return service.sendCommand((short) 17045,
                null,
                NetworkOptimizeInfoResult.class)
                .X(new f_2<TMPResult<NetworkOptimizeInfoResult>, NetworkOptimizeInfoResult>() {
                    @Override
                    public NetworkOptimizeInfoResult apply(TMPResult<NetworkOptimizeInfoResult> networkOptimizeInfoResultTMPResult) {
                        return networkOptimizeInfoResultTMPResult.getResult();
                    }
                });
    }

    public b_2 startOptimization() {
        return service.sendCommand((short) 16976,
                null,
                Boolean.class)
                .Q()
                .m(new d_2<d.b.a0.b_2>() {
                    @Override
                    public void accept(d.b.a0.b_2 disposable) {
                        // The only write to optimizing in this class, and it always writes true;
                        // nothing here sets it back to false.
                        optimizing.k(true);
                    }
                });
    }

    public m<NetworkScanResult> getNetworkScan() {
        return service.sendCommand((short) 16975,
                null,
                NetworkScanResult.class)
                .X(new f_2<TMPResult<NetworkScanResult>, NetworkScanResult>() {
                    @Override
                    public NetworkScanResult apply(TMPResult<NetworkScanResult> networkScanResultTMPResult) {
                        return networkScanResultTMPResult.getResult();
                    }
                });
    }
}
