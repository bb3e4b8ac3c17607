/*
 * Tracks speed tests on the device: it starts a test, polls its status, keeps a history of
 * finished results and holds the test server choice. applyServerParams starts a test and sets
 * testing and pendingReport. fetchSpeedTest then reads the status, and when the status is back to
 * IDLE with a report pending, it adds the result to the history and calls refreshState.
 * pollSpeedTestStatus repeats fetchSpeedTest until the status is IDLE. The history is cached per
 * host in CacheStorage: onLoad reads it, onFetch merges it with the in-memory list and saves it
 * back, and onReload deletes it.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.model.SpeedTestStatus;
import app.setup.BeanCopier;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.core.storage.cache.CacheStorage;
import app.log.AppLog;
import c.d.i.error.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeshSpeedTestRepository extends ViewModel {

    /**
     * Receives every status read by fetchSpeedTest, and the last known result on load or after a
     * failed status read.
     */
    private MutableLiveData<SpeedTestBean> speedTestLiveData = new MutableLiveData<>();

    /**
     * Set when applyServerParams is subscribed and cleared when fetchSpeedTest sees IDLE or a
     * request fails; pollSpeedTestStatus only starts a loop while it is set.
     */
    private boolean testing = false;
    /**
     * Set when a test is started here or is first seen running, and cleared when its IDLE result
     * is recorded, so each finished test enters the history once.
     */
    private boolean pendingReport;
    /**
     * History of finished tests, deduplicated by lastSpeedTestTime in addSpeedTestRecord and
     * re-sorted by SpeedTestBean's natural ordering after each addition.
     */
    private List<SpeedTestBean> speedTestBeans = new ArrayList<>();
    /**
     * Result currently shown; replaced by each newly recorded test or, in onLoad, by the first
     * cached entry.
     */
    private SpeedTestBean currentSpeedTest = new SpeedTestBean();

    private MutableLiveData<List<SpeedTestServerBean>> serverListLiveData;
    /**
     * Server list and choice as last reported by fetchServerList or set by applyServerParams;
     * onLoad resets them to an empty list, auto select on and no server id.
     */
    private List<SpeedTestServerBean> serverList = new ArrayList<>();
    private boolean autoSelect = true;
    private String serverId = null;

    /**
     * Subscription of the running poll loop; cancelPolling disposes it before a new loop starts
     * and in onLoad.
     */
    private Disposable pollingDisposable;

    protected MeshSpeedTestRepository(NetworkStateBase account) {
        super(account);
        serverListLiveData = new MutableLiveData<>();
    }

    /**
     * Copies each bean so observers of serverListLiveData get objects separate from serverList,
     * which is cleared and refilled on every fetch.
     */
    private List<SpeedTestServerBean> copyServerBeans(List<SpeedTestServerBean> source) {
        List<SpeedTestServerBean> beans = new ArrayList<>();
        for (SpeedTestServerBean serverBean : source) {
            beans.add(BeanCopier.copy(serverBean));
        }
        return beans;
    }

    /**
     * Copies the history bean by bean, dropping any bean for which BeanCopier returns null.
     */
    private List<SpeedTestBean> copySpeedTestBeans(List<SpeedTestBean> source) {
        List<SpeedTestBean> beans = new ArrayList<>();
        for (SpeedTestBean speedTestBean : source) {
            SpeedTestBean bean = BeanCopier.copy(speedTestBean);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Replaces the contents of speedTestBeans in place with the list cached for this host under
     * the speed test model key.
     */
    private void loadSpeedTestBeans(String host) {
        String customKey = ModelType.SpeedTestModel.getName();
        speedTestBeans.clear();
        List<SpeedTestBean> speedList = CacheStorage.readList(host, customKey, "speedTestBeanList", SpeedTestBean.class);
        speedTestBeans.addAll(speedList);
    }

    /**
     * Keeps every entry of origin and appends each entry of newlyAdded whose lastSpeedTestTime
     * matches none in origin; entries of newlyAdded are not compared with each other. For example,
     * origin times 100 and 200 with new times 200 and 300 give 100, 200, 300.
     */
    private List<SpeedTestBean> mergeSpeedTestBeans(List<SpeedTestBean> origin, List<SpeedTestBean> newlyAdded) {
        List<SpeedTestBean> ret = new ArrayList<>(origin);
        for (SpeedTestBean newSpeedTest : newlyAdded) {
            boolean isExisted = false;
            for (SpeedTestBean originSpeedTest : origin) {
                if (newSpeedTest.getLastSpeedTestTime() == originSpeedTest.getLastSpeedTestTime()) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                ret.add(newSpeedTest);
            }
        }
        return ret;
    }

    /**
     * Makes record the current test, adds it to the history unless an entry with the same
     * lastSpeedTestTime exists, and re-sorts the history.
     */
    private void addSpeedTestRecord(SpeedTestBean record) {

        // A time of zero or below marks a bean without a finished test, so it neither becomes
        // current nor enters the history.
        if (record.getLastSpeedTestTime() <= 0) { // invalid record
            return;
        }

        setCurrentSpeedTest(record);

        boolean isExisted = false;
        for (SpeedTestBean bean : speedTestBeans) {
            if (bean.getLastSpeedTestTime() == record.getLastSpeedTestTime()) {
                isExisted = true;
                break;
            }
        }
        if (!isExisted) {
            speedTestBeans.add(record);
        }
        Collections.sort(speedTestBeans);
    }

    /**
     * Does nothing unless testing is set, and cancels any earlier loop first so only one poll
     * runs.
     */
    public void pollSpeedTestStatus() {

        if (isTesting()) {
            cancelPolling();

            // A status other than IDLE emits a value so the loop goes on; IDLE is turned into an
            // error, which ends the stream and with it the repetition.
            pollingDisposable = fetchSpeedTest().flatMap(new Function<SpeedTestBean, ObservableSource<Integer>>() {
                @Override
                public ObservableSource<Integer> apply(SpeedTestBean speedTestBean) {
                    if (SpeedTestStatus.IDLE != speedTestBean.getStatus()) {
                        return Observable.just(1);
                    } else {
                        AppLog.info("continue_speed_test", "" + speedTestBean.getStatus());
                        AppLog.info("continue_speed_test", "" + speedTestBean.getUploadSpeed());
                        AppLog.info("continue_speed_test", "" + speedTestBean.getDownloadSpeed());
                        AppLog.info("continue_speed_test", "" + speedTestBean.getLastSpeedTestTime());
                        return Observable.error(new Exception("finish status"));
                    }
                }
            }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Observable<Object> objectObservable) {
                    // Each time the upstream completes, waits five seconds with Observable.timer
                    // and then resubscribes, which sends a new status request.
                    return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Object throwable) {
                            AppLog.info("continue_speed_test", "repeat after 3 seconds");
                            return Observable.timer(5, TimeUnit.SECONDS);
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            AppLog.info("continue_speed_test", "continueSpeedTestFinish");

                        }
                    })
                    .doOnDispose(new Action() {
                        @Override
                        public void run() {
                            AppLog.info("continue_speed_test", "dispose");
                        }
                    })
                    .subscribe();
        }
    }

    public SpeedTestBean getCurrentSpeedTest() {
        return currentSpeedTest;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Returns the live list, not a copy; onFetch may later replace it with a different list
     * object.
     */
    public List<SpeedTestBean> getSpeedTestBeans() {
        return speedTestBeans;
    }

    /**
     * Reads the current test status and, as a side effect of each emission, updates testing, the
     * history and speedTestLiveData.
     */
    public Observable<SpeedTestBean> fetchSpeedTest() {
        return service.send((short) 16400, null, SpeedTestBean.class).map(new Function<TMPResult<SpeedTestBean>, SpeedTestBean>() {
            @Override
            public SpeedTestBean apply(TMPResult<SpeedTestBean> tmpResult) {
                return tmpResult.getResult();
            }
        }).doOnNext(new Consumer<SpeedTestBean>() {
            @Override
            public void accept(SpeedTestBean speedTestBean) {
                if (SpeedTestStatus.IDLE == speedTestBean.getStatus()) {
                    setTesting(false);
                    /**
                     * Back to IDLE means a speed test completed. Only do the report when a test is running.
                     */
                    if (pendingReport) {
                        pendingReport = false;
                        addSpeedTestRecord(speedTestBean);
                        refreshState();
                    }
                } else if (!testing) {
                    pendingReport = true;
                }
                // Posted for every status, including intermediate ones, after any history update
                // above.
                speedTestLiveData.postValue(speedTestBean);
                AppLog.info("qos_bandwidth_info","get speed test done");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

                // An error that ApiException.isError1010 matches leaves testing and the live data
                // as they are; any other error stops testing and re-posts the last known result.
                if (!ApiException.isError1010(throwable)) {
                    setTesting(false);
                    speedTestLiveData.postValue(currentSpeedTest);
                    AppLog.debugDefault(throwable.toString());
                }
            }
        });
    }

    public LiveData<SpeedTestBean> getSpeedTestLiveData() {
        return speedTestLiveData;
    }

    public Observable<SpeedTestServerResult> fetchServerList() {
        return service.send((short) 16936, null, SpeedTestServerResult.class).map(new Function<TMPResult<SpeedTestServerResult>, SpeedTestServerResult>() {
            @Override
            public SpeedTestServerResult apply(TMPResult<SpeedTestServerResult> serverTMPResult) {
                return serverTMPResult.getResult();
            }
        }).doOnNext(new Consumer<SpeedTestServerResult>() {
            @Override
            public void accept(SpeedTestServerResult serverResult) {
                serverList.clear();
                serverList.addAll(serverResult.getServerList());

                // A missing autoSelect flag from the device counts as false, unlike the true
                // default set in onLoad.
                autoSelect = serverResult.getAutoSelect() != null ? serverResult.getAutoSelect() : false;
                serverId = serverResult.getServerId();
                serverListLiveData.postValue(copyServerBeans(serverList));
            }
        });
    }

    public LiveData<List<SpeedTestServerBean>> getServerListLiveData() {
        return serverListLiveData;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isTesting() {
        return testing;
    }

    public void refreshState() {
        this.fetchAccount();
    }

    @SuppressWarnings("unused")
    public void onEverTestedChanged(boolean everTested) {

    }

    /**
     * Also reports the result's everTested flag to onEverTestedChanged, which does nothing here
     * and can be overridden.
     */
    public void setCurrentSpeedTest(SpeedTestBean speedTest) {
        this.currentSpeedTest = speedTest;
        onEverTestedChanged(speedTest.isEverTested());
    }

    public void setTesting(boolean value) {
        testing = value;
    }

    /**
     * Starts a speed test and emits whether the device answered with error code 0.
     */
    public Observable<Boolean> applyServerParams(final SpeedTestServerParams serverParams) {

        // Stays null, so no server choice is sent, when the chosen params have neither auto select
        // nor a server id.
        SpeedTestServerParams realServerParams = null;
        if (serverParams != null) {
            if (serverParams.getAutoSelect() || !TextUtils.isEmpty(serverParams.getServerId())) {
                realServerParams = serverParams;
            }
        } else {
            // Without explicit params, the stored choice is sent again, but only when the account
            // reports speed test feature 2.
            if (account instanceof DeviceFeatures && ((DeviceFeatures) account).hasSpeedTestFeature(2)) {
                SpeedTestServerParams params = new SpeedTestServerParams();
                params.setServerId(serverId);
                params.setAutoSelect(autoSelect);
                if (autoSelect || !TextUtils.isEmpty(serverId)) {
                    realServerParams = params;
                }
            }
        }

        return service.send((short) 16401, realServerParams, String.class).map(new Function<TMPResult<String>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<String> tmpResult) {
                return tmpResult.getErrorCode() == 0;
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // Because this runs on subscription, before the request is sent,
                // pollSpeedTestStatus can start as soon as the caller subscribes.
                setTesting(true);
                // a new record is expected once the status returns to IDLE
                pendingReport = true;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // The choice is stored after any reply, including one with a nonzero error code,
                // and only when explicit params were given.
                if (serverParams != null) {
                    autoSelect = serverParams.getAutoSelect();
                    serverId = serverParams.getServerId();
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                setTesting(false);
                AppLog.debugDefault(throwable.toString());
            }
        });
    }

    /**
     * Appends without checking lastSpeedTestTime for duplicates, then re-sorts; synchronized on
     * this repository, unlike the other methods that change the list.
     */
    public synchronized void addSpeedTestBeans(List<SpeedTestBean> speedTestBeans) {
        this.speedTestBeans.addAll(speedTestBeans);
        Collections.sort(this.speedTestBeans);
    }

    @Override
    protected void onLoad(String host) {
        // Resets all test and server state for the loaded host, stops polling and reloads the
        // cached history; the first cached entry becomes current only when the cache is not empty,
        // otherwise the previous current result stays.
        super.onLoad(host);
        testing = false;
        pendingReport = false;
        serverList.clear();
        autoSelect = true;
        serverId = null;

        cancelPolling();
        loadSpeedTestBeans(host);
        if (speedTestBeans.size() > 0) {
            currentSpeedTest = speedTestBeans.get(0);
        }

        speedTestLiveData.postValue(currentSpeedTest);
        serverListLiveData.postValue(copyServerBeans(serverList));
    }

    @Override
    protected void onReload(String host) {
        // Deletes the cached history for the host after the base class reload.
        super.onReload(host);
        String customKey = ModelType.SpeedTestModel.getName();
        CacheStorage.remove(host, customKey, "speedTestBeanList");
    }

    @Override
    protected void onFetch(String host) {
        // The in-memory history is copied before loadSpeedTestBeans, because that call clears
        // speedTestBeans; the merge keeps in-memory entries first, adds cached ones with new
        // times, and the result is saved back to the cache.
        super.onFetch(host);
        String customKey = ModelType.SpeedTestModel.getName();
        List<SpeedTestBean> originSpeedBeans = copySpeedTestBeans(speedTestBeans);
        loadSpeedTestBeans(host);
        List<SpeedTestBean> mergedList = mergeSpeedTestBeans(originSpeedBeans, speedTestBeans);
        speedTestBeans = mergedList;
        CacheStorage.save(host, mergedList, customKey, "speedTestBeanList");
    }

    /**
     * Disposes the poll loop only if it is still running; the disposable of a loop that already
     * ended stays in the field.
     */
    public void cancelPolling() {
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
    }

    public void reload() {
        this.reloadAccount();
    }

}
