package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.FirstPartCallback;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DhcpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpNoRespondStaticIPErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpOfflineV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpUnknownV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpVpnErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DsLiteFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DynamicIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeTimeoutFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeUnknownFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpNoRespondFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.StaticIpFailedFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import app.core.analytics.AnalyticsTracker;
import core.common.data.model.OnboardingMode;

// Routes the quick setup search flow: picks the failure or setup page to show from the
// dial status and error code, and navigates to the result page.
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    private boolean isStepRequested, isActionPending;

    private boolean hasBleCheck = false;


    /**
     * submitResult sends stepCount as the onboarding version and stepCount2 as the RE model
     * version support.
     */
    private int stepCount = 1, stepCount2 = 0;
    private boolean isBleStarted;
    private CategoryNoRightApFragment categoryNoRightApFragment;
    private CategoryNoSameApFragment categoryNoSameApFragment;

    private QuickSetupBaseFragment loadingDialog;

    private boolean fromSettings;

    private OnboardingMode connectionMode;

    private HathwayIpFailedV2Fragment connectFailedFragment;

    private DynamicIpFailedFragment connectedDynamicFailedFragment;

    private StaticIpFailedFragment connectedStaticFailedFragment;

    private PppoeFailedFragment connectedPppoeFailedFragment;

    private PppoeUnknownFragment disconnectedPppoeUnknownFragment;

    private PppoeIspErrorFragment disconnectedPppoeIspErrorFragment;

    private PppoeTimeoutFragment disconnectedPppoeTimeoutFragment;

    private DhcpFailedFragment connectTypeFragment;

    private DisconnectedPptpNoRespondStaticIPErrorV2Fragment disconnectedPptpNoRespondStaticFragment;

    private DisconnectedPptpVpnErrorV2Fragment disconnectedPptpVpnErrorFragment;

    private PptpNoRespondFragment disconnectedPptpNoRespondNoIpFragment;

    private DisconnectedPptpUnknownV2Fragment disconnectedPptpUnknownFragment;

    private PptpIspErrorFragment defaultFragment;

    private DsLiteFailedFragment connectedDsLiteFailedFragment;

    private DisconnectedPptpOfflineV2Fragment disconnectedPptpOfflineFragment;
    private int errorCount2 = 0;
    private boolean dhcpEnabled;

    private IpSettingFragment ipErrorFragment;
    private QuickSetupViewModel quickSetupViewModel;


    private NetworkInputFragment connectFragment;

    private IpSettingFailedFragment failFragment;

    private FirstPartCallback firstPartCallback;
    /**
     * This counts consecutive "connecting" results in handleDialStatusError; the third one stops
     * polling.
     */
    private int connectingRetries;

    private QsWirelessBean wirelessBean;
    private String deviceModel;

    private String inetStatus;


    private NoPairM5Fragment cableFragment;

    private OfflineDynamicConnectFragment offlineDynamicConnectFragment;
    private OfflineDynamicDisconnectFragment offlineDynamicDisconnectFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private OfflinePppoeFragment offlinePppoeFragment;

    private boolean isDialing = false;

    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsDslWanBean dslWanBean = null;
    private QsDateTimeBean dateTimeBean = null;
    private AutoUpdateBean autoUpdateBean = null;
    /**
     * This field also serves as the count of consecutive "connecting" results in
     * showConnectionPage.
     */
    private int currentPageType;
    private ImageView overlayIcon;
    private TPProgressPointWheel progressPointWheel;
    /**
     * A value of 1 selects the PPPoE offline page and 2 the static one; any other value selects a
     * dynamic page.
     */
    private int pageType;
    private int fragmentIndex = 0;
    private ImageView wifiIcon;
    private ImageView backIcon;
    private ImageView deviceDotIcon;
    private ValueAnimator animator;
    private int retryCount = 0;
    private int meshCount = 0;
    /**
     * This is the starting state. dispatchDialStatus acts only in states 35 and 41.
     */
    private int currentState = 32;


    private void navigateToResult(QsMasterResult result) {
        isBleStarted = true;

        quickSetupViewModel.selectMasterDevice(result);

        // With hasBleCheck the flow finishes to an activity: MainActivity while errorCount2 is
        // below 1, SetupAutoPairActivity once it is 1 or more. Without it, auto pair setup opens
        // with the fromSettings flag.
        if (hasBleCheck) {
            QuickSetupCommonUtils.finishToActivityWithFragment(getActivity(),
                    errorCount2 < 1 ? MainActivity.class : SetupAutoPairActivity.class, getParentFragment(), result);
        } else {
            QuickSetupCommonUtils.goToSetupAutoPair(getActivity(), fromSettings, result);
        }
        // The analytics flag is true only when inetStatus is exactly "online". Both dial status
        // handlers set it to "offline".
        AnalyticsManager.getInstance().trackQuickSetupResult(connectionMode, dslWanBean, "online".equals(inetStatus));
    }

    /**
     * This picks a failure page from the dial status, connect type and error code. A null bean is
     * treated as an unknown status and only polls again.
     */
    private void showConnectionPage(InternetIPBean bean) {
        int errorCode = 0;String connectType = null, dialStatus = null;
        if (bean != null) {
            dialStatus = bean.getDialStatus();
            connectType = bean.getConnectType();
            errorCode = bean.getErrorCode();
        }

        Fragment fragment = null;
        if ("connected".equals(dialStatus)) {
            currentPageType = 0;
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusConnected");
            animateStateEnter();

            // Error code -2131 wins over the connect type and reuses the prebuilt
            // connectFailedFragment. The same check repeats in each branch after the animation
            // starts.
            if(errorCode == -2131){
                showFragment(connectFailedFragment);
                return;
            }

            boolean isPppoeType = false;
            // A null connect type gets the PPPoE failure page, the same as an unrecognized type.
            if (connectType != null) {
                switch (connectType) {
                    case "pppoa":
                    case "pppoe":
                        isPppoeType = "pppoa".equals(connectType);
                        // The chained assignment keeps the new page in its field as well as in the
                        // local that showFragment receives. PPPoE and PPPoA share one page; the
                        // flag is true only for PPPoA.
                        fragment = connectedPppoeFailedFragment = PppoeFailedFragment.newInstance(isPppoeType);
                        break;
                    case "static_ip":
                    case "ipoa":
                        // In DSL modem mode the page is built from the DSL WAN IPv4 settings,
                        // otherwise from wanBean. The same split recurs for the PPPoE pages below.
                        if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                            fragment = connectedStaticFailedFragment = StaticIpFailedFragment.newInstance(dslWanBean.getIpv4());
                        } else {
                            fragment = connectedStaticFailedFragment = StaticIpFailedFragment.newInstance(wanBean);
                        }
                        break;
                    case "dynamic_ip":
                        fragment = connectedDynamicFailedFragment = DynamicIpFailedFragment.newInstance(true, connectionMode);
                        break;
                    case "dslite":
                        fragment = connectedDsLiteFailedFragment = DsLiteFailedFragment.newInstance(connectionMode);
                        break;
                    case "v6_plus":
                        fragment = connectedDynamicFailedFragment = DynamicIpFailedFragment.newInstance(false, connectionMode);
                        break;
                    case "pptp":
                    case "l2tp":
                        // PPTP and L2TP reuse the existing disconnectedPptpUnknownFragment instead
                        // of building a new page.
                        fragment = disconnectedPptpUnknownFragment;
                        break;
                    default:
                        isPppoeType = "pppoa".equals(connectType);
                        fragment = connectedPppoeFailedFragment = PppoeFailedFragment.newInstance(isPppoeType);
                }
            } else {
                isPppoeType = "pppoa".equals(connectType);
                fragment = connectedPppoeFailedFragment = PppoeFailedFragment.newInstance(isPppoeType);
            }

        } else if ("disconnected".equals(dialStatus)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusDisconnectedWithError:" + errorCode);
            currentPageType = 0;
            animateStateEnter();
            if(errorCode == -2131){
                showFragment(connectFailedFragment);
                return;
            }

            // A Java string switch throws NullPointerException on null, so a missing connect type
            // is mapped to "" and lands in the default case.
            switch (connectType != null ? connectType : "") {
                case "pppoa":
                case "pppoe":
                    switch (errorCode) {
                        case -2107:
                        case -2103:
                            // While disconnected, only these two codes lead to the timeout page.
                            // In the connecting branch, the timeout page is instead the fallback
                            // for unlisted codes.
                            fragment = disconnectedPppoeTimeoutFragment = PppoeTimeoutFragment.newInstance("pppoa".equals(connectType));
                            break;
                        case -2106:
                        case -2102:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                fragment = disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(wanBean);
                            }
                            break;
                        case -2101:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                // Outside DSL modem mode, this code shows the page at index 51 and
                                // returns, skipping the showFragment call at the end.
                                showFragmentAt(51);
                                return;
                            }
                            break;
                        default:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(wanBean);
                            }
                    }
                    break;
                case "pptp":
                case "l2tp":
                    switch (errorCode) {
                        case -2125:
                        case -2115:
                            // The VPN error and default pages are the prebuilt fields, reused as
                            // they are.
                            fragment = disconnectedPptpVpnErrorFragment;
                            break;
                        case -2124:
                        case -2114:
                            // Each pair of codes maps to one page. The flag is true for PPTP and
                            // false for L2TP.
                            fragment = disconnectedPptpNoRespondNoIpFragment = PptpNoRespondFragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2123:
                        case -2113:
                            fragment = disconnectedPptpNoRespondStaticFragment = DisconnectedPptpNoRespondStaticIPErrorV2Fragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2122:
                        case -2112:
                            fragment = disconnectedPptpOfflineFragment = DisconnectedPptpOfflineV2Fragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2121:
                        case -2111:
                            fragment = defaultFragment;
                            break;
                        default:
                            fragment = disconnectedPptpUnknownFragment;
                    }
                    break;
                case "dslite":
                    fragment = connectedDsLiteFailedFragment = DsLiteFailedFragment.newInstance(connectionMode);
                    break;
                default:
                    fragment = connectTypeFragment = DhcpFailedFragment.newInstance(connectType, connectionMode);
            }
        } else if ("connecting".equals(dialStatus)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusConnecting");
            // currentPageType doubles as a retry counter here. Each "connecting" result increments
            // it and polls again until the third one: the first call makes it 1, the second 2, and
            // the third 3, which stops polling and shows a page. Connected, disconnected and
            // unknown results reset it to 0, so only consecutive "connecting" results count.
            if (++currentPageType < 3) { // Keep trying
                scheduleTimeout();
                return;
            }

            currentPageType = 0;
            animateStateEnter();
            if(errorCode == -2131){
                showFragment(connectFailedFragment);
                return;
            }

            switch (connectType != null ? connectType : "") {
                case "static_ip":
                case "ipoa":
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        fragment = connectedStaticFailedFragment = StaticIpFailedFragment.newInstance(dslWanBean.getIpv4());
                    } else {
                        fragment = connectedStaticFailedFragment = StaticIpFailedFragment.newInstance(wanBean);
                    }
                    break;
                case "dslite":
                    fragment = connectedDsLiteFailedFragment = DsLiteFailedFragment.newInstance(connectionMode);
                    break;
                case "pppoa":
                case "pppoe":
                    switch (errorCode) {
                        case -2101:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                showFragmentAt(51);
                                return;
                            }
                            break;
                        case 1:
                        case -2108:
                        case -2105:
                        case -2104:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                fragment = disconnectedPppoeUnknownFragment = PppoeUnknownFragment.newInstance(wanBean);
                            }
                            break;
                        case -2106:
                        case -2102:
                            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                                fragment = disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(dslWanBean.getIpv4());
                            } else {
                                fragment = disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(wanBean);
                            }
                            break;
                        default:
                            fragment = disconnectedPppoeTimeoutFragment = PppoeTimeoutFragment.newInstance("pppoa".equals(connectType));
                    }
                    break;
                case "pptp":
                case "l2tp":
                    switch (errorCode) {
                        case -2125:
                        case -2115:
                            fragment = disconnectedPptpVpnErrorFragment;
                            break;
                        case -2124:
                        case -2114:
                            fragment = disconnectedPptpNoRespondNoIpFragment = PptpNoRespondFragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2123:
                        case -2113:
                            fragment = disconnectedPptpNoRespondStaticFragment = DisconnectedPptpNoRespondStaticIPErrorV2Fragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2122:
                        case -2112:
                            fragment = disconnectedPptpOfflineFragment = DisconnectedPptpOfflineV2Fragment.newInstance("pptp".equals(connectType));
                            break;
                        case -2121:
                        case -2111:
                            fragment = defaultFragment;
                            break;
                        default:
                            fragment = disconnectedPptpUnknownFragment;
                    }
                    break;
                default:
                    fragment = connectTypeFragment = DhcpFailedFragment.newInstance(connectType, connectionMode);
            }
        } else {
            // unknown dial status
            currentPageType = 0;
            // A null bean also lands here, since dialStatus stays null. The counter resets and
            // polling continues without changing the page.
            scheduleTimeout();
            return;
        }

        showFragment(fragment);
    }

    private void submitResult(QsMasterResult result) {
        // The result is filled before the callback is set, so navigateToResult hands on a result
        // carrying the wireless settings, model, internet status and both step counts.
        result.setWireless(wirelessBean);
        result.setDeviceModel(deviceModel);
        result.setInetStatus(inetStatus);
        result.setOnBoardingVersion(stepCount);
        result.setSupportREModelVersion(stepCount2);

        progressPointWheel.stop();
        // Navigation runs from the wheel's completion callback, so the result page opens after the
        // wheel finishes rather than at the moment of submission.
        progressPointWheel.setOnCompleteListener(() -> navigateToResult(result));
    }

    private void showErrorPage(String displayError) {
        isActionPending = true;
        animateStateEnter();
        showFragment(ipErrorFragment = IpSettingFragment.newInstance(displayError, wanBean));
    }

    /**
     * This picks the offline or error page for a dial status and marks the internet status offline
     * first. Only a disconnected result reads the error code; every other path keeps it at 0.
     */
    private void handleDialStatusError(InternetIPBean bean) {
        inetStatus = "offline";

        int errorCode = 0;
        String dialStatus = null;
        if (bean != null) {
            dialStatus = bean.getDialStatus();
        }

        Fragment fragment = null;
        String displayError = null;
        // Without a pending action, a connected result falls through to showErrorPage with
        // displayError still null.
        if ("connected".equals(dialStatus)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusConnected");
            connectingRetries = 0;

            // isActionPending is set by showErrorPage. Once the error page has been shown, later
            // results pick the offline page matching pageType instead of showing the error page
            // again.
            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = offlinePppoeFragment;
                } else if (pageType == 2) {
                    fragment = offlineStaticFragment;
                } else {
                    fragment = offlineDynamicConnectFragment;
                }

                showFragment(fragment);
                return;
            }
        } else if ("disconnected".equals(dialStatus)) {
            // bean is non-null here because dialStatus could only have been read from it.
            errorCode = bean.getErrorCode();
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusDisconnectedWithError:" + errorCode);
            connectingRetries = 0;

            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = offlinePppoeFragment;
                } else if (pageType == 2) {
                    fragment = offlineStaticFragment;
                } else {
                    fragment = offlineDynamicDisconnectFragment;
                }

                showFragment(fragment);
                return;
            }

            // Only error code 1 and the four codes below get a message. Any other code leaves
            // displayError null for the error page.
            if (errorCode == 1) {
                displayError = getString(R.string.quicksetup_ip_setting_wrong);
            } else {
                switch (errorCode) {
                    case -2104:
                        displayError = getString(R.string.quicksetup_search_internet_ipv4_unknown_error);
                        break;
                    case -2101:
                        displayError = getString(R.string.quicksetup_search_internet_ipv4_error_invalid);
                        break;
                    case -2102:
                        displayError = getString(R.string.quicksetup_search_internet_ipv4_isp);
                        break;
                    case -2103:
                        displayError = getString(R.string.quicksetup_search_internet_ipv4_timeout);
                        break;
                }
            }
        } else if ("connecting".equals(dialStatus)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusConnecting");
            // This is the same three-strike rule as the search page, counted in connectingRetries:
            // two more polls, then the third "connecting" result falls through. Every other dial
            // status resets the counter.
            if (++connectingRetries < 3) { // Keep trying
                scheduleTimeout();
                return;
            }

            connectingRetries = 0;

            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = offlinePppoeFragment;
                } else if (pageType == 2) {
                    fragment = offlineStaticFragment;
                } else {
                    fragment = offlineDynamicDisconnectFragment;
                }

                showFragment(fragment);
                return;
            }
        } else {
            // unknown dial status
            connectingRetries = 0;
            scheduleTimeout();
            return;
        }

        showErrorPage(displayError);
    }

    private void resetWifiIcons() {
        wifiIcon.setImageResource(R.mipmap.ic_wifi_well_inverse);
        DeviceModel model = DeviceModel.findModelOrDefault(deviceModel);
        int iconRes = model.getWhiteDotIcon();
        backIcon.setImageResource(iconRes);
        overlayIcon.setImageResource(iconRes);
        deviceDotIcon.setImageResource(iconRes);
        // The animator is cancelled before the alphas are set. Afterwards all three views carry
        // the model's dot icon, and only backIcon is visible.
        if (animator != null) animator.cancel();
        backIcon.setAlpha(1f);
        overlayIcon.setAlpha(0f);
        deviceDotIcon.setAlpha(0f);
    }

    private void showStepPage(int step) {
        isStepRequested = true;
        animateStateEnter();
        showFragmentAt(step);
    }

    private void dispatchDialStatus(InternetIPBean dialStatusBean) {
        inetStatus = "offline";
        // Route the dial status by the current quick setup step
        if (currentState == 35) {
            applyDetectedWan(dialStatusBean);
        } else if (currentState == 41) {
            showConnectionPage(dialStatusBean);
        }
    }
}
