/*
 * Drives the DDNS screen by fetching and saving the DDNS setting through the shared repository. It
 * exposes tri-state LiveData, where null means a request is running and true or false gives its
 * result. After a save that enables DDNS, startPolling re-reads the setting every three seconds
 * until its connection status leaves connecting. stopPolling and onCleared end that loop, and
 * resumePollingIfConnecting restarts it when the setting still reports connecting.
 * isDdnsSettingChanged compares form values with the cached setting so the caller can tell whether
 * anything needs saving.
 */
package com.jaltatia.mercusys.viewmodel.ddns;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDDNSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class DDNSViewModel extends BaseViewModel {
    private MeshDDNSRepository repository;
    private MeshNetworkManager meshNetworkManager;

    /**
     * Null while refresh runs, then true on success, on disposal or when the mesh is unreachable;
     * false when a fetch fails over a reachable mesh.
     */
    private MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    /**
     * Shared by saveDdnsInfo and applyDomain: null while a request runs, true on success, false on
     * failure, and also false on disposal for applyDomain.
     */
    private MutableLiveData<Boolean> applyStatus = new MutableLiveData<>();
    /**
     * Holds the running poll chain; null or disposed means no poll is active, which is what
     * startPolling checks.
     */
    private Disposable pollingDisposable = null;

    public DDNSViewModel(Application application, NetworkStateBase iNetworkState) {
        super(application, iNetworkState);

        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        repository = ViewModelProviders.get(iNetworkState, MeshDDNSRepository.class);
    }

    public void saveDdnsInfo(DDNSInfoBean ddnsInfoBean) {
        // Read before subscribing, so the success handler knows whether the saved setting turns
        // DDNS on; only in that case does it start polling.
        boolean status = ddnsInfoBean.isDdnsStatus();

        repository.saveDdnsInfo(ddnsInfoBean)
                .doOnSubscribe(b -> applyStatus.postValue(null))
                .subscribe(b -> {
                    applyStatus.postValue(true);

                    if (status) {
                        startPolling();
                    }
                }, throwable -> {
                    applyStatus.postValue(false);
                });
    }

    public void applyDomain(boolean ddnsStatus, String domainName) {
        repository.submitDdnsInfo(ddnsStatus, domainName)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable t) {
                        // setValue needs the main thread, so this method must be called from it.
                        // The later callbacks use postValue and can run on any thread.
                        applyStatus.setValue(null);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        applyStatus.postValue(false);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        applyStatus.postValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        applyStatus.postValue(false);
                    }
                });
    }

    // Re-reads the DDNS setting every 3 seconds until it is no longer "connecting".
    public void startPolling() {
        // Repeated calls do not stack timers while a chain is held and its isDisposed() is false.
        if (pollingDisposable == null || pollingDisposable.isDisposed()) {
            // Each round waits 3000 ms, fetches the setting and retries a failed fetch once.
            // repeatUntil then resubscribes the whole chain, timer included, for as long as its
            // check returns false.
            pollingDisposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .flatMap(aLong -> repository.observeSetting())
                    .retry(1L)
                    .repeatUntil(() -> {
                        // The check reads the repository's cached LiveData, not the fetched item.
                        // A status of connecting returns false and polls again, and any other
                        // status returns true and stops. With no setting or no info it keeps
                        // polling.
                        DDNSSettingBean settingBean = repository.getSettingLiveData().getValue();
                        if (settingBean != null && settingBean.getDDNSInfo() != null) {
                            return !"connecting".equals(settingBean.getDDNSInfo().getConnectionStatus());
                        }
                        return false;
                    })
                    .subscribe();
        }
    }

    public void stopPolling() {
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            // Clearing the field lets a later startPolling begin a fresh chain.
            pollingDisposable = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends the poll so its timer stops firing once the view model is cleared.
        stopPolling();
    }

    public LiveData<Boolean> getRefreshStatus() {
        return refreshStatus;
    }

    public void refresh() {
        if (isLoggedIn()) {
            // Skipped when the mesh link is not ready, so refreshStatus keeps its previous value.
            repository.observeSetting()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable t) {
                            refreshStatus.setValue(null);
                        }
                    })
                    .doOnDispose(new Action() {
                        @Override
                        public void run() {
                            refreshStatus.postValue(true);
                        }
                    })
                    .subscribe(new Consumer<DDNSSettingBean>() {
                        @Override
                        public void accept(DDNSSettingBean ddnsSettingBean) {
                            refreshStatus.postValue(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            refreshStatus.postValue(!meshNetworkManager.isReachable());
                        }
                    });
        }
    }

    public LiveData<DDNSSettingBean> getDdnsSetting() {
        return repository.getSettingLiveData();
    }

    public LiveData<Boolean> getApplyStatus() {
        return applyStatus;
    }

    public void resumePollingIfConnecting() {
        DDNSSettingBean settingBean = repository.getSettingLiveData().getValue();
        // The cached value only gates a fresh fetch; polling starts only if the fetched setting
        // still reports connecting. startPolling's own guard keeps this from starting a second
        // poll.
        if (isLoggedIn() && settingBean != null && settingBean.getDDNSInfo() != null
                && "connecting".equals(settingBean.getDDNSInfo().getConnectionStatus())) {
            repository.observeSetting()
                    .subscribe(new Consumer<DDNSSettingBean>() {
                        @Override
                        public void accept(DDNSSettingBean ddnsSettingBean) {
                            if (ddnsSettingBean != null && ddnsSettingBean.getDDNSInfo() != null
                                    && "connecting".equals(ddnsSettingBean.getDDNSInfo().getConnectionStatus())) {
                                startPolling();}
                        }
                    });
        }
    }

    public boolean isLoggedIn() {
        return repository.getAccount().isMeshLinkReady();
    }

    public boolean isDdnsSettingChanged(boolean apChanged,
                                        boolean ddnsEnabled, String mode, String domian,
                                        String tplinkDomainName, String userName,
                                        String Password, Integer updateInterval, boolean enabled) {
        // Starts as true, so a missing cached setting counts as changed.
        boolean change = true;
        DDNSSettingBean settingBean = this.getDdnsSetting().getValue();
        DDNSInfoBean ddnsInfoBean = null;
        if (settingBean != null) {
            ddnsInfoBean = settingBean.getDDNSInfo();
            // The access-point flag is compared first; any difference returns true before the DDNS
            // fields are checked.
            change = apChanged != settingBean.isApChanged();
        }
        if (change) return true;

        if (ddnsInfoBean != null) {
            change = ddnsInfoBean.isDdnsStatus() != ddnsEnabled;
            if (change) return true;

            // With DDNS disabled on both sides, nothing else is compared and the result is false.
            if (ddnsEnabled) {
                change = !mode.equals(ddnsInfoBean.getMode());
                if (change) return true;

                if (mode.equals(ddnsInfoBean.getMode())) {
                    // Each mode compares only its own fields. tp_link checks tplinkDomainName;
                    // dynamic checks username, password, domian and interval; no_ip adds the WAN
                    // binding against enabled. Any other mode yields false.
                    change = ("tp_link".equals(mode)
                            && (ddnsInfoBean.getDomainName() == null
                            || !ddnsInfoBean.getDomainName().equals(tplinkDomainName)));

                    if (change) return true;

                    // For example, with cached and form mode both dynamic, an equal username but a
                    // different password makes this true.
                    change = ("dynamic".equals(mode)
                            && (!ddnsInfoBean.getUsername().equals(userName)
                            || !ddnsInfoBean.getPassword().equals(Password)
                            || ddnsInfoBean.getDomainName() == null
                            || !ddnsInfoBean.getDomainName().equals(domian)
                            || !ddnsInfoBean.getUpdateInterval().equals(updateInterval)));
                    if (change) return true;

                    change = ("no_ip".equals(mode)
                            && (!ddnsInfoBean.getUsername().equals(userName)
                            || !ddnsInfoBean.getPassword().equals(Password)
                            || ddnsInfoBean.getDomainName() == null
                            || !ddnsInfoBean.getDomainName().equals(domian)
                            || !ddnsInfoBean.getUpdateInterval().equals(updateInterval)
                            || !ddnsInfoBean.getWanBinding().equals(enabled)));
                    return change;
                }
                return change;
            }
            return change;
        }
        // A cached setting without DDNS info counts as a change.
        return true;
    }
}
