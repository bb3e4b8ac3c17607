/*
 * Sends firmware commands through the inherited service and keeps what comes back: each method
 * sends one command code, with no body except setAutoUpdate, unwraps the TMPResult and either
 * caches the value in a field or publishes it on LiveData. The plain getters read those caches, so
 * they return null, or an empty list, until the matching request has emitted. The upgrade flow is
 * tied together by two streams: requestUpgrade turns upgrading on, requestUpdateCheck turns it off
 * and fires upgradeDone, and setUpgrading lets a caller set the state directly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;

import com.jaltatia.libtpnetwork.MerNetwork.bean.firmware.LatestFirmMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3ResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateProgressBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateSyncBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Firmware of one network: the latest firmware the devices can take (one bean, a per-model list
 * for V3 devices, or the LatestFirmMerBean), the upgrade itself and its progress, and the automatic
 * update schedule. The request* methods answer on the transport's thread; the fetch* methods and
 * the upgrade and auto-update calls answer on the main thread, where callers set LiveData.
 */
public class MeshFirmwareRepository extends ViewModel {
    /**
     * Command codes passed to service.send, one per method, written as decimal shorts.
     */
    private static final short LATEST_FIRM = (short) 16419;
    private static final short LATEST_FIRM_V3 = (short) 16420;
    private static final short LATEST_FIRM_MER = (short) -8188;
    private static final short UPGRADE = (short) 16421;
    private static final short UPDATE_TIME = (short) 16422;
    private static final short UPDATE_PROGRESS = (short) 16397;
    private static final short UPDATE_CHECK = (short) 16398;
    private static final short UPDATE_SYNC = (short) 16412;
    private static final short AUTO_UPDATE_GET = (short) 16413;
    private static final short AUTO_UPDATE_SET = (short) 16414;

    /**
     * Replaced by each requestLatestFirm reply; null until the first one.
     */
    private LatestFirmBean latestFirm;
    /**
     * Replaced by each requestLatestFirmMer reply; null until the first one.
     */
    private LatestFirmMerBean latestFirmMer;
    /**
     * Used as its own lock because requestLatestFirmV3 rewrites it on the transport's thread while
     * getLatestFirmV3List may read it from another; final so the lock object never changes.
     */
    private final List<LatestFirmV3Bean> latestFirmV3List = new ArrayList<>();
    /**
     * Fed by fetchAutoUpdate's reply and by setAutoUpdate once the device accepts; both post
     * before the switch to the main thread, hence postValue.
     */
    private final MutableLiveData<AutoUpdateBean> autoUpdateLive = new MutableLiveData<>();
    /**
     * Null until the first taken upgrade or setUpgrading call; true after requestUpgrade succeeds,
     * false after requestUpdateCheck reports done.
     */
    private final MutableLiveData<Boolean> upgrading = new MutableLiveData<>();
    /**
     * A SingleLiveEvent, so a finished upgrade is delivered as one event rather than kept as a
     * lasting state.
     */
    private final SingleLiveEvent<Boolean> upgradeDone = new SingleLiveEvent<>();

    protected MeshFirmwareRepository(NetworkStateBase account) {
        super(account);
    }

    public Observable<LatestFirmBean> requestLatestFirm() {
        // doOnNext comes after map, so the cache holds the unwrapped bean, the same object the
        // subscriber receives.
        return service.send(LATEST_FIRM, null, LatestFirmBean.class)
                .map(TMPResult::getResult)
                .doOnNext(bean -> latestFirm = bean);
    }

    /**
     * The per-model list is replaced as a whole; a reply without a list empties it.
     */
    public Observable<LatestFirmV3ResultBean> requestLatestFirmV3() {
        return service.send(LATEST_FIRM_V3, null, LatestFirmV3ResultBean.class)
                .map(TMPResult::getResult)
                .doOnNext(result -> {
                    // Clearing and refilling under the lock keeps a concurrent getLatestFirmV3List
                    // from copying a half-filled list.
                    synchronized (latestFirmV3List) {
                        latestFirmV3List.clear();
                        if (result.getFw_list() != null) {
                            latestFirmV3List.addAll(result.getFw_list());
                        }
                    }
                });
    }

