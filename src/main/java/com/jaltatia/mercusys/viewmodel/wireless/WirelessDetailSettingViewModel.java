/*
 * Backs a wireless settings screen: it mirrors the router's wireless and VLAN state, validates
 * user-entered SSIDs, passwords and VLAN IDs, and submits changes through the mesh repositories.
 * Host, guest and VLAN snapshots come from repository LiveData through MediatorLiveData sources
 * set up in the constructor, and the password rules (strong-password flags, regex, minimum length)
 * are refreshed from each wireless info emission. Every validator and save call reports through
 * one shared errorCode LiveData, so the UI reads the last value written. A save sets -1 when its
 * request is subscribed, then 0 on success, the ServiceException sub-code on a service failure, or
 * 1 on any other error.
 */
package com.jaltatia.mercusys.viewmodel.wireless;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.net.address.IpAddressUtils;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WirelessDetailSettingViewModel extends BaseViewModel {

    /**
     * Mediators forward nothing themselves; their sources only run while the screen observes them,
     * so currentHost, currentGuest and currentVlan stay null or stale until getHostLiveData,
     * getGuestLiveData or getVlanLiveData has an active observer.
     */
    private MediatorLiveData<WirelessHostBean> hostLiveData = new MediatorLiveData<>();
    private MediatorLiveData<WirelessGuestBean> guestLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> dirtyState = new MutableLiveData<>();
    private MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>();
    private MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private WirelessHostBean currentHost = null;
    private WirelessGuestBean currentGuest = null;
    /**
     * Despite the name, checkHostChanged sets this when any host field differs, not only the hide
     * flag, and updateApplyEnabled publishes it.
     */
    private boolean hideSsidChanged = false;
    private boolean strongPasswordRequired = false;
    private boolean ispStrongPsw = false;
    /**
     * Replaced by the device spec regex, and minDigits by its requisite, only when an info
     * emission has both the strong-password and ISP strong-password flags set; otherwise these
     * defaults stay in force.
     */
    private String passwordRegex = QuickSetupCommonUtils.getPasswordRegex();
    private int minDigits = 14;

    private MeshWirelessRepository wirelessRepository;
    private MediatorLiveData<VlanBean> vlanLiveData = new MediatorLiveData<>();
    private VlanBean currentVlan = null;
    private MeshAdvancedRepository advancedRepository;

    /**
     * Both the host and guest mediators observe the same wireless info LiveData, so one emission
     * runs applyHostInfo and applyGuestInfo and sets the password flags twice from the same bean.
     */
    public WirelessDetailSettingViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        wirelessRepository = ViewModelProviders.get(networkStateBase, MeshWirelessRepository.class);
        advancedRepository = ViewModelProviders.get(networkStateBase, MeshAdvancedRepository.class);

        hostLiveData.addSource(wirelessRepository.getInfoLiveData(), info -> {
            applyHostInfo(info);
        });

        guestLiveData.addSource(wirelessRepository.getInfoLiveData(), info -> {
            applyGuestInfo(info);
        });

        vlanLiveData.addSource(advancedRepository.getVlanLiveData(), info -> {
            currentVlan = info;
        });
    }

    // 64 characters are only allowed when neither strong password rules apply
    private int maxPasswordLength(boolean ispFlag) {
        // Receives the WPA3-derived requirement from requiresStrongPsk, so a 64-character password
        // gets -8 when either that or the device flag is set, and passes this check when both are
        // false.
        return (strongPasswordRequired || ispFlag) ? 63 : 64;
    }

    /**
     * The password flags are refreshed on every emission, but the guest snapshot is taken only
     * once: the first band holding a guest, tried in the order 2.4G, 5G1, 5G2, 60G. Later
     * emissions never replace it, so the change checks compare against that first snapshot.
     */
    private void applyGuestInfo(WirelessInfoBean bean) {
        WirelessBandBean tempGuest = null;
        strongPasswordRequired = bean.isRequireStrongPassword();
        ispStrongPsw = bean.isIspStrongPsw();
        if (strongPasswordRequired && ispStrongPsw) {
            passwordRegex = bean.getSpec().getPswValidRegx();
            minDigits = bean.getSpec().getPswRequisite().getMinDigits();
        }

        if (currentGuest == null) {
            if (bean.getBandOn2G4() != null && bean.getBandOn2G4().getGuest() != null) {
                tempGuest = bean.getBandOn2G4();
                currentGuest = bean.getBandOn2G4().getGuest();
            } else if (bean.getBandOn5G1() != null && bean.getBandOn5G1().getGuest() != null) {
                tempGuest = bean.getBandOn5G1();
                currentGuest = bean.getBandOn5G1().getGuest();
            } else if (bean.getBandOn5G2() != null && bean.getBandOn5G2().getGuest() != null) {
                tempGuest = bean.getBandOn5G2();
                currentGuest = bean.getBandOn5G2().getGuest();
            } else if (bean.getBandOn60G() != null && bean.getBandOn60G().getGuest() != null) {
                tempGuest = bean.getBandOn60G();
                currentGuest = bean.getBandOn60G().getGuest();
            }

            if (currentGuest != null) {
                guestLiveData.setValue(currentGuest);
            }
        }
    }

    /**
     * Mirrors applyGuestInfo for the host side: flags are refreshed each time, and only the first
     * host found in the order 2.4G, 5G1, 5G2, 60G is kept and published.
     */
    private void applyHostInfo(WirelessInfoBean bean) {
        WirelessBandBean tempHost = null;
        strongPasswordRequired = bean.isRequireStrongPassword();
        ispStrongPsw = bean.isIspStrongPsw();
        if (strongPasswordRequired && ispStrongPsw) {
            passwordRegex = bean.getSpec().getPswValidRegx();
            minDigits = bean.getSpec().getPswRequisite().getMinDigits();
        }

        if (currentHost == null) {
            if (bean.getBandOn2G4() != null && bean.getBandOn2G4().getHost() != null) {
                tempHost = bean.getBandOn2G4();
                currentHost = bean.getBandOn2G4().getHost();
            } else if (bean.getBandOn5G1() != null && bean.getBandOn5G1().getHost() != null) {
                tempHost = bean.getBandOn5G1();
                currentHost = bean.getBandOn5G1().getHost();
            } else if (bean.getBandOn5G2() != null && bean.getBandOn5G2().getHost() != null) {
                tempHost = bean.getBandOn5G2();
                currentHost = bean.getBandOn5G2().getHost();
            } else if (bean.getBandOn60G() != null && bean.getBandOn60G().getHost() != null) {
                tempHost = bean.getBandOn60G();
                currentHost = bean.getBandOn60G().getHost();
            }

            if (currentHost != null) {
                hostLiveData.setValue(currentHost);
            }
        }
    }

    /**
     * A null ispFlag counts as false. Example: ispFlag true with wpa3 true gives true regardless
     * of mode; with ispFlag false, mode "wpa3+wpa2" gives true only when the device reports WPA3
     * support.
     */
    private boolean requiresStrongPsk(Boolean ispFlag, boolean wpa3, String encryptionMode) {
        return (ispFlag != null && ispFlag && wpa3) || (featureSupport.isWpa3Supported() && ("wpa3+wpa2".equals(encryptionMode) || "wpa3".equals(encryptionMode)));
    }

    private boolean checkPasswordRegex(String pwd) {
        // A mismatch is split by character mix: -3503 when the password already mixes character
        // classes, -5 otherwise.
        if (!pwd.matches(passwordRegex)) {
            if (QuickSetupCommonUtils.hasMixedCharClasses(pwd)) {
                errorCode.setValue(-3503);
            } else {
                errorCode.setValue(-5);
            }
            return false;
        }
        return true;
    }

    /**
     * Fails with -10 only when all hold: the WPA3 flag passed as forceCheck is set, the password
     * is empty, ispFlag is true, and the device does not allow an open password.
     */
    private boolean checkPasswordNotEmpty(boolean forceCheck, String pwd, Boolean ispFlag) {
        if (forceCheck && TextUtils.isEmpty(pwd)
                && ispFlag != null && ispFlag && !featureSupport.isOpenPasswordAllowed()) {
            errorCode.setValue(-10);
            return false;
        }
        return true;
    }

    private boolean checkEncryptionPassword(String pwd, String encMode) {
        // Rejects an empty password with -4 whenever the device supports WPA3 and the mode is
        // anything but "none".
        if (isWpa3Supported() && !"none".equals(encMode) && TextUtils.isEmpty(pwd)) {
            errorCode.setValue(-4);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and the first failure sets the code, so an SSID that is both invalid and
     * space-led reports -3 here, while validateSsid reports -9 for the same input.
     */
    private boolean validateSsidAndPassword(String ssid, String pwd, boolean strongRequired) {
        if (TextUtils.isEmpty(ssid)) {
            errorCode.setValue(-2);
            return false;
        }
        if (!IpAddressUtils.isValidSsid(ssid)) {
            errorCode.setValue(-3);
            return false;
        }
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith(" ")) {
            errorCode.setValue(-9);
            return false;
        }
        // With both strong flags set, a password shorter than minDigits fails here; with the
        // default of 14, a 13-character password gets -4. A null password that reaches this branch
        // returns true and skips every later check.
        if ((ispStrongPsw && strongPasswordRequired && (TextUtils.isEmpty(pwd) || pwd.length() < getMinDigits())) || (!TextUtils.isEmpty(pwd) && pwd.length() < 8)) {
            if (pwd != null) {
                errorCode.setValue(-4);
                return false;
            }
            // a missing password is accepted here
            return true;
        } else {
            // Outside the ISP case, a strong requirement raises the floor to 12 characters: an
            // 11-character password gets -4, while a 10-character one is accepted when no strong
            // rule applies.
            if ((strongPasswordRequired && (TextUtils.isEmpty(pwd) || pwd.length() < 12)) || (!TextUtils.isEmpty(pwd) && pwd.length() < 8)) {
                errorCode.setValue(-4);
                return false;
            }
            if (!TextUtils.isEmpty(pwd) && pwd.length() > maxPasswordLength(strongRequired)) {
                errorCode.setValue(-8);
                return false;
            }
        }
        // The ISP case uses the device-supplied regex; the plain strong case uses the shared
        // strength test and always reports -3503.
        if (strongPasswordRequired && ispStrongPsw) {
            if (!checkPasswordRegex(pwd)) {
                return false;
            }
        } else if (strongPasswordRequired && !QuickSetupCommonUtils.isStrongPassword(pwd)) {
            errorCode.setValue(-3503);
            return false;
        }
        if (!TextUtils.isEmpty(pwd) && !IpAddressUtils.isValidPassword(pwd)) {
            errorCode.setValue(-5);
            return false;
        }
        return true;
    }

    private boolean validateVlanId(int vlanId) {
        // Valid IDs run from 3 to 1024 inclusive; 2 or 1025 gets -6.
        if (vlanId < 3 || vlanId > 1024) {
            errorCode.setValue(-6);
            return false;
        }
        // An ID equal to the current VLAN setting's ID is rejected with -7 only while that setting
        // is enabled; with no VLAN snapshot yet, this check passes.
        if (currentVlan != null && currentVlan.getEnable() && currentVlan.getVlanId() == vlanId) {
            errorCode.setValue(-7);
            return false;
        }
        return true;
    }

    public LiveData<Boolean> getApplyEnabled() {
        return applyEnabled;
    }

    public int getMinDigits() {
        return minDigits;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Boolean> getDirtyState() {
        return dirtyState;
    }

    public LiveData<VlanBean> getVlanLiveData() {
        return vlanLiveData;
    }

    public void refreshVlanSetting() {
        // The returned result is dropped; currentVlan changes only through the mediator source
        // added in the constructor.
        advancedRepository.fetchVlanResult().subscribe();
    }

    public LiveData<WirelessGuestBean> getGuestLiveData() {
        return guestLiveData;
    }

    public LiveData<WirelessHostBean> getHostLiveData() {
        return hostLiveData;
    }

    /**
     * Country comes from the active cloud account when it has a code. Otherwise the stored user
     * region symbol is tried, then the region derived from the app context, and last the default
     * locale's country. Any of these is compared to the Singapore region code.
     */
    public boolean isSingaporeRegion() {
        CloudContext cloudContext = CloudContextManager.getActiveContext();
        String country;
        String sgCode;
        if (cloudContext == null || cloudContext.getAccount() == null || cloudContext.getAccount().getCountryCode() == null) {
            RegionCode region = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
            if (region == null) {
                region = RegionCode.getRegion(getContext());
            }
            if (region != null) {
                country = region.getRegionCode();
            } else {
                country = Locale.getDefault().getCountry();
            }
            sgCode = RegionCode.SG.getRegionCode();
        } else {
            country = cloudContext.getAccount().getCountryCode();
            sgCode = RegionCode.SG.getRegionCode();
        }
        return sgCode.equals(country);
    }

    public boolean isIspStrongPsw() {
        return ispStrongPsw;
    }

    public boolean isWpa3Encryption(String encMode) {
        // Throws on a null mode, because the call is made on encMode itself.
        return encMode.equals("wpa3") || encMode.equals("wpa3+wpa2");
    }

    public boolean isGuestVlanNeeded() {
        // Needs three things together: device VLAN readiness, a guest snapshot already taken, and
        // that snapshot asking for a VLAN.
        return featureSupport.isWirelessVlanReady() && currentGuest != null && currentGuest.isNeedSetVlan();
    }

    public boolean isLegacyEncryptionAllowed() {
        return featureSupport.isSecondaryWifiSupported() && !featureSupport.isWpa3Supported();
    }

    /**
     * Only a password rejected by the shared validity test is classified: under 8 characters gets
     * -4; a non-hex one over 63 gets -8, and one of 8 to 63 gets -5. Example: a 70-character
     * non-hex password gets -8. A hex string over 64 also gets -8.
     */
    public Boolean validateGuestPassword(String pwd) {
        if (!IpAddressUtils.isValidPassword(pwd)) {
            if (pwd.length() >= 8) {
                boolean isHex = pwd.matches("[0-9a-fA-F]+");
                int len = pwd.length();
                if (isHex) {
                    if (len > 64) {
                        errorCode.setValue(-8);
                    }
                } else if (len > 63) {
                    errorCode.setValue(-8);
                } else {
                    errorCode.setValue(-5);
                }
            } else {
                errorCode.setValue(-4);
            }
            return false;
        }
        return true;
    }

    public boolean validatePasswordFormat(String pwd) {
        // Length and character set are checked by one pattern of 8 to 63 characters, so a failure
        // is sorted by length: 5 characters gets -4, 64 gets -8, and any other mismatch gets -5.
        if (!pwd.matches("^([A-Za-z0-9`~!@#$\\\\%^&*()-=_+\\[\\]{};:'\"|/?.,<>]{8,63})$")) {
            if (pwd.length() < 8) {
                errorCode.setValue(-4);
            } else if (pwd.length() > 63) {
                errorCode.setValue(-8);
            } else {
                errorCode.setValue(-5);
            }
            return false;
        }
        return true;
    }

    public boolean getStrongPasswordRequired() {
        return strongPasswordRequired;
    }

    public boolean isEncryptionEnabled(String encMode) {
        return !encMode.equals("none");
    }

    public boolean isAdvancedSupported() {
        return featureSupport.isAdvancedFeature();
    }

    public boolean isWpa3Supported() {
        return featureSupport.isWpa3Supported();
    }

    public boolean isSecondaryWifiSupported() {
        return featureSupport.isSecondaryWifiSupported();
    }

    public void updateApplyEnabled() {
        // Reflects only the last checkHostChanged result, so that must run first; before any check
        // it publishes false.
        applyEnabled.setValue(hideSsidChanged);
    }

    public void applyWirelessInfo(WirelessInfoBean bean) {
        if (validateGuestBands(bean)) {
            // doOnSubscribe runs on the subscribing thread, so -1 is set synchronously and the
            // call must come from the main thread. The outcome uses postValue because it may
            // arrive on another thread.
            wirelessRepository.updateGuestConfig(bean).doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void saveHostSettingsWithVlan(String ssid, String pwd, Boolean ispFlag, int vlanId, boolean wpa3, String encMode) {
        boolean strongRequired = requiresStrongPsk(ispFlag, wpa3, encMode);
        // The && chain stops at the first failing check, so errorCode holds that check's code. The
        // VLAN ID is checked only after the SSID and password pass.
        if (validateSsidAndPassword(ssid, pwd, strongRequired) && validateVlanId(vlanId) && checkPasswordNotEmpty(wpa3, pwd, ispFlag) && checkEncryptionPassword(pwd, encMode)) {
            wirelessRepository.addGuest(ssid, pwd, ispFlag, vlanId, encMode).doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void saveHostSettings(String ssid, String pwd, Boolean ispFlag, boolean wpa3, String encMode) {
        boolean strongRequired = requiresStrongPsk(ispFlag, wpa3, encMode);
        if (validateSsidAndPassword(ssid, pwd, strongRequired) && checkPasswordNotEmpty(wpa3, pwd, ispFlag) && checkEncryptionPassword(pwd, encMode)) {
            wirelessRepository.addGuestNoDuration(ssid, pwd, ispFlag, encMode).doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void saveHostSettingsDelayed(String ssid, String pwd, boolean hide, Boolean ispFlag, boolean wpa3, String encMode) {
        boolean strongRequired = requiresStrongPsk(ispFlag, wpa3, encMode);
        if (validateSsidAndPassword(ssid, pwd, strongRequired) && checkPasswordNotEmpty(wpa3, pwd, ispFlag) && checkEncryptionPassword(pwd, encMode)) {
            // The 1.5 s delay runs on the io scheduler, so the success callback fires on an io
            // thread. That is why the results use postValue while the start marker uses setValue.
            wirelessRepository.addHost(ssid, pwd, hide, ispFlag, encMode)
                    .delay(1500L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void saveGuestSettings(MeshWirelessRepository.BandType bandType, boolean ispFlag, String ssid, String pwd, boolean hide, boolean wpa3, String encMode) {
        // Uses the simpler validateWirelessConfig rules instead of validateSsidAndPassword, so the
        // strong-password flags and VLAN checks do not apply to this path.
        if (validateWirelessConfig(ssid, pwd, wpa3, isEncryptionEnabled(encMode))) {
            // Success is reported 4 s after the repository emits, on an io thread.
            wirelessRepository.addHostForBand(bandType, ispFlag, ssid, pwd, hide, encMode)
                    .delay(4000L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void saveBandSettings(WirelessInfoBean bean) {
        // Nothing is sent unless every band present in the bean passes; failures set errorCode but
        // no request is made.
        if (validateAllBands(bean)) {
            wirelessRepository.updateInfo(bean).doOnSubscribe(disposable -> {
                errorCode.setValue(-1);
            }).subscribe(result -> {
                errorCode.postValue(0);
            }, throwable -> {
                if (throwable instanceof ServiceException) {
                    errorCode.postValue(((ServiceException) throwable).getSubCode());
                } else {
                    errorCode.postValue(1);
                }
            });
        }
    }

    public void checkGuestChanged(String ssid, String pwd, String vlan, boolean wpa3, String encMode) {
        // TextUtils.equals treats two nulls as equal. With no guest snapshot yet, the form is
        // always reported clean, whatever the inputs.
        if (currentGuest != null && (
                !TextUtils.equals(currentGuest.getSsid(), ssid) ||
                !TextUtils.equals(currentGuest.getPassword(), pwd) ||
                !TextUtils.equals(currentGuest.getVlanStringValue(), vlan) ||
                currentGuest.isEnableWPA3() != wpa3 ||
                !TextUtils.equals(currentGuest.getEncryptionMode(), encMode))) {
            dirtyState.setValue(true);
        } else {
            dirtyState.setValue(false);
        }
    }

    public void checkGuestChangedNoVlan(String ssid, String pwd, boolean wpa3, String encMode) {
        // Same comparison as checkGuestChanged without the VLAN field, for forms that have no VLAN
        // input.
        if (currentGuest != null && (
                !TextUtils.equals(currentGuest.getSsid(), ssid) ||
                !TextUtils.equals(currentGuest.getPassword(), pwd) ||
                currentGuest.isEnableWPA3() != wpa3 ||
                !TextUtils.equals(currentGuest.getEncryptionMode(), encMode))) {
            dirtyState.setValue(true);
        } else {
            dirtyState.setValue(false);
        }
    }

    public void checkHostChanged(String ssid, String pwd, boolean hide, boolean wpa3, String encMode) {
        // Besides dirtyState, this records the result in hideSsidChanged for updateApplyEnabled.
        if (currentHost != null && (
                !TextUtils.equals(currentHost.getSsid(), ssid) ||
                !TextUtils.equals(currentHost.getPassword(), pwd) ||
                currentHost.isEnableHideSSID() != hide ||
                currentHost.isEnableWPA3() != wpa3 ||
                !TextUtils.equals(currentHost.getEncryptionMode(), encMode))) {
            hideSsidChanged = true;
            dirtyState.setValue(true);
        } else {
            hideSsidChanged = false;
            dirtyState.setValue(false);
        }
    }

    public boolean validateAllBands(WirelessInfoBean bean) {
        // The non-short-circuit & makes every band's guest and host checks run even after one
        // fails, so errorCode ends holding the code from the last failing check. Each present band
        // is assumed to carry both a host and a guest; a null one would throw here.
        boolean result = true;
        if (bean.getBandOn2G4() != null) {
            WirelessHostBean host = bean.getBandOn2G4().getHost();
            WirelessGuestBean guest = bean.getBandOn2G4().getGuest();
            // Plain assignment rather than &=, which is harmless only because result is still true
            // when the 2.4G band is checked first.
            result = validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode())) &
                    validateWirelessConfig(host.getSsid(), host.getPassword(),
                    isWpa3Encryption(host.getEncryptionMode()),
                    isEncryptionEnabled(host.getEncryptionMode()));
        }
        if (bean.getBandOn5G() != null) {
            WirelessHostBean host = bean.getBandOn5G().getHost();
            WirelessGuestBean guest = bean.getBandOn5G().getGuest();
            result &= validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode())) &
                    validateWirelessConfig(host.getSsid(), host.getPassword(),
                            isWpa3Encryption(host.getEncryptionMode()),
                            isEncryptionEnabled(host.getEncryptionMode()));
        }
        if (bean.getBandOn5G1() != null) {
            WirelessHostBean host = bean.getBandOn5G1().getHost();
            WirelessGuestBean guest = bean.getBandOn5G1().getGuest();
            result &= validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode())) &
                    validateWirelessConfig(host.getSsid(), host.getPassword(),
                            isWpa3Encryption(host.getEncryptionMode()),
                            isEncryptionEnabled(host.getEncryptionMode()));
        }
        if (bean.getBandOn5G2() != null) {
            WirelessHostBean host = bean.getBandOn5G2().getHost();
            WirelessGuestBean guest = bean.getBandOn5G2().getGuest();
            // Folding result in again before the host check leaves the outcome unchanged; both the
            // guest and host checks still always run.
            result &= validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode())) &
                    result;
            result &= validateWirelessConfig(host.getSsid(), host.getPassword(),
                    isWpa3Encryption(host.getEncryptionMode()),
                    isEncryptionEnabled(host.getEncryptionMode()));
        }
        return result;
    }

    /**
     * Checks guest entries on the 2.4G, 5G and 5G2 bands only, whichever are present; &= keeps
     * every check running, so the last failure's code is the one left.
     */
    public boolean validateGuestBands(WirelessInfoBean bean) {
        boolean result = true;
        if (bean.getBandOn2G4() != null) {
            WirelessGuestBean guest = bean.getBandOn2G4().getGuest();
            result = validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode()));
        }

        if (bean.getBandOn5G() != null) {
            WirelessGuestBean guest = bean.getBandOn5G().getGuest();
            result &= validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode()));
        }

        if (bean.getBandOn5G2() != null) {
            WirelessGuestBean guest = bean.getBandOn5G2().getGuest();
            result &= validateWirelessConfig(guest.getSsid(), guest.getPassword(),
                    isWpa3Encryption(guest.getEncryptionMode()),
                    isEncryptionEnabled(guest.getEncryptionMode()));
        }

        return result;
    }

    /**
     * Order decides the reported code: an empty SSID gets -2, then a leading space -9, and only
     * then the shared validity test -3.
     */
    public boolean validateSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            errorCode.setValue(-2);
            return false;
        }
        if (ssid.startsWith(" ")) {
            errorCode.setValue(-9);
            return false;
        }
        if (!IpAddressUtils.isValidSsid(ssid)) {
            errorCode.setValue(-3);
            return false;
        }
        return true;
    }

    /**
     * SSID rules match validateSsid. The password is checked only when encryption is on: the WPA3
     * path uses the fixed 8–63 pattern, the other path the shared test with hex allowance.
     */
    public boolean validateWirelessConfig(String ssid, String pwd, boolean wpa3, boolean encEnabled) {
        if (TextUtils.isEmpty(ssid)) {
            errorCode.setValue(-2);
            return false;
        }
        if (ssid.startsWith(" ")) {
            errorCode.setValue(-9);
            return false;
        }
        if (!IpAddressUtils.isValidSsid(ssid)) {
            errorCode.setValue(-3);
            return false;
        }
        if (encEnabled) {
            return wpa3 ? validatePasswordFormat(pwd) : validateGuestPassword(pwd);
        }
        return true;
    }

    /**
     * Picks the same password validator as validateWirelessConfig, without any SSID or encryption
     * checks.
     */
    public boolean validatePasswordByMode(String pwd, boolean wpa3) {
        return wpa3 ? validatePasswordFormat(pwd) : validateGuestPassword(pwd);
    }
}
