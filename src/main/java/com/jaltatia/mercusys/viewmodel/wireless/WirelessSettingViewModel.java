/*
 * Backs the wireless settings screen: it reads feature flags from featureSupport, exposes wireless
 * info and bandwidth-switch data straight from their repositories, and sends setting changes.
 * Refresh methods only start repository fetches, and their results reach the UI through the
 * repositories' own LiveData. Change requests report through two shared channels. successLiveData
 * is TRUE while pending, FALSE on success and null on failure. errorLiveData is null while
 * pending, then 0 or an error code. Before asking the device to turn a band off, switchBand checks
 * locally that at least one other band stays on.
 */
package com.jaltatia.mercusys.viewmodel.wireless;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.error.ServiceException;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandwidthSwitchRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

public class WirelessSettingViewModel extends BaseViewModel {

    /**
     * ViewModel with data domain.
     */
    private MeshWirelessRepository wirelessRepository;
    private MeshAdvancedRepository advancedRepository;
    private MeshBandwidthSwitchRepository bandwidthSwitchRepository;

    /**
     * Keep it here for convenience to interact with backend and UI.
     */

    private MutableLiveData<String> nickNameLiveData = new MutableLiveData<>();
    /**
     * This and nickNameLiveData are both filled from resolveAccountName, so once both are loaded
     * they hold the same string.
     */
    private MutableLiveData<String> accountNameLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    /**
     * Shared by setHostEnabled, setBandState and switchBand, so an observer cannot tell which call
     * a code came from.
     */
    private MutableLiveData<Integer> errorLiveData = new MutableLiveData<>();

    public WirelessSettingViewModel(Application app, NetworkStateBase networkStateBase) {
        super(app, networkStateBase);

        wirelessRepository = RepositoryProvider.get(networkStateBase, MeshWirelessRepository.class);
        advancedRepository = RepositoryProvider.get(networkStateBase, MeshAdvancedRepository.class);
        bandwidthSwitchRepository = RepositoryProvider.get(networkStateBase, MeshBandwidthSwitchRepository.class);
    }

    /**
     * Takes the first non-empty value among nickname, user name and cloud user name from the
     * active cloud account. If all three are null or empty, the cloud user name is returned as it
     * is.
     */
    private String resolveAccountName() {
        TCAccountBean tcAccountBean = CloudContextManager.getActiveContext().getAccount();

        String accountName = tcAccountBean.getNickName();
        if (TextUtils.isEmpty(accountName)) {
            accountName = tcAccountBean.getUserName();
        }
        if (TextUtils.isEmpty(accountName)) {
            accountName = tcAccountBean.getCloudUserName();
        }
        return accountName;
    }

    /**
     * FEATURE
     */

    public boolean isWifiSupported() {
        return featureSupport.isWirelessSupported();
    }

    public boolean isWirelessSupported() {
        return featureSupport.isWirelessSupported();
    }

    public boolean isWpa3Supported() {
        return featureSupport.isWpa3Supported();
    }

    public boolean isMeshSupported() {
        return featureSupport.isMeshSupported();
    }

    public LiveData<Boolean> getBandHiddenLiveData() {
        // A new LiveData is made and set once on each call, so it does not follow later feature
        // changes. The band is hidden unless wireless version 2 is supported.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(!featureSupport.isWirelessVersionSupported(2));
        return liveData;
    }

    /**
     * True only for mesh-capable devices that report wireless version 1 or 3; version 2 alone does
     * not qualify.
     */
    public boolean isOptionAvailable() {
        return featureSupport.isMeshSupported() &&
                (featureSupport.isWirelessVersionSupported(1) || featureSupport.isWirelessVersionSupported(3));
    }

    public boolean isFeatureUnavailable() {
        return !featureSupport.isWirelessSupported();
    }

    public boolean isFeatureDisabled() {
        return !featureSupport.isWirelessEnabled();
    }

    public boolean isMuMimoSupported() {
        return featureSupport.supportsMuMimo();
    }

    public boolean isAirtimeFairnessSupported() {
        return featureSupport.supportsAirtimeFairness();
    }

    public boolean isTwtSupported() {
        return featureSupport.supportsTwt();
    }

    public boolean isBeamformingSupported() {
        return featureSupport.isBeamformingSupported();
    }


    public boolean isOfdmaSupported() {
        return featureSupport.supportsOfdma();
    }


