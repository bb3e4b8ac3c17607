/*
 * Runs the quick-setup flow for a mesh device. It opens a session with the device by one of four
 * routes: BLE discovery, factory-default login, cloud login or local login. It keeps the
 * MeshQuickSetupRepository bound to that session and sends each setup request through it. The
 * session methods return Observables for the caller to subscribe to, and their doOnNext steps run
 * on the main thread and record the primary account. The request methods subscribe on their own
 * and post each outcome to a LiveData as a TMPDataWrapper. That wrapper holds code 0 and the
 * payload on success, or the ServiceException error code (otherwise 1) with a null payload on
 * failure. Until a session method emits a primary result with an account, every request method
 * only posts code 1.
 */
package com.jaltatia.mercusys.viewmodel.quicksetup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import core.common.data.model.OnboardingMode;
import app.setup.AppPreferences;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.EponymousParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsModeParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceRequest;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The session fields and the repository are changed only from main-thread doOnNext callbacks. The
 * request methods read them from whichever thread calls them.
 */
public class QuickSetupViewModel extends AndroidViewModel {
    /**
     * Resolved once in the constructor from the cloud context that is active at that moment; all
     * the login, discovery and network-switch calls go through it.
     */
    private MeshNetworkManager meshNetworkManager;

    /**
     * Account from a factory-default, cloud or local login; obtainSession uses its presence to
     * choose between creating and renewing a session, and renewSession reads its device id.
     */
    private NetworkStateBase currentSession;
    /**
     * Set only by initSession from a BLE discovery; releaseSession disconnects and clears it, and
     * it is never passed to onNetworkChanged.
     */
    private NetworkStateBase pendingSession;
    /**
     * Replaced on each primary result from any session method, so requests go to the last device
     * that answered; null until then, which every request method checks first.
     */
    private MeshQuickSetupRepository repository;

    /**
     * Each LiveData belongs to one kind of request; wanApplyLiveData is shared by applyDslWan and
     * applyWanSettings, and masterLiveData by applyMasterSettings and applyFullMasterSettings, so
     * observers cannot tell which of the pair posted.
     */
    private MutableLiveData<TMPDataWrapper<QsNegotiationResult>> negotiationLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<InternetBean>> internetLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<EponymousResult>> eponymousLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<QsMasterResult>> masterLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> wanApplyLiveData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> wanStatusLiveData = new MutableLiveData<>();

