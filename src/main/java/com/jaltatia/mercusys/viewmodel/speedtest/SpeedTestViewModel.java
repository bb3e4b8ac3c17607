/*
 * Drives a speed test on the device from the screen: it starts a test, polls the test status until
 * it is idle, and reports success or failure through a single-shot event. Construction runs the
 * migration step, calls resetSpeedTest and starts a status poll. When the mesh link is not ready,
 * it also starts a watcher that posts connection state and triggers a scan until the link comes
 * up. The selected server is derived from the repository's server list, and a server result
 * fetched at start is cached for analytics in showResult. Subscriptions held in the disposable
 * fields are disposed in onCleared.
 */
package com.jaltatia.mercusys.viewmodel.speedtest;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.AppLog;
import app.device.features.NetworkStateBase;
import app.model.SpeedTestStatus;
import app.lib.network.util.KeyProvider;
import app.setup.SingleLiveEvent;
import app.setup.SpeedTestMigration;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpeedTestViewModel extends BaseViewModel {
    private MeshSpeedTestRepository speedTestRepository;
    private MeshNetworkRepository networkRepository;
    /**
     * Fires once per finished attempt: true when the device went idle with a valid result, false
     * on any failure path.
     */
    private SingleLiveEvent<Boolean> speedTestResult = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> connectionState = new MutableLiveData<>();
    private MediatorLiveData<SpeedTestServerBean> selectedServer = new MediatorLiveData<>();
    private Disposable initDisposable;
    private Disposable speedTestDisposable;
    private Disposable scanDisposable;
    /**
     * Set from fetchServerList only when isFeatureSupported is true; it stays null until that
     * emits, and showResult then reports without it.
     */
    private SpeedTestServerResult serverResult;

    public SpeedTestViewModel(Application application, NetworkStateBase network) {
        super(application, network);
        speedTestRepository = ViewModelProviders.get(network, MeshSpeedTestRepository.class);
        networkRepository = ViewModelProviders.get(network, MeshNetworkRepository.class);

        // Migration runs before the polling reset and status polling below read the repository.
        String currentKey = KeyProvider.getCurrentKey();
        SpeedTestMigration.migrate(AppContext.instance, currentKey, speedTestRepository);

        resetSpeedTest();
        startStatusPolling();

        // The watcher runs only when the link is not ready at construction; otherwise connection
        // state is posted once as true and never updated here.
        if (!isConnected()) {
            connectionState.postValue(false);
            initDisposable = watchConnection().subscribe();
        } else {
            connectionState.postValue(true);
        }
        // Each server list is rebuilt with the automatic entry first, and the selected bean is
        // posted, or null when none is marked. As with any MediatorLiveData source, this runs only
        // while the selected server LiveData has an active observer.
        selectedServer.addSource(
                speedTestRepository.getServerListLiveData(),
                serverList -> {
                    if (serverList != null) {
                        List<SpeedTestServerBean> processed = buildServerList(serverList);
                        SpeedTestServerBean selected = findSelectedServer(processed);
                        selectedServer.postValue(selected);
                    }
                });

        observeServerResult();
    }

    private Observable<Integer> pollSpeedTestStatus() {
        return speedTestRepository
                .fetchSpeedTest()
                .flatMap(bean -> {
                    if (SpeedTestStatus.IDLE != bean.getStatus()) {
                        return Observable.just(1);
                    } else {
                        if (isResultValid(bean)) {
                            speedTestResult.postValue(true);
                        } else {
                            speedTestResult.postValue(false);
                            AppLog.info("SpeedTestDebug", "startSpeedTest failed: SpeedTestResultValid");
                        }
                        return Observable.error(new Exception("finish status"));
                    }
                })
                // the status is requested again every 3 seconds while a test is running
                .repeatWhen(
                        attempts ->
                                attempts.flatMap(
                                        retryError -> {
                                            // The delay counts from completion of the previous
                                            // fetch, so polls are three seconds apart plus request
                                            // time.
                                            return Observable.timer(3, TimeUnit.SECONDS);
                                        }))
                .doOnError(
                        (t) -> {
                            // Error 1010 returns before testing is cleared, leaving the repository
                            // flag as it was. The finish sentinel skips the failure post because
                            // the outcome was already posted.
                            if (ApiException.isError1010(t)) {
                                return;
                            }
                            if (!"finish status".equals(t.getMessage())) {
                                speedTestResult.postValue(false);
                                AppLog.info("SpeedTestDebug", "startSpeedTest failed: " + t.toString());
                            }

                            speedTestRepository.setTesting(false);
                        })
                .subscribeOn(Schedulers.io());
    }

    private boolean isAutoSelected() {
        return speedTestRepository.isAutoSelect();
    }

    private boolean isConnected() {
        return speedTestRepository.isLoggedIn()
                && speedTestRepository.getAccount().isMeshLinkReady();
    }

    /**
     * Zero speeds still count as valid. Only a missing bean, a last test time of zero or less, or
     * a negative speed fails, so a bean with time 1 and speeds 0 and 0 passes.
     */
    private boolean isResultValid(SpeedTestBean bean) {
        return bean != null
                && bean.getLastSpeedTestTime() > 0
                && bean.getDownloadSpeed() >= 0
                && bean.getUploadSpeed() >= 0;
    }

    /**
     * Uses the same building rule as the server picker: automatic entry first, and selection from
     * the auto-select flag or a matching stored server id. The flags are written on the shared
     * bean objects.
     */
    private List<SpeedTestServerBean> buildServerList(List<SpeedTestServerBean> src) {
        List<SpeedTestServerBean> result = new ArrayList<>();
        SpeedTestServerBean auto = new SpeedTestServerBean(true, false);
        if (isAutoSelected()) {
            auto.setSelect(true);
        }
        result.add(auto);
        for (SpeedTestServerBean bean : src) {
            bean.setSelect(false);
            if (!isAutoSelected() && bean.getServerId().equals(getServerId())) {
                bean.setSelect(true);
            }
            result.add(bean);
        }
        return result;
    }

    private void startStatusPolling() {
        speedTestDisposable = pollSpeedTestStatus().subscribe();
    }

    private Observable<Boolean> watchConnection() {
        // The first check happens after one second. When disconnected, the chain emits false and
        // completes, and repeatWhen waits another second before the timer restarts, so later
        // checks are about two seconds apart.
        return Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(
                        time -> {
                            if (isConnected()) {
                                connectionState.postValue(true);
                                // An error is the only way out of the repeat loop, so reaching the
                                // connected state stops the watcher after posting true.
                                return Observable.error(new Exception());
                            }

                            connectionState.postValue(false);
                            // A new scan starts only when no earlier one is still running, so
                            // repeated checks do not stack scans.
                            if (scanDisposable == null || scanDisposable.isDisposed()) {
                                scanDisposable = networkRepository.connectAndScan(getApplication(), false).subscribe();
                            }
                            return Observable.just(false);
                        })
                .repeatWhen(
                        attempts -> {
                            return attempts
                                    .flatMap(
                                            retryError -> {
                                                return Observable.timer(1, TimeUnit.SECONDS);
                                            });
                        })
                .subscribeOn(Schedulers.io());
    }

    private SpeedTestServerBean findSelectedServer(List<SpeedTestServerBean> serverList) {
        SpeedTestServerBean selected = null;
        // Returns the first flagged bean. After buildServerList that is the automatic entry when
        // auto-select is on; the result is null for a null or empty list or when no id matched.
        if (serverList != null && serverList.size() > 0) {
            for (SpeedTestServerBean bean : serverList) {
                if (bean.isSelect()) {
                    selected = bean;
                    break;
                }
            }
        }
        return selected;
    }

    private String getServerId() {
        return speedTestRepository.getServerId();
    }

    public LiveData<Boolean> getConnectionState() {
        return connectionState;
    }

    public boolean isFeatureSupported() {
        return featureSupport.isSpeedTestV2();
    }

    public boolean isSpeedTestRunning() {
        return speedTestRepository.isTesting();
    }

    public void startSpeedTest(SpeedTestServerParams params) {
        // A call while the repository reports a test in progress is ignored.
        if (!speedTestRepository.isTesting()) {
            speedTestDisposable =
                    speedTestRepository
                            .applyServerParams(params)
                            .timeout(90, TimeUnit.SECONDS)
                            .flatMap(
                                    success -> {
                                        if (success) {
                                            AppLog.info(
                                                    "SpeedTestDebug", "startSpeedTest success, start get speed info");
                                            return pollSpeedTestStatus();
                                        } else {
                                            speedTestResult.postValue(false);
                                            AppLog.info("SpeedTestDebug", "startSpeedTest failed");
                                            // A refused start posts false and emits -1, ending the
                                            // chain without polling.
                                            return Observable.just(-1);
                                        }
                                    })
                            .doOnError(
                                    (t) -> {
                                        // Errors from the polling chain also arrive here after its
                                        // own handler has run. The testing flag is cleared first,
                                        // so even the finish sentinel resets it before returning.
                                        speedTestRepository.setTesting(false);
                                        if ("finish status".equals(t.getMessage())) return;
                                        speedTestResult.postValue(false);
                                        AppLog.info("SpeedTestDebug", "startSpeedTest failed: " + t.toString());
                                    })
                            .subscribe();
        }
    }

    public void showResult() {
        SpeedTestBean bean = speedTestRepository.getCurrentSpeedTest();
        AnalyticsManager analyticsManager;
        NetworkStateBase device;
        SpeedTestServerResult result = null;
        // The server result goes to analytics only when the feature is supported and
        // fetchServerList has already emitted; otherwise null is passed.
        if (!isFeatureSupported() || serverResult == null) {
            analyticsManager = AnalyticsManager.getInstance();
            device = speedTestRepository.getAccount();
            result = null;
        } else {
            analyticsManager = AnalyticsManager.getInstance();
            device = speedTestRepository.getAccount();
            result = serverResult;
        }
        analyticsManager.trackSpeedTest(device, bean, result, false);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The subscriptions are disposed so polling, the connection watcher and its scan stop with
        // the view model.
        if (initDisposable != null && !initDisposable.isDisposed()) {
            initDisposable.dispose();
            initDisposable = null;
        }
        if (speedTestDisposable != null && !speedTestDisposable.isDisposed()) {
            speedTestDisposable.dispose();
            speedTestDisposable = null;
        }
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
    }

    public SpeedTestServerBean resolveServer(SpeedTestServerParams params) {
        SpeedTestServerBean serverBean = new SpeedTestServerBean();
        serverBean.setAutoItem(true);
        Collection<SpeedTestServerBean> beans = speedTestRepository.getServerListLiveData().getValue();

        // Defaults to a fresh automatic item. A specific server is used only when params
        // explicitly turn auto-select off, carry a non-empty id, and that id is in the current
        // list value. For example, params with auto-select false and id s2 pick the listed bean s2
        // and clear its auto flag, while auto-select null or true keeps the default.
        if (params != null && beans != null) {
            List<SpeedTestServerBean> list = new ArrayList<>(beans);
            boolean serverSelected =
                    params.getAutoSelect() != null
                            && !params.getAutoSelect()
                            && !TextUtils.isEmpty(params.getServerId());

            if (serverSelected) {
                String serverId = params.getServerId();
                for (SpeedTestServerBean bean : list) {
                    if (serverId.equals(bean.getServerId())) {
                        serverBean = bean;
                        serverBean.setAutoItem(false);
                        break;
                    }
                }
            }
        }

        return serverBean;
    }

    public void resetSpeedTest() {
        speedTestRepository.cancelPolling();
    }

    public void clearResults() {
        // Reload runs only when there was something to clear, so an empty list causes no reload.
        if (speedTestRepository.getSpeedTestBeans().size() > 0) {
            speedTestRepository.getSpeedTestBeans().clear();
            speedTestRepository.reload();
        }
    }

    public void stopSpeedTest() {
        speedTestRepository.pollSpeedTestStatus();
    }

    public LiveData<Boolean> getSpeedTestStatus() {
        return speedTestResult;
    }

    public LiveData<SpeedTestBean> getSpeedInfo() {
        return speedTestRepository.getSpeedTestLiveData();
    }

    public void observeServerResult() {
        if (isFeatureSupported()) {
            // Each emission overwrites the cached result read by showResult.
            speedTestRepository.fetchServerList().doOnNext(it -> serverResult = it).subscribe();
        }
    }

    public LiveData<List<SpeedTestServerBean>> getServerList() {
        return speedTestRepository.getServerListLiveData();
    }

    public LiveData<SpeedTestServerBean> getSelectedServerLiveData() {
        return selectedServer;
    }
}
