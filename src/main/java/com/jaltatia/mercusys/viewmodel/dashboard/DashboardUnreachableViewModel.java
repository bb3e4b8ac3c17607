package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.core.analytics.AnalyticsTracker;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.network.model.UserRole2;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import d.b.CompletableSource;
import d.b.Observable;
import d.b.a0.Disposable;
import d.b.c0.Action;
import d.b.c0.Consumer;
import d.b.c0.Function;
import d.b.g0.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes or abandons the current network and reports through resultLiveData: null while the
 * request runs, 0 on success, -1 on failure or missing account state, and -99 when the manager is
 * not reachable.
 */
public class DashboardUnreachableViewModel extends BaseViewModel {
    private q<Integer> resultLiveData = new q<>();
    private MeshNetworkManager meshNetworkManager;
    private MeshNetworkRepository meshNetworkRepository;

    public DashboardUnreachableViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        meshNetworkRepository = ViewModelProviders.get(networkContext, MeshNetworkRepository.class);
    }

    /**
     * Online device names of a MultiDeviceNetwork. Any other state, including null, gives an empty
     * list, and that empty list is still passed on.
     */
    private List<String> getNetworkDeviceIds() {
        if (meshNetworkRepository.getAccount().getState() instanceof MultiDeviceNetwork) {
            return ((MultiDeviceNetwork) meshNetworkRepository.getAccount().getState()).getOnlineDeviceNames();
        }
        return new ArrayList<>();
    }

    public LiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    public void deleteNetwork() {
        // Reachability is checked before account state, so -99 wins when both fail.
        if (!meshNetworkManager.isReachable()) {
            resultLiveData.n(-99);
            return;
        }

        if (meshNetworkRepository.getAccount().getState() == null) {
            resultLiveData.n(-1);
            return;
        }

        Observable.W(getNetworkDeviceIds())
                .J(new Function<List<String>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<String> deviceIds) {
                        // The role is read when the request runs, not when deleteNetwork is
                        // called. Owners remove the device records. Every other role, including a
                        // null one, removes the devices with the true flag.
                        if (meshNetworkRepository.getAccount().getRole() == UserRole2.ROLE_OWNER) {
                            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardDeleteThisNetwork");
                            return meshNetworkRepository.removeDeviceRecords(deviceIds);
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardAbandonThisNetwork");
                            return meshNetworkRepository.removeDevices(deviceIds, true);
                        }
                    }
                })
                .w(Schedulers.c())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        resultLiveData.n(null);
                    }
                })
                .j(new Action() {
                    @Override
                    public void run() {
                        resultLiveData.k(0);
                    }
                })
                .k(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        resultLiveData.k(-1);
                    }
                })
                .t();
    }
}
