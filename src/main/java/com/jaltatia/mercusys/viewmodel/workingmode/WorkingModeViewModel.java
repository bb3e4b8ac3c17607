/*
 * Lists the device's available working modes and switches between them. The constructor fills
 * label and tip maps from string resources. getModeItems maps the repository's working-mode
 * LiveData through buildModeItems into display items, keeping only modes that have a label.
 * switchMode asks the device to change mode and posts the reboot time or an error code. When no
 * reboot is needed, it re-enters the network screen and refreshes dependent data. Mode changes and
 * their outcomes are sent to analytics.
 */
package com.jaltatia.mercusys.viewmodel.workingmode;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.error.ServiceException;
import core.common.data.model.OnboardingMode;
import app.core.network.model.AccountRole;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.WorkingModeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.model.workingmode.WorkingModeItem;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkingModeViewModel extends BaseViewModel {
    // ViewModel with data domain.
    private MeshOperationModeRepository operationModeRepository;
    private MeshNetworkRepository networkRepository;
    private MeshWanRepository wanRepository;
    private MeshAdvancedRepository advancedRepository;

    // Keep it here for convenience to interact with backend and UI.
    private Map<OnboardingMode, String> modeLabels = new HashMap<>();
    private Map<OnboardingMode, String> modeTips = new HashMap<>();
    private MutableLiveData<Boolean> switchSuccessLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> switchErrorLiveData = new MutableLiveData<>();

    public WorkingModeViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        operationModeRepository = RepositoryProvider.get(networkState, MeshOperationModeRepository.class);
        networkRepository = RepositoryProvider.get(networkState, MeshNetworkRepository.class);
        wanRepository = RepositoryProvider.get(networkState, MeshWanRepository.class);
        advancedRepository = RepositoryProvider.get(networkState, MeshAdvancedRepository.class);

        // Runs here so both maps are full before buildModeItems can run. It reads featureSupport
        // to pick brand-specific tips.
        initModeLabels();
    }

    public LiveData<Boolean> getModeSwitchEnabled(){
        // Builds a new LiveData on each call whose value is isModeRestricted, recomputed on every
        // network emission.
        return Transformations.map(networkRepository.getNetworkLiveData(), network -> isModeRestricted());
    }

    public boolean isModeRestricted() {
        // For other brands, only a cloud connection restricts. For the default brand, && binds
        // tighter than ||, so the mode is restricted for a local admin or for a cloud connection
        // as ROLE_USER. For example, a cloud connection as ROLE_OWNER without local admin gives
        // false.
        if (!featureSupport.isDefaultBrand()) {
            return featureSupport.isCloudConnection();
        }
        return featureSupport.isLocalAdmin()
                || featureSupport.isCloudConnection() && featureSupport.getAccountRole() == AccountRole.ROLE_USER;
    }

    public void confirmPendingMode() {
        // Re-reads the mode to confirm a pending switch. It posts TRUE on success and FALSE on
        // failure, and posts nothing for errors matching isError1010.
        operationModeRepository.fetchWorkingMode()
                .subscribe(workingModeBean -> switchSuccessLiveData.postValue(Boolean.TRUE), throwable -> {
                    if (!ApiException.isError1010(throwable)) {
                        switchSuccessLiveData.postValue(Boolean.FALSE);
                    }
                });
    }

    /**
     * Built once and cached, so every caller shares one mapped LiveData instead of adding a new
     * mapping on each call.
     */
    private LiveData<List<WorkingModeItem>> modeItemsLiveData = null;
    public LiveData<List<WorkingModeItem>> getModeItems() {
        if (modeItemsLiveData == null) {
            modeItemsLiveData = Transformations.map(
                    operationModeRepository.getWorkingModeLiveData(),
                    this::buildModeItems);
        }
        return modeItemsLiveData;
    }

    public LiveData<Boolean> getSwitchSuccess() {
        return switchSuccessLiveData;
    }

    public LiveData<Integer> getSwitchError() {
        return switchErrorLiveData;
    }

    /**
     * Refreshes network, WAN and VLAN data in the background after the working mode has changed.
     */
    private void refreshModeData(String modeName) {
        // Observable.merge subscribes to all four sources together, and no emitted value is read
        // here.
        List sources = new ArrayList<>();
        sources.add(networkRepository.refreshNegotiation());
        sources.add(wanRepository.fetchIPv4Info());
        sources.add(wanRepository.fetchIPv6Info());
        sources.add(advancedRepository.fetchVlanResult());
        Observable.merge(sources).subscribe();
    }

    private void logModeSwitch(OnboardingMode oldMode, OnboardingMode newMode, boolean success) {
        AnalyticsManager.getInstance().trackOperationMode(oldMode, newMode, success);
    }

    public void switchMode(String modeName) {
        // The old mode is captured before the request so analytics can record both the old and the
        // new mode on success or failure.
        OnboardingMode oldMode = featureSupport.getDeviceMode();
        operationModeRepository.setWorkingMode(OnboardingMode.fromString(modeName))
                .doOnSubscribe(disposable -> switchErrorLiveData.setValue(null))
                .subscribe(workingModeResult -> {
                    // switchErrorLiveData holds null while pending and then the reboot time. Only
                    // a time of 0 leads straight to re-entering the network and refreshing
                    // dependent data.
                    switchErrorLiveData.postValue(workingModeResult.getRebootTime());
                    if (workingModeResult.getRebootTime() == 0) {
                        LifecycleActivityStack.enterNetwork(
                                featureSupport.getContext(),
                                featureSupport);
                        refreshModeData(modeName);
                    }
                    logModeSwitch(oldMode, OnboardingMode.fromString(modeName), true);
                }, throwable -> {
                    // A ServiceException with sub code -3301 is posted as 0, the same value as a
                    // success with no reboot. Every other failure posts -1.
                    if (throwable instanceof ServiceException
                            && ((ServiceException) throwable).getSubCode() == -3301) {
                        switchErrorLiveData.postValue(0);
                    } else {
                        switchErrorLiveData.postValue(-1);
                    }
                    logModeSwitch(oldMode, OnboardingMode.fromString(modeName), false);
                });
    }

    private List<WorkingModeItem> buildModeItems(WorkingModeBean bean) {
        // The model stays null when no wireless info is present, and is passed to
        // DeviceStatusHelper as it is.
        Device device = operationModeRepository.getAccount().getWirelessInfo();
        String model = null;
        if (device != null) {
            model = device.getDisplayModel();
        }

        boolean supportsBackup = featureSupport.supportsBackup();

        Map<String, BackupBean> backupMap = new HashMap<>();
        if (supportsBackup) {
            // Backups are indexed by mode name, and if two share a name, the later one wins. When
            // backup is unsupported, the map stays empty and no item gets a backup.
            for (BackupBean backupBean : bean.getBackupList()) {
                backupMap.put(backupBean.getMode().getName(), backupBean);
            }
        }

        List<WorkingModeItem> modeList = new ArrayList<>();
        OnboardingMode currentMode = bean.getMode();

        for (OnboardingMode mode : bean.getModeList()) {
            if (modeLabels.get(mode) != null) {
                WorkingModeItem modeItem = new WorkingModeItem();
                modeItem.setTitle(mode.getName());
                modeItem.setSubtitle(modeLabels.get(mode));
                modeItem.setDescription(modeTips.get(mode));
                modeItem.setSelected(currentMode.equals(mode));
                // The default brand takes its priority from a different DeviceStatusHelper lookup
                // than other brands do.
                if (featureSupport.isDefaultBrand()) {
                    modeItem.setPriority(DeviceStatusHelper.getValueForRecord(model, mode));
                } else {
                    modeItem.setPriority(DeviceStatusHelper.getStatusForRecord(model, mode));
                }

                if (supportsBackup) {
                    BackupBean backupBean = backupMap.get(mode.getName());
                    if (backupBean != null && backupBean.getType() != null) {
                        modeItem.setBackup(backupBean);
                    }
                }

                // Prioritize the display of upstream.
                if (OnboardingMode.MODE_MOBILE_5G.getName().equals(modeItem.getTitle())
                        || OnboardingMode.MODE_LTE.getName().equals(modeItem.getTitle())
                        || OnboardingMode.MODE_DSL_MODEM.getName().equals(modeItem.getTitle())) {
                    // Each upstream mode is inserted at index 0, so their relative order reverses.
                    // For example, a mode list of ROUTER, LTE, AP, MOBILE_5G gives MOBILE_5G, LTE,
                    // ROUTER, AP.
                    modeList.add(0, modeItem);
                } else {
                    modeList.add(modeItem);
                }
            }
        }

        return modeList;
    }

    private void initModeLabels() {
        modeLabels.put(OnboardingMode.MODE_MOBILE_5G, getApplication().getString(R.string.working_mode_5g));
        modeTips.put(OnboardingMode.MODE_MOBILE_5G, getApplication().getString(R.string.working_mode_5g_tip));
        modeLabels.put(OnboardingMode.MODE_LTE, getApplication().getString(R.string.working_mode_lte));
        modeTips.put(OnboardingMode.MODE_LTE, getApplication().getString(R.string.working_mode_lte_tip));
        modeLabels.put(OnboardingMode.MODE_DSL_MODEM, getApplication().getString(R.string.working_mode_dsl));
        modeTips.put(OnboardingMode.MODE_DSL_MODEM, getApplication().getString(R.string.working_mode_dsl_tip));
        modeLabels.put(OnboardingMode.MODE_ROUTER, getApplication().getString(R.string.working_mode_wireless_router));
        modeLabels.put(OnboardingMode.MODE_AP, getApplication().getString(R.string.working_mode_ap));
        // Only the router and AP tips depend on brand; the 5G, LTE and DSL entries are the same
        // for all brands.
        if (featureSupport.isDefaultBrand()) {
            modeTips.put(OnboardingMode.MODE_ROUTER, getApplication().getString(R.string.working_mode_wireless_router_tip));
            modeTips.put(OnboardingMode.MODE_AP, getApplication().getString(R.string.working_mode_ap_tip));
        } else {
            modeTips.put(OnboardingMode.MODE_ROUTER, getApplication().getString(R.string.mercusys_working_mode_wireless_router_tip));
            modeTips.put(OnboardingMode.MODE_AP, getApplication().getString(R.string.mercusys_working_mode_ap_tip));
        }
    }
}
