/*
 * Removes the current mesh network from the account and reports the outcome through one integer
 * LiveData. deleteNetwork first checks reachability and account state synchronously. It then
 * collects the online device names and branches on the account role: an owner removes the device
 * records, any other role removes the devices, and each path logs its own analytics event. The
 * result LiveData reads null while the request runs, 0 on completion, -1 on failure or missing
 * state, and -99 when the manager is not reachable.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.analytics.AnalyticsTracker;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.network.model.AccountRole;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DashboardUnreachableViewModel extends BaseViewModel {
    /**
     * The early checks and the subscribe callback write this synchronously with setValue. The
     * completion and error callbacks write it with postValue. Observers should treat null as a
     * request in progress.
     */
    private MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();
    private MeshNetworkManager meshNetworkManager;
    private MeshNetworkRepository meshNetworkRepository;

    public DashboardUnreachableViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        meshNetworkRepository = ViewModelProviders.get(networkContext, MeshNetworkRepository.class);
    }

    /**
     * Returns an empty list when the account state is not a MultiDeviceNetwork, so the removal
     * call that follows still runs, just with no ids.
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
        if (!meshNetworkManager.isReachable()) {
            resultLiveData.setValue(-99);
            return;
        }

        if (meshNetworkRepository.getAccount().getState() == null) {
            resultLiveData.setValue(-1);
            return;
        }

        // getNetworkDeviceIds is evaluated here, on the calling thread at call time, not later on
        // the io scheduler.
        Observable.just(getNetworkDeviceIds())
                .flatMapCompletable(new Function<List<String>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<String> deviceIds) {
                        if (meshNetworkRepository.getAccount().getAccountRole() == AccountRole.ROLE_OWNER) {
                            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardDeleteThisNetwork");
                            return meshNetworkRepository.removeDeviceRecords(deviceIds);
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboard", "MainDashboardAbandonThisNetwork");
                            return meshNetworkRepository.removeDevices(deviceIds, true);
                        }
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
}
