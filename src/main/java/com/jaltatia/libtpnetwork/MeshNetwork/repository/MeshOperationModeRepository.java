/*
 * Keeps a device's working mode and offline-detection settings in memory, publishes them through
 * LiveData and persists them with CacheStorage. onLoad seeds both from the cache, falling back to
 * a router/AP default for the mode, and onFetch writes the current values back under the same
 * keys. The public methods send requests through the inherited service, unwrap the TMPResult and
 * change the shared state as a side effect, so nothing changes until a caller subscribes.
 * setWorkingMode changes the mode before the device answers and rolls it back on most errors.
 * rebootState tells observers whether a reboot should be expected after that change.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import app.common.network.type.ModelType;
import core.common.data.model.OnboardingMode;
import app.core.storage.cache.CacheStorage;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.OfflineDetectionBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.WorkingModeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.params.WorkingModeParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.result.WorkingModeResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MeshOperationModeRepository extends ViewModel {
    /**
     * Set by onLoad or applyWorkingMode. setWorkingMode, applyMode, handleModeError and
     * updateBackup all dereference it, so one of those two must have run first.
     */
    private WorkingModeBean workingMode;
    /**
     * mergeOfflineDetection edits this instance in place, so it needs a value from onLoad or
     * fetchOfflineDetection first.
     */
    private OfflineDetectionBean offlineDetection;
    private MutableLiveData<WorkingModeBean> workingModeLiveData = new MutableLiveData<>();
    /**
     * Only applyMode posts TRUE. setWorkingMode's reply handler and handleModeError post FALSE.
     */
    private SingleLiveEvent<Boolean> rebootState = new SingleLiveEvent<>();
    private MutableLiveData<OfflineDetectionBean> offlineDetectionLiveData = new MutableLiveData<>();

    protected MeshOperationModeRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * Replaces the whole bean with the device's reply. fetchWorkingMode calls it for each emitted
     * value.
     */
    private void applyWorkingMode(WorkingModeBean workingMode) {
        this.workingMode = workingMode;
        fetchAccount();
        workingModeLiveData.postValue(workingMode);
    }

    /**
     * Runs when setWorkingMode is subscribed, before the request is answered, so observers see the
     * target mode and a TRUE reboot flag at once.
     */
    private void applyMode(OnboardingMode mode) {
        workingMode.setMode(mode);
        fetchAccount();
        workingModeLiveData.postValue(workingMode);
        rebootState.postValue(Boolean.TRUE);
    }

    private void handleModeError(Throwable throwable, OnboardingMode lastMode) {
        // Errors with sub-code -3301, or those matched by ApiException.isError1010, keep the new
        // mode and only post FALSE to the reboot flag. Every other error restores the mode
        // captured before the request. Example: switching from ROUTER to AP and failing with any
        // other error puts ROUTER back and reposts the bean.
        if ((throwable instanceof ServiceException && ((ServiceException) throwable).getSubCode() == -3301) || ApiException.isError1010(throwable)) {
            rebootState.postValue(Boolean.FALSE);
        } else {
            //Restore lastMode
            workingMode.setMode(lastMode);
            fetchAccount();
            workingModeLiveData.postValue(workingMode);
        }
    }

    private void setOfflineDetection(OfflineDetectionBean offlineDetection) {
        this.offlineDetection = offlineDetection;
        fetchAccount();
        offlineDetectionLiveData.postValue(this.offlineDetection);
    }

    private void updateBackup(BackupBean backupBean) {
        // Matches on both mode and type and copies only the enable flag into the first hit. With
        // no match the list is unchanged, but the bean is still reposted.
        List<BackupBean> backupBeanList = workingMode.getBackupList();
        for (BackupBean tempBackupBean : backupBeanList) {
            if (tempBackupBean.getMode().equals(backupBean.getMode()) && tempBackupBean.getType().equals(backupBean.getType())) {
                tempBackupBean.setEnable(backupBean.isEnable());
                break;
            }
        }
        fetchAccount();
        workingModeLiveData.postValue(workingMode);
    }

    private void mergeOfflineDetection(OfflineDetectionBean offlineDetectionBean) {
        // Copies only the non-null fields of the request, so a partial config leaves the other
        // cached values as they were. The ping IPv4 and IPv6 values are merged separately. Unlike
        // the other helpers, this one does not call fetchAccount.
        if (offlineDetectionBean != null) {
            if (offlineDetectionBean.getDetectMode() != null) {
                offlineDetection.setDetectMode(offlineDetectionBean.getDetectMode());
            }
            if (offlineDetectionBean.getDns() != null) {
                offlineDetection.setDns(offlineDetectionBean.getDns());
            }
            if (offlineDetectionBean.getPing() != null) {
                if (offlineDetectionBean.getPing().getIpv4() != null) {
                    offlineDetection.getPing().setIpv4(offlineDetectionBean.getPing().getIpv4());
                }
                if (offlineDetectionBean.getPing().getIpv6() != null) {
                    offlineDetection.getPing().setIpv6(offlineDetectionBean.getPing().getIpv6());
                }
            }
            offlineDetectionLiveData.postValue(offlineDetection);
        }
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        String moduleName = ModelType.WorkingModeModel.getName();
        // The mCurWorkingMode entry is removed on every load; only mWorkingModeInfo is read back.
        CacheStorage.remove(deviceId, moduleName, "mCurWorkingMode");
        WorkingModeBean workingMode = CacheStorage.read(deviceId, moduleName, "mWorkingModeInfo", WorkingModeBean.class);
        if (workingMode != null) {
            this.workingMode = workingMode;
        } else {
            // Without a cached bean, the default is router mode with router and AP as the offered
            // modes, so observers always receive a non-null working mode after load.
            this.workingMode = new WorkingModeBean();
            this.workingMode.setMode(OnboardingMode.MODE_ROUTER);
            List<OnboardingMode> list = new ArrayList<>();
            list.add(OnboardingMode.MODE_ROUTER);
            list.add(OnboardingMode.MODE_AP);
            this.workingMode.setModeList(list);
        }
        this.workingModeLiveData.postValue(this.workingMode);
        OfflineDetectionBean offlineDetection = CacheStorage.read(deviceId, moduleName, "mOfflineDetectionInfo", OfflineDetectionBean.class);
        // With no cached entry nothing is posted, and offlineDetection keeps whatever value it
        // already had.
        if (offlineDetection != null) {
            this.offlineDetection = offlineDetection;
            offlineDetectionLiveData.postValue(this.offlineDetection);
        }
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        String moduleName = ModelType.WorkingModeModel.getName();
        // Saves both values under the keys onLoad reads, so the next load restores them.
        // offlineDetection may still be null at this point.
        CacheStorage.save(deviceId, workingMode, moduleName, "mWorkingModeInfo");
        CacheStorage.save(deviceId, offlineDetection, moduleName, "mOfflineDetectionInfo");
    }

    public LiveData<Boolean> getRebootState() {
        return rebootState;
    }

    public LiveData<OfflineDetectionBean> getOfflineDetectionLiveData() {
        return offlineDetectionLiveData;
    }

    public LiveData<WorkingModeBean> getWorkingModeLiveData() {
        return workingModeLiveData;
    }

    public Observable<WorkingModeBean> fetchWorkingMode() {
        // The opcode depends on account.isNewProtocol(), and the request carries no parameters.
        // Results reach applyWorkingMode only through this chain.
        return service.send((short) (account.isNewProtocol() ? 16544 : -8169), null, WorkingModeBean.class)
                .map(new Function<TMPResult<WorkingModeBean>, WorkingModeBean>() {
                    @Override
                    public WorkingModeBean apply(TMPResult<WorkingModeBean> tmpResult) {
                        return tmpResult.getResult();
                    }
                })
                .doOnNext(new Consumer<WorkingModeBean>() {
                    @Override
                    public void accept(WorkingModeBean workingModeBean) {
                        MeshOperationModeRepository.this.applyWorkingMode(workingModeBean);
                    }
                });
    }

    public Observable<WorkingModeResult> setWorkingMode(final OnboardingMode targetMode) {
        // Captured when the Observable is built, not when it is subscribed, so a rollback restores
        // the mode that was current at call time.
        final OnboardingMode lastMode = workingMode.getMode();

        return service.send((short) (account.isNewProtocol() ? 16545 : -8168),
                new WorkingModeParams(targetMode), WorkingModeResult.class)
                .map(new Function<TMPResult<WorkingModeResult>, WorkingModeResult>() {
                    @Override
                    public WorkingModeResult apply(TMPResult<WorkingModeResult> tmpResult) {
                        return tmpResult.getResult();
                    }
                })
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        applyMode(targetMode);
                    }
                })
                .doOnNext(new Consumer<WorkingModeResult>() {
                    @Override
                    public void accept(WorkingModeResult result) {
                        // A result with a reboot time of 0 turns the flag back to FALSE. A null
                        // result or a nonzero time leaves the TRUE that was posted on subscribe.
                        if (result != null && result.getRebootTime() == 0) {
                            rebootState.postValue(Boolean.FALSE);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleModeError(throwable, lastMode);
                    }
                });
    }

    public Observable<Boolean> setBackupEnabled(final BackupBean backupBean) {
        // The local backup entry is updated inside map for any reply that is not an error. The
        // emitted value is always true, whatever Boolean the device returns.
        return service.send((short) 16546, backupBean, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<Boolean> result) {
                        updateBackup(backupBean);
                        return true;
                    }
                });
    }

    public Observable<OfflineDetectionBean> fetchOfflineDetection() {
        // Replaces the cached settings with the reply and returns that same object, so the caller
        // and the LiveData share one instance.
        return service.send((short) 16547, null, OfflineDetectionBean.class)
                .map(new Function<TMPResult<OfflineDetectionBean>, OfflineDetectionBean>() {
                    @Override
                    public OfflineDetectionBean apply(TMPResult<OfflineDetectionBean> offlineDetectionBeanTMPResult) {
                        setOfflineDetection(offlineDetectionBeanTMPResult.getResult());
                        return offlineDetectionBeanTMPResult.getResult();
                    }
                });
    }

    public Observable<Boolean> setOfflineDetectionConfig(final OfflineDetectionBean offlineDetectionBean) {
        // The sent config is merged into the cached one only after the device accepts it. An error
        // leaves the cache untouched.
        return service.send((short) 16548, offlineDetectionBean, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<Boolean> result) {
                        mergeOfflineDetection(offlineDetectionBean);
                        return true;
                    }
                });
    }
}
