package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationPermissionFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DeviceConnectFailFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DialFailFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConfiguredWifiConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConnectWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DhcpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpNoRespondStaticIPErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpOfflineV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpUnknownV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpVpnErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DsLiteFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DynamicIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoPairDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeTimeoutFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeUnknownFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpNoRespondFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedLabelFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.StaticIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WifiCreateFailFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import core.common.data.model.OnboardingMode;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Child pages are swapped inside this card in response to NavigateEvent posts, and each event name
 * maps to one page field.
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private QuickSetupViewModel quickSetupViewModel;
    private TextView statusText;
    private Fragment currentFragment;

    private ImageView closeIcon, backIcon, wifiIcon, helpIcon;
    private FrameLayout backgroundLayout2;
    private TPProgressWheel progressWheel;

    // Page Fragments
    private NoWifiV2Fragment noWifiFragment;
    private NoFindDecoShowWifiV2Fragment noDeviceFragment;
    private NoPairDecoShowWifiV2Fragment noPairDecoShowWifiFragment;
    private NoFindDecoWithWifiV2Fragment noFindDecoWithWifiFragment;
    private NoFindDecoWithWifiShowLabelV2Fragment noFindDecoWithWifiLabelFragment;

    private ConnectWifiFragment createWifiSuccessFragment;
    private WifiCreateFailFragment createWifiFailFragment;
    private SameSsidFragment createWifiSameSsidFragment;

    private IpSettingFragment ipSettingFragment;
    private IpSettingV2Fragment ipSettingV2Fragment;
    private HathwayIpFailedV2Fragment connectFailedFragment;
    private ConfiguredWifiConnectFailedFragment connectWifiFailedFragment;
    private UnableConnectDecoWifiFragment connectDefaultWifiFailedFragment;

    private PppoeFailedFragment connectedPppoeFailedFragment;
    private DynamicIpFailedFragment connectedDynamicFailedFragment;
    private StaticIpFailedFragment connectedStaticFailedFragment;
    private DsLiteFailedFragment connectedDsLiteFailedFragment;
    private PppoeIspErrorFragment disconnectedPppoeIspErrorFragment;
    private PppoeTimeoutFragment disconnectedPppoeTimeoutFragment;
    private PppoeUnknownFragment disconnectedPppoeUnknownFragment;
    private DhcpFailedFragment connectTypeFragment;
    private DeviceConnectFailFragment speedDiagnoseFragment;
    private DisconnectedPptpVpnErrorV2Fragment disconnectedPptpVpnErrorFragment;
    private DisconnectedPptpUnknownV2Fragment disconnectedPptpUnknownFragment;
    private DisconnectedPptpOfflineV2Fragment disconnectedPptpOfflineFragment;
    private DisconnectedPptpNoRespondStaticIPErrorV2Fragment disconnectedPptpNoRespondStaticFragment;
    private PptpIspErrorFragment disconnectedPptpIspErrorFragment;
    private PptpNoRespondFragment disconnectedPptpNoRespondNoIpFragment;

    private SameSsidConnectFailedFragment sameSsidConnectFailedFragment;
    private SameSsidConnectFailedLabelFragment sameSsidConnectFailedLabelFragment;
    private DslWanSetupFragment dslWanSetupFragment;
    private DialFailFragment dialFailFragment;
    private SetupFailFragment setupFailFragment;
    private NetworkInputFragment networkInputFragment;

    private NoWanFragment noWanFragment;
    private OfflineDynamicConnectFragment offlineDynamicConnectFragment;
    private OfflineDynamicDisconnectFragment offlineDynamicDisconnectFragment;
    private OfflinePppoeFragment offlinePppoeFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private NoSupportSetupFragment noSupportSetupFragment;

    // Common Fragments
    private NoLocationOpenFragment noLocationOpenFragment;
    private NoPairM5Fragment noPairM5Fragment;
    private NoLocationPermissionFragment noLocationPermissionFragment;
    private NoFindM5Fragment noFindM5Fragment;
    private DevicePlaceFragment devicePlaceFragment;
    private NoBluetoothFragment noBluetoothFragment;

    // onboarding Fragments
    private CategoryNoRightAPFragment categoryNoRightApFragment;
    private CategoryNoSameAPFragment categoryNoSameApFragment;

    // --- Data & State ---
    private QsWanBean wanBean = null;
    private QsWirelessBean wirelessBean;
    private QsMacCloneBean macCloneBean = null;
    /**
     * This must be set before a PPPoE ISP error page is built in DSL modem mode, because its IPv4
     * part is read there.
     */
    private QsDslWanBean dslWanBean = null;
    private QsDateTimeBean dateTimeBean = null;
    /**
     * DevicePlaceFragment events write to this bean without a null check, so it must exist before
     * such an event arrives.
     */
    private QsNickNameBean nickNameBean;
    private AutoUpdateBean autoUpdateBean = null;
    private OnboardingMode connectionMode;
    private InternetDslBean internetDslBean;
    /**
     * This is taken from the DSL bean's mode when a dial failure asks to edit settings, and it is
     * null if no DSL bean is held.
     */
    private String cacheKey;

    private boolean isWaitingConnect = false;
    private boolean isDialogMode = false;
    private boolean isDialing;
    private boolean isIspDone = false;

    private int retryCount = 0;
    private int errorCount = 0;

    private boolean isFirstRun = true;
    /**
     * When neither ISP state matches, this decides between restoring the Wi-Fi state and showing
     * the default page.
     */
    private boolean hasWifiResult;
    private boolean isDataLoaded;
    private boolean isActionPending;

    private int currentPageType;

    /**
     * The ISP problem case compares this against 37 (network binding) and 35 (internet test). The
     * starting value matches neither.
     */
    private int currentState = 32;

    private FragmentManager fragmentManager;
    /**
     * This is reset to false when the ISP problem page is handled.
     */
    private boolean isFragmentMoving = false;
    private Timer pollTimer;

    private float baseY;
    private float cardHeight;

    @Override
    public void onDestroyView() {
        // Leave the event bus
        EventBus.c().q(this);
        super.onDestroyView();
    }

    // Shows the page named by the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigateEvent event) {
        // Events that arrive while fragmentManager is null are dropped, not queued, so a page
        // requested then is never shown.
        if(fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.j();
        // The same enter and exit pair is used for pop animations, so going back plays the same
        // slide as going forward.
        transaction.setCustomAnimations(
                R.anim.qs_slide_in_top,
                R.anim.qs_slide_out_bottom,
                R.anim.qs_slide_in_top,
                R.anim.qs_slide_out_bottom
        );

        // Every case that breaks out of the switch must assign targetFragment, because the shared
        // tail after the switch uses it unconditionally.
        Fragment targetFragment;
        switch (event.getName()) {
            case "NoBluetoothFragment":
                targetFragment = noBluetoothFragment;
                break;
            case "NoLocationOpenFragment":
                targetFragment = noLocationOpenFragment;
                break;
            case "NoLocationPermissionFragment":
                targetFragment = noLocationPermissionFragment;
                break;
            case "NoPairM5Fragment":
                targetFragment = noPairM5Fragment;
                break;
            case "NoFindM5Fragment":
                targetFragment = noFindM5Fragment;
                break;
            case "CategoryNoRightAPFragment":
                targetFragment = categoryNoRightApFragment;
                break;
            case "CategoryNoSameAPFragment":
                targetFragment = categoryNoSameApFragment;
                break;
            case "NoSupportSetupFragment":
                targetFragment = noSupportSetupFragment;
                break;
            case "NoWanFragment":
                targetFragment = noWanFragment;
                break;
            case "OfflineDynamicConnectFragment":
                targetFragment = offlineDynamicConnectFragment;
                break;
            case "OfflineDynamicDisconnectFragment":
                targetFragment = offlineDynamicDisconnectFragment;
                break;
            case "OfflinePppoeFragment":
                targetFragment = offlinePppoeFragment;
                break;
            case "OfflineStaticFragment":
                targetFragment = offlineStaticFragment;
                break;
            case "IpSettingFragment":
                targetFragment = ipSettingFragment;
                break;
            case "IpSettingV2Fragment":
                // The event must carry a bundle for this name, because it is read without a null
                // check. A missing flag counts as false.
                Bundle ipSettingBundle = event.getBundle();
                boolean isCloseAll = ipSettingBundle.getBoolean("is_close_all", false);
                boolean isBack = ipSettingBundle.getBoolean("is_back", false);
                // is_close_all removes the current page and then continues to show this page.
                // is_back only removes this page and returns without showing anything.
                if(isCloseAll) {
                    removeFragment(currentFragment);
                } else if(isBack) {
                    removeFragment(ipSettingV2Fragment);
                    return;
                }
                targetFragment = ipSettingV2Fragment;
                break;
            case "DevicePlaceFragment":
                // This case shows its own page and returns, so the shared tail and its
                // slideOutAndNext call do not run.
                transaction.q(devicePlaceFragment);
                transaction.j();

                Bundle deviceNameBundle = event.getBundle();
                // A missing or empty place clears the nickname. "custom" stores that literal as
                // the nickname and keeps the typed text separately, which defaults to "" when
                // absent.
                String device_place = deviceNameBundle.getString("device_place", "");
                if(!TextUtils.isEmpty(device_place)) {
                    if(device_place.equals("custom")) {
                        nickNameBean.setNickname("custom");
                        String custom_place = deviceNameBundle.getString("custom_place", "");
                        nickNameBean.setCustomNickname(custom_place);
                    } else {
                        nickNameBean.setNickname(device_place);
                    }
                } else {
                    nickNameBean.setNickname("");
                }
                // The card is moved, then the internet test starts, and only then is the overlay
                // hidden.
                slideCard(true);
                startInternetTest();

                setOverlayVisible(false);
                return;
            case "NetworkInputFragment":
                transaction.q(networkInputFragment);
                transaction.j();
                // The background, icon and status bar are chosen in this order: a parent
                // IspOnboardingFragment first, then full screen, then the default teal status bar.
                if (getParentFragment() instanceof IspOnboardingFragment) {
                    backgroundLayout2.setBackgroundResource(R.drawable.shape_blue_top_corner);
                } else if(isFullScreen()) {
                    closeIcon.setImageResource(R.mipmap.ic_cross_bold_inverse);
                    updateStatusBarStyle();
                } else {
                    QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.teal_23a2b3);
                }
                // The status line is blanked before the wireless settings are applied.
                statusText.setText("");

                Bundle b = event.getBundle();
                // A key missing from the bundle yields null for that bean. A value of another type
                // under the key throws ClassCastException at the cast.
                wirelessBean = (QsWirelessBean) b.getSerializable("M5WirelessBean");
                dateTimeBean = (QsDateTimeBean) b.getSerializable("date_time");
                autoUpdateBean = (AutoUpdateBean) b.getSerializable("auto_update");

                // This runs only after all three beans have been replaced from this event.
                applyWirelessSettings();
                return;
            case "NoFindDecoShowWifiV2Fragment":
                transaction.q(noDeviceFragment);
                transaction.j();
                boolean isUseWifi = event.getBundle().getBoolean("is_use_wifi", false);
                // The icon tells whether Wi-Fi or Bluetooth was used
                if(isUseWifi) {
                    wifiIcon.setImageResource(R.mipmap.ic_wifi_well_inverse);
                } else {
                    wifiIcon.setImageResource(R.mipmap.ic_bluetooth);
                }
                slideOutAndNext(event);
                return;
            case "NoPairDecoShowWifiV2Fragment":
                transaction.q(noPairDecoShowWifiFragment);
                transaction.j();
                // This is the same Wi-Fi or Bluetooth icon rule as the no-find page above.
                boolean isNoPairDecoWifi = event.getBundle().getBoolean("is_use_wifi", false);
                if(isNoPairDecoWifi) {
                    wifiIcon.setImageResource(R.mipmap.ic_wifi_well_inverse);
                } else {
                    wifiIcon.setImageResource(R.mipmap.ic_bluetooth);
                }
                slideOutAndNext(event);
                return;
            case "SameSSIDConnectFailedV2Fragment":
                targetFragment = sameSsidConnectFailedFragment;
                break;
            case "SameSSIDConnectFailedShowLabelV2Fragment":
                targetFragment = sameSsidConnectFailedLabelFragment;
                break;
            case "SetupFailFragment":
                targetFragment = setupFailFragment;
                break;
            case "CreateWifiSameSSIDV2Fragment":
                transaction.q(createWifiSameSsidFragment);
                transaction.j();
                // The wireless settings from the event replace the held ones before the card
                // slides on.
                wirelessBean = (QsWirelessBean) event.getBundle().getSerializable("M5WirelessBean");
                slideOutAndNext(event);
                return;
            case "CreateWifiFailV2Fragment":
                targetFragment = createWifiFailFragment;
                break;
            case "CreateWifiSuccessV2Fragment":
                transaction.q(createWifiSuccessFragment);
                transaction.j();
                // This case returns after handling success, so slideOutAndNext is not called for
                // it.
                handleCreateWifiSuccess();
                return;
            case "NoWifiV2Fragment":
                targetFragment = noWifiFragment;
                break;
            case "NoFindDecoWithWifiV2Fragment":
                targetFragment = noFindDecoWithWifiFragment;
                break;
            case "NoFindDecoWithWifiShowLabelV2Fragment":
                targetFragment = noFindDecoWithWifiLabelFragment;
                break;
            case "ConnectDefaultWifiFailedV2Fragment":
                targetFragment = connectDefaultWifiFailedFragment;
                break;
            case "ConnectWifiFailedV2Fragment":
                targetFragment = connectWifiFailedFragment;
                break;

            // IP-related failures
            case "connectedDynamicFailedV2Fragment":
                // Edit requests never show this failure page. The failure page is recorded as
                // current, then DSL modem mode opens the edit page and every other mode opens edit
                // step 49.
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = connectedDynamicFailedFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                targetFragment = connectedDynamicFailedFragment;
                break;
            case "connectedStaticFailedV2Fragment":
                Bundle staticBundle = event.getBundle();
                boolean isEditIpStatic = staticBundle.getBoolean("is_edit_ip");
                // An edit request is checked before is_show_pppoe, so when both flags are set the
                // edit page wins.
                boolean isShowPppoe = staticBundle.getBoolean("is_show_pppoe");
                if(isEditIpStatic) {
                    currentFragment = connectedStaticFailedFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                if(isShowPppoe) {
                    // A new error page is built on every such event and replaces the field, so a
                    // later "disconnectedPPPoeISPErrorV2Fragment" event uses this instance. In DSL
                    // modem mode dslWanBean must be non-null here, and in other modes wanBean is
                    // passed even if it is still null.
                    disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(connectionMode == OnboardingMode.MODE_DSL_MODEM ? dslWanBean.getIpv4() : wanBean);
                    // The static-failure page is recorded as current rather than the new error
                    // page.
                    currentFragment = connectedStaticFailedFragment;
                    showNextFragment(disconnectedPppoeIspErrorFragment);
                    return;
                }
                targetFragment = connectedStaticFailedFragment;
                break;
            case "connectedPPPoEFailedV2Fragment":
                targetFragment = connectedPppoeFailedFragment;
                break;
            case "HathwayIpFailedV2Fragment":
                targetFragment = connectFailedFragment;
                break;
            case "ConnectedDsLiteFailedV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = connectedDsLiteFailedFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                targetFragment = connectedDsLiteFailedFragment;
                break;

            // Disconnection Types
            case "disconnectedDynamicFailedV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = connectTypeFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                targetFragment = connectTypeFragment;
                break;
            case "disconnectedPPPoeUnknownV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = disconnectedPppoeUnknownFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                targetFragment = disconnectedPppoeUnknownFragment;
                break;
            case "disconnectedPPPoeISPErrorV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = disconnectedPppoeIspErrorFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showEditIpPage();
                        return;
                    }
                    showEditIpStep(49);
                    return;
                }
                targetFragment = disconnectedPppoeIspErrorFragment;
                break;
            case "disconnectedPPPoeTimeoutV2Fragment":
                if(event.getBundle().getBoolean("is_show_pppoe")) {
                    // The timeout page is removed before the ISP error page is created and shown
                    // in its place.
                    removeFragment(disconnectedPppoeTimeoutFragment);
                    // The argument is chosen the same way as for the static-IP failure, using the
                    // DSL IPv4 settings only in DSL modem mode.
                    disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(connectionMode == OnboardingMode.MODE_DSL_MODEM ? dslWanBean.getIpv4() : wanBean);
                    showNextFragment(disconnectedPppoeIspErrorFragment);
                    return;
                }
                targetFragment = disconnectedPppoeTimeoutFragment;
                break;

            // Generic PPTP cases
            case "DisconnectedPptpISPErrorV2Fragment":
                targetFragment = disconnectedPptpIspErrorFragment;
                // PPTP pages go through showEventFragment with the open transaction instead of the
                // shared tail below.
                showEventFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpNoRespondNoIPV2Fragment":
                targetFragment = disconnectedPptpNoRespondNoIpFragment;
                showEventFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpNoRespondStaticIPErrorV2Fragment":
                targetFragment = disconnectedPptpNoRespondStaticFragment;
                showEventFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpOfflineV2Fragment":
                targetFragment = disconnectedPptpOfflineFragment;
                showEventFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpVpnErrorV2Fragment":
                targetFragment = disconnectedPptpVpnErrorFragment;
                showEventFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpUnknownV2Fragment":
                targetFragment = disconnectedPptpUnknownFragment;
                showEventFragment(event, transaction, targetFragment);
                return;

            case "ISPOnboardingProblemFragment":
                // All three flags are set to true first, so isDialogMode is always true in the
                // checks below and the branch depends only on currentState and hasWifiResult.
                isDialogMode = true;
                isDialing = true;
                isIspDone = true;
                // A parent IspOnboardingFragment takes precedence, and the teal status bar is
                // applied only when not full screen.
                if (getParentFragment() instanceof IspOnboardingFragment) {
                    backgroundLayout2.setBackgroundResource(R.drawable.shape_blue_top_corner);
                } else if(!isFullScreen()) {
                    QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.teal_23a2b3);
                }
                // Cleared here because this case returns without reaching slideOutAndNext.
                isFragmentMoving = false;
                // currentState starts at 32, so until it is changed to 37 or 35 this falls through
                // to the Wi-Fi result or the default page.
                if (isDialogMode && currentState == 37) {
                    statusText.setText(R.string.isp_network_bind);
                    checkRetryCount();
                } else if(isDialogMode && currentState == 35) {
                    statusText.setText(R.string.quicksetup_testing_internet);
                    checkDeviceConnect();
                } else if(hasWifiResult) {
                    initWifiState();
                } else {
                    showDefaultPage();
                }
                return;
            case "DslWanSetupFragment":
                Bundle dslBundle = event.getBundle();
                // This uses the same close-all and back rules as the IP setting page.
                if(dslBundle.getBoolean("is_close_all", false)) {
                    removeFragment(currentFragment);
                } else if(dslBundle.getBoolean("is_back", false)) {
                    removeFragment(dslWanSetupFragment);
                    return;
                }
                targetFragment = dslWanSetupFragment;
                break;
            case "DslWanDialFailedFragment":
                if(event.getBundle().getBoolean("is_edit_ip", false)) {
                    currentFragment = dialFailFragment;
                    // cacheKey is null when no InternetDslBean is held, and it is passed on to the
                    // new setup page as is.
                    cacheKey = internetDslBean != null ? internetDslBean.getMode() : null;
                    // The setup page is rebuilt and the field is replaced, so later
                    // "DslWanSetupFragment" back or close events act on this instance.
                    dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, dslWanBean, true, quickSetupViewModel.getCountryCode4());
                    targetFragment = dslWanSetupFragment;
                    showNextFragment(targetFragment);
                    return;
                }
                targetFragment = dialFailFragment;
                break;
            case "SpeedDiagnoseFragment":
                targetFragment = speedDiagnoseFragment;
                break;
            // Unknown event names are ignored, and nothing is shown.
            default:
                return;
        }

        // This shared tail runs only for cases that break, never for those that return.
        transaction.q(targetFragment);
        transaction.j();
        slideOutAndNext(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 9 is handled only when at least two results exist and the first two are
        // both granted. A shorter array, such as an empty one, or any denial goes back to the
        // previous step.
        if (requestCode == 9) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                scanConnectDevice();
            } else {
                handlePreviousStep();
            }
        }
    }

}
