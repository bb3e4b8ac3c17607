/*
 * Scans for routers during onboarding and signals when the scan is done through scanFinished.
 * startScan asks MeshNetworkManager, obtained from the active cloud context, for router-type
 * devices. It clears scannedDevices when the request is subscribed and appends each emitted batch
 * to it. When the stream ends, by completion or error, scanFinished receives TRUE, delayed so that
 * at least six seconds pass from the start. getScannedDevices returns the list object itself, so
 * observers see it change in place.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import android.app.Application;

import app.cloud.base.ProviderHolder;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RouterOnboardingScanViewModel extends BaseViewModel {
    private final MeshNetworkManager meshNetworkManager;
    /**
     * Changed from the Rx callbacks; batches are appended as they arrive, with no de-duplication
     * here.
     */
    private final ArrayList<TDPMeshDevice> scannedDevices;
    private final SingleLiveEvent<Boolean> scanFinished;

    public RouterOnboardingScanViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        ProviderHolder repository = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        this.meshNetworkManager = (MeshNetworkManager) repository;
        this.scannedDevices = new ArrayList<>();
        this.scanFinished = new SingleLiveEvent<>();
    }

    public final SingleLiveEvent<Boolean> getScanFinished() {
        return this.scanFinished;
    }

    public final ArrayList<TDPMeshDevice> getScannedDevices() {
        return this.scannedDevices;
    }

    public final void startScan() {
        List deviceTypes;
        deviceTypes = CollectionsKt.listOf(Device.ROUTER_TYPE);
        // Captured before subscribing, so the minimum duration counts from the request and not
        // from the first result.
        final long startTime = System.currentTimeMillis();
        this.meshNetworkManager.getDeviceList(getContext(), deviceTypes).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RouterOnboardingScanViewModel.this.getScannedDevices().clear();
            }
        }).doOnNext(new Consumer<ArrayList<TDPMeshDevice>>() {
            @Override
            public final void accept(ArrayList<TDPMeshDevice> arrayList) {
                RouterOnboardingScanViewModel.this.getScannedDevices().addAll(arrayList);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                long endTime = System.currentTimeMillis();
                long start = startTime;
                // The scan is reported as finished no earlier than 6 seconds after it started
                long timeout = 6000;
                if (endTime - start >= timeout) {
                    RouterOnboardingScanViewModel.this.getScanFinished().postValue(Boolean.TRUE);
                } else {
                    // Waits out the remainder, e.g. a scan that ends 2500 ms after starting waits
                    // 6000 + start - end = 3500 ms more.
                    Observable.timer(timeout + start - endTime, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public final void accept(Long l) {
                            RouterOnboardingScanViewModel.this.getScanFinished().postValue(Boolean.TRUE);
                        }
                    });
                }
            }
        }).subscribe();
    }
}