    public boolean isSmartConnectSupported() {
        return featureSupport.supportsSmartConnect();
    }

    /**
     * DATA
     */

    public LiveData<String> getAccountName() {
        return accountNameLiveData;
    }

    public void loadAccountName() {
        accountNameLiveData.setValue(resolveAccountName());
    }

    public LiveData<String> getNickName() {
        return nickNameLiveData;
    }

    public void loadNickName() {
        nickNameLiveData.setValue(resolveAccountName());
    }

    public LiveData<Boolean> getSuccess() {
        return successLiveData;
    }

    public LiveData<Integer> getError() {
        return errorLiveData;
    }

    public void refreshWireless() {
        // Fire-and-forget: the fetched info reaches observers through getWirelessInfo. switchBand
        // also calls this to pull the device's real band states back into the UI.
        wirelessRepository.fetchRemoteInfo().subscribe();
    }

    public void refreshAdvanced() {
        advancedRepository.fetchVlanResult().subscribe();
    }

    public LiveData<WirelessInfoBean> getWirelessInfo() {
        return wirelessRepository.getInfoLiveData();
    }

    public void setHostEnabled(WirelessHostBean wirelessHostBean, boolean isEnable) {
        // Codes match the other errorLiveData writers: null on subscribe, 0 on success, the
        // ServiceException sub code, or 1 for other failures.
        wirelessRepository.setSmartConnect(wirelessHostBean, isEnable)
                .doOnSubscribe(disposable -> errorLiveData.setValue(null))
                .subscribe(ignored -> errorLiveData.postValue(0), throwable -> {
                    if (throwable instanceof ServiceException) {
                        errorLiveData.postValue(((ServiceException) throwable).getSubCode());
                    } else {
                        errorLiveData.postValue(1);
                    }
                });
    }

    public LiveData<WirelessBandwidthSwitchBean> getBandwidthSwitch() {
        // Like refreshWireless, refreshBandwidthSwitch only starts the fetch, and its result
        // arrives through the LiveData returned here.
        return bandwidthSwitchRepository.getSwitchLiveData();
    }

    public void refreshBandwidthSwitch() {
        bandwidthSwitchRepository.fetchSwitch().subscribe();
    }

    public void setWirelessEnabled(boolean isEnabled) {
        // The request goes through the repository's setAmazonFfsEnabled call. The result uses the
        // three-state successLiveData code: TRUE while pending, FALSE on success, null on failure.
        // The three setters below follow the same pattern.
        wirelessRepository.setAmazonFfsEnabled(isEnabled)
                .doOnSubscribe(disposable ->
                        successLiveData.setValue(Boolean.TRUE))
                .subscribe(wirelessBean ->
                        successLiveData.postValue(Boolean.FALSE), throwable ->
                        successLiveData.postValue(null));
    }

    public void setWirelessMode(int guestAccessDuration) {
        wirelessRepository.setGuestAccessDurationAll(guestAccessDuration)
                .doOnSubscribe(disposable -> successLiveData.setValue(Boolean.TRUE))
                .subscribe(ignored ->
                        successLiveData.postValue(Boolean.FALSE), throwable ->
                        successLiveData.postValue(null));
    }

    public void setBeamforming(boolean isOpen) {
        wirelessRepository.setGuestEnabled(isOpen)
                .doOnSubscribe(disposable -> successLiveData.setValue(Boolean.TRUE))
                .subscribe(wirelessBean ->
                        successLiveData.postValue(Boolean.FALSE), throwable ->
                        successLiveData.postValue(null));
    }

    public void setWirelessSwitch(boolean isEnabled) {
        wirelessRepository.setGuestIsolationEnabled(isEnabled)
                .doOnSubscribe(disposable -> successLiveData.setValue(Boolean.TRUE))
                .subscribe(wirelessBean ->
                        successLiveData.postValue(Boolean.FALSE), throwable ->
                        successLiveData.postValue(null));
    }

    public void setBandState(MeshWirelessRepository.BandType bandType, boolean enabled) {
        wirelessRepository.setGuestEnabledForBand(bandType, enabled)
                .doOnSubscribe(ignored -> errorLiveData.setValue(null))
                .subscribe(ignored -> errorLiveData.postValue(0), throwable -> {
                    if (throwable instanceof ServiceException) {
                        errorLiveData.postValue(((ServiceException) throwable).getSubCode());
                    } else {
                        errorLiveData.postValue(1);
                    }
                });
    }