    public QuickSetupViewModel(Application application) {
        super(application);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(),
                MeshNetworkManager.class);
    }

    /**
     * Used by obtainSession only while no currentSession exists.
     */
    private Observable<DeviceRequest> createSession(String deviceName) {
        return meshNetworkManager.findFactoryDefaultLogin(AppContext.instance, deviceName, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((deviceRequestTMPResult) -> {
                    // Non-primary emissions, or ones without an account, pass through to the
                    // subscriber without touching any state.
                    if (deviceRequestTMPResult.isPrimary() &&
                            (deviceRequestTMPResult.getAccount() != null)) {
                        currentSession = deviceRequestTMPResult.getAccount();
                        // The manager is switched to the new account before the repository is
                        // rebound to it.
                        meshNetworkManager.onNetworkChanged(currentSession);
                        repository = ViewModelProviders.get(
                                deviceRequestTMPResult.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    /**
     * Precondition: currentSession must be non-null, because its device id is read as soon as this
     * is called; obtainSession guarantees that.
     */
    private Observable<DeviceRequest> renewSession(String deviceName) {
        return meshNetworkManager
                .loginByCloud(currentSession.getDeviceId(),
                        AppContext.instance, deviceName, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((deviceRequestTMPResult) -> {
                    if (deviceRequestTMPResult.isPrimary() &&
                            (deviceRequestTMPResult.getAccount() != null)) {
                        currentSession = deviceRequestTMPResult.getAccount();
                        meshNetworkManager.onNetworkChanged(currentSession);
                        repository = ViewModelProviders.get(
                                deviceRequestTMPResult.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    /**
     * Router mode, and no mode at all, are both sent as null params. For example, MODE_ROUTER
     * gives null, while any other mode gives a QsModeParams that wraps it.
     */
    private QsModeParams buildModeParams(OnboardingMode mode) {
        if (mode == null || mode == OnboardingMode.MODE_ROUTER) {
            return null;
        }
        return new QsModeParams(mode);
    }

    public LiveData<TMPDataWrapper<Boolean>> getWanStatusLiveData() {
        return wanStatusLiveData;
    }

    /**
     * Tries three sources in order: the active cloud account's country code, then the region saved
     * in preferences, then the region derived from the application. If none of these yields
     * anything, it falls back to the default locale's country.
     */
    public String getCountryCode() {
        CloudContext cloudContext = CloudContextManager.getActiveContext();
        if (cloudContext != null && cloudContext.getAccount() != null && cloudContext.getAccount().getCountryCode() != null) {
            return cloudContext.getAccount().getCountryCode();
        }

        RegionCode regionCode = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
        if(regionCode == null) {
            // Reached when the saved region symbol is absent or not recognised by
            // RegionCode.fromSymbol.
            regionCode = RegionCode.getRegion(getApplication());
        }

        return regionCode == null
                ? Locale.getDefault().getCountry()
                : regionCode.getRegionCode();
    }

    /**
     * True only once a session has bound a repository and that repository reports a login.
     */
    public boolean isConnected() {
        return repository != null && repository.isLoggedIn();
    }

    /**
     * Switches the manager to the group and master device reported in a setup result.
     */
    public void selectMasterDevice(QsMasterResult masterResult) {
        meshNetworkManager.setCurrentNetwork(
                masterResult.getGroupId(), masterResult.getMasterDeviceId());
    }

    /**
     * Unlike the login methods, this sets only pendingSession and the repository. It does not
     * touch currentSession and does not call onNetworkChanged, so a later obtainSession still
     * creates a fresh session.
     */
    public Observable<DeviceRequest> initSession() {
        return meshNetworkManager.discoverBleDevice(AppContext.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((deviceRequestTMPResult) -> {
                    if (deviceRequestTMPResult.isPrimary() &&
                            (deviceRequestTMPResult.getAccount() != null)) {
                        pendingSession = deviceRequestTMPResult.getAccount();
                        repository = ViewModelProviders.get(
                                deviceRequestTMPResult.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    /**
     * Sends DSL WAN settings through setWan and reports the outcome on wanApplyLiveData.
     */
    public void applyDslWan(QsDslWanBean dslWanBean) {
        if (repository == null) {
            // Code 1 is the generic failure code used throughout this class when there is no
            // repository or the error is not a ServiceException.
            wanApplyLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.setWan(new QsWanParams(dslWanBean))
                .doOnNext(result -> wanApplyLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(err -> {
                    // A ServiceException carries the device's own error code, which is forwarded
                    // as is; any other throwable is reduced to 1.
                    if (err instanceof ServiceException) {
                        ServiceException se = (ServiceException) err;
                        wanApplyLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        wanApplyLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * Sends the eponymous query and reports the result on eponymousLiveData; the repository's
     * getEponymousResult reads its stored copy later.
     */
    public void applyEponymousSettings(EponymousParams eponymousParams) {
        if (repository == null) {
            eponymousLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.queryEponymous(eponymousParams)
                .doOnNext(eponymousResult -> eponymousLiveData.postValue(new TMPDataWrapper<>(0, eponymousResult)))
                .doOnError(err -> {
                    if (err instanceof ServiceException) {
                        ServiceException se = (ServiceException) err;
                        eponymousLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        eponymousLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * Uses a fixed 30 timeout and passes the onboarding mode into the master params, unlike
     * applyFullMasterSettings, which computes its timeout and omits the mode.
     */
    public void applyMasterSettings(QsDslWanBean qsDslWanBean, QsNickNameBean qsNickNameBean,
                                    QsWirelessBean qsWirelessBean, QsCloudAccountBean qsCloudAccountBean,
                                    QsDateTimeBean qsDateTimeBean, AutoUpdateBean autoUpdateBean,
                                    OnboardingMode mode) {
        if (repository == null) {
            masterLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.setupMaster(
                new QsMasterParams(qsDslWanBean, qsNickNameBean, qsWirelessBean, qsCloudAccountBean,
                        qsDateTimeBean, autoUpdateBean, mode), 30L)
                .doOnNext((qsMasterResult) -> masterLiveData.postValue(new TMPDataWrapper<>(0, qsMasterResult)))
                .doOnError((throwable) -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException se = (ServiceException) throwable;
                        masterLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        masterLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    public void applyFullMasterSettings(
            QsWanBean qsWanBean, QsVlanBean qsVlanBean, QsMacCloneBean qsMacCloneBean,
            QsNickNameBean qsNickNameBean, QsWirelessBean qsWirelessBean,
            QsCloudAccountBean qsCloudAccountBean, QsDateTimeBean qsDateTimeBean,
            AutoUpdateBean autoUpdateBean, String deviceModel) {
        if (repository == null) {
            masterLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }

        // Starts at 30 and adds 15 for a featured model and 15 more when VLAN or IPTV is on. For
        // example, a featured model with VLAN enabled gets 30 + 15 + 15 = 60, while an unknown
        // model with no VLAN stays at 30.
        long timeout = 30L;
        // Unknown or null model names resolve to a default model rather than failing.
        DeviceModel model = DeviceModel.findModelOrDefault(deviceModel);
        if (model.isFeatured()) {
            timeout += 15L;
        }
        // VLAN and MAC clone are attached to the caller's WAN bean in place, so that bean is
        // changed by this call. With no WAN bean, both are dropped and the VLAN extra time is not
        // added.
        if (qsWanBean != null) {
            qsWanBean.setVlan(qsVlanBean);
            if (qsVlanBean != null && (qsVlanBean.isEnable() || qsVlanBean.isIptvEnable())) {
                timeout += 15L;
            }
        }
        if (qsWanBean != null) {
            qsWanBean.setMacClone(qsMacCloneBean);
        }

        repository.setupMaster(
                new QsMasterParams(qsWanBean, qsNickNameBean, qsWirelessBean, qsCloudAccountBean,
                        qsDateTimeBean, autoUpdateBean),
                timeout
        ).doOnNext((qsMasterResult) -> masterLiveData.postValue(new TMPDataWrapper<>(0, qsMasterResult)))
                .doOnError((throwable) -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException se = (ServiceException) throwable;
                        masterLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        masterLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * Unlike applyDslWan, this sends the VLAN and MAC clone settings as separate parts of the WAN
     * params rather than attaching them to the bean.
     */
    public void applyWanSettings(QsWanBean wanBean, QsVlanBean qsVlanBean, QsMacCloneBean qsMacCloneBean) {
        if (repository == null) {
            wanApplyLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.setWan(new QsWanParams(wanBean, qsVlanBean, qsMacCloneBean))
                .doOnNext(result -> wanApplyLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(err -> {
                    if (err instanceof ServiceException) {
                        ServiceException se = (ServiceException) err;
                        wanApplyLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        wanApplyLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * The first call creates a factory-default session; once currentSession is set, later calls
     * renew it by cloud login using the stored device id.
     */
    public Observable<DeviceRequest> obtainSession(String deviceName) {
        if (currentSession == null) {
            return createSession(deviceName);
        }
        return renewSession(deviceName);
    }

    /**
     * Local login with the given auth value and pin; on a primary result it replaces
     * currentSession and the repository, just as the other login paths do.
     */
    public Observable<DeviceRequest> createSessionWithCredentials(
            String cloudAuth, String pin) {
        return meshNetworkManager
                .loginByLocal(cloudAuth, AppContext.instance, pin, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((deviceRequestTMPResult) -> {
                    if (deviceRequestTMPResult.isPrimary() &&
                            (deviceRequestTMPResult.getAccount() != null)) {
                        currentSession = deviceRequestTMPResult.getAccount();
                        meshNetworkManager.onNetworkChanged(currentSession);
                        repository = ViewModelProviders.get(
                                deviceRequestTMPResult.getAccount(), MeshQuickSetupRepository.class);
                    }
                });
    }

    /**
     * Asks the repository to try the given WAN settings on the master and posts the outcome on
     * wanStatusLiveData, separately from the apply results.
     */
    public void verifyWan(QsWanBean wanBean) {
        if (repository == null) {
            wanStatusLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.tryMasterWan(wanBean)
                .doOnNext(result -> wanStatusLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(err -> {
                    if (err instanceof ServiceException) {
                        ServiceException se = (ServiceException) err;
                        wanStatusLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        wanStatusLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * Only the BLE session from initSession is disconnected; currentSession and the repository are
     * left as they are. A second call does nothing, because the field is cleared.
     */
    public void releaseSession() {
        if (pendingSession != null) {
            meshNetworkManager.disconnectNetwork(pendingSession);
            pendingSession = null;
        }
    }

    /**
     * Builds the cloud account bean from whatever account the manager holds, passing forceClear
     * through to the builder.
     */
    public QsCloudAccountBean getCloudAccount(boolean forceClear) {
        return QuickSetupCommonUtils.buildCloudAccount(meshNetworkManager.getAccount(), forceClear);
    }

    public LiveData<TMPDataWrapper<QsNegotiationResult>> getNegotiationLiveData() {
        return negotiationLiveData;
    }

    /**
     * Negotiates the device mode; router mode and null both send null params, as buildModeParams
     * decides.
     */
    public void startNegotiation(OnboardingMode modeScheme) {
        if (repository == null) {
            negotiationLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.negotiateMode(buildModeParams(modeScheme))
                .doOnNext(result -> negotiationLiveData.postValue(new TMPDataWrapper<>(0, result)))
                .doOnError(err -> {
                    if (err instanceof ServiceException) {
                        ServiceException se = (ServiceException) err;
                        negotiationLiveData.postValue(new TMPDataWrapper<>(se.getErrorCode(), null));
                    } else {
                        negotiationLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    /**
     * Seconds since the epoch plus the zone's raw offset in minutes. For example, a raw offset of
     * 19800000 ms gives 19800000 / 1000 / 60 = 330. Daylight saving is not included, because
     * getRawOffset excludes it.
     */
    public QsDateTimeBean buildDateTime() {
        long timestamp = System.currentTimeMillis() / 1000L;
        TimeZone timeZone = TimeZone.getDefault();
        int timeZoneOffset = timeZone.getRawOffset() / 1000 / 60;
        return new QsDateTimeBean(timestamp, timeZoneOffset, timeZone.getID());
    }

    /**
     * Returns null when no session has bound a repository, as well as whenever the repository
     * itself has no result stored.
     */
    public EponymousResult getEponymousResult() {
        if (repository == null) {
            return null;
        }
        return repository.getEponymousResult();
    }

    public LiveData<TMPDataWrapper<EponymousResult>> getEponymousLiveData() {
        return eponymousLiveData;
    }

    /**
     * Triggers the repository's setup-state check without reporting anything. The result is
     * neither posted nor returned, and nothing happens when there is no repository.
     */
    public void prefetchSetup() {
        if (repository == null) {
            return;
        }
        repository.checkSetupState().subscribe();
    }

    /**
     * Despite the name, this sends the onboarding mode through setInternetMode and posts the
     * resulting internet settings on internetLiveData.
     */
    public void fetchInternetSettings(OnboardingMode modeScheme) {
        if (repository == null) {
            internetLiveData.postValue(new TMPDataWrapper<>(1, null));
            return;
        }
        repository.setInternetMode(buildModeParams(modeScheme))
                .doOnNext(internetBeanTMPDataWrapper ->
                        internetLiveData.postValue(new TMPDataWrapper<>(0, internetBeanTMPDataWrapper)))
                .doOnError(throwable -> {
                    if (throwable instanceof ServiceException) {
                        ServiceException serviceException = (ServiceException) throwable;
                        internetLiveData.postValue(new TMPDataWrapper<>(
                                serviceException.getErrorCode(), null));
                    } else {
                        internetLiveData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }

    public LiveData<TMPDataWrapper<InternetBean>> getInternetLiveData() {
        return internetLiveData;
    }

    public LiveData<TMPDataWrapper<QsMasterResult>> getMasterLiveData() {
        return masterLiveData;
    }

    public LiveData<TMPDataWrapper<Boolean>> getWanApplyLiveData() {
        return wanApplyLiveData;
    }
}
