package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import app.core.analytics.AnalyticsTracker;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationPermissionFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConnectWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoPairDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WanCheckFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.tpble.BleUtils;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives the quick-setup search step through a numeric page state held in currentState. Child
 * pages report back by name through onNavigate. A Timer polls the view model, and delayed work
 * runs on mainHandler and is guarded by detached.
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
    public static long lastStepMillis;
    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    private ValueAnimator pulseAnimator;
    /**
     * Volatile because PollTask reads it on the Timer's background thread while the UI thread sets
     * it.
     */
    private volatile boolean stopped;
    private Timer countdownTimer;
    private boolean detached;
    private Handler mainHandler;
    private ViewGroup rootView;
    private OnboardingMode connectionMode;
    private InternetDslBean internetDslBean;
    private Canvas canvas;
    private boolean isStepRequested;
    private Paint paint;
    private int pageType;
    private androidx.fragment.app.j_2 fragmentManager;
    private NoBluetoothFragment noBluetoothFragment;
    private NoLocationPermissionFragment noLocationPermissionFragment;
    private NoFindM5Fragment noFindM5Fragment;
    private ImageView arrowDownImage;
    private NoLocationOpenFragment noLocationOpenFragment;
    private ImageView arrowUpImage;
    private NoPairM5Fragment cableFragment;
    private TPProgressPointWheel progressPointWheel;
    private IpSettingFragment ipSettingFragment;
    private NoPairDecoShowWifiV2Fragment noPairDecoShowWifiFragment;
    private WanCheckFragment wanCheckFragment;
    private CategoryNoRightApFragment categoryNoRightApFragment;
    private CategoryNoSameApFragment categoryNoSameApFragment;
    private NetworkInputFragment networkInputFragment;
    private ConnectWifiFragment createWifiSuccessFragment;
    private boolean hasWifiResult;
    private WifiCheckFragment wifiCheckFragment;
    private DslModeMismatchFragment dslWanDialFailedFragment;
    private TextView statusText;
    private QsMasterResult masterResult;
    private QsWirelessBean wirelessBean;
    private String inetStatus;
    private String deviceModel;
    private QuickSetupViewModel quickSetupViewModel;
    private Integer pendingCount;
    private boolean isBleStarted;
    private Integer maxPort;
    private int connectingRetries;
    private int currentPageType;

    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private QsDslWanBean dslWanBean = null;
    private QsDateTimeBean dateTimeBean = null;
    private AutoUpdateBean autoUpdateBean = null;
    private WirelessSpecBean wirelessSpec = null;
    private boolean isRetryingWan = false;
    private boolean isWaitingConnect = false;
    private boolean isDialogMode = false;
    private boolean isDismissing = false;

    private int stepCount = 1;
    private int stepCount2 = 0;
    private int errorCount = 0;
    private int stepTotal = 0;
    private int errorCount2 = 0;
    private boolean firstAttempt = true;
    private boolean scanStarted = false;
    private boolean wanChecked = false;
    private boolean isNetworkReady = false;
    private boolean finishedWifi = false;

    // Code of the page state the setup flow is currently in
    private int currentState = 32;

    private boolean isFragmentMoving = false;

    /**
     * Timer task that keeps asking the view model to prefetch setup data. It holds its own Timer
     * so that it can cancel that Timer once stopped is set, with no need for the fragment field.
     */
    private class PollTask extends TimerTask {
        private Timer timer;

        private PollTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            // Checked on every tick, so setting stopped ends polling at the next tick, at most
            // about 2 s later.
            if (stopped) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                return;
            }

            // Polls while no Wi-Fi result has been reported yet. Once there is one, it polls only
            // while the view model reports a connection.
            if (!hasWifiResult || quickSetupViewModel.isConnected()) {
                quickSetupViewModel.prefetchSetup();
            }
        }
    }

    /**
     * Copies the fragment's current wireless, model, internet-status and version values into the
     * result and overwrites whatever the result carried. stepCount goes in as the onboarding
     * version and stepCount2 as the RE model version.
     */
    private void applyMasterResult(QsMasterResult result) {
        masterResult = result;
        masterResult.setWireless(wirelessBean);
        masterResult.setDeviceModel(deviceModel);
        masterResult.setInetStatus(inetStatus);
        masterResult.setOnBoardingVersion(stepCount);
        masterResult.setSupportREModelVersion(stepCount2);

        // The page switch waits for the wheel's finish animation, so state 38 and the connected
        // page are applied only in the completion listener.
        progressPointWheel.finish();
        progressPointWheel.setOnCompleteListener(() -> {
            isFragmentMoving = false;
            currentState = 38;
            slideInConnectedPage();
            createWifiSuccessFragment = ConnectWifiFragment.newInstance(wirelessBean);
            showFragment(createWifiSuccessFragment);
            // Polling stops only after the success page is shown.
            stopCountdown();
        });
    }

    /**
     * isBleStarted is set before leaving for the main activity.
     */
    private void submitMasterResult() {
        isBleStarted = true;
        quickSetupViewModel.selectMasterDevice(masterResult);
        QuickSetupCommonUtils.goToMainActivity(getActivity(), masterResult);
    }

    /**
     * Always moves to state 36, whatever the current state. showStatusText moves only from 35 or
     * 41.
     */
    private void showCreateNetworkPage() {
        isFragmentMoving = false;
        currentState = 36;
        arrowUpImage.setVisibility(View.INVISIBLE);
        arrowDownImage.setVisibility(View.INVISIBLE);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_create_new_network_online));
        }
        animateHookIn();
    }

    /**
     * DSL-modem mode reapplies the DSL result with no bean. Every other mode goes to step page 49.
     */
    private void continueSetup() {
        if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            applyDslBean(null);
        } else {
            showStepPage(49);
        }
    }

    /**
     * Moves 35 to 36 and 41 to 48, and leaves other states as they are. The text then depends on
     * the resulting state: online shows the create-network message only in 48 and an empty text in
     * 36. Offline always clears the text.
     */
    private void showStatusText(boolean isOnline) {
        isFragmentMoving = false;
        if (currentState == 35) {
            currentState = 36;
        } else if (currentState == 41) {
            currentState = 48;
        }

        arrowUpImage.setVisibility(View.INVISIBLE);
        arrowDownImage.setVisibility(View.INVISIBLE);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (isAdded()) {
            if (isOnline) {
                if (currentState == 48) {
                    statusText.setText(getString(R.string.quicksetup_create_new_network_online));
                } else if (currentState == 36) {
                    statusText.setText("");
                }
            } else {
                statusText.setText("");
            }
        }
        animateHookIn();
    }

    /**
     * Sends nothing unless isConnectReady passes, and that check may itself show a failure dialog
     * or prompt. DSL mode sends only dslWanBean. Other modes send the WAN, VLAN and MAC-clone
     * beans together.
     */
    private void applyPendingSettings() {
        if (isConnectReady()) {
            if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                quickSetupViewModel.applyDslWan(dslWanBean);
            } else {
                quickSetupViewModel.applyWanSettings(wanBean, vlanBean, macCloneBean);
            }
        }
    }

    /**
     * Two-stage dispatch. A page name first becomes a numeric code, then the code selects the
     * action. Names are matched exactly and are case-sensitive. An unknown name maps to -1 and
     * does nothing. A new page needs an entry in both switches.
     */
    private void onNavigate(NavigateEvent event) {
        Bundle bundle = event.getBundle();
        String fragmentName = event.getName();
        int navigateCode;
        switch (fragmentName) {
            case "NoFindM5Fragment":
                navigateCode = 4;
                break;
            case "NoBluetoothFragment":
                navigateCode = 0;
                break;
            case "NoLocationOpenFragment":
                navigateCode = 1;
                break;
            case "NoLocationPermissionFragment":
                navigateCode = 2;
                break;
            case "NoPairM5Fragment":
                navigateCode = 3;
                break;
            case "CategoryNoRightAPFragment":
                navigateCode = 5;
                break;
            case "NoSupportSetupFragment":
                navigateCode = 6;
                break;
            case "CategoryNoSameAPFragment":
                navigateCode = 7;
                break;
            case "NoWanFragment":
                navigateCode = 8;
                break;
            case "SpeedDiagnoseFragment":
                navigateCode = 9;
                break;
            case "OfflineDynamicConnectFragment":
                navigateCode = 10;
                break;
            case "OfflineDynamicDisconnectFragment":
                navigateCode = 11;
                break;
            case "OfflinePppoeFragment":
                navigateCode = 12;
                break;
            case "OfflineStaticFragment":
                navigateCode = 13;
                break;
            case "IpSettingFragment":
                navigateCode = 14;
                break;
            case "NetworkInputFragment":
                navigateCode = 15;
                break;
            case "IpSettingV2Fragment":
                navigateCode = 16;
                break;
            case "NoFindDecoShowWifiV2Fragment":
                navigateCode = 17;
                break;
            case "NoPairDecoShowWifiV2Fragment":
                navigateCode = 18;
                break;
            case "SetupFailFragment":
                navigateCode = 19;
                break;
            case "CreateWifiFailV2Fragment":
                navigateCode = 20;
                break;
            case "CreateWifiSameSSIDV2Fragment":
                navigateCode = 21;
                break;
            case "NoWifiV2Fragment":
                navigateCode = 22;
                break;
            case "NoFindDecoWithWifiV2Fragment":
                navigateCode = 23;
                break;
            case "NoFindDecoWithWifiShowLabelV2Fragment":
                navigateCode = 24;
                break;
            case "SameSSIDConnectFailedV2Fragment":
                navigateCode = 25;
                break;
            case "SameSSIDConnectFailedShowLabelV2Fragment":
                navigateCode = 26;
                break;
            case "ConnectDefaultWifiFailedV2Fragment":
                navigateCode = 27;
                break;
            case "ConnectWifiFailedV2Fragment":
                navigateCode = 28;
                break;
            case "connectedDynamicFailedV2Fragment":
                navigateCode = 29;
                break;
            case "connectedStaticFailedV2Fragment":
                navigateCode = 30;
                break;
            case "connectedPPPoEFailedV2Fragment":
                navigateCode = 31;
                break;
            case "ConnectedDsLiteFailedV2Fragment":
                navigateCode = 32;
                break;
            case "HathwayIpFailedV2Fragment":
                navigateCode = 33;
                break;
            case "disconnectedDynamicFailedV2Fragment":
                navigateCode = 34;
                break;
            case "disconnectedPPPoeUnknownV2Fragment":
                navigateCode = 35;
                break;
            case "disconnectedPPPoeISPErrorV2Fragment":
                navigateCode = 36;
                break;
            case "disconnectedPPPoeTimeoutV2Fragment":
                navigateCode = 37;
                break;
            case "DisconnectedPptpISPErrorV2Fragment":
                navigateCode = 38;
                break;
            case "DisconnectedPptpNoRespondNoIPV2Fragment":
                navigateCode = 39;
                break;
            case "DisconnectedPptpNoRespondStaticIPErrorV2Fragment":
                navigateCode = 40;
                break;
            case "DisconnectedPptpOfflineV2Fragment":
                navigateCode = 41;
                break;
            case "DisconnectedPptpVpnErrorV2Fragment":
                navigateCode = 42;
                break;
            case "DisconnectedPptpUnknownV2Fragment":
                navigateCode = 43;
                break;
            case "CpeWanDialFailedFragment":
                navigateCode = 44;
                break;
            case "DslWanDialFailedFragment":
                navigateCode = 45;
                break;
            case "SimDetectFragment":
                navigateCode = 46;
                break;
            case "DslWanSetupFragment":
                navigateCode = 47;
                break;
            default:
                navigateCode = -1;
                break;
        }

        switch (navigateCode) {
            case 0:
                isWaitingConnect = true;
                // Re-checks after 1 s. The detached guard skips the work if the fragment was
                // destroyed in the meantime.
                mainHandler.postDelayed(() -> {
                    if (detached) return;
                    if (isBluetoothReady()) {
                        restartFlow();
                    }
                }, 1000L);
                break;
            case 1:
                mainHandler.postDelayed(() -> {
                    if (detached) return;
                    if (isBluetoothReady()) {
                        maybeStartScan();
                    }
                }, 1000L);
                break;
            case 2:
                if (isBluetoothReady()) {
                    scanConnectDevice();
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                if (isBluetoothReady()) {
                    refreshConnectingText();
                }
                break;
            case 7:
                updateStatusText();
                break;
            case 8:
            case 9:
                if (bundle != null && bundle.getBoolean("retry", false)) {
                    checkDeviceConnect();
                } else {
                    showStatusText(false);
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                // A retry saves WAN settings only when a WAN bean is already held. Otherwise the
                // error page is shown.
                if (bundle.getBoolean("retry") && wanBean != null) {
                    saveWanSettings();
                } else {
                    showErrorPage(null);
                }
                break;
            case 14:
                // The returned bean replaces wanBean, even when it is null.
                wanBean = (QsWanBean) bundle.getSerializable("M5WanBean");
                if (wanBean != null) {
                    String dialType = wanBean.getDialType();
                    // Only the three known dial types set pageType. A null, empty or other value
                    // leaves the previous pageType unchanged.
                    if (dialType != null && !dialType.isEmpty()) {
                        switch (dialType) {
                            case "dynamic_ip":
                                pageType = 0;
                                break;
                            case "static_ip":
                                pageType = 1;
                                break;
                            case "pppoe":
                                pageType = 2;
                                break;
                        }
                    }
                }
                // The retry flag is used once. During a retry with dynamic IP, the bean is dropped
                // and the create-network page is shown instead of saving.
                if (isRetryingWan) {
                    isRetryingWan = false;
                    if (pageType == 0) {
                        wanBean = null;
                        showCreateNetworkPage();
                        break;
                    }
                }
                saveWanSettings();
                break;
            case 16:
                if (bundle != null) {
                    wanBean = (QsWanBean) bundle.getSerializable("M5WanBean");
                    vlanBean = (QsVlanBean) bundle.getSerializable("VLANBean");
                    macCloneBean = (QsMacCloneBean) bundle.getSerializable("MACCloneBean");
                    // The same page result is handled by state. In 35 it shows the step dialog or
                    // the status text. In 41 it applies the settings at once. Other states only
                    // store the beans.
                    if (currentState == 35) {
                        // The step dialog appears only in dialog mode while errorCount2 is below
                        // 1.
                        if (isDialogMode && errorCount2 < 1) {
                            showStepDialog();
                        } else {
                            showStatusText(false);
                        }
                    } else if (currentState == 41) {
                        applyPendingSettings();
                    }
                }
                break;
            case 17:
            case 18:
                if (bundle.getBoolean("is_use_wifi", false)) {
                    // Records whether the user chose to go on over Wi-Fi. That choice then steers
                    // isConnectReady and handleConnectState.
                    hasWifiResult = true;
                    initWifiState();
                } else {
                    hasWifiResult = false;
                    if (isBluetoothReady()) {
                        refreshConnectingText();
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                checkRetryCount();
                break;
            case 22:
                // Set before the Bluetooth check, so it stays true even when that check fails.
                isNetworkReady = true;
                if (isBluetoothReady()) {
                    switch (currentState) {
                        case 33:
                        case 35:
                        case 37:
                            refreshState();
                            break;
                        case 39:
                        case 41:
                            maybeRetryScan();
                            break;
                    }
                }
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                if (isBluetoothReady()) {
                    refreshState();
                }
                break;
            case 27:
                if (isBluetoothReady()) {
                    retryScanIfReady();
                }
                break;
            case 28:
                if (isBluetoothReady()) {
                    switch (currentState) {
                        case 39:
                        case 41:
                            maybeRetryScan();
                            break;
                    }
                }
                break;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
                if (bundle.getBoolean("retry")) {
                    applyPendingSettings();
                } else {
                    showStatusText(false);
                }
                break;
            case 46:
                // A successful PIN check takes priority over a retry request. In state 35 it
                // schedules the timeout, and in any other state it applies the pending settings.
                if (bundle != null && bundle.getBoolean("pin_verify_result", false)) {
                    if (currentState == 35) {
                        scheduleTimeout();
                    } else {
                        applyPendingSettings();
                    }
                } else if (bundle != null && bundle.getBoolean("retry", false)) {
                    checkDeviceConnect();
                } else {
                    showStatusText(false);
                }
                break;
            case 47:
                // The DSL bean is stored in every state. It is acted on only in 35 or 41.
                dslWanBean = (QsDslWanBean) bundle.getSerializable("dsl_wan_bean");
                if (currentState == 35) {
                    showStatusText(false);
                } else if (currentState == 41) {
                    applyPendingSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when settings may be sent. On any false result it has already shown the
     * matching dialog, prompt or page. States outside 33, 35, 37, 39 and 41 always pass.
     */
    private boolean isConnectReady() {
        switch (currentState) {
            case 33:
            case 35:
            case 37:
                if (hasWifiResult) {
                    if (isNetworkReady) {
                        if (finishedWifi && quickSetupViewModel.isConnected()) {
                            return true;
                        }
                        showFailureDialog();
                    } else {
                        showBluetoothPrompt();
                    }
                } else if (isWaitingConnect) {
                    if (quickSetupViewModel.isConnected()) {
                        AppLog.verbose(TAG, "isConnectPrepared TMP Online");
                        return true;
                    }
                    AppLog.verbose(TAG, "isConnectPrepared TMP Offline ");
                    handleConnectState();
                } else {
                    handleBluetoothOff();
                }
                return false;
            case 39:
            case 41:
                if (isNetworkReady) {
                    if (finishedWifi && quickSetupViewModel.isConnected()) {
                        return true;
                    }
                    showFailureDialog();
                } else {
                    showBluetoothPrompt();
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Subscriptions are disposed first, even when a page transition is running and nothing else
     * happens.
     */
    private void handleConnectState() {
        disposeSubscriptions();
        if (isFragmentMoving) {
            return;
        }
        switch (currentState) {
            case 33:
                // With a Wi-Fi result, states 33, 35 and 37 show nothing here.
                if (hasWifiResult) {
                    return;
                }
                // In state 33 a configured WAN leads to the no-pair Wi-Fi page. Otherwise, like
                // state 35, it leads to the cable page.
                if (isWanConfigured()) {
                    animateStateEnter();
                    showFragment(noPairDecoShowWifiFragment);
                    return;
                }
                showCableFragment();
                break;
            case 35:
                if (hasWifiResult) {
                    return;
                }
                showCableFragment();
                break;
            case 37:
                if (hasWifiResult) {
                    return;
                }
                finishStep(86);
                break;
            default:
                break;
        }
    }

    /**
     * States 38 to 41 and 48 finish the flow on back. Earlier states close the hosting ISP
     * onboarding dialog when it is present and not already dismissing. Otherwise they ask the user
     * to confirm quitting.
     */
    private void goBackStep() {
        switch (currentState) {
            case 38:
            case 39:
            case 40:
            case 41:
            case 48:
                completeFlow();
                break;
            default:
                if (isDialogMode && !isDismissing && getParentFragment() instanceof IspOnboardingFragment) {
                    ((IspOnboardingFragment) getParentFragment()).dismiss();
                } else {
                    showQuitDialog();
                }
                break;
        }
    }

    /**
     * Returns false when no context is attached. From API 23 on, location services must be
     * enabled. If they are off, it returns false and tries handleNextStep again after 1 s.
     */
    private boolean checkBluetoothEnabled() {
        if (getContext() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BleUtils.isLocationEnabled(getContext())) {
            mainHandler.postDelayed(() -> {
                if (detached) return;
                handleNextStep();
            }, 1000L);
            return false;
        }
        return true;
    }

    private void showCableFragment() {
        animateStateEnter();
        showFragment(cableFragment);
    }

    public void onInternetStatusChanged(InternetDslBean dslBean, InternetIPBean ipBean) {
        // In state 35, before any step was requested, the report counts as online. The DSL bean is
        // applied whatever ipBean says.
        if (currentState == 35 && !isStepRequested) {
            currentPageType = 0;
            inetStatus = "online";
            applyDslBean(dslBean);
            return;
        }

        // A null DSL bean never clears a previously stored one.
        if (dslBean != null) {
            internetDslBean = dslBean;
        }

        String errorCode = null;
        // In state 41 a missing DSL bean or mode restarts DSL setup. No analytics event is sent on
        // this path.
        if (currentState == 41 && (dslBean == null || dslBean.getMode() == null)) {
            startDslSetup(true);
        } else if (ipBean != null) {
            String networkStatus = ipBean.getInetStatus();
            if ("online".equals(networkStatus)) {
                currentPageType = 0;
                inetStatus = "online";
                showStatusText(true);
            } else {
                // A null or empty status and any other non-online status are tracked under
                // different error reasons.
                if (networkStatus == null || networkStatus.isEmpty()) {
                    errorCode = "ErrorWithReasonDeviceStatusGetInetStatusFailed";
                } else {
                    errorCode = "ErrorWithReasonDeviceStatusInetStatusValid";
                }
                // The mismatch page is shown only when both beans and the requested mode are
                // present and the requested mode differs from the reported one.
                if (dslBean != null && dslWanBean != null && dslWanBean.getMode() != null && !dslWanBean.getMode().equals(dslBean.getMode())) {
                    currentPageType = 0;
                    // Created once and reused on later mismatches.
                    if (dslWanDialFailedFragment == null) {
                        dslWanDialFailedFragment = (DslModeMismatchFragment) Fragment.instantiate(getContext(), DslModeMismatchFragment.class.getName());
                    }
                    animateStateEnter();
                    showFragment(dslWanDialFailedFragment);
                } else {
                    showConnectionPage(ipBean);
                }
            }
        } else {
            // No IP data at all is tracked as an IPv4 failure.
            showConnectionPage(null);
            errorCode = "ErrorWithReasonDeviceStatusGetIPv4Failed";
        }

        // Analytics records only failures. The online path leaves errorCode null.
        if (errorCode != null) {
            AnalyticsTracker.getInstance().trackEvent(
                    "CategoryQuickSetup",
                    "ActionQuickSetupAP",
                    errorCode);
        }
    }

    /**
     * Does nothing while a Timer exists, so repeated calls never stack pollers. stopped is reset
     * before scheduling so the new task does not cancel itself. The first poll runs after 200 ms,
     * then every 2000 ms.
     */
    public void startPolling() {
        if (countdownTimer == null) {
            stopped = false;
            countdownTimer = new Timer();
            countdownTimer.schedule(new PollTask(countdownTimer), 200L, 2000L);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            closePage();
        } else if (id == R.id.qs_btn_bind) {
            bindDevice();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_quicksetup_search_network_new_vi, viewGroup, false);
        // The view model is scoped to this fragment, so its state ends with the fragment.
        quickSetupViewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Set first so that any delayed callback still running sees the fragment as gone. Pending
        // handler callbacks are removed before the rest of the teardown.
        detached = true;
        mainHandler.removeCallbacksAndMessages(null);
        recycleBitmaps();
        dismissDialogs();
        releaseFragmentManager();
        unregisterReceivers();
        clearViewReferences();
        stopCountdown();
        disposeSubscriptions();
        disposeRequests();
        clearFragmentRefs();
        stopBleIfIdle();
        super.onDestroy();
    }
}