    public void switchBand(MeshWirelessRepository.BandType bandType, boolean isEnable) {
        // Only disabling is checked locally, and enabling goes straight to the device. Band hosts
        // are looked up by the keys band2_4, band5_1 and band5_2, and a missing host counts as
        // off.
        if (!isEnable) {
            WirelessHostBean wirelessHostBean_2_4 = wirelessRepository.getHostForBand("band2_4");
            WirelessHostBean wirelessHostBean_5_1 = wirelessRepository.getHostForBand("band5_1");
            WirelessHostBean wirelessHostBean_5_2 = wirelessRepository.getHostForBand("band5_2");
            // -3502: the last enabled band must not be turned off
            switch (bandType) {
                // BAND_5 looks only at 2.4 GHz, while the split 5 GHz bands also look at each
                // other. For example, turning off BAND_2_4 while band5_1 is off and band5_2 is
                // missing sets -3502 synchronously and sends no request. It then refreshes
                // wireless info so the UI toggle returns to the device state.
                case BAND_5:
                    if (wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()) {
                        errorLiveData.setValue(-3502);
                        refreshWireless();
                        return;
                    }
                    break;
                case BAND_5_1:
                    if (((wirelessHostBean_5_2 == null || !wirelessHostBean_5_2.isEnable())) && ((wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()))) {
                        errorLiveData.setValue(-3502);
                        refreshWireless();
                        return;
                    }
                    break;
                case BAND_5_2:
                    if (((wirelessHostBean_5_1 == null || !wirelessHostBean_5_1.isEnable())) && ((wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()))) {
                        errorLiveData.setValue(-3502);
                        refreshWireless();
                        return;
                    }
                    break;
                case BAND_2_4:
                    if (((wirelessHostBean_5_1 == null || !wirelessHostBean_5_1.isEnable())) && ((wirelessHostBean_5_2 == null || !wirelessHostBean_5_2.isEnable()))) {
                        errorLiveData.setValue(-3502);
                        refreshWireless();
                        return;
                    }
                    break;
                default:
            }
        }
        // Any other band type also reaches this request when disabling, because the default case
        // does nothing.
        wirelessRepository.setHostEnabledForBand(bandType, isEnable)
                .doOnSubscribe(ignored -> errorLiveData.setValue(null))
                .subscribe(ignored -> errorLiveData.postValue(0), throwable -> {
                    if (throwable instanceof ServiceException) {
                        errorLiveData.postValue(((ServiceException) throwable).getSubCode());
                        // The device may return the same -3502 code that the local check uses, and
                        // the UI is then resynced in the same way.
                        if (((ServiceException) throwable).getSubCode() == -3502) {
                            refreshWireless();
                        }
                    } else {
                        errorLiveData.postValue(1);
                    }
                });
    }


    /**
     * Applies the same per-band rules as switchBand. Returns true exactly when the band is the
     * last one enabled, that is, when switchBand would refuse to turn it off. Any other band type
     * returns false.
     */
    public boolean canDisableBand(MeshWirelessRepository.BandType bandType) {
        WirelessHostBean wirelessHostBean_2_4 = wirelessRepository.getHostForBand("band2_4");
        WirelessHostBean wirelessHostBean_5_1 = wirelessRepository.getHostForBand("band5_1");
        WirelessHostBean wirelessHostBean_5_2 = wirelessRepository.getHostForBand("band5_2");
        switch (bandType) {
            case BAND_5:
                if (wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()) {
                    return true;
                }
                break;
            case BAND_5_1:
                if (((wirelessHostBean_5_2 == null || !wirelessHostBean_5_2.isEnable())) && ((wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()))) {
                    return true;
                }
                break;
            case BAND_5_2:
                if (((wirelessHostBean_5_1 == null || !wirelessHostBean_5_1.isEnable())) && ((wirelessHostBean_2_4 == null || !wirelessHostBean_2_4.isEnable()))) {
                    return true;
                }
                break;
            case BAND_2_4:
                if (((wirelessHostBean_5_1 == null || !wirelessHostBean_5_1.isEnable())) && ((wirelessHostBean_5_2 == null || !wirelessHostBean_5_2.isEnable()))) {
                    return true;
                }
                break;
            default:
        }

        return false;
    }
}
