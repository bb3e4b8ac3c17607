/*
 * Drives the second stage of quick setup, where extra mesh units join an existing network. Two
 * quick-setup repositories are kept: the local one, built for the current network and swapped
 * after loginMesh logs into a primary unit, and the remote one, which exists only once
 * initMeshManager has seen a primary unit. Each request method picks a repository, runs one call
 * and posts a TMPDataWrapper to its own LiveData. The wrapper carries code 0 and the data on
 * success, the service error code on a ServiceException, and 1 otherwise or when the repository is
 * missing. The resolve methods build join parameters from a master result when one is given, and
 * fall back to the current network's state when it is null.
 */
package com.jaltatia.mercusys.viewmodel.quicksetup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.AppPreferences;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.BackhaulBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.DeviceAliasBatchParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsSlaverParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsSlaverTryParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DeviceAliasBatchResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DiscoveredDeviceListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsLocationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsSlaverResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceRequest;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import java.util.List;
import java.util.Locale;

public class QuickSetupSecondViewModel extends BaseViewModel {

    /**
     * Starts as the repository for the network passed in and is replaced in loginMesh;
     * getCurrentDevice and the local-only requests read it.
     */
    private MeshQuickSetupRepository localRepository;
    /**
     * Null until initMeshANager sees a primary unit, so location, remote negotiation, slave setup
     * and trial configuration all post code 1 before that.
     */
    private MeshQuickSetupRepository remoteRepository;
    private MeshNetworkManager meshNetworkManager;
    /**
     * The account of the session opened in initMeshManager, kept so releaseSession can disconnect
     * it once.
     */
    private NetworkStateBase sessionContext;
    private MeshWirelessRepository wirelessRepository;
    /**
     * Computed once in the constructor from the VLAN settings; nothing later in this class
     * recomputes it.
     */
    private boolean iptvEnabled = false;

    private MutableLiveData<TMPDataWrapper<QsLocationResult>> locationLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<QsNegotiationResult>> negotiationLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<QsSlaverResult>> slaverLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> configResultLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<DiscoveredDeviceListResult>> discoveredDevicesLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<DeviceAliasBatchResult>> aliasResultLiveData = new MutableLiveData<>();