    public Observable<LatestFirmMerBean> requestLatestFirmMer() {
        return service.send(LATEST_FIRM_MER, null, LatestFirmMerBean.class)
                .map(TMPResult::getResult)
                .doOnNext(bean -> latestFirmMer = bean);
    }

    public Observable<LatestFirmBean> fetchLatestFirm() {
        // Only the delivery thread changes; the caching inside requestLatestFirm still runs on the
        // transport's thread, before observeOn.
        return requestLatestFirm().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LatestFirmV3ResultBean> fetchLatestFirmV3() {
        return requestLatestFirmV3().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LatestFirmMerBean> fetchLatestFirmMer() {
        return requestLatestFirmMer().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks the network as upgrading once the device has taken the request; the device answers
     * the upgrade's times, as for fetchUpdateTime.
     */
    public Observable<UpdateTimeBean> requestUpgrade() {
        // The flag is set from the raw TMPResult, before map, because the error code is gone once
        // the result is unwrapped; a non-zero code leaves upgrading untouched.
        return service.send(UPGRADE, null, UpdateTimeBean.class)
                .doOnNext(result -> { if (result.getErrorCode() == 0) upgrading.postValue(true); })
                .map(TMPResult::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UpdateTimeBean> fetchUpdateTime() {
        return service.send(UPDATE_TIME, null, UpdateTimeBean.class)
                .map(TMPResult::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UpdateProgressBean> fetchUpdateProgress() {
        return service.send(UPDATE_PROGRESS, null, UpdateProgressBean.class)
                .map(TMPResult::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks whether the upgrade is done and the devices are back online. A done upgrade ends the
     * upgrading state and is told on getUpgradeDone.
     */
    public Observable<Boolean> requestUpdateCheck() {
        // Boolean.TRUE.equals turns both a null and a false result into false, so a reply without
        // a value reads as not done and posts nothing.
        return service.send(UPDATE_CHECK, null, Boolean.class)
                .map(result -> Boolean.TRUE.equals(result.getResult()))
                .doOnNext(done -> {
                    // Both values are posted only on true; a false answer leaves upgrading and
                    // upgradeDone as they were.
                    if (done) {
                        upgrading.postValue(false);
                        upgradeDone.postValue(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UpdateSyncBean> fetchUpdateSync() {
        return service.send(UPDATE_SYNC, null, UpdateSyncBean.class)
                .map(TMPResult::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AutoUpdateBean> fetchAutoUpdate() {
        // The bean is posted before observeOn, so LiveData observers and the subscriber both
        // receive it.
        return service.send(AUTO_UPDATE_GET, null, AutoUpdateBean.class)
                .map(TMPResult::getResult)
                .doOnNext(autoUpdateLive::postValue)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True when the device took the schedule (error code 0); only then is it published.
     */
    public Observable<Boolean> setAutoUpdate(AutoUpdateBean autoUpdate) {
        // The reply body is read as a String and not used; only the error code decides the result.
        return service.send(AUTO_UPDATE_SET, autoUpdate, String.class)
                .map(result -> result.getErrorCode() == 0)
                .doOnNext(saved -> {
                    if (saved) {
                        // Publishes the bean the caller sent rather than one read back from the
                        // device, so autoUpdateLive shows the requested schedule once the device
                        // has accepted it.
                        autoUpdateLive.postValue(autoUpdate);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public LiveData<AutoUpdateBean> getAutoUpdateLive() {
        return autoUpdateLive;
    }

    public LatestFirmBean getLatestFirm() {
        return latestFirm;
    }

    public LatestFirmMerBean getLatestFirmMer() {
        return latestFirmMer;
    }

    /**
     * A copy, never null.
     */
    public List<LatestFirmV3Bean> getLatestFirmV3List() {
        // Copying under the same lock as requestLatestFirmV3 gives a snapshot that a refresh
        // cannot change halfway through.
        synchronized (latestFirmV3List) {
            return new ArrayList<>(latestFirmV3List);
        }
    }

    public LiveData<Boolean> getUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        // postValue lets this be called from any thread; the value reaches observers later on the
        // main thread, and a second call before then replaces the first.
        this.upgrading.postValue(upgrading);
    }

    public LiveData<Boolean> getUpgradeDone() {
        return upgradeDone;
    }
}
