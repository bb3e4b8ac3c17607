/*
 * Drives firmware checks and upgrades for the current network. Each load method subscribes to one
 * firmware repository request and publishes a TMPDataWrapper into its own LiveData. On success the
 * wrapper holds code 0 and the bean. On failure it holds a ServiceException's error code, or 1,
 * with null data. Other methods use cached device data to block upgrades when oversized firmware
 * applies, pass the upgrading flag and auto-update fetch to the repository, log in through the
 * mesh network manager, and open the network page. Repositories are bound to the constructor's
 * network state. The network manager comes from the cloud context active when the view model is
 * created.
 */
package com.jaltatia.mercusys.viewmodel.firmware;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.analytics.AnalyticsTracker;
import app.core.cloud.repository.RepositoryFactory;
import app.util.StringUtils;
import app.session.CloudContextManager;
import app.device.features.NetworkStateBase;
import app.error.CodedException;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MerNetwork.bean.firmware.LatestFirmMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3ResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateProgressBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateSyncBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.core.AppEnvironment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FirmwareViewModel extends BaseViewModel {

    /**
     * Each of these fields is written by exactly one method of this class and handed out as
     * read-only LiveData. Because setValue is used, every repository stream feeding them must emit
     * on the main thread.
     */
    private final MutableLiveData<TMPDataWrapper<LatestFirmBean>> latestFirmLiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<UpdateTimeBean>> updateTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<UpdateProgressBean>> updateProgressLiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<Boolean>> upgradeDoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<LatestFirmV3ResultBean>> latestFirmV3LiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<UpdateSyncBean>> updateSyncLiveData = new MutableLiveData<>();
    private final MutableLiveData<TMPDataWrapper<LatestFirmMerBean>> latestFirmMerLiveData = new MutableLiveData<>();
    private final MeshFirmwareRepository firmwareRepository;
    private final MeshDeviceRepository deviceRepository;
    /**
     * Resolved during field initialisation, before the constructor body runs, from whatever cloud
     * context is active at that moment.
     */
    private final MeshNetworkManager meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);

    public FirmwareViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        firmwareRepository = ViewModelProviders.get(networkState, MeshFirmwareRepository.class);
        deviceRepository = ViewModelProviders.get(networkState, MeshDeviceRepository.class);
    }

    /**
     * Errors are handled in doOnError and subscribe() gets no consumer, so the wrapper in
     * latestFirmLiveData is the view's only channel to the result.
     */
    public void loadLatestFirm() {
        firmwareRepository.fetchLatestFirm()
                .doOnNext(latestFirmBean -> latestFirmLiveData.setValue(new TMPDataWrapper<>(0, latestFirmBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        latestFirmLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        latestFirmLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    /**
     * Same code rule as loadLatestFirm, applied to the V3 result bean and its own LiveData.
     */
    public void loadLatestFirmV3() {
        firmwareRepository.fetchLatestFirmV3()
                .doOnNext(latestFirmV3ResultBean -> latestFirmV3LiveData.setValue(new TMPDataWrapper<>(0, latestFirmV3ResultBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        latestFirmV3LiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        latestFirmV3LiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    /**
     * Same code rule again, for the Mer firmware bean.
     */
    public void loadLatestFirmMer() {
        firmwareRepository.fetchLatestFirmMer()
                .doOnNext(latestFirmMerBean -> latestFirmMerLiveData.setValue(new TMPDataWrapper<>(0, latestFirmMerBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        latestFirmMerLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        latestFirmMerLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public boolean isLoggedIn() {
        // Returns false when no firmware repository was resolved, instead of calling into it.
        return firmwareRepository != null && firmwareRepository.isLoggedIn();
    }

    public List<TMPDeviceBean> getCachedDevices() {
        return deviceRepository.getCachedDevices();
    }

    /**
     * Publishes progress with the shared codes. Each call makes one fetch, so a caller wanting
     * repeated progress has to call it again.
     */
    public void loadUpdateProgress() {
        firmwareRepository.fetchUpdateProgress()
                .doOnNext(updateProgressBean -> updateProgressLiveData.setValue(new TMPDataWrapper<>(0, updateProgressBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        updateProgressLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        updateProgressLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public LiveData<TMPDataWrapper<UpdateProgressBean>> getUpdateProgressLiveData() {
        return updateProgressLiveData;
    }

    public LiveData<TMPDataWrapper<UpdateSyncBean>> getUpdateSyncLiveData() {
        return updateSyncLiveData;
    }

    public LiveData<TMPDataWrapper<UpdateTimeBean>> getUpdateTimeLiveData() {
        return updateTimeLiveData;
    }

    public boolean canUpgradeMesh() {
        // Delegates to featureSupport.isFirmwareReReady. loadUpdateTime uses this to choose
        // between fetching the update time and requesting the upgrade.
        return featureSupport.isFirmwareReReady();
    }

    public void startUpgrade() {
        // Only sets the repository's upgrading flag. No request is sent from here.
        firmwareRepository.setUpgrading(true);
    }

    public void openUpgradePage() {
        // Uses the manager's current network and the cloud context active at the moment of the
        // call.
        LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(), meshNetworkManager.getCurrentNetwork());
    }

    /**
     * With mesh upgrade support this fetches and publishes the update time. Otherwise it requests
     * the upgrade and publishes the update time its answer carries.
     */
    public void loadUpdateTime() {
        if (canUpgradeMesh()) {
            firmwareRepository.fetchUpdateTime()
                    .doOnNext(updateTimeBean -> updateTimeLiveData.setValue(new TMPDataWrapper<>(0, updateTimeBean)))
                    .doOnError(throwable -> {
                        if (throwable instanceof ServiceException) {
                            ServiceException service = (ServiceException) throwable;
                            updateTimeLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                        } else {
                            updateTimeLiveData.setValue(new TMPDataWrapper<>(1, null));
                        }
                    })
                    .subscribe();
        } else {
            // Both branches write the same wrapper codes to updateTimeLiveData, so observers
            // cannot tell which path produced a value.
            firmwareRepository.requestUpgrade()
                    .doOnNext(updateTimeBean -> updateTimeLiveData.setValue(new TMPDataWrapper<>(0, updateTimeBean)))
                    .doOnError(throwable -> {
                        if (throwable instanceof ServiceException) {
                            ServiceException service = (ServiceException) throwable;
                            updateTimeLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                        } else {
                            updateTimeLiveData.setValue(new TMPDataWrapper<>(1, null));
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * A CodedException with code 10 becomes a plain true emission, so that case counts as logged
     * in. Any other error is passed on. onSubscribeCallback goes straight to the manager, and
     * emissions arrive on the main thread. Unlike the load methods, nothing runs until the caller
     * subscribes.
     */
    public Observable<Boolean> login(Consumer<Disposable> onSubscribeCallback) {
        return meshNetworkManager.loginWithCallback(getContext(), AppEnvironment.buildSdkConfig(), onSubscribeCallback)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof CodedException) {
                        CodedException ex = (CodedException) throwable;
                        if (ex.getCode() == 10) {
                            return Observable.just(true);
                        }
                    }
                    return Observable.error(throwable);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void checkUpdate() {
        // Publishes into upgradeDoneLiveData with the same 0, service-code or 1 rule as the load
        // methods.
        firmwareRepository.requestUpdateCheck().doOnNext(updateOnlineBean -> upgradeDoneLiveData.setValue(new TMPDataWrapper<>(0, updateOnlineBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        upgradeDoneLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        upgradeDoneLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public boolean hasOversizedFirmware(List<String> deviceIds) {
        // A disabled firmware check short-circuits to false before the cache is touched.
        if (featureSupport.isFirmwareCheckDisabled()) {
            return false;
        }
        // The loop runs over a copy taken now, so later changes to the repository's list do not
        // affect it.
        List<TMPDeviceBean> devices = new ArrayList<>(getCachedDevices());
        for (TMPDeviceBean device : devices) {
            // The method returns on the first device that is flagged oversized and whose id is in
            // deviceIds, so at most one analytics event is logged per call. Example: A is
            // oversized and B is not; deviceIds [B] gives false, while [A, B] gives true.
            if (device.isOversizedFirmware() && deviceIds.contains(device.getDeviceId())) {
                AnalyticsTracker.getInstance().trackEvent("CategoryFirmware",
                        "ActionFirmwareBlock",
                        "OversizeFirmware");
                return true;
            }
        }
        return false;
    }

    /**
     * Matches devices to firmware entries by hw_id and oem_id rather than by device id. A flagged
     * device counts when both of its values equal the content of those in any entry of
     * firmwareList.
     */
    public boolean hasOversizedFirmwareV3(List<LatestFirmV3Bean> firmwareList) {
        if (featureSupport.isFirmwareCheckDisabled()) {
            return false;
        }
        List<TMPDeviceBean> devices = new ArrayList<>(getCachedDevices());
        for (TMPDeviceBean device : devices) {
            // Devices not flagged oversized are skipped before the inner loop, so the firmware
            // list is only scanned for flagged devices.
            if (!device.isOversizedFirmware()) {
                continue;
            }
            for (LatestFirmV3Bean firm : firmwareList) {
                if (StringUtils.equalsContent(firm.getHw_id(), device.getHwId()) &&
                        StringUtils.equalsContent(firm.getOem_id(), device.getOemId())) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryFirmware",
                            "ActionFirmwareBlock",
                            "OversizeFirmware");
                    return true;
                }
            }
        }
        return false;
    }

    public void refreshAutoUpdate() {
        // Subscribed without consumers, so nothing here receives the fetched value or its error.
        firmwareRepository.fetchAutoUpdate().subscribe();
    }

    public LiveData<AutoUpdateBean> getAutoUpdateLive() {
        return firmwareRepository.getAutoUpdateLive();
    }

    public String getCurrentFirmwareVersion() {
        // Takes the software version of the first cached device, or null when the cache is empty.
        // The cache order decides which device that is.
        List<TMPDeviceBean> deviceBeans = deviceRepository.getCachedDevices();
        if (!deviceBeans.isEmpty()) {
            return deviceBeans.get(0).getSoftwareVer();
        } else {
            return null;
        }
    }

    public LiveData<TMPDataWrapper<Boolean>> getUpgradeDoneLiveData() {
        return upgradeDoneLiveData;
    }

    public void loadUpdateSync() {
        // Same code rule as the other load methods, written into updateSyncLiveData.
        firmwareRepository.fetchUpdateSync()
                .doOnNext(updateSyncBean -> updateSyncLiveData.setValue(new TMPDataWrapper<>(0, updateSyncBean)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException service = (ServiceException) throwable;
                        updateSyncLiveData.setValue(new TMPDataWrapper<>(service.getErrorCode(), null));
                    } else {
                        updateSyncLiveData.setValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public LatestFirmBean getLatestFirm() {
        // Reads the repository's stored bean directly without making a request, so it may predate
        // any load still in flight.
        return firmwareRepository.getLatestFirm();
    }

    public LiveData<TMPDataWrapper<LatestFirmBean>> getLatestFirmLiveData() {
        return latestFirmLiveData;
    }

    public LiveData<TMPDataWrapper<LatestFirmMerBean>> getLatestFirmMerLiveData() {
        return latestFirmMerLiveData;
    }

    public LiveData<TMPDataWrapper<LatestFirmV3ResultBean>> getLatestFirmV3LiveData() {
        return latestFirmV3LiveData;
    }
}
