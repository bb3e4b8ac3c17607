/*
 * Waits until the account's mesh link is ready, runs and polls a speed test, and saves a bandwidth
 * setting. The constructor starts a one-second readiness loop that keeps requesting a network scan
 * until the link is ready. It also resumes polling if the repository marks a test as running, and
 * mirrors the repository's bandwidth and speed-test LiveData while dropping nulls. Test progress
 * is polled every three seconds until the device reports idle, and the outcome goes to
 * speedTestResult. onCleared disposes the three running chains.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.AppLog;
import app.device.features.NetworkStateBase;
import app.core.data.model.BandwidthMode;
import app.model.SpeedTestStatus;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QosBandwidthViewModel extends BaseViewModel {
    private MediatorLiveData<BandWidthBean> bandWidthLive = new MediatorLiveData<>();

    private MediatorLiveData<SpeedTestBean> speedTestLive = new MediatorLiveData<>();

    private MeshBandWidthRepository bandWidthRepository;
    private MeshSpeedTestRepository speedTestRepository;
    private MeshNetworkRepository networkRepository;
    private AnalyticsManager bandwidthManager;
    private MeshQoSRepository qosRepository;

    /**
     * Holds false while the readiness loop is still waiting and true once the link is ready.
     */
    private MutableLiveData<Boolean> configReady = new MutableLiveData<>();
    private MutableLiveData<Boolean> bandwidthApplied = new MutableLiveData<>();
    private MutableLiveData<Boolean> speedTestResult = new MutableLiveData<>();

    /**
     * These hold the readiness loop, the speed-test chain and the scan that the loop starts, and
     * onCleared disposes each one that is still active.
     */
    private Disposable initCheckSub;
    private Disposable speedTestSub;
    private Disposable scanSub;

    public QosBandwidthViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        bandWidthRepository = ViewModelProviders.get(networkState, MeshBandWidthRepository.class);
        speedTestRepository = ViewModelProviders.get(networkState, MeshSpeedTestRepository.class);
        qosRepository = ViewModelProviders.get(networkState, MeshQoSRepository.class);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
        bandwidthManager = AnalyticsManager.getInstance();

        // The initial readiness value is posted before the loop starts, so observers first see
        // false when the link is not yet ready.
        if (!isTestComplete()) {
            configReady.postValue(false);
            initCheckSub = waitForConfig().subscribe();
        } else {
            configReady.postValue(true);
        }

        // Any repository-side polling is cancelled before this model decides whether to poll by
        // itself.
        resetSpeedTest();

        // Resumes polling for a test that the repository still marks as running.
        if (speedTestRepository.isTesting()) {
            startPolling();
        }

        bandWidthLive.addSource(
                bandWidthRepository.getBandWidthLiveData(),
                bandWidthBean -> {
                    if (bandWidthBean != null) {
                        bandWidthLive.postValue(bandWidthBean);
                    }
                });

        speedTestLive.addSource(speedTestRepository.getSpeedTestLiveData(),
                speedTestBean -> {
                    if (speedTestBean != null) {
                        speedTestLive.postValue(speedTestBean);
                    }
                });
    }

    /**
     * Each round fetches the test state. A status other than idle emits 1, and repeatWhen
     * resubscribes three seconds after each round completes. An idle status ends polling: true is
     * posted if time, download and upload values are all positive, false otherwise, and the chain
     * then fails with the sentinel message "finish status".
     */
    private Observable<Integer> pollSpeedTestStatus() {
        return speedTestRepository.fetchSpeedTest()
                .flatMap(speedTestBean -> {
                    if (SpeedTestStatus.IDLE == speedTestBean.getStatus()) {
                        if (hasSpeedValues(speedTestBean)) {
                            speedTestResult.postValue(true);
                        } else {
                            speedTestResult.postValue(false);
                            AppLog.info("SpeedTestDebug", "startSpeedTest failed: " + "SpeedTestResultValid");
                        }
                        return Observable.error(new Exception("finish status"));
                    } else {
                        return Observable.just(1);
                    }
                }).repeatWhen(objectRxChains ->
                        objectRxChains.flatMap(o -> Observable.timer(3L, TimeUnit.SECONDS)))
                .doOnError(e -> {
                    // An error matched by ApiException.isError1010 returns before the testing flag
                    // is cleared. The sentinel error clears the flag without posting again, since
                    // the idle branch already posted. Any other error posts false first and then
                    // clears the flag.
                    if (ApiException.isError1010(e)) {
                        return;
                    }
                    if (!"finish status".equals(e.getMessage())) {
                        speedTestResult.postValue(false);
                        AppLog.info("SpeedTestDebug", "startSpeedTest failed: " + e.toString());
                    }
                    speedTestRepository.setTesting(false);
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Ready means logged in and the account reports its mesh link as ready.
     */
    private boolean isTestComplete() {
        return speedTestRepository.isLoggedIn() && speedTestRepository.getAccount().isMeshLinkReady();
    }

    private void startPolling() {
        // Overwrites speedTestSub, so onCleared disposes only the newest speed-test chain.
        speedTestSub = pollSpeedTestStatus().subscribe();
    }


    /**
     * While the link is not ready, each round reports false and calls connectAndScan again once
     * the previous scan has ended.
     * Readiness is reported as true and then signalled by ending the stream with an error.
     */
    private Observable<Boolean> waitForConfig() {
        // The first check waits one second, and each later check starts one second after the
        // previous round completes. A new scan starts only when none exists or the last one has
        // ended or been disposed, so this loop does not start a scan while one is still active.
        // The plain Exception posted on readiness ends the repeat.
        return Observable.timer(1L, TimeUnit.SECONDS)
                .flatMap(o -> {
                    if (isTestComplete()) {
                        configReady.postValue(true);
                        return Observable.error(new Exception());
                    } else {
                        configReady.postValue(false);
                        if (scanSub == null || scanSub.isDisposed()) {
                            scanSub = networkRepository.connectAndScan(getContext(), false).subscribe();
                        }
                        return Observable.just(false);
                    }
                })
                .repeatWhen(objectRxChains ->
                        objectRxChains.flatMap(o -> Observable.timer(1L,
                                TimeUnit.SECONDS)))
                .subscribeOn(Schedulers.io());
    }

    public LiveData<Boolean> getSpeedTestResult() {
        return speedTestResult;
    }

    public String formatUploadSpeed(SpeedTestBean speedTestBean) {
        // Divides the speed by 1024 and prints two decimals in the US locale, so the separator is
        // a dot. For example, 51200 gives "50.00", and a null bean gives "--".
        float upload = speedTestBean != null ? (speedTestBean.getUploadSpeed() / 1024.0F) : 0.0f;
        return (speedTestBean != null) ? String.format(Locale.US, "%.2f", upload) : "--";
    }

    /**
     * A null new mode means no change, and with no stored bandwidth any non-null mode counts as a
     * change. Otherwise a different mode, upstream or downstream value is a change. For example,
     * the same mode and upstream with a new downstream returns true.
     */
    public boolean isBandwidthChanged(BandwidthMode newMode, int newUpstream, int newDownstream) {
        if (newMode != null) {
            if (getBandWidth() != null) {
                if (newMode != getBandWidth().getBandwidth_mode()) {
                    return true;
                }
                if (newUpstream == getBandWidth().getUpstream_bandwidth()) {
                    return newDownstream != getBandWidth().getDownstream_bandwidth();
                }
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean hasValidSpeedTest() {
        return isValidResult(getSpeedTest());
    }

    /**
     * Valid means idle, tested at least once, and with positive time, download and upload values.
     * hasSpeedValues checks the same values but not the status or the ever-tested flag.
     */
    public boolean isValidResult(SpeedTestBean speedTestBean) {
        return speedTestBean != null && SpeedTestStatus.IDLE == speedTestBean.getStatus()
                && speedTestBean.isEverTested()
                && speedTestBean.getLastSpeedTestTime() > 0L
                && speedTestBean.getDownloadSpeed() > 0L
                && speedTestBean.getUploadSpeed() > 0L;
    }

    public boolean hasEverTested() {
        return isEverTested(getSpeedTest());
    }

    public boolean isEverTested(SpeedTestBean speedTestBean) {
        return speedTestBean != null ? speedTestBean.isEverTested() : false;
    }

    /**
     * Only the download and upload phases count as testing, and null or any other status returns
     * false.
     */
    public boolean isTesting(SpeedTestBean speedTestBean) {
        return speedTestBean != null &&
                (SpeedTestStatus.DOWNLOAD == speedTestBean.getStatus() ||
                        SpeedTestStatus.UPLOAD == speedTestBean.getStatus());
    }

    public boolean hasSpeedValues(SpeedTestBean speedTestBean) {
        return speedTestBean != null
                && speedTestBean.getLastSpeedTestTime() > 0L
                && speedTestBean.getDownloadSpeed() > 0L
                && speedTestBean.getUploadSpeed() > 0L;
    }

    public boolean isSpeedTestRunning() {
        return speedTestRepository.isTesting();
    }

    /**
     * doOnNext posts true and records an analytics event with the account, the QoS bean and the
     * repository's current bandwidth bean. An error posts false instead.
     */
    public void saveBandWidth(BandWidthBean bandWidthBean) {
        bandWidthRepository.updateBandWidth(bandWidthBean)
                .doOnNext(b -> {
                    bandwidthApplied.postValue(true);
                    bandwidthManager.trackQos(
                            qosRepository.getAccount(),
                            qosRepository.getQosBean(),
                            bandWidthRepository.getBandWidthBean(),
                            false);
                }).doOnError(e -> bandwidthApplied.postValue(false))
                .subscribe();
    }

    public void startSpeedTest() {
        // Returns at once while the repository marks a test as running.
        if (speedTestRepository.isTesting()) {
            return;
        }
        // The start request is given 90 seconds. A true flag switches to the three-second polling
        // chain, while false posts a failed result and emits -1.
        speedTestSub = speedTestRepository.applyServerParams(null)
                .timeout(90L, TimeUnit.SECONDS)
                .flatMap(flag -> {
                    if (flag) {
                        AppLog.info("SpeedTestDebug", "startSpeedTest success, start get speed info");
                        return pollSpeedTestStatus();
                    } else {
                        speedTestResult.postValue(false);
                        AppLog.info("SpeedTestDebug", "startSpeedTest failed");
                        return Observable.just(-1);
                    }
                })
                .doOnError(e -> {
                    speedTestRepository.setTesting(false);
                    if (!"finish status".equals(e.getMessage())) {
                        speedTestResult.postValue(false);
                        AppLog.info("SpeedTestDebug", "startSpeedTest failed: " + e.toString());
                    }
                })
                .subscribe();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The subscriptions are disposed so that polling, the readiness loop and its scan stop once
        // the view model is cleared.
        Disposable initCheckTask = initCheckSub;
        if (initCheckTask != null && !initCheckTask.isDisposed()) {
            initCheckSub.dispose();
            initCheckSub = null;
        }
        Disposable speedTestTask = speedTestSub;
        if (speedTestTask != null && !speedTestTask.isDisposed()) {
            speedTestSub.dispose();
            speedTestSub = null;
        }
        Disposable scanTask = scanSub;
        if (scanTask != null && !scanTask.isDisposed()) {
            scanSub.dispose();
            scanSub = null;
        }
    }

    public void resetSpeedTest() {
        speedTestRepository.cancelPolling();
    }

    public void stopSpeedTest() {
        speedTestRepository.pollSpeedTestStatus();
    }

    public String formatDownstream(BandWidthBean bandWidthBean) {
        // Uses the same 1024 division and two-decimal US format as the speed formatters, but a
        // null bean yields an empty string instead of "--".
        float down = bandWidthBean != null ? bandWidthBean.getDownstream_bandwidth() / 1024.0F : 0;
        return (bandWidthBean != null) ? String.format(Locale.US, "%.2f", down) : "";
    }

    public String formatUpstream(BandWidthBean bandWidthBean) {
        float up = bandWidthBean != null ? bandWidthBean.getUpstream_bandwidth() / 1024.0F : 0;
        return (bandWidthBean != null) ? String.format(Locale.US, "%.2f", up) : "";
    }

    public LiveData<Boolean> getConfigReady() {
        return configReady;
    }

    public BandWidthBean getBandWidth() {
        return bandWidthRepository.getBandWidthBean();

    }

    public LiveData<BandWidthBean> getBandWidthLive() {
        return bandWidthLive;
    }

    public SpeedTestBean getSpeedTest() {
        // Returns the last value posted from the repository, or null before any value has arrived.
        synchronized (speedTestLive) {
            return speedTestLive.getValue();
        }
    }

    public LiveData<SpeedTestBean> getSpeedTestLive() {
        return speedTestLive;
    }

    public LiveData<Boolean> getBandwidthApplied() {
        return bandwidthApplied;
    }

    public String formatDownloadSpeed(SpeedTestBean speedTestBean) {
        float download = speedTestBean != null ? (speedTestBean.getDownloadSpeed() /
                1024.0F) : 0.0f;
        return (speedTestBean != null) ? String.format(Locale.US, "%.2f", download) : "--";
    }
}
