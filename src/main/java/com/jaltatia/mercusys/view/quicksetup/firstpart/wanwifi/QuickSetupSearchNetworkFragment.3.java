package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.analytics.AnalyticsTracker;
import app.core.network.types.ComponentType;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessPswRequisiteBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationPermissionFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.SpeedDiagnoseFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConfiguredWifiConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpUnknownV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpVpnErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IspIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoPairDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SetupStepFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import org.greenrobot.eventbus.EventBus;

public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();
    private String deviceId;
    private String connectingSsid;
    private String hintText;
    private boolean detached;
    private String deviceName;
    private Handler handler6;
    private OnboardingMode connectionHelper;
    private NoWifiV2Fragment noWifiFragment;
    private OnboardingMode connectionMode;
    private ConfiguredWifiConnectFailedFragment connectWifiFailedFragment;
    private boolean fromSettings;
    private boolean finishing;
    private InternetDslBean dslBean;
    private boolean isDataLoaded;
    private boolean isWanOnlyCheck;
    private boolean isDslWanSet;
    private DisconnectedPptpVpnErrorV2Fragment disconnectedPptpVpnErrorFragment;
    private FragmentManager fragmentManager;
    private float cardScale;
    private NoBluetoothFragment progressFragment;
    private NoLocationOpenFragment successFragment;
    private DisconnectedPptpUnknownV2Fragment disconnectedPptpUnknownFragment;
    private NoLocationPermissionFragment pendingFragment;
    private NoFindM5Fragment failedFragment;
    private PptpIspErrorFragment defaultFragment;
    private NoPairM5Fragment cableFragment;
    private IspIpFailedV2Fragment connectFailedFragment;
    private NoFindDecoShowWifiV2Fragment noFindDecoShowWifiFragment;
    private NoPairDecoShowWifiV2Fragment noPairDecoShowWifiFragment;
    private SetupStepFragment dslWanFragment;
    private SameSsidConnectFailedFragment sameSsidConnectFailedFragment;
    private ImageView deviceImage;
    private DevicePlaceFragment devicePlaceFragment;
    private WanWifiFragment wanWifiFragment;
    private UnableConnectDecoWifiFragment connectDefaultWifiFailedFragment;
    private CategoryNoSameApFragment categoryNoSameApFragment;
    private NoFindDecoWithWifiV2Fragment noFindDecoWithWifiFragment;
    private CategoryNoRightApFragment categoryNoRightApFragment;
    private boolean isUseWifi;
    private NoFindDecoWithWifiShowLabelV2Fragment noFindDecoWithWifiLabelFragment;
    private TPRippleBackground rippleBackground;
    private OfflineDynamicConnectFragment loadingDialog;
    private DslModeMismatchFragment dslModeFragment;
    private TPRippleBackground rippleBackgroundM;
    private OfflineDynamicDisconnectFragment dialFailFragment;
    private SpeedDiagnoseFragment speedDiagnoseFragment;
    private TPRippleBackground ripple_background;
    private OfflinePppoeFragment deviceFragment;
    private TextView statusText;
    private OfflineStaticFragment dslFragment2;
    private boolean isDialing;
    private TextView ispText;
    private QsMasterResult qsMasterResult;
    private TextView hiddenText;
    private DslWanSetupFragment dslWanSetupFragment;
    private Button bindButton;
    private QsWirelessBean wirelessBean;
    private String deviceSsid;
    private TPHookView hookView;
    private QsNickNameBean quicksetupBean;
    private String internetStatus;
    private RelativeLayout contentLayout;
    private long lastClickTime;
    private String detectedModel;
    private QuickSetupViewModel quickSetupViewModel;
    private Integer pendingUdpError;
    private int failCount;
    private String cacheKey;
    private int checkCount;
    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private QsDslWanBean dslWanBean = null;
    private WirelessSpecBean wirelessSpec = null;
    private boolean autoDynamicIp = false;
    private boolean autoDetect = false;
    private boolean hasBleCheck = false;
    private float scaleFactor = 1.0F;
    private boolean isDismissing = false;
    private int stepCount = 1;
    private int modeFlag = 0;
    private int fragmentIndex = 0;
    private int retryCount = 0;
    private int stepCount2 = 0;
    private int errorCount = 0;
    private int retryCount2 = 0;
    private int v6PlusVersion = 0;
    private int pppoeServiceVersion = 0;
    private int stepTotal = 0;
    private int meshCount = 0;
    private int errorCount2 = 0;
    private boolean dhcpEnabled = false;
    private boolean isFirstSearch = true;
    private boolean isBluetoothOn = false;
    private boolean skipTesting = false;
    private int currentState = 32;
    private boolean isFragmentMoving = false;

    /**
     * The keys must match the ones read back in initFromArguments.
     */
    public static QuickSetupSearchNetworkFragment newInstance(String device, boolean isNoModem, OnboardingMode onboardingMode) {
        Bundle args = new Bundle();
        args.putString("device", device);
        args.putBoolean("is_no_modem", isNoModem);
        args.putSerializable("onboarding_mode", onboardingMode);
        QuickSetupSearchNetworkFragment fragment = new QuickSetupSearchNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests are disposed before the isFragmentMoving check, so they are dropped even when the
     * event is then ignored. States 33 and 35 act only with Wi-Fi setup, and 37 finishes with step
     * 84 only with Wi-Fi setup. States 39 and 41 always build a new failure page from the current
     * wirelessBean. Any other state does nothing.
     */
    private void handleWifiCancelConnect() {
        AppLog.info(TAG, "showWifiCancelConnect");
        disposeRequests();
        if (isFragmentMoving) {
            return;
        }
        switch (currentState) {
            case 33:
            case 35:
                // testing stage
                AppLog.info(TAG, "showWifiCancelConnect  testing");
                if (isUseWifi) {
                    AppLog.info(TAG, "showWifiCancelConnect  testing  wifi");
                    showWifiCancelFragment();
                    break;
                }
                break;
            case 37:
                // creating stage
                AppLog.info(TAG, "showWifiCancelConnect  creating");
                if (!isUseWifi) {
                    break;
                } else {
                    AppLog.info(TAG, "showWifiCancelConnect  creating wifi");
                    finishStep(84);
                    break;
                }
            case 39:
            case 41:
                // wifi connect failed
                AppLog.info(TAG, "showWifiCancelConnect  ConnectWifiFailedV2FirstFragment");
                animateStateEnter();
                connectWifiFailedFragment = ConfiguredWifiConnectFailedFragment.newInstance(wirelessBean);
                showFragment(connectWifiFailedFragment);
                break;
        }
    }

    /**
     * Only states 36 and 48 have a pending action. Any other state is a no-op.
     */
    private void dispatchPendingAction() {
        if (currentState == 36) {
            startLoading();
            return;
        }
        if (currentState == 48) {
            navigateToResult(qsMasterResult);
        }
    }

    /**
     * Only failure paths are tracked. A null or empty status is recorded as a read failure, and
     * any other unexpected value is recorded as a valid but wrong status.
     */
    private void handleApInternetResult(InternetBean bean) {
        String errorType;
        if (bean != null) {
            String linkStatus = bean.getLinkStatus();
            if ("plugged".equals(linkStatus)) {
                InternetIPBean ipv4 = bean.getIpv4();
                errorType = null;
                if (ipv4 != null) {
                    String inetStatus = ipv4.getInetStatus();
                    if ("online".equals(inetStatus)) {
                        // Reaching online clears the failure counter.
                        failCount = 0;
                        internetStatus = "online";
                        // Outside a WAN-only check, an online link is taken as dynamic IP. The WAN
                        // bean is stored before the next page is shown.
                        if (!isWanOnlyCheck) {
                            autoDynamicIp = true;
                            wanBean = new QsWanBean("dynamic_ip", true);
                            showErrorPage(null);
                        } else {
                            onWanOnline();
                        }
                    } else {
                        errorType = inetStatus != null && !inetStatus.isEmpty() ? "ErrorWithReasonDeviceStatusInetStatusValid"
                                : "ErrorWithReasonDeviceStatusGetInetStatusFailed";
                        handleDialStatusError(ipv4);
                    }
                } else {
                    handleDialStatusError(null);
                    errorType = "ErrorWithReasonDeviceStatusGetIPv4Failed";
                }
            } else {
                errorType = linkStatus != null && !linkStatus.isEmpty() ? "ErrorWithReasonDeviceStatusLinkStatusValid"
                        : "ErrorWithReasonDeviceStatusGetLinkStatusFailed";
                setInternetError(false);
            }
        } else {
            setInternetError(false);
            errorType = "ErrorWithReasonDeviceStatusGetResultFailed";
        }
        if (errorType != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorType);
        }
    }

    /**
     * An empty or null SSID picks one of the pages prebuilt in initFromArguments. A known SSID
     * builds a fresh page for each call.
     */
    private void showWifiCancelFragment() {
        if (hasBleCheck && getParentFragment() instanceof IspOnboardingFragment) {
            showIspOnboardingPage();
            return;
        }
        AppLog.info(TAG, "showWifiCancelFragment");
        animateStateEnter();
        Fragment targetFragment;
        if (TextUtils.isEmpty(deviceSsid)) {
            if (DeviceModel.findModelOrDefault(deviceId).isAutoConnect()) {
                AppLog.info(TAG, "showWifiCancelFragment showLabel");
                targetFragment = noFindDecoWithWifiLabelFragment;
            } else {
                AppLog.info(TAG, "showWifiCancelFragment no found");
                targetFragment = noFindDecoWithWifiFragment;
            }
        } else {
            AppLog.info(TAG, "showWifiCancelFragment sSid");
            connectDefaultWifiFailedFragment = UnableConnectDecoWifiFragment.newInstance(deviceSsid);
            targetFragment = connectDefaultWifiFailedFragment;
        }
        showFragment(targetFragment);
    }

    private void initFromArguments() {
        EventBus.getDefault().o(this);
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("device");
            // Both fields start from the same argument. connectionHelper keeps the requested mode,
            // while connectionMode may later be replaced by negotiation.
            connectionMode = connectionHelper = (OnboardingMode) args.getSerializable("onboarding_mode");
            autoDetect = args.getBoolean("is_no_modem", false);
            // These three keys are never set by newInstance, so fragments built by it read false
            // and null here.
            hasBleCheck = args.getBoolean("isp_onboarding", false);
            connectingSsid = args.getString("isp_ssid");
            deviceName = args.getString("isp_name");
        }
        AppLog.info(TAG, "selectedDevice=" + deviceId);
        isUseWifi = QuickSetupCommonUtils.isSetupIncomplete(deviceId);
        quicksetupBean = new QsNickNameBean();
        handler6 = new Handler();
        // ISP onboarding uses the manager hosting this fragment, so pages stay inside the parent.
        // Otherwise the activity's manager is used. With no activity the old value is kept, which
        // is null on a first call.
        fragmentManager = hasBleCheck ? getFragmentManager()
                : (getActivity() != null ? getActivity().getSupportFragmentManager() : fragmentManager);
        // These pages are created once and reused. Showing any of them before this method has run
        // passes null.
        progressFragment = NoBluetoothFragment.newInstance(false);
        successFragment = NoLocationOpenFragment.newInstance(false);
        pendingFragment = NoLocationPermissionFragment.newInstance(false);
        failedFragment = NoFindM5Fragment.newInstance(false);
        cableFragment = NoPairM5Fragment.newInstance(false);
        devicePlaceFragment = new DevicePlaceFragment();
        loadingDialog = new OfflineDynamicConnectFragment();
        dialFailFragment = new OfflineDynamicDisconnectFragment();
        deviceFragment = new OfflinePppoeFragment();
        dslFragment2 = new OfflineStaticFragment();
        noWifiFragment = NoWifiV2Fragment.newInstance(false);
        disconnectedPptpVpnErrorFragment = new DisconnectedPptpVpnErrorV2Fragment();
        disconnectedPptpUnknownFragment = new DisconnectedPptpUnknownV2Fragment();
        defaultFragment = new PptpIspErrorFragment();
        connectFailedFragment = new IspIpFailedV2Fragment();
        noFindDecoShowWifiFragment = new NoFindDecoShowWifiV2Fragment();
        noPairDecoShowWifiFragment = new NoPairDecoShowWifiV2Fragment();
        sameSsidConnectFailedFragment = new SameSsidConnectFailedFragment();
        noFindDecoWithWifiLabelFragment = new NoFindDecoWithWifiShowLabelV2Fragment();
        noFindDecoWithWifiFragment = new NoFindDecoWithWifiV2Fragment();
        speedDiagnoseFragment = new SpeedDiagnoseFragment();
    }

    /**
     * DSL modem mode skips the link status check entirely, even when the link is not plugged.
     * Nothing is tracked here for the DSL or plugged paths.
     */
    private void handleInternetResult(InternetBean bean) {
        String errorType = null;
        if (bean == null) {
            setInternetError(false);
            errorType = "ErrorWithReasonDeviceStatusGetResultFailed";
        } else if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            handleDslModemStatus(bean.getDslWan(), bean.getIpv4());
        } else if ("plugged".equals(bean.getLinkStatus())) {
            handleInternetStatus(bean.getIpv4(), bean.getVlan(), bean.getSpeedDiagnose());
        } else {
            String linkStatus = bean.getLinkStatus();
            if (linkStatus == null || linkStatus.isEmpty()) {
                errorType = "ErrorWithReasonDeviceStatusGetLinkStatusFailed";
            } else {
                errorType = "ErrorWithReasonDeviceStatusLinkStatusValid";
            }
            setInternetError(false);
        }
        if (errorType != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorType);
        }
    }

    /**
     * This follows the same state rules as handleWifiCancelConnect, but it finishes with step 85
     * and shows the no-Wi-Fi page. State 37 never reaches that page.
     */
    private void handleConnectFlow() {
        disposeRequests();
        if (isFragmentMoving) {
            return;
        }
        if (currentState == 33 || currentState == 35) {
            if (!isUseWifi) {
                return;
            }
        } else if (currentState == 37) {
            if (isUseWifi) {
                finishStep(85);
            }
            return;
        } else if (currentState != 39 && currentState != 41) {
            return;
        }
        showNoWifiPage();
    }

    private void showDslWanSetup() {
        // This is marked before the transaction, so it stays true even if replaceFragment returns
        // early.
        isDslWanSet = true;
        // The cache key is null when no DSL bean is present.
        cacheKey = dslBean != null ? dslBean.getMode() : null;
        dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, dslWanBean, true, quickSetupViewModel.getCountryCode4());
        replaceFragment(dslWanSetupFragment);

    }

    /**
     * A null result and a missing extra both end in handleResultError. So does an empty detected
     * model. A quick setup version below 1 goes to the vendor page before any other version is
     * stored.
     */
    private void handleNegotiationResult(QsNegotiationResult result) {
        if (result == null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentVersion");
            handleResultError();
            return;
        }

        // 服务器返回的版本号
        int quickSetupVersion = result.getComponentVersion(ComponentType.QUICK_SETUP);
        if (quickSetupVersion < 1) {
            showVendorPage(result);
            return;
        }

        // stepCount keeps the raw version. For example, version 2 stores 2 and also runs
        // onVersionTwoSupported, while version 1 stores 1 only.
        stepCount = quickSetupVersion;
        if (quickSetupVersion >= 2) {
            onVersionTwoSupported();
        }

        modeFlag = result.getComponentVersion(ComponentType.VLAN);
        fragmentIndex = result.getComponentVersion(ComponentType.PPTP);
        retryCount = result.getComponentVersion(ComponentType.L2TP);
        stepCount2 = result.getComponentVersion(ComponentType.QS_SUPPORT_RE_MODEL);
        errorCount = result.getComponentVersion(ComponentType.MAC_CLONE);
        retryCount2 = result.getComponentVersion(ComponentType.DS_LITE);
        v6PlusVersion = result.getComponentVersion(ComponentType.V6_PLUS);
        pppoeServiceVersion = result.getComponentVersion(ComponentType.PPPOE_SERVICE);
        stepTotal = result.getComponentVersion(ComponentType.DEVICE);
        meshCount = result.getComponentVersion(ComponentType.WAN);
        if (currentState == 33) {
            errorCount2 = result.getComponentVersion(ComponentType.WIRELESS);
        }
        dhcpEnabled = result.getComponentVersion(ComponentType.FIRMWARE_AUTO) > 0;
        finishing = result.getComponentVersion(ComponentType.FAP_IPTV_PORT) > 0;

        fromSettings = result.getComponentVersion(ComponentType.ALEXA_VOICE_SERVICE) > 0;

        result.getComponentVersion(ComponentType.PIN);
        boolean mobileSupport = result.getComponentVersion(ComponentType.MOBILE_CPE) > 0;
        // Overwrites the "isp_onboarding" value read from the arguments, so the negotiated version
        // decides ISP onboarding from here on. That includes the early exit in
        // showWifiCancelFragment.
        hasBleCheck = result.getComponentVersion(ComponentType.QUICK_SETUP_ISP) >= 1;
        // errorCount2 is only refreshed in state 33, so isDialing may come from an older value.
        // With the initial 0 and QUICK_SETUP_ISP at version 1, hasBleCheck and isDialing both
        // become true.
        if (hasBleCheck) {
            isDialing = errorCount2 < 1;
        }
        int dslSupport = result.getComponentVersion(ComponentType.DSL_QUICK_SETUP);
        ComponentExtraInfoBean extra = result.getExtraInfo();
        if (extra != null) {
            isBluetoothOn = extra.isRequireStrongPassword();
            skipTesting = extra.isIspStrongPsw();
            // Password limits are copied into new beans only when both strong-password flags are
            // set. Otherwise wirelessSpec keeps its previous value.
            if(isBluetoothOn && skipTesting){
                int minPasswordLen = extra.getWirelessSpec().getPswRequisite().getMinDigits();
                int maxPasswordLen = extra.getWirelessSpec().getPswRequisite().getMaxDigits();
                String pswValidRegex = extra.getWirelessSpec().getPswValidRegx();
                WirelessPswRequisiteBean pswRequisiteBean = new WirelessPswRequisiteBean();
                pswRequisiteBean.setMinDigits(minPasswordLen);
                pswRequisiteBean.setMaxDigits(maxPasswordLen);
                wirelessSpec = new WirelessSpecBean();
                wirelessSpec.setPswRequisite(pswRequisiteBean);
                wirelessSpec.setPswValidRegx(pswValidRegex);
            }

            DeviceModel deviceModel = DeviceModel.findExactModel(extra.getDeviceModel());
            // A known model is stored by its model name. An unknown one keeps the raw reported
            // string.
            detectedModel = deviceModel == null ? extra.getDeviceModel() : deviceModel.getModelName();
            connectingSsid = extra.getSsid();
            hintText = extra.getPassword();
            extra.getIspProfileVer();
            if (!TextUtils.isEmpty(detectedModel)) {
                // The image check compares against the previously selected deviceId. Only after
                // that is deviceId replaced by the detected model.
                if (hasBleCheck) {
                    if (!QuickSetupCommonUtils.checkContentPassword(deviceId, detectedModel) && currentState == 33) {
                        applyDeviceImages();
                    }
                    deviceId = detectedModel;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                    }
                } else {
                    // A model that fails this check stops the flow here and leaves connectionMode
                    // unchanged.
                    if (!QuickSetupCommonUtils.alwaysValid(detectedModel)) {
                        String desc = "selected: " + deviceId + " from bluetooth: " + detectedModel;
                        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentDeviceModel:" + desc);
                        animateStateEnter();
                        categoryNoRightApFragment = CategoryNoRightApFragment.newInstance(detectedModel);
                        showFragment(categoryNoRightApFragment);
                        return;
                    }
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_no_bluetooth_found_m5));
                    }
                    // The detected model differs from the selected one
                    if (!QuickSetupCommonUtils.checkContentPassword(deviceId, detectedModel) && currentState == 33) {
                        // connectionMode is chosen before the mismatch page is shown. With mobile
                        // support it takes the detected model's working mode, or router for an
                        // unknown model. Without it, it is DSL when supported, otherwise router.
                        isDataLoaded = true;
                        if (mobileSupport) {
                            connectionMode = deviceModel != null ? deviceModel.getWorkingMode() : OnboardingMode.MODE_ROUTER;
                        } else {
                            connectionMode = dslSupport > 0 ? OnboardingMode.MODE_DSL_MODEM : OnboardingMode.MODE_ROUTER;
                        }
                        animateStateEnter();
                        // The extender flag is true if either the selected or the detected model
                        // is an extender.
                        categoryNoSameApFragment = CategoryNoSameApFragment.newInstance(detectedModel,
                            QuickSetupCommonUtils.isExtenderMode(deviceId) || QuickSetupCommonUtils.isExtenderMode(detectedModel));
                        showFragment(categoryNoSameApFragment);
                        return;
                    }
                    // The requested mode in connectionHelper is kept only when the device supports
                    // it. Mobile 5G and LTE need MOBILE_CPE above 0, and DSL needs DSL_QUICK_SETUP
                    // above 0. Everything else falls back to MODE_ROUTER. For example, LTE
                    // requested with MOBILE_CPE at 0 gives MODE_ROUTER.
                    if (connectionHelper == OnboardingMode.MODE_MOBILE_5G && mobileSupport) {
                        connectionMode = OnboardingMode.MODE_MOBILE_5G;
                    } else if (connectionHelper == OnboardingMode.MODE_LTE && mobileSupport) {
                        connectionMode = OnboardingMode.MODE_LTE;
                    } else if (connectionHelper == OnboardingMode.MODE_DSL_MODEM && dslSupport > 0) {
                        connectionMode = OnboardingMode.MODE_DSL_MODEM;
                    } else {
                        connectionMode = OnboardingMode.MODE_ROUTER;
                    }
                }
                updateStatusText();
                return;
            }
        }
        handleResultError();
    }

    private void showNoWifiPage() {
        animateStateEnter();
        showFragment(noWifiFragment);
    }

    /**
     * Sets isFragmentMoving before the guard, so the flag is raised even when no transaction
     * happens: a null manager, a detached fragment or a null fragment. While it stays true,
     * handleWifiCancelConnect and handleConnectFlow ignore every event. In the shown code only
     * playScaleUpAnimation clears it.
     */
    private void replaceFragment(Fragment fragment) {
        isFragmentMoving = true;
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (fragment != null) {
            tx.b(R.id.fl_content, fragment);
            tx.j();
        }
    }

    /**
     * Returns to state 33 and clears isFragmentMoving, which makes the cancel and connect handlers
     * respond again.
     */
    private void playScaleUpAnimation() {
        isDismissing = true;
        isFragmentMoving = false;
        currentState = 33;
        if (isUseWifi) {
            initWifiState();
        } else {
            resetViewState();
        }
        bindButton.setVisibility(View.GONE);
        ispText.setVisibility(View.GONE);
        // connectingSsid may come from the arguments or from the negotiation extra, whichever was
        // set last.
        statusText.setText(getString(R.string.quicksetup_connecting_ssid, connectingSsid));
        startCardScaleUp();
    }

    /**
     * Shows whatever dslWanFragment holds after createSetupFragment has run.
     */
    private void showStepFragment(int step) {
        createSetupFragment(step, true);
        replaceFragment(dslWanFragment);
    }
}