    public QuickSetupSecondViewModel(Application application,
                                     NetworkStateBase networkStateBase) {
        super(application, networkStateBase);

        // The manager is tied to the active cloud context, while the three repositories are tied
        // to the network passed in.
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        localRepository = ViewModelProviders.get(networkStateBase, MeshQuickSetupRepository.class);
        wirelessRepository = ViewModelProviders.get(networkStateBase, MeshWirelessRepository.class);
        // The network's Wi-Fi, which resolveWireless hands to a joining unit, read from the router.
        wirelessRepository.fetchRemoteInfo().subscribe(info -> { }, error -> { });
        // init IPTV: enabled when an IPTV port belongs to a device other than this one
        if (networkStateBase.isVlanSupported()) {
            MeshAdvancedRepository advancedRepository = ViewModelProviders.get(networkStateBase, MeshAdvancedRepository.class);
            VlanBean vlanBean = advancedRepository.getVlanBean();
            // getIptvEnable yields a Boolean, so both null and false leave IPTV off.
            if (vlanBean != null && vlanBean.getIptvEnable() != null && vlanBean.getIptvEnable()) {
                if (vlanBean.getIptvPort() != null) {
                    List<IPTVPortBean.Port> ports = vlanBean.getIptvPort().getPorts();
                    if (ports != null) {
                        for (IPTVPortBean.Port port : ports) {
                            // Example: on a device named A with ports owned by A and B, the B port
                            // sets the flag; if every port belongs to A, it stays false.
                            if (!networkStateBase.getDeviceName().equals(port.getDeviceId())) {
                                this.iptvEnabled = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public LiveData<TMPDataWrapper<QsLocationResult>> getLocationLiveData() {
        return locationLiveData;
    }

    public LiveData<TMPDataWrapper<QsNegotiationResult>> getNegotiationLiveData() {
        return negotiationLiveData;
    }

    public LiveData<TMPDataWrapper<QsSlaverResult>> getSlaverLiveData() {
        return slaverLiveData;
    }

    public LiveData<TMPDataWrapper<Boolean>> getConfigResultLiveData() {
        return configResultLiveData;
    }

    public LiveData<TMPDataWrapper<DiscoveredDeviceListResult>> getDiscoveredDevicesLiveData() {
        return discoveredDevicesLiveData;
    }

    public LiveData<TMPDataWrapper<DeviceAliasBatchResult>> getAliasResultLiveData() {
        return aliasResultLiveData;
    }

    public boolean isRepositoryReady(boolean isLocal) {
        if (isLocal) {
            // Ready means the repository exists and reports a login; the remote one cannot be
            // ready before initMeshManager has run.
            return localRepository != null && localRepository.isLoggedIn();
        } else {
            return remoteRepository != null && remoteRepository.isLoggedIn();
        }
    }

    public void requestNegotiation(boolean isLocal) {
        // isLocal chooses between the repository from the current network or loginMesh and the one
        // from the discovery session.
        MeshQuickSetupRepository repo = isLocal ? localRepository : remoteRepository;
        if (repo == null) {
            // A missing repository is reported as code 1 with no data, the same shape as a generic
            // failure, so observers handle both alike.
            negotiationLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        repo.negotiateMode(null)
                .doOnNext(data -> negotiationLiveData.postValue(new TMPDataWrapper<>(0, data)))
                .doOnError(throwable -> {
                    // A ServiceException passes its own error code through; any other error
                    // collapses to 1.
                    if (throwable instanceof ServiceException) {
                        negotiationLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        negotiationLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public boolean isMasterOnline(QsMasterResult masterResult) {
        if (masterResult != null) {
            // A master result decides by its internet status alone, compared to "online" with the
            // constant first so a null status gives false.
            return "online".equals(masterResult.getInetStatus());
        }

        // Without a master result, the state of the local repository's account is asked instead;
        // the answer is false if any link is missing.
        DeviceComponent currentDevice = getCurrentDevice();
        if (currentDevice != null) {
            Device device = currentDevice.getDevice();
            return device != null ? device.isInetAvailable() : false;
        }

        return false;
    }

    public void startLocalSetup() {
        if (localRepository == null) {
            return;
        }
        // The negotiation call is fired with no observer, so its result and errors are not
        // reported through this model.
        localRepository.getNegotiation().subscribe();
    }

    public void bindMeshAccount(String deviceId, String account) {
        // The link request runs on the io scheduler and its result is not observed.
        meshNetworkManager.createDeviceLink(deviceId, account).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    public void loadLocation() {
        if (remoteRepository == null) {
            locationLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        remoteRepository.getLocation()
                .doOnNext(result -> locationLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        locationLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        locationLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public io.reactivex.Observable<DeviceRequest> loginMesh(String deviceId, String password) {
        // Emissions are moved to the main thread before doOnNext, so localRepository is replaced
        // there; the caller must subscribe for the login to run at all.
        return meshNetworkManager.loginByLocal(deviceId, AppContext.instance, password, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(requ -> {
                    // Only a primary unit with an account rebinds the local repository; other
                    // emissions pass through unchanged.
                    if (requ.isPrimary() && requ.getAccount() != null) {
                        localRepository = ViewModelProviders.get(requ.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    public void fetchDiscoveredDevices() {
        // Discovery and alias updates use the local repository, so unlike the remote calls they do
        // not wait for initMeshManager.
        if (localRepository == null) {
            discoveredDevicesLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        localRepository.discoverDevices()
                .doOnNext(data -> discoveredDevicesLiveData.postValue(new TMPDataWrapper<>(0, data)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        discoveredDevicesLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        discoveredDevicesLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public String resolveMasterDeviceId(QsMasterResult masterResult) {
        // Starts as "" so a null master result with no current device yields an empty id rather
        // than null; a non-null master result's id is returned as is.
        String masterDeviceId = "";
        if (masterResult != null) {
            masterDeviceId = masterResult.getMasterDeviceId();
        } else {
            DeviceComponent currentDevice = getCurrentDevice();
            if (currentDevice != null) {
                // Without a master result, the current device's name is used as the master id.
                masterDeviceId = currentDevice.getName();
            }
        }
        return masterDeviceId;
    }

    public QsCloudAccountBean resolveCloudAccount(boolean isLocal) {
        // The manager's current account and the isLocal flag are passed together to the shared
        // builder.
        return QuickSetupCommonUtils.buildCloudAccount(meshNetworkManager.getAccount(), isLocal);
    }


    public QsSlaverParams buildSlaverParams(QsMasterResult masterResult, QsNickNameBean nickNameBean) {
        // Every part comes from masterResult when it is given, otherwise from local state; the
        // cloud account is always built with isLocal false.
        QsWirelessBean wireless = resolveWireless(masterResult);
        QsCloudAccountBean cloudAccount = resolveCloudAccount(false);
        String groupId = resolveGroupId(masterResult);
        String groupKey = resolveGroupKey(masterResult);
        String masterDeviceId = resolveMasterDeviceId(masterResult);
        return new QsSlaverParams(nickNameBean, wireless, cloudAccount, groupId, groupKey, masterDeviceId);
    }

    public QsWirelessBean resolveWireless(QsMasterResult masterResult) {
        if (masterResult != null) {
            return masterResult.getWireless();
        }
        // Bands are tried in the order band2_4, band5_1, band5_2; the first host found supplies
        // both the SSID and the password.
        WirelessHostBean hostBean = wirelessRepository.getHostForBand("band2_4");
        if (hostBean == null) {
            hostBean = wirelessRepository.getHostForBand("band5_1");
        }
        if (hostBean == null) {
            hostBean = wirelessRepository.getHostForBand("band5_2");
        }
        // With no host on any band, the bean carries two empty strings, not nulls.
        String ssid = "";
        String password = "";
        if (hostBean != null) {
            ssid = hostBean.getSsid();
            password = hostBean.getPassword();
        }
        return new QsWirelessBean(ssid, password);
    }

    private String resolveGroupId(QsMasterResult masterResult) {
        if (masterResult != null) {
            return masterResult.getGroupId();
        }
        // Only a multi-device network supplies a group id; any other current device, or none,
        // gives "".
        if (getCurrentDevice() instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multiDeviceNetwork = (MultiDeviceNetwork) getCurrentDevice();
            return multiDeviceNetwork != null ? multiDeviceNetwork.getGroupIdOrDefault() : "";
        }
        return "";
    }

    private String resolveGroupKey(QsMasterResult masterResult) {
        if (masterResult != null) {
            return masterResult.getGroupKey();
        }
        // Follows the same rule as resolveGroupId, applied to the group key.
        if (getCurrentDevice() instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multiDeviceNetwork = (MultiDeviceNetwork) getCurrentDevice();
            return multiDeviceNetwork != null ? multiDeviceNetwork.getGroupKey() : "";
        }
        return "";
    }

    /**
     * The trial parameters carry only the group id, the group key and the backhaul, each taken
     * from masterResult or, when it is null, from local state.
     */
    private QsSlaverTryParams buildSlaverTryParams(QsMasterResult masterResult) {
        String groupId = resolveGroupId(masterResult);
        String groupKey = resolveGroupKey(masterResult);
        BackhaulBean backhaul = resolveBackhaul(masterResult);
        QsSlaverTryParams params = new QsSlaverTryParams();
        params.setGroupId(groupId);
        params.setGroupKey(groupKey);
        params.setBackhaul(backhaul);
        return params;
    }

    private BackhaulBean resolveBackhaul(QsMasterResult masterResult) {
        // With no master result, the backhaul comes from the wireless repository.
        return masterResult != null ? masterResult.getBackhaul() : wirelessRepository.getBackhaul();
    }

    public int resolveOnBoardingVersion(QsMasterResult masterResult) {
        int onBoardingVersion = 0;
        if (masterResult != null) {
            onBoardingVersion = masterResult.getOnBoardingVersion();
        } else {
            // featureSupport is inherited from the base view model; the last list entry is taken
            // as the version, so [1, 2, 3] gives 3.
            List<Integer> onBoardingVersions = featureSupport.getOnBoardingVersions();
            if (onBoardingVersions != null && onBoardingVersions.size() > 0) {
                onBoardingVersion = onBoardingVersions.get(onBoardingVersions.size() - 1);
            } else {
                onBoardingVersion = 1;
            }
        }
        // The floor is 1: a master result reporting 0 yields 1, and an empty or null list also
        // yields 1.
        return Math.max(1, onBoardingVersion);
    }

    public int resolveSupportREModelVersion(QsMasterResult masterResult) {
        int supportREModelVersion = 0;
        if (masterResult != null) {
            supportREModelVersion = masterResult.getSupportREModelVersion();
        } else {
            List<Integer> supportREModelVersions = featureSupport.getSupportREModelVersions();
            if (supportREModelVersions != null && supportREModelVersions.size() > 0) {
                // Example: [0, 2] gives 2, while a null or empty list leaves 0.
                supportREModelVersion = supportREModelVersions.get(supportREModelVersions.size() - 1);
            } else {
                supportREModelVersion = 0;
            }
        }
        // Unlike the onboarding version, the floor here is 0, so a negative value from a master
        // result comes back as 0.
        return Math.max(0, supportREModelVersion);
    }

    public void addSlaver(QsSlaverParams params) {
        // Adding a slave needs the remote repository set up by initMeshManager.
        if (remoteRepository == null) {
            slaverLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        remoteRepository.setupSlaver(params)
                .doOnNext(result -> slaverLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        slaverLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        slaverLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public void tryConfigureSlaver(QsMasterResult masterResult) {
        if (remoteRepository == null) {
            configResultLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        // Parameters are built just before the call, so the group and backhaul values are read at
        // the moment of the try.
        QsSlaverTryParams params = buildSlaverTryParams(masterResult);
        remoteRepository.trySlaver(params)
                .doOnNext(status -> configResultLiveData.postValue(new TMPDataWrapper<>(0, status)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        configResultLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        configResultLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public void updateDeviceAlias(List<DeviceAliasBatchParams.DeviceAliasBean> aliasBeans, QsCloudAccountBean account) {
        // Aliases go through the local repository together with the cloud account supplied by the
        // caller.
        if (localRepository == null) {
            aliasResultLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        localRepository.setDeviceAliases(aliasBeans, account)
                .doOnNext(result -> aliasResultLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        aliasResultLiveData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getErrorCode(), null));
                    } else {
                        aliasResultLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                })
                .subscribe();
    }

    public String resolveDeviceModel(QsMasterResult masterResult) {
        String deviceModel = null;
        if (masterResult != null) {
            deviceModel = masterResult.getDeviceModel();
            // An empty model string becomes null, so both sources hand findModelOrDefault the same
            // missing value; "" and null both end at the default model's name.
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = null;
            }
        } else {
            DeviceComponent currentDevice = getCurrentDevice();
            if (currentDevice != null && currentDevice.getDevice() != null) {
                deviceModel = currentDevice.getDevice().getDeviceModel();
                if (TextUtils.isEmpty(deviceModel)) {
                    deviceModel = null;
                }
            }
        }
        DeviceModel deviceModelEnum = DeviceModel.findModelOrDefault(deviceModel);
        return deviceModelEnum.getModelName();
    }

    /**
     * Precedence is the cloud account's country code, then the saved user region, then
     * RegionCode.getRegion(getApplication()), and last the default locale's country.
     */
    public String resolveRegionCode() {
        String regionCode = null;
        // The context comes from featureSupport here, whereas MeshDeviceViewModel reads the active
        // cloud context.
        CloudContext cloudContext = featureSupport.getContext();
        if (cloudContext != null && cloudContext.getAccount() != null && cloudContext.getAccount().getCountryCode() != null) {
            regionCode = cloudContext.getAccount().getCountryCode();
        } else {
            RegionCode regionCodeEnum = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
            if (regionCodeEnum == null) {
                regionCodeEnum = RegionCode.getRegion(getApplication());
            }
            // getRegionCode is used only when an enum was found; otherwise the result is the
            // default locale's country, such as "US" in an en-US locale.
            regionCode = regionCodeEnum != null ? regionCodeEnum.getRegionCode() : Locale.getDefault().getCountry();
        }
        return regionCode;
    }

    public boolean isIptvEnabled() {
        return iptvEnabled;
    }

    public io.reactivex.Observable<DeviceRequest> initMeshManager() {
        // Subscribing starts the manager's device discovery, and emissions are observed on the
        // main thread so the session fields are updated there.
        return meshNetworkManager.discoverBleDevice(AppContext.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(requ -> {
                    // A primary unit's account becomes both the session to release later and the
                    // source of the remote repository; a later primary emission replaces both.
                    if (requ.isPrimary() && requ.getAccount() != null) {
                        sessionContext = requ.getAccount();
                        remoteRepository = ViewModelProviders.get(requ.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    public void releaseSession() {
        if (sessionContext != null) {
            // The field is nulled after disconnecting, so a second call does nothing.
            meshNetworkManager.disconnectNetwork(sessionContext);
            sessionContext = null;
        }
    }

    private DeviceComponent getCurrentDevice() {
        // The current device is the state of the local repository's account, so it follows
        // loginMesh's swap of localRepository.
        if (localRepository != null && localRepository.getAccount() != null) {
            return localRepository.getAccount().getState();
        }
        return null;
    }
}
