package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiInfoFormatter;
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
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.SpeedDiagnoseFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConfiguredWifiConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConnectWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DhcpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpNoRespondNoIpFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpNoRespondStaticIPErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpOfflineV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpUnknownV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpVpnErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DsLiteFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DynamicIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiLabelV2Fragment;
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
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WifiCreateFailFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.tpble.BLEStateReceiver;
import app.core.analytics.AnalyticsTracker;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;
import app.common.util.network.NetworkUtils;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;

public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance of this fragment shares one value.
     */
    public static long lastStepMillis;

    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    private ValueAnimator circleAnimatorB;

    private ValueAnimator circleAnimatorC;

    private BLEStateReceiver bleStateReceiver;

    private ValueAnimator pulseAnimator;

    private ValueAnimator iconScaleAnimator;

    private String bssid;

    private TPWifiScanReceiver wifiScanReceiver;

    private ValueAnimator arrowAnimator;

    private TPWifiConnectReceiver wifiConnectReceiver;

    private ValueAnimator iconFadeAnimator;

    private TPWifiStateReceiver wifiStateReceiver;

    /**
     * volatile so that a write from one thread is seen at once by reads on another.
     */
    private volatile boolean isCheckingWifi;

    private boolean isDataLoaded;

    private ValueAnimator phoneMoveAnimator;

    private Timer countdownTimer;

    private boolean finishing;

    private Bitmap maskBitmap;

    private String deviceId;

    private boolean isFirstRun;

    private Bitmap deviceBitmap;

    private String deviceName;

    private boolean detached;

    private Canvas maskCanvas;

    private String connectingSsid;

    private Handler handler;

    private Paint maskPaint;

    private OnboardingMode onboardingMode;

    private NoWifiV2Fragment noWifiFragment;

    private ViewGroup rootLayout;

    private RectF maskBounds;

    private OnboardingMode lastOnboardingMode;

    private ConnectWifiFragment connectWifiFragment;

    private ImageView backIcon;

    private Bitmap ringBitmap;

    private boolean isBleStarted;

    private DisconnectedPptpNoRespondNoIpFragment disconnectedPptpNoRespondNoIpFragment;

    private FrameLayout backgroundLayout;

    private Canvas ringCanvas;

    private boolean hasBleCheck;

    private DisconnectedPptpOfflineV2Fragment disconnectedPptpOfflineFragment;

    private ImageView earthImage;

    private Paint ringPaint;

    private DisconnectedPptpNoRespondStaticIPErrorV2Fragment disconnectedPptpNoRespondStaticFragment;

    private ImageView earthCircleImage;

    private RectF ringBounds;

    private DhcpFailedFragment dhcpFailedFragment;

    private ImageView earthCircleMoveImage;

    private Bitmap iconBitmap;

    private InternetDslBean internetDslBean;

    private DisconnectedPptpVpnErrorV2Fragment disconnectedPptpVpnErrorFragment;

    private ImageView centerRingImage;

    private Bitmap phoneBitmap;

    private boolean isRetryingWan;

    private HathwayIpFailedV2Fragment hathwayIpFailedFragment;

    private ImageView deviceImage;

    private Canvas iconCanvas;

    private boolean bluetoothRetried;

    private DsLiteFailedFragment dsLiteFailedFragment;

    private ImageView deviceHeadImage;

    private Canvas phoneCanvas;

    private boolean fromSettings;

    private DynamicIpFailedFragment dynamicIpFailedFragment;

    private ImageView deviceImageMid;

    private Paint iconPaint;

    private int pageType;

    private PppoeFailedFragment pppoeFailedFragment;

    private ImageView deviceImageTop;

    private FragmentManager fragmentManager;

    private float cardHeight;

    private NoFindDecoWithWifiLabelV2Fragment noFindDecoWithWifiLabelFragment;

    private ImageView phoneImage;

    private NoBluetoothFragment noBluetoothFragment;

    private float baseY;

    private NoFindDecoShowWifiV2Fragment noFindDecoShowWifiFragment;

    private ImageView phoneMoveImage;

    private NoLocationOpenFragment noLocationOpenFragment;

    private float ringRadius;

    private NoPairDecoShowWifiV2Fragment noPairDecoShowWifiFragment;

    private ImageView arrowRightImage;

    private NoLocationPermissionFragment noLocationPermissionFragment;

    private ImageView bluetoothBlur;

    private NoFindDecoWithWifiV2Fragment noFindDecoWithWifiFragment;

    private ImageView arrowDownImage;

    private NoFindM5Fragment noFindM5Fragment;

    private TPProgressWheel progressWheel;

    private IpSettingFragment ipSettingFragment;

    private ImageView arrowUpImage;

    private NoPairM5Fragment noPairM5Fragment;

    private TPProgressPointWheel progressPointWheel;

    private PppoeIspErrorFragment pppoeIspErrorFragment;

    private ImageView arrowLineImage;

    private ConnectedPppoeFailedFragment connectedPppoeFailedFragment;

    private FrameLayout wheelLayout;

    private PppoeUnknownFragment pppoeUnknownFragment;

    private ImageView wifiIcon;

    private CategoryRightApFragment categoryRightApFragment;

    private float offsetY;

    private SameSsidConnectFailedFragment sameSsidConnectFailedFragment;

    private ImageView deviceDotIcon;

    private PppoeTimeoutFragment pppoeTimeoutFragment;

    private SetupFailFragment setupFailFragment;

    private StaticIpFailedFragment staticIpFailedFragment;

    private ImageView bluetoothCheckImage;

    private DevicePlaceFragment devicePlaceFragment;

    private SameSsidFragment sameSsidFragment;

    private SameSsidConnectFailedLabelFragment sameSsidConnectFailedLabelFragment;

    private ImageView helpIcon;

    private ConnectFailedFragment connectFailedFragment;

    private WifiCreateFailFragment wifiCreateFailFragment;

    private ConfiguredWifiConnectFailedFragment configuredWifiConnectFailedFragment;

    private ImageView closeIcon;

    private CategoryNoSameApFragment categoryNoSameApFragment;

    private DisconnectedPptpUnknownV2Fragment disconnectedPptpUnknownFragment;

    private PptpNoRespondFragment pptpNoRespondFragment;

    private RelativeLayout arrowLayout;

    private CategoryNoRightApFragment categoryNoRightApFragment;

    private boolean hasWifiResult;

    private PptpIspErrorFragment pptpIspErrorFragment;

    private TPRippleBackground m5RippleBackground;

    private ConnectedStaticFailedFragment connectedStaticFailedFragment;

    private DslModeMismatchFragment dslModeMismatchFragment;

    private TPRippleBackground m5MoveRippleBackground;

    private DialFailFragment dialFailFragment;

    private SpeedDiagnoseFragment speedDiagnoseFragment;

    private TPRippleBackground mobileRippleBackground;

    private DslWanManualFragment dslWanManualFragment;

    private boolean delayConnect;

    private TextView statusText;

    private NetworkInputFragment networkInputFragment;

    private boolean isDialing;

    private TextView ispText;

    private ConnectedDynamicFailedFragment connectedDynamicFailedFragment;

    private QsMasterResult masterResult;

    private TextView hintText;

    private DslWanSetupFragment dslWanSetupFragment;

    private Fragment currentFragment;

    private Button bindButton;

    private QsWirelessBean wirelessBean;

    private String targetSsid;

    private TPHookView hookView;

    private QsNickNameBean nickNameBean;

    private String targetPassword;

    private TPHookView phoneHookView;

    private String autoDetect;

    private RelativeLayout bottomLayout;

    private long lastUpdateMillis;

    private FrameLayout contentFrame;

    private Disposable disposable;

    private View contentPlaceHolder;

    private String deviceModel;

    private Disposable connectDisposable;

    private TpMaterialDialog noBluetoothDialog;

    private Disposable deviceDisposable;

    private ValueAnimator introAnimator;

    private Integer lastErrorCode;

    private QuickSetupViewModel quickSetupViewModel;

    private ValueAnimator flashAnimator;

    private Integer wanType;

    private boolean skipTesting;

    private ValueAnimator rippleAnimator;

    private Integer dialType;

    private ValueAnimator bounceAnimator;

    private int pendingErrors;

    private String macAddress;

    private ValueAnimator circleAnimatorA;

    private int connectingRetries;

    private int modeFlag = 0;

    private QsWanBean wanBean = null;

    private QsVlanBean vlanBean = null;

    private QsMacCloneBean macCloneBean = null;

    private QsDslWanBean dslWanBean = null;

    private QsDateTimeBean dateTimeBean = null;

    private AutoUpdateBean autoUpdateBean = null;

    private WirelessSpecBean wirelessSpecBean = null;

    private boolean isStepRequested = false;

    private boolean bleEnabled = false;

    private boolean isActionPending = false;

    private boolean launchedInDialog = false;

    private boolean ispOnboardingBind = false;

    private float scaleRatio = 1.0F;

    private boolean isSetupStarted = false;

    private int stepCount = 1;

    private int fragmentIndex = 0;

    private int retryCount = 0;

    private int errorCount = 0;

    private int wanRetryCount = 0;

    private int wanErrorCount = 0;

    private int totalSteps = 0;

    private int meshCount = 0;

    private int satelliteCount = 0;

    private int connectedCount = 0;

    private int scanCount = 0;

    private int dialRetryCount = 0;

    private boolean connectWifiResult = false;

    private boolean isFirstStep = true;

    private boolean isWanDetectDone = false;

    private boolean isWanSet = false;

    private boolean connectReceiverActive = false;

    private boolean isNetworkReady = false;

    private boolean wifiConnectFinished = false;

    /**
     * The flow starts in state 32. handleBackPress, canProceedStep and handleStepExit all branch
     * on this value.
     */
    private int currentState = 32;

    private boolean isFragmentMoving = false;

    /**
     * Any error, including a null wrapper, is tracked and handed to handleResultError. On success
     * the data is passed on unchecked and may itself be null.
     */
    private Observer<TMPDataWrapper<QsNegotiationResult>> negotiationObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentFailed");
            handleResultError();
            return;
        }
        handleNegotiation(wrapper.getData());
    };

    /**
     * A failed response is retried while its counter stays below 3, so the third failure gives up
     * and falls through to startDslSetup(false). From step 2 on the counter is connectingRetries,
     * before that it is pendingErrors. Neither counter is reset here, so earlier failures count
     * toward the limit.
     */
    private Observer<TMPDataWrapper<InternetBean>> internetObserver = new Observer<TMPDataWrapper<InternetBean>>() {
        @Override
        public void onChanged(TMPDataWrapper<InternetBean> wrapper) {
            if (wrapper == null || wrapper.getErrorCode() != 0) {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusFailed");
                if (stepCount >= 2) {
                    connectingRetries++;
                    if (connectingRetries < 3) {
                        requestInternetStatus();
                        return;
                    }
                } else {
                    pendingErrors++;
                    if (pendingErrors < 3) {
                        requestInternetStatus();
                        return;
                    }
                }
                startDslSetup(false);
            } else if (stepCount >= 2) {
                handleInternetMulti(wrapper.getData());
            } else {
                handleInternetSingle(wrapper.getData());
            }
        }
    };

    private Observer<TMPDataWrapper<Boolean>> wifiCheckObserver = new Observer<TMPDataWrapper<Boolean>>() {
        @Override
        public void onChanged(TMPDataWrapper<Boolean> wrapper) {
            if (wrapper == null || wrapper.getErrorCode() != 0) {
                reportDialTypeError();
                showErrorPage(null);
                return;
            }

            // The device is rechecked 5 s later when pageType is 0, and 20 s later for any other
            // page type.
            long delay = pageType == 0 ? 5000L : 20000L;
            // Posted runnables can still fire after the fragment has detached, so each one checks
            // detached first and does nothing in that case.
            handler.postDelayed(() -> {
                if (detached) {
                    return;
                }
                checkDeviceConnect();
            }, delay);
        }
    };

    /**
     * A null or failed response is treated like a master-result failure and shows fail code 81.
     */
    private Observer<TMPDataWrapper<EponymousResult>> eponymousObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            showFailCode(81);
            return;
        }
        handleEponymousResult(wrapper.getData());
    };

    private Observer<TMPDataWrapper<QsMasterResult>> masterResultObserver = wrapper -> {
        // Unlike the other observers, this one also rejects a response with null data, because
        // handleMasterResult is given the data directly.
        if (wrapper == null || wrapper.getErrorCode() != 0 || wrapper.getData() == null) {
            showFailCode(81);
            return;
        }
        handleMasterResult(wrapper.getData());
    };

    /**
     * A confirmed connection moves straight on to asking for the internet status; any failure
     * shows the connect-failed page.
     */
    private Observer<TMPDataWrapper<Boolean>> connectedObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            showConnectFailed();
        } else {
            requestInternetStatus();
        }
    };

    private TpMaterialDialog noticeDialog = null;

    private TpMaterialDialog quitConfirmDialog = null;

    /**
     * States 48 and 38 to 41 finish the whole setup. Any other state goes back one page, or, when
     * launched inside QuickSetupDialogFragment before setup has started, dismisses that dialog
     * instead.
     */
    private void handleBackPress() {
        int state = currentState;
        if (state != 48) {
            switch (state) {
                case 38:
                case 39:
                case 40:
                case 41:
                    break;
                default:
                    if (launchedInDialog && !isSetupStarted && getParentFragment() instanceof QuickSetupDialogFragment) {
                        ((QuickSetupDialogFragment) getParentFragment()).dismiss();
                        return;
                    }
                    navigateBack();
                    return;
            }
        }
        finishSetup();
    }

    /**
     * Returns true only when both location permissions are held, or on releases below 6.0.
     * Otherwise it asks for both under request code 9 and returns false, and the answer arrives
     * later through the permission result callback. A detached fragment with no context returns
     * false without asking.
     */
    private boolean requestLocationPermissions() {
        if (getContext() == null) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {  // 6.0才用动态权限
            if (ContextCompat.checkSelfPermission(this.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 9);
                return false;
            }
        }

        return true;
    }

    /**
     * Search state is reset before anything else, even when a fragment move is in progress and the
     * method returns early. Only states 33, 35 and 37 without a Wi-Fi result lead on to a failure
     * page.
     */
    private void handleStepExit() {
        resetSearchState();
        if (isFragmentMoving) {
            return;
        }
        int state = currentState;
        if (state != 33 && state != 35) {
            if (state == 37 && !hasWifiResult) {
                showFailCode(87);
            }
        } else if (!hasWifiResult) {
            showNoBluetoothPage();
        }
    }

    /**
     * After 30 s the cancel-connect page is shown, but only if the Wi-Fi connect has not finished
     * by then. The check is made when the timer fires, not when it is scheduled.
     */
    private void scheduleConnectTimeout() {
        handler.postDelayed(() -> {
            if (detached) {
                return;
            }
            AppLog.debug("handleConnectTimeout");
            if (!wifiConnectFinished) {
                AppLog.debug("handleConnectTimeout showWifiCancelConnect");
                showWifiCancelConnect();
            }
        }, 30000L);
    }

    /**
     * This check has side effects: whenever it returns false it has already shown a failure page
     * or run handleStepExit, so callers should just stop. States 33, 35 and 37 need either a Wi-Fi
     * result with the network ready, or no Wi-Fi result but BLE enabled. States 39 and 41 need
     * only the network ready. Every other state passes.
     */
    private boolean canProceedStep() {
        int state = currentState;
        if (state == 33 || state == 35 || state == 37) {
            if (hasWifiResult) {
                if (isNetworkReady) {
                    return true;
                } else {
                    showPendingFailure();
                    return false;
                }
            } else {
                if (bleEnabled) {
                    return true;
                } else {
                    handleStepExit();
                    return false;
                }
            }
        }
        if (state == 39 || state == 41) {
            if (isNetworkReady) {
                return true;
            } else {
                showPendingFailure();
                return false;
            }
        }
        return true;
    }

    private void showNoBluetoothPage() {
        animateStateEnter();
        showFragment(noBluetoothFragment);
    }

    /**
     * With "is_edit_ip" set in the event bundle, the transaction is left alone: the fragment is
     * only remembered as currentFragment and the flow switches to state 49. Otherwise the
     * transaction runs on the fragment and the slide to the next step follows.
     */
    private void pushNavigationFragment(NavigateEvent event, FragmentTransaction transaction, Fragment fragment) {
        if (event.getBundle().getBoolean("is_edit_ip")) {
            this.currentFragment = fragment;
            switchStep(49);
        } else {
            transaction.q(fragment);
            transaction.j();
            slideOutAndNext(event);
        }
    }

    /**
     * Needs a scan receiver, no Wi-Fi result yet, state 33, Wi-Fi switched on and at least one
     * scan result left after filtering. With no receiver the answer is false.
     */
    private boolean isWifiScanAvailable() {
        if (wifiScanReceiver != null) {
            List<ScanResult> list = QuickSetupCommonUtils.filterScanResults(wifiScanReceiver.getScanResults());
            return !hasWifiResult && currentState == 33 && TPWifiManager.getInstance().isWifiEnabled()
                    && list.size() > 0;
        }
        return false;
    }

    /**
     * The dialog is built on first use and reused afterward. It cannot be cancelled, so the user
     * has to answer: yes finishes the setup, no just closes it.
     */
    private void showQuitConfirmDialog() {
        if (quitConfirmDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(com.mercusys.halo.R.string.quicksetup_quit_message));
            builder.setMessageTextSize(com.mercusys.halo.R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(com.mercusys.halo.R.string.common_no);
            builder.setPositiveButtonRes(com.mercusys.halo.R.string.common_yes, v -> finishSetup());
            builder.setCancelable(false);
            quitConfirmDialog = builder.create();
        }

        quitConfirmDialog.show();
    }

    /**
     * A null result counts as "no same-named network". isDialing is set before the 2 s delay so
     * that resumeAfterProblem submits again rather than redialing.
     */
    private void handleEponymousResult(EponymousResult result) {
        boolean isEponymous = result != null ? result.isExist() : false;
        if (isEponymous) {
            showFailCode(82);
            return;
        }
        isDialing = true;
        handler.postDelayed(() -> {
            if (detached) {
                return;
            }
            submitSetup();
        }, 2000L);
    }

    /**
     * The page depends on stepCount: from step 2 on it is the Wi-Fi creation failure page, before
     * that the setup failure page, which is built once and then reused.
     */
    private void showSetupFailPage() {
        animateStateEnter();

        Fragment fragment;
        if (stepCount >= 2) {
            if (connectWifiFragment == null) {
                wifiCreateFailFragment = WifiCreateFailFragment.newInstance(deviceModel);
            }

            fragment = wifiCreateFailFragment;
        } else {
            if (setupFailFragment == null) {
                setupFailFragment = SetupFailFragment.newInstance(deviceModel);
            }

            fragment = setupFailFragment;
        }

        showFragment(fragment);
    }

    // Maps a failure code to the page shown for it.
    private void handleFailCode(int failCode) {
        // Codes outside 81 to 89 match no case and show nothing.
        switch (failCode) {
            case 81:
                showSetupFailPage();
                break;
            case 82:
                showSameSsidPage();
                break;
            case 83:
                showOnboardingFragment();
                break;
            case 84:
                showFailPage();
                break;
            case 85:
                showNoWifiPage();
                break;
            case 86:
                showConnectTypeFragment();
                break;
            case 87:
                showNoBluetoothPage();
                break;
            case 88:
                showWifiFragment();
                break;
            case 89:
                showBluetoothFragment();
                break;
        }
    }

    /**
     * A new SameSsidFragment is created on every call so it carries the current wirelessBean,
     * isWanSet and wirelessSpecBean instead of the values from an earlier showing.
     */
    private void showSameSsidPage() {
        animateStateEnter();

        sameSsidFragment = SameSsidFragment.newInstance(wirelessBean, isWanSet, wirelessSpecBean);
        showFragment(sameSsidFragment);
    }

    /**
     * true retries the scan check once after 5 s, passing false, so that retry does not chain
     * another delay from here. false gives up at once and shows the cancel-connect page.
     */
    private void scheduleWifiRecheck(boolean recheck) {
        if (recheck) {
            handler.postDelayed(() -> {
                if (detached) {
                    return;
                }
                checkWifiScanResult(false);
            }, 5000L);
        } else {
            showWifiCancelConnect();
        }
    }

    /**
     * Returns without logging when the fragment has no context, since every probe below needs one.
     */
    private void logWifiState(String prefix) {
        if (getContext() == null) {
            return;
        }

        AppLog.info(TAG, prefix + "  isWifiAvailable=" + NetworkUtils.isWifiAvailable(getContext()));
        AppLog.info(TAG, prefix + "  isNetworkWifiConnected=" + NetworkUtils.isWifiConnected(getContext()));
        AppLog.info(TAG, prefix + "  isNetworkMobileConnected=" + NetworkUtils.isMobileConnected(getContext()));

        String WifiInfo = WifiInfoFormatter.describeCurrentWifi(getContext());
        AppLog.info(TAG, prefix + " wifiInfo=" + WifiInfo);
    }

    /**
     * The ispOnboardingBind flag goes to the problem page in its bundle. If the fragment manager
     * is missing or the fragment has detached, the page is built but never added.
     */
    private void showIspProblemFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isp_onboarding_bind", ispOnboardingBind);

        Fragment fragment = Fragment.instantiate(getContext(), ISPOnboardingProblemFragment.class.getName(), bundle);

        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null && !detached) {
            FragmentTransaction transaction = fragmentManager.j();
            transaction.b(com.mercusys.halo.R.id.qs_main_container, fragment);
            transaction.j();
        }
    }

    /**
     * isDialing tells whether dialing already succeeded far enough to submit. If so, only the
     * submit is repeated; otherwise dialing starts over.
     */
    private void resumeAfterProblem() {
        if (isDialing) {
            submitSetup();
        } else {
            startDial();
        }
    }

}
