/*
 * Runs router quick setup: it reads the negotiated components and the router's internet and
 * wireless settings, turns them into setup parameters, submits them and reports progress through
 * four single-shot LiveData events. Repositories come from initRepositories or
 * initQuickSetupRepository, and requests are skipped while the repository they need is null, so
 * one of those must run first. loadSetupData fills wanBean and routerWirelessParams, which
 * submitQuickSetup packs into a full router setup or a WAN-only change depending on the FlowState
 * given to setView. resetAndLoadInternet polls internet status, storing each negotiation result
 * for the component checks and retrying before posting a status code.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.cloud.base.ProviderHolder;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.network.types.ComponentType;
import core.common.data.model.OnboardingMode;
import app.common.network.model.WanConnectType;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsRouterWirelessParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsRouterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class RouterOnboardingViewModel extends BaseViewModel {

    /**
     * Null until buildWanParams runs from loadSetupData's internet callback or setWanBean sets it;
     * submitQuickSetup puts it into QsMasterParams only when a WAN component was negotiated, but
     * always passes it to QsWanParams on the WAN-only path.
     */
    private QsWanBean wanBean = null;
    /**
     * Built by buildWirelessParams from the last WirelessInfoBean and sent as it stands in the
     * full router setup; null until wireless info has loaded.
     */
    private QsRouterWirelessParams routerWirelessParams;
    private InternetBean internetBean;
    private WirelessInfoBean wirelessInfo;
    /**
     * Latest negotiation result; the four component checks scan its component list and all return
     * false while it is null. It is replaced by setNegotiationResult, by refreshNegotiation and by
     * every internet poll.
     */
    private QsNegotiationResult m_NegotiationResult;

    private final MeshNetworkManager mNetworkManager;
    private MeshQuickSetupRepository quickSetupRepository;
    private MeshWirelessRepository wirelessRepository;
    private MeshNetworkRepository networkRepository;

    /**
     * Posts true after refreshNegotiation stores a result, and false when it gets a null result or
     * an error.
     */
    private SingleLiveEvent<Boolean> negotiationState;
    /**
     * Internet status code: 0 when IPv4 reports online, 1 when the link is not plugged or a
     * request fails with three or more attempts counted, otherwise a value chosen from the connect
     * type by updateConnectedStatus or updateDisconnectedStatus.
     */
    private final SingleLiveEvent<Integer> statusCode;
    /**
     * Posts true once every flow zipped in loadSetupData has emitted, and false if any of them
     * errors.
     */
    private final SingleLiveEvent<Boolean> allLoaded;
    /**
     * Submission outcome: 0 after a successful finish, 1 on a failed request or an unsuccessful
     * WAN result, 2 after waiting out the router's wireless reboot time.
     */
    private final SingleLiveEvent<Integer> resultStep;

    private boolean useCloudAccount;
    private boolean busy;
    /**
     * Attempts made since resetAndLoadInternet; loadInternetStatus increments it before each
     * request, and the failure and connecting paths stop retrying once it reaches 3.
     */
    private int retryCount;
    private boolean isSpeedDiagnose;
    /**
     * Supplied through setView; its data decides which submit path runs and receives the online
     * flag, and submitQuickSetup replaces it with a copy carrying the setup params.
     */
    private FlowState<DeviceSetupState> view;

    /**
     * Looks up the MeshNetworkManager for the active cloud context and casts the returned holder
     * to it; every later repository lookup goes through this manager's current network. Cloud
     * account use starts enabled.
     */
    public RouterOnboardingViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        ProviderHolder providerHolder = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        mNetworkManager = (MeshNetworkManager) providerHolder;

        allLoaded = new SingleLiveEvent<>();
        negotiationState = new SingleLiveEvent<>();
        resultStep = new SingleLiveEvent<>();
        statusCode = new SingleLiveEvent<>();

        useCloudAccount = true;
    }

    /**
     * Maps a WAN connect type to the string form used for the secondary connection; null or any
     * unlisted type gives "dynamic_ip". The strings match those that updateConnectedStatus and
     * updateDisconnectedStatus switch on.
     */
    private String connectTypeToString(WanConnectType type) {
        String res = "dynamic_ip";
        if (type != null) {
            switch (type) {
                case STATUIC_IP:
                    res = "static_ip";
                    break;
                case PPPOE_V4:
                    res = "pppoe";
                    break;
                case L2TP:
                    res = "l2tp";
                    break;
                case PPTP:
                    res = "pptp";
                    break;
                case DS_LITE:
                    res = "dslite";
                    break;
                case V6_PLUS:
                    res = "v6_plus";
                    break;
            }
        }
        return res;
    }

    /**
     * 当前时间戳（秒）、时区偏移（分钟）及时区 ID
     */
    private QsDateTimeBean buildDateTimeBean() {
        // Seconds since the epoch; integer division drops the milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset ignores daylight saving; for example a raw offset of 28800000 ms becomes
        // 28800000 / 1000 / 60 = 480 minutes.
        int timeZoneOffset = tz.getRawOffset() / 1000 / 60;
        String timeZoneCode = tz.getID();
        return new QsDateTimeBean(timestamp, timeZoneOffset, timeZoneCode);
    }

    /**
     * Returns the firmware version reported by the current network.
     */
    public String getDeviceIdMd5() {
        NetworkStateBase currentContext = mNetworkManager.getCurrentNetwork();
        return currentContext.getFirmwareVersion();
    }

    /**
     * Returns the display model of the device taken from the current network's wireless info, or
     * null when the network or that device is absent.
     */
    public String getTargetDeviceLabel() {
        NetworkStateBase currentContext = mNetworkManager.getCurrentNetwork();
        if (currentContext != null) {
            Device targetDevice = currentContext.getWirelessInfo();
            if (targetDevice != null) {
                return targetDevice.getDisplayModel();
            }
        }
        return null;
    }

    /**
     * Name of the same device whose model getTargetDeviceLabel reads.
     */
    public String getTargetDeviceNickname() {
        NetworkStateBase currentContext = mNetworkManager.getCurrentNetwork();
        Device targetDevice = currentContext.getWirelessInfo();
        return targetDevice.getDeviceName();
    }

    // --- LiveData 访问器 ---

    public SingleLiveEvent<Integer> getStatusCode() { return statusCode; }

    public SingleLiveEvent<Boolean> getNegotiationState() { return negotiationState; }

    public SingleLiveEvent<Boolean> getAllLoaded() { return allLoaded; }

    public SingleLiveEvent<Integer> getResultStep() { return resultStep; }

    public boolean isBusy() { return busy; }

    /**
     * True when the flow began at DETECTING_AND_CONNECTING (quick setup of a router already
     * logged in to), so no page of the user's own comes before the setup pages.
     */
    public boolean isFirstStep() {
        return view != null && view.getStep() == OnboardingStep.DETECTING_AND_CONNECTING;
    }

    public FlowState<DeviceSetupState> getView() { return view; }

    /**
     * Fetches negotiation once more through the quick-setup repository; a result goes to
     * applyNegotiationResult and an error posts false. When the repository has not been
     * initialised nothing is requested and nothing is posted.
     */
    public void refreshNegotiation() {
        if (quickSetupRepository != null) {
            Observable<QsNegotiationResult> flow = quickSetupRepository.getNegotiation();
            if (flow != null) {
                flow.subscribe(
                        new Consumer<QsNegotiationResult>() {
                            @Override
                            public final void accept(QsNegotiationResult result) {
                                applyNegotiationResult(result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable ignored) {
                                getNegotiationState().postValue(false);
                            }
                        });
            }
        }
    }

    public QsWanBean getWanBean() {
        return wanBean;
    }

    public QsRouterWirelessParams getRouterWirelessParams() {
        return routerWirelessParams;
    }

    /**
     * Loads what submitQuickSetup needs: internet info, which builds wanBean, and wireless info,
     * which builds routerWirelessParams, each requested only when its repository exists, then
     * reports through allLoaded.
     */
    public void loadSetupData() {
        ArrayList<Observable<?>> flows = new ArrayList<>();

        // hasWanComponent is false until a negotiation result is stored, so without one the
        // internet request is left out and wanBean is not built here.
        if (hasWanComponent()) {
            if (quickSetupRepository != null) {
                Observable<InternetBean> internetFlow = quickSetupRepository.getInternet()
                        .doOnNext(new Consumer<InternetBean>() {
                            @Override
                            public final void accept(InternetBean internet) {
                                setInternetBean(internet);
                                buildWanParams();
                            }
                        });
                flows.add(internetFlow);
            }
        }

        if (wirelessRepository != null) {
            Observable<WirelessInfoBean> wirelessFlow = wirelessRepository.fetchRemoteInfo()
                    .doOnNext(new Consumer<WirelessInfoBean>() {
                        @Override
                        public final void accept(WirelessInfoBean info) {
                            setWirelessInfo(info);
                            buildWirelessParams();
                        }
                    });
            flows.add(wirelessFlow);
        }

        // zip waits for one item from every flow before AllSucceededMapper yields true, and any
        // error ends it with false. With an empty list, when neither request was added, zip
        // completes without emitting, so allLoaded gets no value at all.
        Observable.zip(flows, AllSucceededMapper.INSTANCE)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public final void accept(Boolean ignored) {
                                getAllLoaded().postValue(true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable ignored) {
                                getAllLoaded().postValue(false);
                            }
                        });
    }

    /**
     * True when the latest InternetBean reported speed diagnosis; resetAndLoadInternet clears it.
     */
    public boolean getSpeedDiagnose() {
        return isSpeedDiagnose;
    }

    public InternetBean getInternetBean() {
        return internetBean;
    }

    public WirelessInfoBean getWirelessInfo() {
        return wirelessInfo;
    }

    /**
     * Creates only the quick-setup repository, and only once; a later call keeps the existing
     * instance even if the current network has changed.
     */
    public void initQuickSetupRepository() {
        if (quickSetupRepository == null) {
            quickSetupRepository = ViewModelProviders.get(mNetworkManager.getCurrentNetwork(), MeshQuickSetupRepository.class);
        }
    }

    /**
     * Fetches the quick-setup, wireless and network repositories for the current network on every
     * call, replacing any earlier ones.
     */
    public void initRepositories() {
        MeshDeviceRepository deviceRepository = ViewModelProviders.get(mNetworkManager.getCurrentNetwork(), MeshDeviceRepository.class);
        quickSetupRepository = ViewModelProviders.get(mNetworkManager.getCurrentNetwork(), MeshQuickSetupRepository.class);
        wirelessRepository = ViewModelProviders.get(mNetworkManager.getCurrentNetwork(), MeshWirelessRepository.class);
        networkRepository = ViewModelProviders.get(mNetworkManager.getCurrentNetwork(), MeshNetworkRepository.class);
    }

    public boolean isUseCloudAccount() {
        return useCloudAccount;
    }

    public boolean getDsLiteComponent() {
        return hasDsLiteComponent();
    }

    /**
     * Linear scan of the negotiated component list for MER_DS_LITE that stops at the first match;
     * false when no negotiation result is stored. The three checks below scan the same way for
     * MER_MAC_CLONE, MER_V6_PLUS and MER_WAN.
     */
    public boolean hasDsLiteComponent() {
        boolean result = false;
        if (m_NegotiationResult != null) {
            for (NegotiationComponentBean enumComponentItem : m_NegotiationResult.getComponentList()) {
                ComponentType componentId = enumComponentItem.getComponentId();
                if (componentId == ComponentType.MER_DS_LITE) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasMacCloneComponent() {
        boolean result = false;
        if (m_NegotiationResult != null) {
            for (NegotiationComponentBean enumComponentItem : m_NegotiationResult.getComponentList()) {
                ComponentType componentId = enumComponentItem.getComponentId();
                if (componentId == ComponentType.MER_MAC_CLONE) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasV6PlusComponent() {
        boolean result = false;
        if (m_NegotiationResult != null) {
            for (NegotiationComponentBean enumComponentItem : m_NegotiationResult.getComponentList()) {
                ComponentType componentId = enumComponentItem.getComponentId();
                if (componentId == ComponentType.MER_V6_PLUS) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Gates both the internet request in loadSetupData and whether wanBean goes into the full
     * router setup.
     */
    public boolean hasWanComponent() {
        boolean result = false;
        if (m_NegotiationResult != null) {
            for (NegotiationComponentBean enumComponentItem : m_NegotiationResult.getComponentList()) {
                ComponentType componentId = enumComponentItem.getComponentId();
                if (componentId == ComponentType.MER_WAN) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Every internet poll also calls this, so a later poll overwrites whatever was set here.
     */
    public void setNegotiationResult(QsNegotiationResult result) {
        m_NegotiationResult = result;
    }

    public void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    public void setUseCloudAccount(boolean useCloudAccount) {
        this.useCloudAccount = useCloudAccount;
    }

    public void setView(FlowState<DeviceSetupState> view) {
        this.view = view;
    }

    public void setWanBean(QsWanBean wanBean) {
        this.wanBean = wanBean;
    }

    public void setInternetBean(InternetBean internetBean) {
        this.internetBean = internetBean;
    }

    public void setWirelessInfo(WirelessInfoBean wirelessInfo) {
        this.wirelessInfo = wirelessInfo;
    }

    /**
     * 重置重试计数后开始轮询联网状态
     */
    public void resetAndLoadInternet() {
        // Clearing the counter gives the new poll a full three attempts; the diagnose flag stays
        // false until a fresh InternetBean sets it.
        retryCount = 0;
        isSpeedDiagnose = false;
        loadInternetStatus();
    }

    /**
     * One poll: fetch negotiation, store it so the component checks are current, then switch
     * through NegotiationToInternetMapper to an internet request whose result goes to
     * updateInternetState; an error from either request goes to handleInternetFailure. With no
     * quick-setup repository the counter still increments but nothing is requested.
     */
    private void loadInternetStatus() {
        retryCount++;
        if (quickSetupRepository != null) {
            quickSetupRepository.getNegotiation()
                .doOnNext(new Consumer<QsNegotiationResult>() {
                    @Override
                    public final void accept(QsNegotiationResult result) {
                        setNegotiationResult(result);
                    }
                })
                .flatMap(new NegotiationToInternetMapper(quickSetupRepository))
                .subscribe(
                        new Consumer<InternetBean>() {
                            @Override
                            public final void accept(InternetBean internet) {
                                updateInternetState(internet);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable ignored) {
                                handleInternetFailure();
                            }
                        });
        }
    }

    private void handleInternetFailure() {
        // Retry limit on errors: resetAndLoadInternet sets the count to 0, attempts one and two
        // fail and schedule retries, attempt three makes the count 3, and a failure then posts 1
        // instead of retrying.
        if (retryCount >= 3) {
            statusCode.postValue(Integer.valueOf(1));
        } else {
            scheduleInternetRetry();
        }
    }

    /**
     * Waits 5000 ms on an RxJava timer and then polls again, which increments retryCount.
     */
    private void scheduleInternetRetry() {
        Observable
                .timer(5000L, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public final void accept(Long ignored) {
                        loadInternetStatus();
                    }
                })
                .subscribe();
    }

    /**
     * A non-null result is stored for the component checks and true is posted; a null result
     * leaves the stored one unchanged and posts false.
     */
    private void applyNegotiationResult(QsNegotiationResult result) {
        MutableLiveData<Boolean> shouldRefresh;
        if (result != null) {
            this.m_NegotiationResult = result;
            shouldRefresh = negotiationState;
            shouldRefresh.postValue(Boolean.TRUE);
        } else {
            shouldRefresh = negotiationState;
            shouldRefresh.postValue(Boolean.FALSE);
        }
    }

    /**
     * Turns one InternetBean into state: the speed-diagnose flag, the online flag on the flow
     * data, and at most one status code, checked in order: link status, IPv4 presence, then inet
     * status.
     */
    private void updateInternetState(InternetBean internetBean) {

        Boolean isDiagnose = internetBean.getSpeedDiagnose();
        isSpeedDiagnose = isDiagnose;

        FlowState<DeviceSetupState> flowState = view;
        if (flowState != null) {
            DeviceSetupState current = flowState.getData();
            if (current != null) {
                // The online flag is taken from getDoubleNat, with null read as false; it is set
                // before any early return, so it updates even when the link is unplugged.
                Boolean doubleNatOn = internetBean.getDoubleNat();
                boolean isOnline = doubleNatOn != null ? doubleNatOn.booleanValue() : false;
                current.setOnline(isOnline);
            }
        }

        // Any link status other than "plugged", null included, posts 1 and skips the IPv4 checks.
        if (!"plugged".equals(internetBean.getLinkStatus())) {
            statusCode.postValue(Integer.valueOf(1));
            return;
        }

        InternetIPBean ipBean = internetBean.getIpv4();
        // With no IPv4 section nothing is posted and no retry is scheduled, so statusCode gets no
        // value from this poll.
        if (ipBean == null) {
            return;
        }

        String inetStatus = ipBean.getInetStatus();

        // Any inet status other than "online", null included, is resolved from the dial status.
        if (!"online".equals(inetStatus)) {
            handleInternetStatus(internetBean);
            return;
        }

        statusCode.postValue(Integer.valueOf(0));
    }

    /**
     * Picks a code from the dial status: "connected" and "disconnected" map the connect type
     * through the two tables below, "connecting" polls again while fewer than 3 attempts are
     * counted and then falls back to the disconnected table, and any other status posts nothing.
     */
    private void handleInternetStatus(InternetBean internet) {
        if (internet != null) {
            InternetIPBean ipv4 = internet.getIpv4();
            if (ipv4 != null) {
                String dialStatus = ipv4.getDialStatus();
                String connectType = ipv4.getConnectType();
                if ("connected".equals(dialStatus)) {
                    updateConnectedStatus(connectType);
                } else if ("disconnected".equals(dialStatus)) {
                    updateDisconnectedStatus(connectType);
                } else if ("connecting".equals(dialStatus)) {
                    if (retryCount < 3) {
                        scheduleInternetRetry();
                    } else {
                        updateDisconnectedStatus(connectType);
                    }
                }
            }
        }
    }

    /**
     * The default 2 covers a null or unlisted connect type. Example: "static_ip" gives 6 here and
     * 7 when disconnected, while "dslite", "l2tp" and "pptp" give the same values, 9, 8 and 8, in
     * both tables.
     */
    private void updateConnectedStatus(String connectType) {
        Integer value = Integer.valueOf(2);
        if (connectType != null) {
            // The switch compares the string's hashCode and then confirms with equals, so a
            // different string with the same hash falls through and keeps the default.
            switch (connectType.hashCode()) {
                case -2081758056:
                    if (connectType.equals("static_ip")) {
                        value = 6;
                    }
                    break;
                case -1322525251:
                    if (connectType.equals("dslite")) {
                        value = 9;
                    }
                    break;
                case -1011595271:
                    if (connectType.equals("v6_plus")) {
                        value = 10;
                    }
                    break;
                case -285428441:
                    if (connectType.equals("dynamic_ip")) {
                        value = 4;
                    }
                    break;
                case 3269186:
                    if (connectType.equals("l2tp")) {
                        value = 8;
                    }
                    break;
                case 3447932:
                    if (connectType.equals("pptp")) {
                        value = 8;
                    }
                    break;
                case 106882118:
                    if (connectType.equals("pppoe")) {
                        value = 2;
                    }
                    break;
            }
        }
        statusCode.postValue(value);
    }

    /**
     * The default 5 is also the value for "dynamic_ip"; "pppoe" gives 3 here and 2 when connected,
     * and "v6_plus" gives 11 here and 10 when connected.
     */
    private void updateDisconnectedStatus(String connectType) {
        Integer value = 5;
        if (connectType != null) {
            switch (connectType.hashCode()) {
                case -2081758056:
                    if (connectType.equals("static_ip")) {
                        value = 7;
                    }
                    break;
                case -1322525251:
                    if (connectType.equals("dslite")) {
                        value = 9;
                    }
                    break;
                case -1011595271:
                    if (connectType.equals("v6_plus")) {
                        value = 11;
                    }
                    break;
                case -285428441:
                    if (connectType.equals("dynamic_ip")) {
                        value = 5;
                    }
                    break;
                case 3269186:
                    if (connectType.equals("l2tp")) {
                        value = 8;
                    }
                    break;
                case 3447932:
                    if (connectType.equals("pptp")) {
                        value = 8;
                    }
                    break;
                case 106882118:
                    if (connectType.equals("pppoe")) {
                        value = 3;
                    }
                    break;
            }
        }
        statusCode.postValue(value);
    }

    // --- Internet -> WAN 参数构建 ---

    /**
     * 从 InternetBean 构建 WAN 参数
     */
    private void buildWanParams() {
        // Copies the IPv4 settings of internetBean into a new QsWanBean. Nothing changes when
        // internetBean or its IPv4 section is null, so any earlier wanBean stays.
        if (internetBean != null) {
            InternetIPBean ipBean = internetBean.getIpv4();
            if (ipBean != null) {
                QsWanBean wan = new QsWanBean();
                wan.setDialType(ipBean.getConnectType());
                wan.setEnableAutoDns(ipBean.getEnableAutoDNS());
                // The secondary connection type is converted to its string form, so null becomes
                // "dynamic_ip".
                wan.setSecondaryConnection(connectTypeToString(ipBean.getSecondaryConnection()));

                QsIpAccountBean userInfo = new QsIpAccountBean();
                UserInfoBean srcUser = ipBean.getUserInfoBean();
                // Each nested section is attached only when the source has it; user info, IP info
                // or connection info the router did not report are not set by this method.
                if (srcUser != null) {
                    userInfo.setUsername(srcUser.getUsername());
                    userInfo.setPassword(srcUser.getPassword());
                    userInfo.setVpnServer(srcUser.getVpnServer());
                    wan.setUserInfo(userInfo);
                }

                QsIpInfoBean ipInfo = new QsIpInfoBean();
                IPInfoBean srcIp = ipBean.getIpInfoBean();
                if (srcIp != null) {
                    ipInfo.setIp(srcIp.getIp());
                    ipInfo.setMask(srcIp.getMask());
                    ipInfo.setGateway(srcIp.getGateway());
                    ipInfo.setDns1(srcIp.getPrimaryDNS());
                    ipInfo.setDns2(srcIp.getSecondaryDNS());
                    wan.setIpInfo(ipInfo);
                }

                QsIpInfoBean connInfo = new QsIpInfoBean();
                IPInfoBean srcConn = ipBean.getConnectionInfo();
                if (srcConn != null) {
                    connInfo.setIp(srcConn.getIp());
                    connInfo.setMask(srcConn.getMask());
                    connInfo.setGateway(srcConn.getGateway());
                    connInfo.setDns1(srcConn.getPrimaryDNS());
                    connInfo.setDns2(srcConn.getSecondaryDNS());
                    wan.setConnectionInfo(connInfo);
                }

                // Assigned last, replacing any earlier bean with the fully filled one.
                wanBean = wan;
            }
        }
    }

    /**
     * 从 WirelessInfoBean 构建无线参数
     */
    private void buildWirelessParams() {
        // Builds routerWirelessParams from wirelessInfo, keeping only the smart-connect flag and,
        // for each band, the host's encryption and WPA3 settings; does nothing while wirelessInfo
        // is null.
        WirelessInfoBean info = wirelessInfo;
        if (info != null) {
            QsRouterWirelessParams wireless = new QsRouterWirelessParams();
            // Smart connect is set to true whenever the source has any smart-connect value,
            // whatever that value is; otherwise this method leaves it unset.
            if (info.getSmartConnect() != null) {
                wireless.setSmartConnect(true);
            }

            // Each band gets a fresh WirelessBandBean holding only the copied host, so other band
            // fields from the source are not carried over.
            WirelessBandBean band24g = new WirelessBandBean();
            WirelessBandBean src24g = info.getBandOn2G4();
            WirelessHostBean host24g = src24g.getHost();
            band24g.setHost(copyHostSettings(host24g));
            wireless.setWireless24g(band24g);

            WirelessBandBean band5g = new WirelessBandBean();
            WirelessBandBean src5g = info.getBandOn5G();
            WirelessHostBean host5g = src5g.getHost();
            band5g.setHost(copyHostSettings(host5g));
            wireless.setWireless5g(band5g);

            routerWirelessParams = wireless;
        }
    }

    /**
     * 复制加密模式与 WPA3 设置，隐藏 SSID 重置为 false
     */
    private WirelessHostBean copyHostSettings(WirelessHostBean src) {
        WirelessHostBean dst = new WirelessHostBean();
        dst.setEncryptionMode(src.getEncryptionMode());
        dst.setEnableWPA3(src.getEnableWPA3());
        dst.setEnableHideSSID(false);
        return dst;
    }

    /**
     * With cloud account use on, QuickSetupCommonUtils builds the account bean from the manager's
     * current account; with it off, a bean made from an empty string is sent instead.
     */
    private QsCloudAccountBean buildCloudAccount() {
        if (useCloudAccount) {
            TCAccountBean account = mNetworkManager.getAccount();
            return QuickSetupCommonUtils.buildCloudAccountByToken(account);
        }
        return new QsCloudAccountBean("");
    }

    /**
     * Submits the collected settings as either a full router setup or a WAN-only update. wanBean
     * and routerWirelessParams are read as they stand, so they are null if loadSetupData has not
     * filled them.
     */
    public void submitQuickSetup() {
        Observable flow;
        FlowState<DeviceSetupState> flowState = view;
        DeviceSetupState currentState;
        // Full setup runs only when the flow data exists and reports not connected; a missing
        // view, missing data or a connected device takes the WAN-only branch.
        if (flowState != null && (currentState = flowState.getData()) != null && !currentState.isConnected()) {
            QsMasterParams standalone = new QsMasterParams(
                    hasWanComponent() ? wanBean : null,
                    routerWirelessParams,
                    buildCloudAccount(),
                    buildDateTimeBean(),
                    OnboardingMode.MODE_ROUTER);

            // The view is replaced by a copy that carries these params before the request is sent,
            // so the params stay in the flow state even if the request fails.
            FlowState.FlowStateBuilder builder = new FlowState.FlowStateBuilder(view);
            builder.setParams(standalone);
            view = builder.build();

            if (quickSetupRepository != null) {
                // 60L is passed as the second argument, the same value the WAN-only path gives
                // setWanWithTimeout.
                flow = quickSetupRepository.setupRouter(standalone, 60L);
                if (flow != null) {
                    flow.subscribe(
                            new Consumer<QsRouterResult>() {
                                @Override
                                public final void accept(QsRouterResult result) {
                                    handleRouterResult(result);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable ignored) {
                                    // On failure the app still enters the current network before
                                    // posting 1; the WAN-only failure path only posts 1.
                                    LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(), mNetworkManager.getCurrentNetwork());
                                    getResultStep().postValue(Integer.valueOf(1));
                                }
                            });
                }
            }
        } else {
            // The WAN-only update sends wanBean, a null second argument and wanBean's MAC clone
            // setting, and sends null for both beans when wanBean is null.
            QsWanParams wanParams = new QsWanParams(wanBean, null,
                    wanBean != null ? wanBean.getMacClone() : null);
            if (quickSetupRepository != null) {
                Observable wanFlow = quickSetupRepository.setWanWithTimeout(wanParams, 60L);
                if (wanFlow != null) {
                    wanFlow.subscribe(
                            new Consumer<Boolean>() {
                                @Override
                                public final void accept(Boolean result) {
                                    // The router's Boolean answer becomes the posted outcome, and
                                    // finish false means the app does not enter the network
                                    // afterwards.
                                    applyWanSettingsAndFinish(result, false);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable ignored) {
                                    getResultStep().postValue(Integer.valueOf(1));
                                }
                            });
                }
            }
        }
    }

    /**
     * A positive wireless reboot time means waiting that many seconds and then posting 2, with no
     * negotiation refresh and no network entry; for example, 30 posts 2 after 30 s. Zero or less
     * finishes at once as a success.
     */
    private void handleRouterResult(QsRouterResult result) {
        if (result.getWirelessRebootTime() > 0) {
            Observable.timer(result.getWirelessRebootTime(), TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long ignored) {
                    getResultStep().postValue(Integer.valueOf(2));
                }
            });
        } else {
            applyWanSettingsAndFinish(true, true);
        }
    }

    /**
     * Refreshes negotiation through the network repository only when DS-Lite or V6 Plus was
     * negotiated and that repository exists, and uses an empty source otherwise; it then posts 0
     * for success or 1 for failure, entering the current network first when finish is true.
     */
    private void applyWanSettingsAndFinish(boolean success, boolean finish) {
        boolean needsRefresh = hasDsLiteComponent() || hasV6PlusComponent();
        Observable.just(needsRefresh)
                .flatMap(new Function<Boolean, ObservableSource<? extends NegotiationResult>>() {
                    @Override
                    public final ObservableSource<? extends NegotiationResult> apply(Boolean it) {
                        return it && networkRepository != null ? networkRepository.refreshNegotiation() : Observable.<NegotiationResult>empty();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // doFinally runs once the refresh completes, errors or is disposed, so the
                        // outcome is posted whether or not the refresh succeeds; success reflects
                        // the earlier setup result, not the refresh.
                        if (finish) {
                            LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(), mNetworkManager.getCurrentNetwork());
                        }
                        getResultStep().postValue(Integer.valueOf(success ? 0 : 1));
                    }
                })
                .subscribe();
    }
}
