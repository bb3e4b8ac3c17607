/*
 * Runs the first part of quick setup on one screen: it reaches a new device over Bluetooth or
 * Wi-Fi, negotiates component versions, checks its internet link, gathers WAN and wireless
 * settings through child pages, creates the network and reconnects the phone to it. One int,
 * currentState (32 to 48), is shared by every handler and decides what each result, receiver
 * callback and animation end does next. Results arrive through QuickSetupViewModel LiveData
 * observers. Child pages answer with NavigateEvent on the EventBus, which passes through
 * onEventMainThread, slideOutAndNext and onNavigate. onCreate builds the reusable pages before any
 * view exists, observers attach in onActivityCreated, and the ring animation starts only after the
 * first layout.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import app.core.analytics.AnalyticsTracker;
import app.core.common.util.DisplayHelper;
import app.core.network.type.NicknameType;
import app.core.network.types.ComponentType;
import app.core.util.display.DisplayUtils;
import app.log.AppLog;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetVLanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.EponymousParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessPswRequisiteBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiEventListener;
import com.jaltatia.libtpwifi.WifiInfoFormatter;
import com.jaltatia.libtpwifi.WifiStateListener;
import com.jaltatia.mercusys.Utils.BitmapUtils;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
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
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PptpNoRespondFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpNoRespondStaticIPErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpOfflineV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpUnknownV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DisconnectedPptpVpnErrorV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DsLiteFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DynamicIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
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
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.StaticIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WifiCreateFailFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.tpble.BLEStateReceiver;
import com.jaltatia.tpble.BleListener;
import com.jaltatia.tpble.BleUtils;
import com.mercusys.halo.R;
import core.common.data.model.OnboardingMode;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the close icon and the bind button, both registered in initViews. onClick
 * sends the close icon to goBackStep and the bind button to showIspBindState.
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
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

    private volatile boolean isCheckingWifi;

    /**
     * Set in handleNegotiationResult when a different model is detected in state 33. The next
     * animateStateEnter that finishes in state 33 clears it and restarts negotiation with the
     * replaced connectionMode, while the different-AP page is on screen.
     */
    private boolean isDataLoaded;

    private ValueAnimator phoneMoveAnimator;

    private Timer countdownTimer;

    private boolean isFapIptvPort;

    private Bitmap maskBitmap;

    private String deviceId;

    private boolean isFirstRun;

    private Bitmap deviceBitmap;

    private String deviceName;

    /**
     * Set at the start of onDestroy. Delayed runnables, animation listeners and fragment
     * transactions check it, so they stop touching views and fragment managers once the fragment
     * is going away.
     */
    private boolean detached;

    private Canvas maskCanvas;

    private String connectingSsid;

    /**
     * Main-thread handler made in initFromArguments. It posts the overlay toggle in showFragment
     * and most page and connect delays; handler6 carries scan and timeout re-checks and
     * mainHandler the location retries.
     */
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

    private PptpNoRespondFragment disconnectedPptpNoRespondNoIpFragment;

    private FrameLayout backgroundLayout;

    private Canvas ringCanvas;

    /**
     * Starts from the isp_onboarding argument and is then replaced by the QUICK_SETUP_ISP
     * component version in handleNegotiationResult. It selects the ISP variant of the fragment
     * manager, finishStep, handleMasterResult, navigateToResult, scanConnectDevice and the status
     * texts.
     */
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

    /**
     * Lets handleBluetoothNotFound fall back to transition 65 only once per search. resetIconViews
     * clears it, so each restarted search gets its own single fallback.
     */
    private boolean bluetoothRetried;

    private DsLiteFailedFragment dsLiteFailedFragment;

    private ImageView deviceHeadImage;

    private Canvas phoneCanvas;

    private boolean avsSupport;

    private DynamicIpFailedFragment dynamicIpFailedFragment;

    private ImageView deviceImageMid;

    private Paint iconPaint;

    /**
     * Page family chosen in onNavigate from the WAN dial type: 0 for dynamic IP, 1 for static IP,
     * 2 for PPPoE. It picks the offline page in handleDialStatusError and the wait in
     * wifiCheckObserver, 5 seconds for 0 and 20 seconds otherwise.
     */
    private int pageType;

    private PppoeFailedFragment pppoeFailedFragment;

    private ImageView deviceImageTop;

    /**
     * Chosen in initFromArguments: the parent's manager when hasBleCheck is set, otherwise the
     * activity's. Every page transaction returns early while it is null.
     */
    private FragmentManager fragmentManager;

    private float cardHeight;

    private NoFindDecoWithWifiShowLabelV2Fragment noFindDecoWithWifiLabelFragment;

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

    private PppoeFailedFragment connectedPppoeFailedFragment;

    private FrameLayout wheelLayout;

    private PppoeUnknownFragment pppoeUnknownFragment;

    private ImageView wifiIcon;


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

    private HathwayIpFailedV2Fragment connectFailedFragment;

    private WifiCreateFailFragment wifiCreateFailFragment;

    private ConfiguredWifiConnectFailedFragment configuredWifiConnectFailedFragment;

    private ImageView closeIcon;

    private CategoryNoSameApFragment categoryNoSameApFragment;

    private DisconnectedPptpUnknownV2Fragment disconnectedPptpUnknownFragment;

    private PptpNoRespondFragment pptpNoRespondFragment;

    private RelativeLayout arrowLayout;

    private CategoryNoRightApFragment categoryNoRightApFragment;

    /**
     * True when the device is reached over Wi-Fi rather than Bluetooth. It splits the error
     * routing in canProceedStep, isConnectReady, handleResultError and handleConnectState, and
     * picks the Wi-Fi or Bluetooth icon in startRingAnimation.
     */
    private boolean hasWifiResult;

    private PptpIspErrorFragment pptpIspErrorFragment;

    private TPRippleBackground m5RippleBackground;

    private StaticIpFailedFragment connectedStaticFailedFragment;

    private DslModeMismatchFragment dslModeMismatchFragment;

    private TPRippleBackground m5MoveRippleBackground;

    private OfflineDynamicDisconnectFragment dialFailFragment;

    private SpeedDiagnoseFragment speedDiagnoseFragment;

    private TPRippleBackground mobileRippleBackground;


    /**
     * The first correct Wi-Fi link in state 33 or 39 sets it and plays transition 67, whose end
     * opens the session; a repeat link skips the transition. While it is set,
     * dispatchDelayedAction waits 2 seconds before negotiation, and connectDeviceAfterOpenWifi
     * sets it during its wait.
     */
    private boolean delayConnect;

    private TextView statusText;

    private NetworkInputFragment networkInputFragment;

    /**
     * Set when no eponymous network exists, on the ISP problem page, and on the ISP route from
     * wirelessVersion. When set, resumeAfterProblem resubmits the whole setup with submitSetup
     * instead of applying only the WAN settings.
     */
    private boolean isDialing;

    private TextView ispText;

    private DynamicIpFailedFragment connectedDynamicFailedFragment;

    /**
     * Result kept by applyMasterResult. switchToSsh2Mode needs its master device id to reopen the
     * session once the phone has joined the new network, and calls handleResultError while it is
     * null.
     */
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

    /**
     * From the is_no_modem argument, default false; passed on to the no-WAN page built in
     * switchToDslSetup.
     */
    private boolean autoDetect;

    private RelativeLayout bottomLayout;

    /**
     * Start of the 30-second window that connectDeviceAfterOpenWifi waits out before connecting in
     * state 39; set when slideInConnectedPage finishes its move.
     */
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

    /**
     * From isIspStrongPsw in the negotiation extra info. When it and isBluetoothOn are both true,
     * handleNegotiationResult copies the device's password rules into wirelessSpec for the network
     * input page.
     */
    private boolean skipTesting;

    private ValueAnimator rippleAnimator;

    private Integer dialType;

    private ValueAnimator bounceAnimator;

    /**
     * Version 1 failure counter for internet status requests in internetObserver; the third
     * failure gives up. Nothing in this class resets it.
     */
    private int pendingErrors;

    private String macAddress;

    private ValueAnimator circleAnimatorA;

    /**
     * Version 2 failure counter in internetObserver and the connecting-reply counter in
     * handleDialStatusError. switchToDslSetup and each final dial status reset it to 0.
     */
    private int connectingRetries;

    private int vlanVersion = 0;

    private QsWanBean wanBean = null;

    private QsVlanBean vlanBean = null;

    private QsMacCloneBean macCloneBean = null;

    private QsDslWanBean dslWanBean = null;

    private QsDateTimeBean dateTimeBean = null;

    private AutoUpdateBean autoUpdateBean = null;

    private WirelessSpecBean wirelessSpecBean = null;

    /**
     * Set once a WAN or DSL settings page has been requested in state 35, so a later online result
     * in 35 no longer opens the settings page a second time.
     */
    private boolean isStepRequested = false;

    /**
     * Whether Bluetooth LE is on, set by checkBluetooth and the BLE state receiver. Without a
     * Wi-Fi result it decides between the session path and the no-Bluetooth page.
     */
    private boolean bleEnabled = false;

    /**
     * Set by showErrorPage. Once true, a later connected, disconnected or third connecting dial
     * status shows the offline page picked by pageType instead of the IP settings page.
     */
    private boolean isActionPending = false;

    private boolean launchedInDialog = false;

    private boolean ispOnboardingBind = false;

    private float scaleRatio = 1.0F;

    private boolean isSetupStarted = false;

    /**
     * Quick setup component version from negotiation, 1 until then. Version 2 or more switches
     * internet checks to handleInternetResult, creation to the eponymous check, master results to
     * applyMasterResult, and starts polling.
     */
    private int onboardingVersion = 1;

    private int pptpVersion = 0;

    private int l2tpVersion = 0;

    private int macCloneVersion = 0;

    private int wanRetryCount = 0;

    private int wanErrorCount = 0;

    private int totalSteps = 0;

    private int wanVersion = 0;

    private int satelliteCount = 0;

    private int connectedCount = 0;

    private int scanCount = 0;

    private int dialRetryCount = 0;

    private boolean connectWifiResult = false;

    private boolean isFirstStep = true;

    private boolean isWanDetectDone = false;

    private boolean isWanSet = false;

    private boolean connectReceiverActive = false;

    /**
     * Whether the phone's Wi-Fi is switched on, set by initWifiState, the state receiver and the
     * no-Wi-Fi page. The Wi-Fi route refuses to go on while it is false and shows the no-Wi-Fi
     * path instead.
     */
    private boolean isNetworkReady = false;

    private boolean wifiConnectFinished = false;

    /**
     * Step of the flow, starting at 32. 33 searches the device, 34 moves to the device list, 35
     * tests the internet, 36 leads to network input, 37 creates the network, 38 shows it, 39
     * reconnects over Wi-Fi, 40 and 41 test again, 48 is online. Handlers throughout branch on it.
     */
    private int currentState = 32;

    /**
     * True while a child page is shown or the header is moving. Wi-Fi callbacks and error handlers
     * return early while it is set; slideOutAndNext clears it only once the header is back in
     * place.
     */
    private boolean isFragmentMoving = false;

    /**
     * Negotiation results. A failed or missing response is logged and handled as a result error
     * for the current state; a good one sets versions, the model and the connection mode.
     */
    private Observer<TMPDataWrapper<QsNegotiationResult>> negotiationObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentFailed");
            handleResultError();
            return;
        }
        handleNegotiationResult(wrapper.getData());
    };

    /**
     * A failed response is retried while its counter stays below 3, so the third failure gives up
     * and falls through to switchToDslSetup(false). From version 2 on the counter is connectingRetries,
     * before that it is pendingErrors. Neither counter is reset here, so earlier failures count
     * toward the limit.
     */
    private Observer<TMPDataWrapper<InternetBean>> internetObserver = new Observer<TMPDataWrapper<InternetBean>>() {
        @Override
        public void onChanged(TMPDataWrapper<InternetBean> wrapper) {
            if (wrapper == null || wrapper.getErrorCode() != 0) {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusFailed");
                if (onboardingVersion >= 2) {
                    connectingRetries++;
                    if (connectingRetries < 3) {
                        checkDeviceConnect();
                        return;
                    }
                } else {
                    pendingErrors++;
                    if (pendingErrors < 3) {
                        checkDeviceConnect();
                        return;
                    }
                }
                switchToDslSetup(false);
            } else if (onboardingVersion >= 2) {
                // Version 2 or more reads DSL, VLAN and speed-diagnose fields in
                // handleInternetResult; version 1 looks only at the link and IPv4 status in
                // handleApInternetResult.
                handleInternetResult(wrapper.getData());
            } else {
                handleApInternetResult(wrapper.getData());
            }
        }
    };

    /**
     * Result of applying WAN settings. On success the internet status is read again after 5
     * seconds for dynamic IP (pageType 0) and after 20 seconds for the other types. On failure the
     * dial type is tracked and the IP settings page opens again with no error line.
     */
    private Observer<TMPDataWrapper<Boolean>> wifiCheckObserver = new Observer<TMPDataWrapper<Boolean>>() {
        @Override
        public void onChanged(TMPDataWrapper<Boolean> wrapper) {
            if (wrapper == null || wrapper.getErrorCode() != 0) {
                reportDialTypeError();
                showErrorPage(null);
                return;
            }

            long delay = pageType == 0 ? 5000L : 20000L;
            handler.postDelayed(() -> {
                if (detached) {
                    return;
                }
                checkDeviceConnect();
            }, delay);
        }
    };

    private Observer<TMPDataWrapper<EponymousResult>> eponymousObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            finishStep(81);
            return;
        }
        handleEponymousResult(wrapper.getData());
    };

    private Observer<TMPDataWrapper<QsMasterResult>> masterResultObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0 || wrapper.getData() == null) {
            finishStep(81);
            return;
        }
        handleMasterResult(wrapper.getData());
    };

    private Observer<TMPDataWrapper<Boolean>> connectedObserver = wrapper -> {
        if (wrapper == null || wrapper.getErrorCode() != 0) {
            onBluetoothConnectFailed();
        } else {
            checkDeviceConnect();
        }
    };

    private TpMaterialDialog noticeDialog = null;

    private TpMaterialDialog quitConfirmDialog = null;

    /**
     * States 48 and 38 to 41 finish the whole setup. Any other state goes back one page, or, when
     * launched inside IspOnboardingFragment before setup has started, dismisses that dialog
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
                    if (launchedInDialog && !isSetupStarted && getParentFragment() instanceof IspOnboardingFragment) {
                        ((IspOnboardingFragment) getParentFragment()).dismiss();
                        return;
                    }
                    showQuitConfirmDialog();
                    return;
            }
        }
        exitQuickSetup();
    }

    /**
     * Returns true when both location permissions are already granted or the system is below API
     * 23. Otherwise it asks for both under request code 9 and returns false, and
     * onRequestPermissionsResult resumes with scanConnectDevice. Without a context it returns
     * false and asks nothing.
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
     * Handles a lost Bluetooth path. Pending session subscriptions are disposed first so no late
     * result reopens a session. In states 33 and 35 without a Wi-Fi result the no-Bluetooth page
     * shows at once; in 37 the same case goes through finishStep(87).
     */
    private void handleStepExit() {
        disposeRequests();
        if (isFragmentMoving) {
            return;
        }
        int state = currentState;
        if (state != 33 && state != 35) {
            if (state == 37 && !hasWifiResult) {
                finishStep(87);
            }
        } else if (!hasWifiResult) {
            showNoBluetoothPage();
        }
    }

    private void scheduleConnectTimeout() {
        handler.postDelayed(() -> {
            if (detached) {
                return;
            }
            AppLog.debugDefault("handleConnectTimeout");
            if (!wifiConnectFinished) {
                AppLog.debugDefault("handleConnectTimeout showWifiCancelConnect");
                handleWifiCancelConnect();
            }
        }, 30000L);
    }

    /**
     * Gate before scanning. In 33, 35 and 37 the Wi-Fi route needs Wi-Fi on and the Bluetooth
     * route needs BLE on; 39 and 41 need Wi-Fi on. When the gate fails it has already shown the
     * matching error page, so callers only stop. Other states pass.
     */
    private boolean canProceedStep() {
        int state = currentState;
        if (state == 33 || state == 35 || state == 37) {
            if (hasWifiResult) {
                if (isNetworkReady) {
                    return true;
                } else {
                    handleConnectFlow();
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
                handleConnectFlow();
                return false;
            }
        }
        return true;
    }

    /**
     * Bluetooth-off page, shown after the header moves out of the way.
     */
    private void showNoBluetoothPage() {
        animateStateEnter();
        showFragment(progressFragment);
    }

    /**
     * Used by the PPTP failure pages. When the page asks to edit the IP, it is remembered in
     * currentFragment and the WAN settings page (step 49) opens on top; otherwise the page is
     * removed and the header returns before onNavigate runs.
     */
    private void pushNavigationFragment(NavigateEvent event, FragmentTransaction transaction, Fragment fragment) {
        if (event.getBundle().getBoolean("is_edit_ip")) {
            this.currentFragment = fragment;
            showStepFragment(49);
        } else {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            slideOutAndNext(event);
        }
    }

    /**
     * True only in state 33 before a Wi-Fi result, with Wi-Fi on and at least one device network
     * left after filtering the scan. handleConnectState then offers the Wi-Fi choice page instead
     * of the pairing page.
     */
    private boolean isWifiScanAvailable() {
        if (wifiScanReceiver != null) {
            List<ScanResult> list = QuickSetupCommonUtils.filterScanResults(wifiScanReceiver.getResults());
            return !hasWifiResult && currentState == 33 && TPWifiManager.getInstance().isWifiEnabled()
                    && list.size() > 0;
        }
        return false;
    }

    /**
     * Built once and reused until dismissDialogs clears it. It cannot be cancelled, so the user
     * must pick; yes leaves quick setup, no just closes it.
     */
    private void showQuitConfirmDialog() {
        if (quitConfirmDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(com.mercusys.halo.R.string.quicksetup_quit_message));
            builder.setMessageTextSize(com.mercusys.halo.R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(com.mercusys.halo.R.string.common_no);
            builder.setPositiveButtonRes(com.mercusys.halo.R.string.common_yes, v -> exitQuickSetup());
            builder.setCancelable(false);
            quitConfirmDialog = builder.create();
        }

        quitConfirmDialog.show();
    }

    /**
     * An existing network with the same name ends the step with code 82, the same-SSID page; a
     * null result counts as none. Otherwise isDialing is set and the full setup is submitted after
     * 2 seconds, unless the fragment has been destroyed by then.
     */
    private void handleEponymousResult(EponymousResult result) {
        boolean isEponymous = result != null ? result.isExist() : false;
        if (isEponymous) {
            finishStep(82);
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
     * The page depends on onboardingVersion: from version 2 on it is the Wi-Fi creation failure page, before
     * that the setup failure page, which is built once and then reused.
     */
    private void showSetupFailPage() {
        animateStateEnter();

        Fragment fragment;
        if (onboardingVersion >= 2) {
            if (wifiCreateFailFragment == null) {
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
                showWifiCancelFragment();
                break;
            case 85:
                showNoWifiPage();
                break;
            case 86:
                showCableFragment();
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
     * Built anew each time so it carries the current wireless settings, isWanSet and
     * wirelessSpecBean.
     */
    private void showSameSsidPage() {
        animateStateEnter();

        sameSsidFragment = SameSsidFragment.newInstance(wirelessBean, isWanSet, wirelessSpecBean);
        showFragment(sameSsidFragment);
    }

    /**
     * Second chance for the Wi-Fi scan. With recheck true the scan is read once more after 5
     * seconds with recheck false, so a second miss ends in handleWifiCancelConnect.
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
            handleWifiCancelConnect();
        }
    }

    /**
     * Writes Wi-Fi availability, Wi-Fi and mobile connection state and current Wi-Fi details to
     * the log under the given prefix; skipped without a context.
     */
    private void logWifiState(String prefix) {
        if (getContext() == null) {
            return;
        }

        AppLog.info(TAG, prefix + "  isWifiAvailable=" + DisplayHelper.isWifiAvailable(getContext()));
        AppLog.info(TAG, prefix + "  isNetworkWifiConnected=" + DisplayHelper.isNetworkWifiConnected(getContext()));
        AppLog.info(TAG, prefix + "  isNetworkMobileConnected=" + DisplayHelper.isNetworkMobileConnected(getContext()));

        String WifiInfo = WifiInfoFormatter.describeCurrentWifi(getContext());
        AppLog.info(TAG, prefix + " wifiInfo=" + WifiInfo);
    }

    /**
     * Opens the ISP problem page with the bind flag. It is added, not replaced, into
     * qs_main_container through the manager chosen in initFromArguments, and skipped once the
     * fragment is destroyed.
     */
    private void showIspProblemFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isp_onboarding_bind", ispOnboardingBind);

        Fragment fragment = Fragment.instantiate(getContext(), ISPOnboardingProblemFragment.class.getName(), bundle);

        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null && !detached) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(com.mercusys.halo.R.id.qs_main_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Continues after the ISP problem page: a pending dial submits the whole setup, otherwise only
     * the WAN or DSL settings are applied.
     */
    private void resumeAfterProblem() {
        if (isDialing) {
            submitSetup();
        } else {
            applyPendingSettings();
        }
    }

    /**
     * Names for the codes that slideOutAndNext, animateStateEnter and the Wi-Fi handlers switch
     * on. The same values appear raw and under other names elsewhere in the class, for example
     * STATE_BLE_SEARCH and STATE_CONNECT_WIFI_TOP_MOVE are also 33.
     */
    private static final int STATE_CONNECTING = 33;
    private static final int STATE_TESTING = 35;
    private static final int STATE_CREATING = 37;
    private static final int STATE_WIFI_CONNECTING = 39;
    private static final int STATE_WIFI_TESTING = 41;
    private boolean midwayReached;
    private String connectingPassword;
    private OnboardingMode requestedMode;
    private OnboardingMode connectionMode;
    private ImageView bottomImage;
    private NoFindM5Fragment errorFragment;
    private NoWanFragment dslFragment;
    private NoFindDecoShowWifiV2Fragment noDeviceFragment;
    private ImageView fadeIconC;
    private SameSsidConnectFailedFragment defaultFragment;
    private SameSsidConnectFailedLabelFragment onboardingFragment;
    private OfflineDynamicConnectFragment dynamicConnectFragment;
    private RelativeLayout cardLayout;
    private boolean creatingNetwork;
    private NoSupportSetupFragment noSupportFragment;
    private TextView hiddenText;
    private String deviceSsid;
    private int currentPageType;
    private int wirelessVersion = 0;
    private boolean finishedWifi = false;

    private TpMaterialDialog quitDialog = null;

    // Slides the header for the current state back into place, then goes on with the event
    private void slideOutAndNext(final NavigateEvent navigateEvent) {
        // The overlay is hidden first so the header shows while it moves back.
        setOverlayVisible(false);
        switch (currentState) {
            // Reverses animateStateEnter for state 37. With ringRadius 180 px, contentFrame moves
            // down by 180 over 600 ms, back to where it was before the page opened.
            case STATE_CREATING: {
                final float startY = contentFrame.getTranslationY();
                final float offset = ringRadius;
                final ValueAnimator animatorCreating = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorCreating.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (detached) animatorCreating.cancel();
                    contentFrame.setTranslationY(startY + value / 100.0f * offset);
                    if (value >= 100.0f) {
                        // Full-screen mode hides the spinner; otherwise it becomes opaque and
                        // spins again.
                        if (isFullScreen()) {
                            progressWheel.setVisibility(View.GONE);
                        } else {
                            progressWheel.setAlpha(1.0f);
                            progressWheel.setVisibility(View.VISIBLE);
                            progressWheel.startSpinning();
                        }
                        // One more second passes before the point wheel restarts, the spinner
                        // fades out and the event is handled.
                        handler.postDelayed(() -> {
                            if (detached) return;
                            progressPointWheel.start();
                            fadeOutProgressWheel();
                            isFragmentMoving = false;
                            onNavigate(navigateEvent);
                        }, 1000L);
                    }
                });
                animatorCreating.start();
                break;
            }
            case STATE_TESTING:
            case STATE_WIFI_TESTING: {
                final float startY = cardLayout.getTranslationY();
                // cardHeight + offsetY undoes the upward move from animateStateEnter, and the
                // star, earth, ring and arrows fade back in as the fraction grows from 0 to 1.
                final float offset = cardHeight + offsetY;
                final ValueAnimator animatorTesting = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorTesting.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (detached) animatorTesting.cancel();
                    float fraction = value / 100.0f;
                    cardLayout.setTranslationY(startY + offset * fraction);
                    fadeIconC.setAlpha(fraction);
                    earthImage.setAlpha(fraction);
                    earthCircleImage.setAlpha(fraction);
                    arrowLineImage.setAlpha(fraction);
                    arrowUpImage.setAlpha(fraction);
                    arrowDownImage.setAlpha(fraction);
                    if (value >= 100.0f) {
                        isFragmentMoving = false;
                        onNavigate(navigateEvent);
                    }
                });
                animatorTesting.start();
                break;
            }
            case STATE_CONNECTING:
            case STATE_WIFI_CONNECTING: {
                final float startY = m5RippleBackground.getTranslationY();
                final float offset = offsetY;
                final ValueAnimator animatorConnecting = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorConnecting.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (detached) animatorConnecting.cancel();
                    m5RippleBackground.setTranslationY(startY + value / 100.0f * offset);
                    // The ripples that animateStateEnter stopped restart once the header is back
                    // in place.
                    if (value >= 100.0f) {
                        m5RippleBackground.start();
                        mobileRippleBackground.start();
                        isFragmentMoving = false;
                        onNavigate(navigateEvent);
                    }
                });
                animatorConnecting.start();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the no-WAN page in DSL modem mode. connectingRetries and currentPageType reset so the
     * next internet check starts counting again. showSkip is true only when
     * onInternetStatusChanged finds no DSL mode in state 41.
     */
    private void switchToDslSetup(boolean showSkip) {
        connectingRetries = 0;
        currentPageType = 0;
        animateStateEnter();
        dslFragment = NoWanFragment.newInstance(deviceModel, autoDetect, OnboardingMode.MODE_DSL_MODEM, showSkip);
        showFragment(dslFragment);
    }

    private void handleMasterResult(QsMasterResult qsMasterResult) {
        // Held until a result page or the point wheel finishes, so Wi-Fi and error callbacks do
        // not react meanwhile.
        isFragmentMoving = true;
        // Branch order matters: the Bluetooth check wins while wirelessVersion is still 0, even when
        // onboardingVersion is already 2 or more.
        if (hasBleCheck && wirelessVersion < 1) {
            fillMasterResult(qsMasterResult);
        } else if (onboardingVersion >= 2) {
            applyMasterResult(qsMasterResult);
        } else {
            submitResult(qsMasterResult);
        }
        // Runs after every branch; it only records analytics, and only for non-ISP runs in DSL
        // modem mode.
        saveDslWan();
    }

    // Moves the header for the current state out of the way so a child page can be shown
    private void animateStateEnter() {
        // Each case starts from the view's current translation and moves it by a fixed amount over
        // 600 ms; slideOutAndNext moves it back by the same amount. States not listed move
        // nothing.
        float end;
        ValueAnimator animator;
        ValueAnimator.AnimatorUpdateListener listener;
        switch (this.currentState) {
            case STATE_CREATING:
                float startY = this.contentFrame.getTranslationY();
                // Example: with ringRadius 180 px, contentFrame moves from y to y - 180.
                end = -this.ringRadius;
                animator = ValueAnimator.ofFloat(new float[]{0.0f, 100.0f}).setDuration(600);
                final float yStart = startY;
                final float creatingEnd = end;
                final ValueAnimator creatingAnimator = animator;
                listener = animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (this.detached) {
                        creatingAnimator.cancel();
                    }
                    this.contentFrame.setTranslationY(yStart + ((creatingEnd * value) / 100.0f));
                };
                break;
            case STATE_TESTING:
            case STATE_WIFI_TESTING:
                float testingStartY = this.cardLayout.getTranslationY();
                end = -(this.cardHeight + this.offsetY);
                animator = ValueAnimator.ofFloat(new float[]{0.0f, 100.0f}).setDuration(600);
                final float testingYStart = testingStartY;
                final float testingEnd = end;
                final ValueAnimator testingAnimator = animator;
                listener = animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (this.detached) {
                        testingAnimator.cancel();
                    }
                    this.cardLayout.setTranslationY(testingYStart + ((testingEnd * value) / 100.0f));
                    this.fadeIconC.setAlpha(1.0f - (value / 100.0f));
                    // The earth, ring and arrows fade out while the card rises, and the star fades
                    // out with them; slideOutAndNext reverses both.
                    float alpha = (100.0f - value) / 100.0f;
                    this.earthImage.setAlpha(alpha);
                    this.earthCircleImage.setAlpha(alpha);
                    this.arrowLineImage.setAlpha(alpha);
                    this.arrowUpImage.setAlpha(alpha);
                    this.arrowDownImage.setAlpha(alpha);
                };
                break;
            case STATE_CONNECTING:
            case STATE_WIFI_CONNECTING:
                // The tips text hides and the ripples stop while the page covers them;
                // slideOutAndNext restarts the ripples.
                this.hiddenText.setVisibility(View.GONE);
                this.m5RippleBackground.stop();
                this.mobileRippleBackground.stop();
                float translationY = this.m5RippleBackground.getTranslationY();
                end = -this.offsetY;
                animator = ValueAnimator.ofFloat(new float[]{0.0f, 100.0f}).setDuration(600);
                final float finalTranslationY = translationY;
                final float finalEnd = end;
                final ValueAnimator finalAnimator = animator;
                listener = animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (this.detached) {
                        finalAnimator.cancel();
                    }
                    this.m5RippleBackground.setTranslationY(finalTranslationY + ((finalEnd * value) / 100.0f));
                    // The final frame reports 100, so a negotiation deferred by
                    // handleNegotiationResult in state 33 starts once, after the move, and
                    // isDataLoaded is cleared so it cannot start again.
                    if (value == 100.0f && this.isDataLoaded && this.currentState == STATE_CONNECTING) {
                        this.isDataLoaded = false;
                        dispatchDelayedAction();
                    }
                };
                break;
            default:
                return;
        }
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Shown when the device reports a quick setup version below 1. The model name comes from the
     * extra info, or stays empty when the extra info or its model is missing.
     */
    private void showVendorPage(QsNegotiationResult qsNegotiationResult) {
        ComponentExtraInfoBean extraInfo = qsNegotiationResult.getExtraInfo();
        String modelName = (extraInfo == null || extraInfo.getDeviceModel() == null) ? "" :
                DeviceModel.findModelOrDefault(extraInfo.getDeviceModel()).getModelName();
        animateStateEnter();
        noSupportFragment = NoSupportSetupFragment.newInstance(modelName, false);
        showFragment(noSupportFragment);
    }

    /**
     * Result of opening a session. A primary session starts negotiation in connectionMode;
     * anything else is tracked and handled as a result error.
     */
    private void handleBluetoothPower(boolean poweredOn) {
        if (poweredOn) {
            quickSetupViewModel.startNegotiation(connectionMode);
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothPowerOn");
        handleResultError();
    }

    /**
     * Shows the created network. offsetY is measured again because the layout has changed.
     * contentFrame rises by ringRadius over 600 ms; at the end the ripple is parked at -offsetY,
     * the top device icon replaces the content, icons reset, and lastUpdateMillis starts the
     * 30-second window.
     */
    private void slideInConnectedPage() {
        offsetY = getViewScreenY(deviceImageTop) - baseY;
        float oldVal = contentFrame.getTranslationY();
        float delta = -ringRadius;

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 100f).setDuration(600);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) anim.cancel();
            contentFrame.setTranslationY(oldVal + value / 100 * delta);
            if (value >= 100) {
                m5RippleBackground.setTranslationY(-offsetY);
                deviceImageTop.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
                resetIconViews();
                resetWifiIcons();
                lastUpdateMillis = System.currentTimeMillis();
            }
        });
        anim.start();
    }

    /**
     * The device has no Bluetooth LE hardware, so the only choice is to leave; the dialog ignores
     * back, outside touches and automatic dismissal on click.
     */
    private void showNoBluetoothDialog() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothNoSupport");
        if (noBluetoothDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(
                                                                                                getContext());
            builder.setMessage(getString(R.string.quicksetup_no_bluetooth));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setPositiveButtonRes(R.string.common_ok, v -> exitQuickSetup());
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDismissOnClicks(false);
            noBluetoothDialog = builder.create();
        }
        noBluetoothDialog.show();
    }

    /**
     * Receiver callback after a Wi-Fi join. It counts only for the expected network: in 33, 35 and
     * 37 the device's own SSID on the Wi-Fi route, in 39 and 41 the SSID just configured. A
     * mismatch, a moving page or another state is ignored.
     */
    private void handleWifiConnected(String sSid, String bSSid) {
        AppLog.info(TAG, "handleWifiConnected_isFragmentMoving=" + isFragmentMoving + "__sSid= " + sSid + "__bSSid= " + bSSid );
        if (isFragmentMoving) return;

        switch (currentState) {
            case STATE_CONNECTING:
            case STATE_TESTING:
            case STATE_CREATING:
                AppLog.info(TAG, "handleWifiConnected creating");
                if (!hasWifiResult) return;

                AppLog.info(TAG, "handleWifiConnected wifi creating");
                if (deviceSsid == null) return;

                AppLog.info(TAG, "handleWifiConnected sSIDWifiOnBoarding=" + deviceSsid);
                if (!QuickSetupCommonUtils.isQuotedEqual(deviceSsid, sSid)) return;

                AppLog.info(TAG, "handleWifiConnected creating isSSidEquals");
                break;
            case STATE_WIFI_CONNECTING:
            case STATE_WIFI_TESTING:
                AppLog.info(TAG, "handleWifiConnected testing");
                if (creatingNetwork) return;

                AppLog.info(TAG, "handleWifiConnected no creating");

                QsWirelessBean wirelessBean = this.wirelessBean;
                String wirelessSSid = "";
                if (wirelessBean != null) {
                    wirelessSSid = wirelessBean.getSsid();
                    AppLog.info(TAG, "handleWifiConnected wirelessSSid=" + wirelessSSid);
                }

                if (!QuickSetupCommonUtils.isQuotedEqual(wirelessSSid, sSid)) return;

                AppLog.info(TAG, "handleWifiConnected testing isSSidEquals");
                break;
            default:
                return;
        }
        // The BSSID is kept and finishedWifi set, so later join callbacks are ignored and
        // isConnectReady can pass.
        this.bssid = bSSid;
        finishedWifi = true;
        handleWifiCorrectConnected();
    }

    /**
     * Lowers the card by cardHeight and fades the star in over 600 ms, starting after a 600 ms
     * delay.
     */
    private void fadeInCard() {
        float startY = cardLayout.getTranslationY();
        float endY = cardHeight;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 100f).setDuration(600);
        anim.setStartDelay(600);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) anim.cancel();
            cardLayout.setTranslationY(startY + (endY * value) / 100);
            fadeIconC.setAlpha(value / 100);
        });
        anim.start();
    }

    /**
     * Cached like quitConfirmDialog but cancellable; yes tracks a user cancel and leaves quick
     * setup.
     */
    private void showQuitDialog() {
        if(quitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog
                    .TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonUserCancel");
                exitQuickSetup();
            });
            builder.setDismissOnClicks(false);
            quitDialog = builder.create();
        }
        quitDialog.show();
    }

    /**
     * Continues once the phone is on the right network. In 33 and 39 the first call plays
     * transition 67, whose end opens the session; a repeat call opens it at once. 35 and 37 open a
     * session over the device's own network, 41 over the new network.
     */
    private void handleWifiCorrectConnected() {
        AppLog.info(TAG, "handleWifiCorrectConnected");
        if (isFragmentMoving) return;

        switch (currentState) {
            case STATE_CONNECTING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_CONNECTING");
                if (!delayConnect) {
                    delayConnect = true;
                    startTransitionAnimation(67);
                } else {
                    switchToSsh2ModeDefaultSsid();
                }
                break;
            case STATE_TESTING:
            case STATE_CREATING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_TESTING STATE_CREATING");
                switchToSsh2ModeDefaultSsid();
                break;
            case STATE_WIFI_CONNECTING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_WIFI_CONNECTING");
                if (!delayConnect) {
                    delayConnect = true;
                    startTransitionAnimation(67);
                } else {
                    switchToSsh2Mode();
                }
                break;
            case STATE_WIFI_TESTING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_WIFI_TESTING");
                switchToSsh2Mode();
                break;
        }
    }

    /**
     * Moves the card over 600 ms: forward lowers it by cardHeight + offsetY and fades the star in;
     * back raises it by offsetY and fades the star out.
     */
    private void slideCard(boolean forward) {
        float distance = forward ? cardHeight + offsetY : -offsetY;
        float translationY = cardLayout.getTranslationY();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) {
                valueAnimator.cancel();
            }
            cardLayout.setTranslationY(translationY + (distance * value) / 100.0f);
            if (forward) {
                fadeIconC.setAlpha(value / 100.0f);
            } else {
                fadeIconC.setAlpha(1.0f - (value / 100.0f));
            }
        });
        valueAnimator.start();
    }

    /**
     * Used when several device networks are in range and none can be chosen. In 33 and 35 the
     * same-SSID failure page shows; in 37 the step ends with code 83, which leads to the same
     * page.
     */
    private void checkPendingState() {
        if(!isFragmentMoving) {
            switch (currentState) {
                case STATE_TESTING:
                case STATE_CONNECTING:
                    if (hasWifiResult) {
                        showOnboardingFragment();
                    }
                    break;
                case STATE_CREATING:
                    if (hasWifiResult) {
                        finishStep(83);
                    }
                    break;
            }
        }
    }

    private void onBluetoothConnectFailed() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothConnectFailed");
        handleResultError();
    }

    /**
     * Runs when the new-network page is confirmed. The ripple returns to 0 and the phone fades in
     * over 600 ms, with the intro starting once at 70%. At the end the flow is in state 39 on the
     * Wi-Fi route and initWifiState starts the reconnect.
     */
    private void animateConnecting() {
        setOverlayVisible(false);
        if (isAdded()) {
            String ssid = this.wirelessBean != null ? wirelessBean.getSsid() : "";
            statusText.setText(getString(R.string.quicksetup_connecting_ssid, ssid));
        }
        float startY = m5RippleBackground.getTranslationY();
        float distance = -startY;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) {
                valueAnimator.cancel();
            }
            m5RippleBackground.setTranslationY(startY + (distance * value) / 100.0f);
            phoneImage.setAlpha(value / 100.0f);
            if (value >= 70.0f && !midwayReached) {
                midwayReached = true;
                startIntroAnimation();
            }
            if (value >= 100.0f) {
                isFragmentMoving = false;
                currentState = STATE_WIFI_CONNECTING;
                hasWifiResult = true;
                initWifiState();
            }
        });
        valueAnimator.start();
    }

    private void showOnboardingFragment() {
        animateStateEnter();
        Fragment fragment;
        // Auto-connect models get a new label fragment each time. Other models reuse the stored
        // sameSsidConnectFailedFragment.
        if (DeviceModel.findModelOrDefault(deviceId).isAutoConnect()) {
            onboardingFragment = SameSsidConnectFailedLabelFragment.newInstance(deviceId);
            fragment = onboardingFragment;
        } else {
            fragment = sameSsidConnectFailedFragment;
        }
        showFragment(fragment);
    }

    /**
     * Starts negotiation, but after a Wi-Fi transition (delayConnect set) it waits 2 seconds
     * first; the delayed start is dropped once the fragment is destroyed.
     */
    private void dispatchDelayedAction() {
        if (delayConnect) {
            handler.postDelayed(() -> {
                if (detached) return;
                quickSetupViewModel.startNegotiation(connectionMode);
            }, 2000L);
            return;
        }
        quickSetupViewModel.startNegotiation(connectionMode);
    }

    /**
     * Entry for ISP onboarding. isp_onboarding is true, so hasBleCheck starts true, and the ISP
     * SSID and name feed the status texts. No onboarding_mode is stored, so requestedMode and
     * connectionMode start null.
     */
    public static QuickSetupSearchNetworkFragment newInstance(String deviceId, String ispSsid, String ispName) {
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceId);
        bundle.putString("isp_ssid", ispSsid);
        bundle.putString("isp_name", ispName);
        bundle.putBoolean("isp_onboarding", true);
        QuickSetupSearchNetworkFragment fragment = new QuickSetupSearchNetworkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fades in the overlay behind child pages. Showing waits 590 ms, close to the 600 ms header
     * move, then runs 30 ms and switches the status bar and close icon; hiding is immediate. It
     * does nothing when the overlay is absent, as outside full-screen mode.
     */
    private void setOverlayVisible(boolean visible) {
        if (this.contentPlaceHolder == null) return;
        if (visible) {
            this.contentPlaceHolder.clearAnimation();
            this.contentPlaceHolder.setAlpha(0.0f);
            this.contentPlaceHolder.setVisibility(View.VISIBLE);
            Animator animator = ObjectAnimator.ofFloat(this.contentPlaceHolder, "alpha", 0.5f, 1.0f).setDuration(30L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    QuickSetupSearchNetworkFragment.this.setTransparentStatusBar();
                    QuickSetupSearchNetworkFragment.this.closeIcon.setImageResource(R.mipmap.ic_cross_bold_primary);
                }
            });
            animator.setStartDelay(590);
            animator.start();
            return;
        }
        this.closeIcon.setImageResource(R.mipmap.ic_cross_bold_inverse);
        this.contentPlaceHolder.setVisibility(View.INVISIBLE);
        clearLightStatusBar();
    }

    /**
     * The session found no device. handleBluetoothNotFound returns true only on the first miss in
     * state 33, after starting transition 65; then noFindDecoShowWifiFragment shows, otherwise the
     * not-found page.
     */
    private void onBluetoothNoDevice() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothNoFoundDevice");
        animateStateEnter();
        // When testing is skipped, noFindDecoShowWifiFragment is shown instead of failedFragment.
        showFragment(this.handleBluetoothNotFound() ? noFindDecoShowWifiFragment : failedFragment);
    }
    private Handler handler6;
    private ConfiguredWifiConnectFailedFragment connectWifiFailedFragment;
    private InternetDslBean dslBean;
    private boolean isWanOnlyCheck;
    private boolean isDslWanSet;
    private float cardScale;
    private NoBluetoothFragment progressFragment;
    private NoLocationOpenFragment successFragment;
    private NoLocationPermissionFragment pendingFragment;
    private NoFindM5Fragment failedFragment;
    private NoPairM5Fragment cableFragment;
    private IpSettingFragment dslWanFragment;
    private UnableConnectDecoWifiFragment connectDefaultWifiFailedFragment;
    private boolean isUseWifi;
    private TPRippleBackground rippleBackground;
    private OfflineDynamicConnectFragment loadingDialog;
    private DslModeMismatchFragment dslModeFragment;
    private TPRippleBackground rippleBackgroundM;
    private TPRippleBackground ripple_background;
    private OfflinePppoeFragment deviceFragment;
    private OfflineStaticFragment staticWanFragment;
    private QsMasterResult qsMasterResult;
    private QsNickNameBean quicksetupBean;
    private String internetStatus;
    private RelativeLayout contentLayout;
    private long lastClickTime;
    private String detectedModel;
    private Integer pendingUdpError;
    private int failCount;
    private String cacheKey;
    private int checkCount;
    private WirelessSpecBean wirelessSpec = null;
    private boolean autoDynamicIp = false;
    private float scaleFactor = 1.0F;
    private boolean isDismissing = false;
    private int reModelVersion = 0;
    private int dsLiteVersion = 0;
    private int v6PlusVersion = 0;
    private int pppoeServiceVersion = 0;
    private int deviceVersion = 0;
    private boolean autoUpdateSupported = false;
    private boolean isFirstSearch = true;
    private boolean isBluetoothOn = false;

    /**
     * Normal entry with the selected device, the no-modem flag and the requested onboarding mode;
     * isp_onboarding is absent, so hasBleCheck starts false until negotiation.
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
     * Handles a failed or lost Wi-Fi link. Subscriptions are disposed first. In 33 and 35 on the
     * Wi-Fi route the cannot-connect page shows; 37 goes through finishStep(84); 39 and 41 show
     * the page for the configured network. Other states, or the Bluetooth route, do nothing.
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
     * Runs when the hook animation completes: state 36 starts the loading sequence towards the
     * network input page, state 48 hands qsMasterResult on to the next screen.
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
     * Version 1 internet check. Plugged and online clears failCount and marks online; unplugged or
     * no result opens the no-WAN page; an IPv4 problem goes to handleDialStatusError. errorType is
     * tracked only when set, so the online path logs nothing.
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
                        failCount = 0;
                        internetStatus = "online";
                        if (!isWanOnlyCheck) {
                            autoDynamicIp = true;
                            wanBean = new QsWanBean("dynamic_ip", true);
                            showErrorPage(null);
                        } else {
                            continueSetup();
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
                // Any link status other than plugged, including empty, leads to the no-WAN page;
                // the analytics label tells an empty status from any other value.
                errorType = linkStatus != null && !linkStatus.isEmpty() ? "ErrorWithReasonDeviceStatusLinkStatusValid"
                        : "ErrorWithReasonDeviceStatusGetLinkStatusFailed";
                switchToDslSetup(false);
            }
        } else {
            switchToDslSetup(false);
            errorType = "ErrorWithReasonDeviceStatusGetResultFailed";
        }
        if (errorType != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorType);
        }
    }

    /**
     * Shows why the phone could not join the device's network. Inside the ISP sheet with
     * hasBleCheck the ISP problem page is used. Without a known device SSID, auto-connect models
     * get the label page and others the plain not-found page; with one, the page names that SSID.
     */
    private void showWifiCancelFragment() {
        if (hasBleCheck && getParentFragment() instanceof IspOnboardingFragment) {
            showIspProblemFragment();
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

    /**
     * Runs in onCreate before any view exists, so every page built here is ready when a handler
     * needs it. It registers for NavigateEvent, reads the arguments, and makes the three handlers
     * and the reusable pages.
     */
    private void initFromArguments() {
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("device");
            // Both fields start from the same argument. requestedMode keeps the requested mode,
            // while connectionMode may later be replaced by negotiation.
            connectionMode = requestedMode = (OnboardingMode) args.getSerializable("onboarding_mode");
            autoDetect = args.getBoolean("is_no_modem", false);
            hasBleCheck = args.getBoolean("isp_onboarding", false);
            connectingSsid = args.getString("isp_ssid");
            deviceName = args.getString("isp_name");
        }
        AppLog.info(TAG, "selectedDevice=" + deviceId);
        // Whether the Wi-Fi route applies to this device, from
        // QuickSetupCommonUtils.isSetupIncomplete; handleWifiCancelConnect and handleConnectFlow
        // act in 33 to 37 only when it is set.
        isUseWifi = QuickSetupCommonUtils.isSetupIncomplete(deviceId);
        quicksetupBean = new QsNickNameBean();
        nickNameBean = quicksetupBean;
        // Only mainHandler is cleared in onDestroy; runnables on handler and handler6 rely on
        // their detached check instead.
        handler6 = new Handler();
        handler = new Handler();
        mainHandler = new Handler();
        // The ISP sheet works inside its parent's manager, otherwise the activity's is used.
        // Without an activity the field keeps its current value.
        fragmentManager = hasBleCheck ? getFragmentManager()
                : (getActivity() != null ? getActivity().getSupportFragmentManager() : fragmentManager);
        // Pages built once here and reused by the error paths; clearViewReferences drops them in
        // onDestroy. progressFragment is the Bluetooth-off page, successFragment the
        // location-services page, pendingFragment the location-permission page, failedFragment the
        // not-found page and cableFragment the pairing page.
        progressFragment = NoBluetoothFragment.newInstance(false);
        successFragment = NoLocationOpenFragment.newInstance(false);
        pendingFragment = NoLocationPermissionFragment.newInstance(false);
        failedFragment = NoFindM5Fragment.newInstance(false);
        cableFragment = NoPairM5Fragment.newInstance(false);
        devicePlaceFragment = new DevicePlaceFragment();
        loadingDialog = new OfflineDynamicConnectFragment();
        dialFailFragment = new OfflineDynamicDisconnectFragment();
        deviceFragment = new OfflinePppoeFragment();
        staticWanFragment = new OfflineStaticFragment();
        noWifiFragment = NoWifiV2Fragment.newInstance(false);
        disconnectedPptpVpnErrorFragment = new DisconnectedPptpVpnErrorV2Fragment();
        disconnectedPptpUnknownFragment = new DisconnectedPptpUnknownV2Fragment();
        disconnectedPptpIspErrorFragment = new PptpIspErrorFragment();
        connectFailedFragment = new HathwayIpFailedV2Fragment();
        noFindDecoShowWifiFragment = new NoFindDecoShowWifiV2Fragment();
        noPairDecoShowWifiFragment = new NoPairDecoShowWifiV2Fragment();
        sameSsidConnectFailedFragment = new SameSsidConnectFailedFragment();
        noFindDecoWithWifiLabelFragment = new NoFindDecoWithWifiShowLabelV2Fragment();
        noFindDecoWithWifiFragment = new NoFindDecoWithWifiV2Fragment();
        speedDiagnoseFragment = new SpeedDiagnoseFragment();
    }

    /**
     * Version 2 internet check. No result opens the no-WAN page. DSL modem mode goes to
     * onInternetStatusChanged. A plugged link goes to handleInternetStatus with VLAN and
     * speed-diagnose data. Any other link status opens the no-WAN page with its analytics label.
     */
    private void handleInternetResult(InternetBean bean) {
        String errorType = null;
        if (bean == null) {
            switchToDslSetup(false);
            errorType = "ErrorWithReasonDeviceStatusGetResultFailed";
        } else if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            onInternetStatusChanged(bean.getDslWan(), bean.getIpv4());
        } else if ("plugged".equals(bean.getLinkStatus())) {
            handleInternetStatus(bean.getIpv4(), bean.getVlan(), bean.getSpeedDiagnose());
        } else {
            String linkStatus = bean.getLinkStatus();
            if (linkStatus == null || linkStatus.isEmpty()) {
                errorType = "ErrorWithReasonDeviceStatusGetLinkStatusFailed";
            } else {
                errorType = "ErrorWithReasonDeviceStatusLinkStatusValid";
            }
            switchToDslSetup(false);
        }
        if (errorType != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorType);
        }
    }

    /**
     * Handles Wi-Fi being off. Subscriptions are disposed first. On the Wi-Fi route in 33 and 35,
     * and in 39 and 41, the no-Wi-Fi page shows; 37 goes through finishStep(85) on the Wi-Fi
     * route. Other cases do nothing.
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

    /**
     * Edit-IP route in DSL modem mode: marks the DSL WAN as set and adds the DSL settings page
     * over the failure page, prefilled with the saved dslWanBean.
     */
    private void showDslWanSetup() {
        isDslWanSet = true;
        cacheKey = dslBean != null ? dslBean.getMode() : null;
        dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, dslWanBean, true, quickSetupViewModel.getCountryCode());
        replaceFragment(dslWanSetupFragment);

    }

    /**
     * Applies negotiation: it checks support, stores each component version, reads the extra info,
     * settles the model and connection mode, then updateStatusText moves on. Missing extra info or
     * an empty model ends in handleResultError.
     */
    private void handleNegotiationResult(QsNegotiationResult result) {
        if (result == null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentVersion");
            handleResultError();
            return;
        }

        // 服务器返回的版本号
        int quickSetupVersion = result.getComponentVersion(ComponentType.QUICK_SETUP);
        // A quick setup version of 0 or below means the device cannot be set up here, so the
        // unsupported page shows and nothing else is stored.
        if (quickSetupVersion < 1) {
            showVendorPage(result);
            return;
        }

        // onboardingVersion keeps the raw version. For example, version 2 stores 2 and also runs
        // onVersionTwoSupported, while version 1 stores 1 only.
        onboardingVersion = quickSetupVersion;
        if (quickSetupVersion >= 2) {
            startPolling();
        }

        vlanVersion = result.getComponentVersion(ComponentType.VLAN);
        pptpVersion = result.getComponentVersion(ComponentType.PPTP);
        l2tpVersion = result.getComponentVersion(ComponentType.L2TP);
        reModelVersion = result.getComponentVersion(ComponentType.QS_SUPPORT_RE_MODEL);
        macCloneVersion = result.getComponentVersion(ComponentType.MAC_CLONE);
        dsLiteVersion = result.getComponentVersion(ComponentType.DS_LITE);
        v6PlusVersion = result.getComponentVersion(ComponentType.V6_PLUS);
        pppoeServiceVersion = result.getComponentVersion(ComponentType.PPPOE_SERVICE);
        deviceVersion = result.getComponentVersion(ComponentType.DEVICE);
        wanVersion = result.getComponentVersion(ComponentType.WAN);
        if (currentState == 33) {
            wirelessVersion = result.getComponentVersion(ComponentType.WIRELESS);
        }
        // Feature flags count as supported for any version above 0.
        autoUpdateSupported = result.getComponentVersion(ComponentType.FIRMWARE_AUTO) > 0;
        isFapIptvPort = result.getComponentVersion(ComponentType.FAP_IPTV_PORT) > 0;

        avsSupport = result.getComponentVersion(ComponentType.ALEXA_VOICE_SERVICE) > 0;

        result.getComponentVersion(ComponentType.PIN);
        boolean mobileSupport = result.getComponentVersion(ComponentType.MOBILE_CPE) > 0;
        hasBleCheck = result.getComponentVersion(ComponentType.QUICK_SETUP_ISP) >= 1;
        // wirelessVersion is only refreshed in state 33, so isDialing may come from an older value.
        // With the initial 0 and QUICK_SETUP_ISP at version 1, hasBleCheck and isDialing both
        // become true.
        if (hasBleCheck) {
            isDialing = wirelessVersion < 1;
        }
        int dslSupport = result.getComponentVersion(ComponentType.DSL_QUICK_SETUP);
        ComponentExtraInfoBean extra = result.getExtraInfo();
        if (extra != null) {
            isBluetoothOn = extra.isRequireStrongPassword();
            skipTesting = extra.isIspStrongPsw();
            // Only the minimum and maximum length and the validity regex are copied into a fresh
            // spec for the network input page.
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

            // A known model is stored by its display name; an unknown one keeps the raw string
            // from the device.
            DeviceModel deviceModel = DeviceModel.findExactModel(extra.getDeviceModel());
            detectedModel = deviceModel == null ? extra.getDeviceModel() : deviceModel.getModelName();
            // These come from the device and later fill the wireless settings in fillMasterResult.
            connectingSsid = extra.getSsid();
            connectingPassword = extra.getPassword();
            extra.getIspProfileVer();
            if (!TextUtils.isEmpty(detectedModel)) {
                this.deviceModel = detectedModel;
                // ISP route: a different model swaps the icons in state 33, and the detected model
                // then becomes deviceId.
                if (hasBleCheck) {
                    if (!QuickSetupCommonUtils.isRelatedModel(deviceId, detectedModel) && currentState == 33) {
                        applyDeviceImages();
                    }
                    deviceId = detectedModel;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                    }
                } else {
                    // Non-ISP route: a model failing alwaysValid stops here on the wrong-device
                    // page, with the selected and detected models in the analytics label.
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
                    if (!QuickSetupCommonUtils.isRelatedModel(deviceId, detectedModel) && currentState == 33) {
                        // Mobile-capable devices use their model's working mode, or router mode
                        // when unknown; others use DSL modem mode when DSL quick setup is
                        // supported. The page then shows while animateStateEnter restarts
                        // negotiation in the new mode.
                        isDataLoaded = true;
                        if (mobileSupport) {
                            connectionMode = deviceModel != null ? deviceModel.getWorkingMode() : OnboardingMode.MODE_ROUTER;
                        } else {
                            connectionMode = dslSupport > 0 ? OnboardingMode.MODE_DSL_MODEM : OnboardingMode.MODE_ROUTER;
                        }
                        animateStateEnter();
                        categoryNoSameApFragment = CategoryNoSameApFragment.newInstance(detectedModel,
                            QuickSetupCommonUtils.isExtenderMode(deviceId) || QuickSetupCommonUtils.isExtenderMode(detectedModel));
                        showFragment(categoryNoSameApFragment);
                        return;
                    }
                    // The requested mode in requestedMode is kept only when the device supports
                    // it. Mobile 5G and LTE need MOBILE_CPE above 0, and DSL needs DSL_QUICK_SETUP
                    // above 0. Everything else falls back to MODE_ROUTER. For example, LTE
                    // requested with MOBILE_CPE at 0 gives MODE_ROUTER.
                    if (requestedMode == OnboardingMode.MODE_MOBILE_5G && mobileSupport) {
                        connectionMode = OnboardingMode.MODE_MOBILE_5G;
                    } else if (requestedMode == OnboardingMode.MODE_LTE && mobileSupport) {
                        connectionMode = OnboardingMode.MODE_LTE;
                    } else if (requestedMode == OnboardingMode.MODE_DSL_MODEM && dslSupport > 0) {
                        connectionMode = OnboardingMode.MODE_DSL_MODEM;
                    } else {
                        connectionMode = OnboardingMode.MODE_ROUTER;
                    }
                }
                // Advances by state: 33 starts the search animation, 35 and 41 check the internet,
                // 39 starts the Wi-Fi search, 37 sends the settings.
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
     * Adds the page over fl_content without animation or header move, keeping the page below in
     * place; isFragmentMoving is set even when nothing can be added.
     */
    private void replaceFragment(Fragment fragment) {
        isFragmentMoving = true;
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (fragment != null) {
            tx.add(R.id.fl_content, fragment);
            tx.commitAllowingStateLoss();
        }
    }

    /**
     * Returns from the ISP problem page to the search when no Wi-Fi result exists. State 33
     * resumes, isDismissing makes goBackStep ask before closing the sheet, and the icons grow back
     * from applyShrinkScale.
     */
    private void playScaleUpAnimation() {
        isDismissing = true;
        isFragmentMoving = false;
        currentState = 33;
        if (isUseWifi) {
            initWifiState();
        } else {
            restartSearchAnimation();
        }
        bindButton.setVisibility(View.GONE);
        ispText.setVisibility(View.GONE);
        statusText.setText(getString(R.string.quicksetup_connecting_ssid, connectingSsid));
        scaleUpIcons();
    }

    /**
     * Edit-mode settings page for the step, added on top of the failure page that asked for it.
     */
    private void showStepFragment(int step) {
        createSetupFragment(step, true);
        replaceFragment(failFragment);
    }
    private ValueAnimator arrowMoveAnimator;
    private ValueAnimator scaleRestoreAnimator;
    private boolean stopped;
    private ImageView ringImage;
    private Canvas canvas;
    private Paint paint;
    private ImageView phoneCheckImage;
    private ImageView bluetoothImage;
    private ImageView centerDeviceImage;
    private ImageView headerImage;
    private ImageView earthRingImage;
    private ImageView earthRingMoveImage;
    private WifiCreateFailFragment createWifiFailFragment;
    private OfflinePppoeFragment offlinePppoeFragment;
    private SameSsidFragment createWifiSameSsidFragment;
    private boolean isLoading;
    private String currentSsid;
    private String inetStatus;
    private Integer portCount;
    private Integer maxPort;
    private Integer wanPort;
    private ValueAnimator fadeAnimator;
    private float currentScale = 1.0F;
    private boolean isSupportTagVlan = true;
    private boolean isSupportTagIptv = false;
    private boolean isWifiConnected = false;
    private boolean bindCompleted = false;

    private Observer<TMPDataWrapper<EponymousResult>> psubObserver = response -> {
        if (response != null && response.getErrorCode() == 0) {
            handleEponymousResult(response.getData());
        } else {
            finishStep(81);
        }
    };

    /**
     * Version 2 check for a plugged link. VLAN data is saved first for the settings pages; IPTV
     * tagging counts only from VLAN version 4.
     */
    private void handleInternetStatus(InternetIPBean ipBean, InternetVLanBean vlanBean, Boolean redial) {
        if (vlanBean != null) {
            portCount = vlanBean.getPortCount();
            maxPort = vlanBean.getMaxPort();
            wanPort = vlanBean.getWanPort();
            isSupportTagVlan = vlanBean.isSupportTagVLAN();
            isSupportTagIptv = vlanVersion >= 4 && vlanBean.isSupportTagIPTV();
        }

        String errorCode = null;

        if (ipBean != null) {
            String inetStatus = ipBean.getInetStatus();

            if ("online".equals(inetStatus)) {
                Boolean wanReady = ipBean.getWanReady();

                // In state 35 a dynamic IP that is connected, online and WAN-ready needs no
                // settings page: it is kept as the WAN choice and the flow moves on to 36.
                if (currentState == 35
                        && "connected".equals(ipBean.getDialStatus())
                        && "dynamic_ip".equals(ipBean.getConnectType())
                        && wanReady != null && wanReady) {
                    wanBean = new QsWanBean("dynamic_ip", true);
                    showStatusText(false);

                } else if (currentState == 35 && !isStepRequested) {
                    // Otherwise the first online result in 35 still opens the WAN settings page,
                    // step 49, with dynamic IP preset.
                    this.currentPageType = 0;
                    this.inetStatus = "online";
                    wanBean = new QsWanBean("dynamic_ip", true);
                    showStepPage(49);

                } else if (currentState == 41 && redial != null && redial) {
                    // In 41 a redial flag opens the speed diagnose page instead of finishing.
                    this.currentPageType = 0;
                    this.inetStatus = "online";

                    animateStateEnter();
                    showFragment(speedDiagnoseFragment);

                } else {
                    // Other online results finish the stage with the online text; in 41 this leads
                    // to state 48.
                    this.currentPageType = 0;
                    this.inetStatus = "online";

                    showStatusText(true);
                }

            } else {
                if (inetStatus == null || inetStatus.isEmpty()) {
                    errorCode = "ErrorWithReasonDeviceStatusGetInetStatusFailed";
                } else {
                    errorCode = "ErrorWithReasonDeviceStatusInetStatusValid";
                }
                // Offline: state 35 applies the detected WAN type, state 41 shows the failure
                // page.
                dispatchDialStatus(ipBean);
            }
        } else {
            dispatchDialStatus(null);
            errorCode = "ErrorWithReasonDeviceStatusGetIPv4Failed";
        }

        if (errorCode != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorCode);
        }
    }

    /**
     * DSL modem settings page in state 35, prefilled with the mode the device reported, or none
     * when it sent no DSL data.
     */
    private void applyDslMode(InternetDslBean dslBean) {
        isStepRequested = true;
        cacheKey = dslBean != null ? dslBean.getMode() : null;
        animateStateEnter();
        dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, null, false, quickSetupViewModel.getCountryCode());
        showFragment(dslWanSetupFragment);
    }

    private void clearPages() {
        clearViewReferences();
        recycleBitmaps();
        dismissDialogs();
    }

    /**
     * Fades the spinner out linearly over 1.5 seconds and hides it once past 99%.
     */
    private void fadeOutProgressWheel() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(1500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updated -> {
            float floatValue = (Float) updated.getAnimatedValue();
            progressWheel.setAlpha(1.0F - floatValue);
            if (floatValue > 0.99F) {
                progressWheel.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Grows the icons from currentScale back to 1 over a second. The ripple offset -2h(1 - v)
     * matches applyShrinkScale at the start: with h 200 px and v 0.9 it is -40 px. The last frame
     * sets every scale to 1 and offset to 0 exactly.
     */
    private void scaleUpIcons() {
        (scaleRestoreAnimator = ValueAnimator.ofFloat(currentScale, 1.0F).setDuration(1000L)).addUpdateListener(animator -> {
            float floatValue = (Float) animator.getAnimatedValue();
            if (floatValue >= 1.0F) {
                deviceHeadImage.setScaleX(1.0F);
                deviceHeadImage.setScaleY(1.0F);
                ringImage.setScaleX(1.0F);
                ringImage.setScaleY(1.0F);
                bluetoothImage.setScaleX(1.0F);
                bluetoothImage.setScaleY(1.0F);
                phoneImage.setScaleX(1.0F);
                phoneImage.setScaleY(1.0F);
                m5RippleBackground.setScaleX(1.0F);
                m5RippleBackground.setScaleY(1.0F);
                m5RippleBackground.setTranslationY(0.0F);
                deviceImageMid.setTranslationY(0.0F);
            } else {
                deviceHeadImage.setScaleX(floatValue);
                deviceHeadImage.setScaleY(floatValue);
                ringImage.setScaleX(floatValue);
                ringImage.setScaleY(floatValue);
                bluetoothImage.setScaleX(floatValue);
                bluetoothImage.setScaleY(floatValue);
                phoneImage.setScaleX(floatValue);
                phoneImage.setScaleY(floatValue);
                RelativeLayout rippleLayout = m5RippleBackground;
                float rippleOffset = -rippleLayout.getMeasuredHeight() * 2;
                float remaining = 1.0F - floatValue;
                rippleLayout.setTranslationY(rippleOffset * remaining);
                deviceImageMid.setTranslationY(-m5RippleBackground.getMeasuredHeight() * 1 * remaining);
            }
        });
        scaleRestoreAnimator.start();
    }

    /**
     * Jumps to state 37 and shows the binding text; updateStatusText then sends the settings
     * through checkRetryCount.
     */
    private void showIspBindState() {
        currentState = 37;
        bindCompleted = false;
        statusText.setText(com.mercusys.halo.R.string.isp_network_bind);
        updateStatusText();
    }

    // Moves the two arrows apart from the device image in an endless loop
    private void startArrowAnimation() {
        arrowUpImage.setTranslationY(0.0F);
        arrowDownImage.setTranslationY(0.0F);
        (arrowMoveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1000L)).setStartDelay(200L);
        arrowMoveAnimator.addUpdateListener(animator -> {
            float floatValue = (Float) animator.getAnimatedValue();
            // Example: with a 120 px device image, at value 100 the down arrow sits 68 px below
            // and the up arrow 68 px above; each cycle restarts from 8 px.
            arrowDownImage.setTranslationY(floatValue / 200.0F * deviceImageMid.getHeight() + 8.0F);
            arrowUpImage.setTranslationY(-floatValue / 200.0F * deviceImageMid.getHeight() - 8.0F);
            arrowUpImage.setVisibility(View.VISIBLE);
            arrowDownImage.setVisibility(View.VISIBLE);
        });
        arrowMoveAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowMoveAnimator.start();
    }

    // Switches the header to its final colors after a short delay
    private void updateBackgroundDelayed() {
        handler.postDelayed(() -> {
            // Skipped once stopCountdown has run.
            if (stopped) {
                return;
            }
            FrameLayout layout;
            int resId;
            // Header look: blue top corners in the ISP sheet, white with a transparent status bar
            // in full screen, teal otherwise.
            if (getParentFragment() instanceof IspOnboardingFragment) {
                layout = this.backgroundLayout;
                resId = com.mercusys.halo.R.drawable.shape_blue_top_corner;
                layout.setBackgroundResource(resId);
            } else if (isFullScreen()) {
                setTransparentStatusBar();
                backIcon.setImageResource(com.mercusys.halo.R.mipmap.ic_cross_bold_primary);
                this.backgroundLayout.setBackgroundResource(com.mercusys.halo.R.color.white);
            } else {
                layout = this.backgroundLayout;
                resId = com.mercusys.halo.R.color.teal;
                layout.setBackgroundResource(resId);
            }
            headerImage.setVisibility(View.GONE);
            earthRingMoveImage.setVisibility(View.INVISIBLE);
            if (isAdded() && getContext() != null) {
                statusText.setTextColor(ContextCompat.getColor(getContext(), com.mercusys.halo.R.color.white));
            }
        }, 800L);
    }

    /**
     * Restarts the search: icons reset, the ISP texts come back, the search animation runs again,
     * and the ISP route checks Bluetooth again.
     */
    private void restartSearchAnimation() {
        resetIconViews();
        showIspName();
        startSearchAnimation();
        if (hasBleCheck) {
            checkBluetooth();
        }
    }

    // Stops and releases every running animation
    private void cancelAllAnimations() {
        ValueAnimator intro = this.introAnimator;
        if (intro != null) {
            intro.removeAllUpdateListeners();
            this.introAnimator.cancel();
            this.introAnimator = null;
        }
        ValueAnimator bounce = this.bounceAnimator;
        if (bounce != null) {
            bounce.removeAllUpdateListeners();
            this.bounceAnimator.cancel();
            this.bounceAnimator = null;
        }
        ValueAnimator pulse = this.pulseAnimator;
        if (pulse != null) {
            pulse.removeAllUpdateListeners();
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
        }
        ValueAnimator fade = this.fadeAnimator;
        if (fade != null) {
            fade.removeAllUpdateListeners();
            this.fadeAnimator.cancel();
            this.fadeAnimator = null;
        }
        ValueAnimator flash = this.flashAnimator;
        if (flash != null) {
            flash.removeAllUpdateListeners();
            this.flashAnimator.cancel();
            this.flashAnimator = null;
        }
        ValueAnimator animator = iconScaleAnimator;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            iconScaleAnimator.cancel();
            iconScaleAnimator = null;
        }
        ValueAnimator circleA = circleAnimatorA;
        if (circleA != null) {
            circleA.removeAllUpdateListeners();
            circleAnimatorA.cancel();
            circleAnimatorA = null;
        }
        ValueAnimator circleB = circleAnimatorB;
        if (circleB != null) {
            circleB.removeAllUpdateListeners();
            circleAnimatorB.cancel();
            circleAnimatorB = null;
        }
        ValueAnimator arrowMove = arrowMoveAnimator;
        if (arrowMove != null) {
            arrowMove.removeAllUpdateListeners();
            arrowMoveAnimator.cancel();
            arrowMoveAnimator = null;
        }
        ValueAnimator circleC = circleAnimatorC;
        if (circleC != null) {
            circleC.removeAllUpdateListeners();
            circleAnimatorC.cancel();
            circleAnimatorC = null;
        }
        ValueAnimator ripple = rippleAnimator;
        if (ripple != null) {
            ripple.removeAllUpdateListeners();
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        ValueAnimator scaleRestore = scaleRestoreAnimator;
        if (scaleRestore != null) {
            scaleRestore.removeAllUpdateListeners();
            scaleRestoreAnimator.cancel();
            scaleRestoreAnimator = null;
        }
        ValueAnimator ring = ringAnimator;
        if (ring != null) {
            ring.removeAllUpdateListeners();
            ring.cancel();
            ringAnimator = null;
        }
        ValueAnimator pulseFirst = this.animator;
        if (pulseFirst != null) {
            pulseFirst.removeAllUpdateListeners();
            pulseFirst.cancel();
            this.animator = null;
        }
        ValueAnimator pulseSecond = secondPulseAnimator;
        if (pulseSecond != null) {
            pulseSecond.removeAllUpdateListeners();
            pulseSecond.cancel();
            secondPulseAnimator = null;
        }
        ImageView earth = this.earthImage;
        if (earth != null) {
            earth.clearAnimation();
        }
        TPRippleBackground mobileRipple = mobileRippleBackground;
        if (mobileRipple != null) {
            mobileRipple.stop();
        }
        TPRippleBackground m5Ripple = m5RippleBackground;
        if (m5Ripple != null) {
            m5Ripple.stop();
        }
        TPRippleBackground m5MoveRipple = m5MoveRippleBackground;
        if (m5MoveRipple != null) {
            m5MoveRipple.stop();
        }
        TPHookView hook = hookView;
        if (hook != null) {
            hook.stopHookAnimation();
        }
    }

    /**
     * Picks the search route. No BLE hardware shows the exit dialog, BLE off shows the
     * no-Bluetooth page, otherwise the ripples run and the session subscription starts. bleEnabled
     * records the outcome.
     */
    private void checkBluetooth() {
        if (getContext() == null) {
            return;
        }
        if (!getContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            bleEnabled = false;
            showNoBluetoothDialog();
        } else if (!BleUtils.isBluetoothEnabled(getContext())) {
            bleEnabled = false;
            showNoBluetoothPage();
        } else {
            bleEnabled = true;
            mobileRippleBackground.start();
            m5RippleBackground.start();
            subscribeConnectResult();
        }
    }

    /**
     * Puts every icon of the search back to its starting position, scale, alpha and image, and
     * clears the two once-only flags so the next search runs the intro and the Bluetooth fallback
     * again.
     */
    private void resetIconViews() {
        midwayReached = false;
        bluetoothRetried = false;
        phoneImage.setAlpha(0.0F);
        phoneImage.setVisibility(View.VISIBLE);
        phoneImage.setImageResource(com.mercusys.halo.R.mipmap.ic_phone);
        phoneCheckImage.setVisibility(View.GONE);
        phoneCheckImage.setScaleX(1.0F);
        phoneCheckImage.setScaleY(1.0F);
        bluetoothImage.setVisibility(View.GONE);
        bluetoothImage.setAlpha(1.0F);
        bluetoothImage.setImageResource(com.mercusys.halo.R.mipmap.ic_bluetooth);
        bluetoothCheckImage.setVisibility(View.GONE);
        bluetoothCheckImage.setScaleX(1.0F);
        bluetoothCheckImage.setScaleY(1.0F);
        earthRingImage.setVisibility(View.INVISIBLE);
        earthRingImage.setTranslationY(0.0F);
        earthRingImage.setAlpha(1.0F);
        earthRingImage.setScaleX(1.0F);
        earthRingImage.setScaleY(1.0F);
        earthRingImage.setImageResource(com.mercusys.halo.R.mipmap.ill_earth_ring);
        earthImage.setVisibility(View.INVISIBLE);
        earthImage.setTranslationY(0.0F);
        earthImage.setAlpha(1.0F);
        earthImage.setScaleX(1.0F);
        earthImage.setScaleY(1.0F);
        earthImage.setImageResource(com.mercusys.halo.R.mipmap.ill_earth);
        earthRingMoveImage.setVisibility(View.INVISIBLE);
        earthRingMoveImage.setTranslationY(0.0F);
        earthRingMoveImage.setAlpha(1.0F);
        earthRingMoveImage.setScaleX(1.0F);
        earthRingMoveImage.setScaleY(1.0F);
        earthRingMoveImage.setImageResource(com.mercusys.halo.R.mipmap.ill_earth_ring);
        arrowLayout.setTranslationY(0.0F);
        arrowDownImage.setVisibility(View.INVISIBLE);
        arrowDownImage.setTranslationY(0.0F);
        arrowUpImage.setVisibility(View.INVISIBLE);
        arrowUpImage.setTranslationY(0.0F);
        deviceImageMid.setImageResource(com.mercusys.halo.R.color.transparent);
        deviceImageMid.setVisibility(View.VISIBLE);
        deviceImageMid.setTranslationY(0.0F);
        deviceImageMid.setAlpha(1.0F);
        wifiIcon.setAlpha(0.0F);
        m5MoveRippleBackground.setVisibility(View.VISIBLE);
        m5MoveRippleBackground.setTranslationY(0.0F);
        m5MoveRippleBackground.setAlpha(1.0F);
        deviceHeadImage.setVisibility(View.GONE);
        deviceHeadImage.setTranslationY(0.0F);
        deviceHeadImage.setAlpha(1.0F);
        ringImage.setTranslationY(0.0F);
        ringImage.setAlpha(0.0F);
        cardLayout.setVisibility(View.INVISIBLE);
        cardLayout.setTranslationY(0.0F);
        cardLayout.setAlpha(1.0F);
        helpIcon.setAlpha(1.0F);
        deviceDotIcon.setImageResource(com.mercusys.halo.R.mipmap.device_icon_dot);
        deviceDotIcon.setTranslationY(0.0F);
        hookView.setVisibility(View.INVISIBLE);
        hookView.setTranslationY(0.0F);
        hookView.setAlpha(1.0F);
        hookView.setScaleX(1.0F);
        hookView.setScaleY(1.0F);
    }

    /**
     * Opens the device session and routes each event: type 0 starts negotiation, -1500 means no
     * device was found, anything else is a connect failure. The subscription is kept so
     * disposeConnectResult can cancel it.
     */
    private void subscribeConnectResult() {
        disposable = quickSetupViewModel.initSession().subscribe(event -> {
            if (event.getType() == 0) {
                dispatchDelayedAction();
            } else if (event.getType() == -1500) {
                onBluetoothNoDevice();
            } else {
                onBluetoothConnectFailed();
            }
        });
    }

    /**
     * Cancels the session subscription; called before handleConnectState and in onDestroy.
     */
    private void disposeConnectResult() {
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
            this.disposable = null;
        }
    }

    /**
     * Registered once: BLE on or off updates bleEnabled, and off also shows the no-Bluetooth page.
     * unregisterReceivers undoes the registration.
     */
    private void registerBleReceiver() {
        if (bleStateReceiver == null) {
            (bleStateReceiver = new BLEStateReceiver()).setListener(new BleListener() {
                @Override
                public void onSuccess() {
                    QuickSetupSearchNetworkFragment.this.bleEnabled = true;
                }

                @Override
                public void onFailure() {
                    QuickSetupSearchNetworkFragment.this.bleEnabled = false;
                    QuickSetupSearchNetworkFragment.this.showNoBluetoothPage();
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(bleStateReceiver, BLEStateReceiver.getIntentFilter());
            }
        }
    }

    /**
     * Joins the device's own network. If the phone is already on it the flow goes straight on;
     * otherwise connectWifi runs with no password, which takes the receiver path on every API
     * level.
     */
    private void realConnectDefaultDeviceAfterOpenWifi() {
        String ssid;
        if (!TextUtils.isEmpty(this.deviceSsid)) {
            ssid = this.deviceSsid;
        } else {
            ssid = "";
        }
        if (isAdded()) {
            statusText.setText(getString(com.mercusys.halo.R.string.quicksetup_connecting_ssid, ssid));
        }
        if (TPWifiManager.getInstance().isConnectedTo(ssid)) {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  isWifiConnected");
            isWifiConnected = true;
            currentSsid = TPWifiManager.getInstance().getSsid();
            handleWifiCorrectConnected();
        } else {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  connectWifi");
            connectWifi(ssid, null);
        }
    }

    /**
     * Opens a session over the device's own network and starts negotiation when it is primary; the
     * subscription is kept for disposeRequests.
     */
    private void switchToSsh2ModeDefaultSsid() {
        logWifiState("switchToSSh2ModeDefaultSSID");
        String ssid = !TextUtils.isEmpty(deviceSsid) ? deviceSsid : "";
        connectDisposable = quickSetupViewModel.obtainSession(ssid).subscribe(event -> handleBluetoothPower(event.isPrimary()));
    }

    /**
     * observeForever is not tied to a lifecycle, so each observer added in observeViewModel is
     * removed here during onDestroy.
     */
    private void removeObservers() {
        QuickSetupViewModel viewModel = this.quickSetupViewModel;
        if (viewModel != null) {
            viewModel.getNegotiationLiveData().removeObserver(negotiationObserver);
            this.quickSetupViewModel.getInternetLiveData().removeObserver(internetObserver);
            this.quickSetupViewModel.getWanApplyLiveData().removeObserver(wifiCheckObserver);
            this.quickSetupViewModel.getEponymousLiveData().removeObserver(mDslSettingsObserver);
            this.quickSetupViewModel.getMasterLiveData().removeObserver(mQuerySlaveListObserver);
            this.quickSetupViewModel.getWanStatusLiveData().removeObserver(mConnectWifiObserver);
        }
    }

    /**
     * Runs once deviceImageTop has its size. The spinner radius is the center image's width plus 4
     * dp, and the point wheel's is 2.05 times that width, 205 px for 100 px. The ring animation
     * starts after the point wheel's next layout.
     */
    private void initProgressWheels() {
        setupFailFragment = SetupFailFragment.newInstance(deviceModel);
        createWifiSameSsidFragment = SameSsidFragment.newInstance(wirelessBean, isWanSet, wirelessSpecBean);
        progressWheel.setCircleRadius(centerDeviceImage.getWidth() + DensityUtils.dpToPx(getContext(), 4.0F));
        this.progressPointWheel.setCircleRadius((int) (centerDeviceImage.getWidth() * 2.05F));
        View pointWheel = this.progressPointWheel;
        if (pointWheel != null) {
            // Start the progress animation once the wheel has its final size
            pointWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    QuickSetupSearchNetworkFragment.this.progressPointWheel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    QuickSetupSearchNetworkFragment.this.startRingAnimation();
                }
            });
        }
    }

    /**
     * Minimum time from showing the new network to reconnecting in state 39.
     */
    private static final long TOTAL_WAIT_TIME = 30000L;

    private static final int WIDTH_30 = 30;

    private static final int STATE_CONNECT_WIFI_START = 32;
    private static final int STATE_CONNECT_WIFI_TOP_MOVE = 33;
    private static final int STATE_CONNECT_WIFI_NO_WIFI = 34;
    private static final int STATE_CONNECT_WIFI_END = 35;

    private static final int STATE_CONNECT_DEVICE_NEXT = 39;
    private static final int STATE_CONNECT_NETWORK_START = 40;

    private static final float COEFFICIENT_1 = 1.0f;
    private static final float COEFFICIENT_1_5 = 1.5f;
    private static final float COEFFICIENT_1_6 = 1.6f;
    private static final float COEFFICIENT_2_2 = 2.2f;

    private static final int ANGLE_90 = 90;
    private static final int ANGLE_360 = 360;
    private static final int ANGLE_80 = 80;
    private NoLocationPermissionFragment bluetoothFragment;
    private NetworkInputFragment connectFragment;
    private NoWanFragment noWanFragment;
    private OfflineDynamicConnectFragment offlineDynamicFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private DslModeMismatchFragment dslWanDialFailedFragment;

    /**
     * View
     */
    private ValueAnimator circleAnimator;
    private ValueAnimator ringAnimator;
    private ImageView arrowImage;
    private Paint strokePaint;
    private Bitmap lineBitmap;
    private Canvas deviceCanvas;
    private Canvas lineCanvas;

    private RectF maskRect;
    private OnboardingMode originalMode;
    private TPWifiStateReceiver stateReceiver;
    private TPWifiConnectReceiver connectReceiver;

    private void connectDeviceAfterOpenWifi() {
        String ssid = "";
        String pwd = "";
        if (null != wirelessBean) {
            ssid = wirelessBean.getSsid();
            pwd = wirelessBean.getPassword();
        }
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_connecting_ssid, ssid));
        }

        // Skip connecting when the phone is already on the target network; otherwise,
        // in the device step, wait out the rest of the delay before retrying.
        if (TPWifiManager.getInstance().isConnectedTo(ssid)) {
            AppLog.info(TAG, "realConnectDeviceAfterOpenWifi isWifiConnected");
            finishedWifi = true;
            bssid = TPWifiManager.getInstance().getBssid();
            handleWifiCorrectConnected();
        } else {
            // Example: the new network appeared 12 s ago, so 18 s remain; in state 39 the phone
            // disconnects and scanning restarts after 18 s. In other states, or once 30 s have
            // passed, it connects at once.
            long remainingDelay = TOTAL_WAIT_TIME - (System.currentTimeMillis() - lastUpdateMillis);
            boolean isNeedDelay = (currentState == STATE_CONNECT_DEVICE_NEXT) && (remainingDelay > 0);
            if (isNeedDelay) {
                AppLog.info(TAG, "realConnectDeviceAfterOpenWifi isNeedDelay");
                delayConnect = true;
                finishedWifi = false;
                bssid = null;
                TPWifiManager.getInstance().disconnect();

                handler.postDelayed(() -> {
                    if (detached) {
                        return;
                    }
                    delayConnect = false;
                    maybeRetryScan();
                }, remainingDelay);
            } else {
                AppLog.info(TAG, "realConnectDeviceAfterOpenWifi connectWifi");
                connectWifi(ssid, pwd);
            }
        }
    }

    /**
     * Reopens the session over the newly configured network using the master device id from
     * applyMasterResult; the subscription is kept for disposeRequests.
     */
    private void switchToSsh2Mode() {
        logWifiState("switchToSSh2ModeMasterDeviceID");
        if (null != masterResult) {
            String ssid = "";
            if (null != wirelessBean) {
                ssid = wirelessBean.getSsid();
            }
            deviceDisposable = quickSetupViewModel.createSessionWithCredentials(masterResult.getMasterDeviceId(), ssid)
                    .subscribe(result -> handleBluetoothPower(result.isPrimary()));
        } else {
            handleResultError();
        }
    }

    /**
     * Ends polling; stopped also tells PollTask to cancel its own timer and
     * updateBackgroundDelayed to skip its change.
     */
    private void stopCountdown() {
        stopped = true;
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Opening animation. The device icon is copied into a bitmap with a filled arc over it, and
     * the arc shrinks from full to nothing over 1200 ms (20 ms in full screen) while the phone
     * fades in. At 280 of 360 degrees, about 78%, the intro and pulse start once.
     */
    private void startRingAnimation() {
        // In the ISP sheet with hasBleCheck the Wi-Fi route is taken.
        if (hasBleCheck && getParentFragment() instanceof IspOnboardingFragment) {
            hasWifiResult = true;
        }
        wifiIcon.setImageResource(hasWifiResult ? R.mipmap.ic_wifi_well_inverse : R.mipmap.ic_bluetooth);

        if (!isAdded()) {
            return;
        }

        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceId);
        iconBitmap = BitmapUtils.decodeSampledBitmap(getResources(), deviceModel.getDarkIcon(), deviceImageTop.getWidth(), deviceImageTop.getHeight());
        ringBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        ringCanvas = new Canvas(ringBitmap);

        ringCanvas.drawBitmap(iconBitmap, 0f, 0f, null);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);

        if (isAdded() && null != getContext()) {
            ringPaint.setColor(ContextCompat.getColor(getContext(), isFullScreen() ? R.color.transparent : R.color.teal));
        }

        // The arc bounds reach 5 px past each edge so the filled sector covers the whole icon.
        ringBounds = new RectF();
        ringBounds.left = -5f;
        ringBounds.top = -5f;
        ringBounds.right = ringBitmap.getWidth() + 5;
        ringBounds.bottom = ringBitmap.getHeight() + 5;

        ringCanvas.drawArc(ringBounds, -ANGLE_80, ANGLE_360, true, ringPaint);

        deviceImageTop.setImageBitmap(ringBitmap);
        deviceImageTop.setVisibility(View.VISIBLE);

        ringAnimator = ValueAnimator.ofFloat(0f, ANGLE_360).setDuration(isFullScreen() ? 20L : 1200L);
        ringAnimator.setStartDelay(200);
        ringAnimator.addUpdateListener(animation -> {
            float animValue = (float) animation.getAnimatedValue();

            ringCanvas.save();
            ringCanvas.restore();

            ringCanvas.drawBitmap(iconBitmap, 0f, 0f, null);
            ringCanvas.drawArc(ringBounds, -ANGLE_80, ANGLE_360 - animValue, true, ringPaint);
            deviceImageTop.setImageBitmap(ringBitmap);

            phoneImage.setAlpha(animValue / ANGLE_360);
            if (animValue >= 280 && !midwayReached) {
                midwayReached = true;
                startIntroAnimation();
                startPulseAnimation();
            }

            // At the end the screen positions are measured; baseY and offsetY drive every later
            // header move. The ISP route only starts ripples here, others enter state 33 and go on
            // over Wi-Fi or Bluetooth.
            if (animValue >= ANGLE_360) {
                deviceImageTop.setImageBitmap(iconBitmap);
                baseY = getViewScreenY(deviceImage);
                offsetY = getViewScreenY(deviceImageTop) - baseY;
                if (hasBleCheck) {
                    m5RippleBackground.start();
                    mobileRippleBackground.start();
                } else {
                    isFragmentMoving = false;
                    currentState = STATE_CONNECT_WIFI_TOP_MOVE;
                    if (hasWifiResult) {
                        initWifiState();
                    } else {
                        checkBluetooth();
                    }
                }
            }
        });
        ringAnimator.start();
    }

    /**
     * Shows the location-service prompt.
     */
    private void showWifiFragment() {
        animateStateEnter();
        showFragment(successFragment);
    }

    /**
     * Applies the WAN settings once isConnectReady passes; otherwise that check shows its error
     * page.
     */
    private void saveWanSettings() {
        if (isConnectReady()) {
            quickSetupViewModel.verifyWan(wanBean);
        }
    }


    /**
     * Cancels both session subscriptions so a late session result cannot restart negotiation after
     * an error.
     */
    private void disposeRequests() {
        if (connectDisposable != null) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
        if (deviceDisposable != null) {
            deviceDisposable.dispose();
            deviceDisposable = null;
        }
    }

    /**
     * Status text first: testing in 40 or on the ISP route in 35, then in 34 the connection type
     * or testing from version 2 and the connecting text in version 1. The earth and circle then
     * grow over 1.5 s, and at the end the arrows are placed and transition 66 starts the internet
     * check.
     */
    private void startInternetTest() {
        if (isAdded()) {
            if (currentState == STATE_CONNECT_NETWORK_START || (hasBleCheck && currentState == STATE_CONNECT_WIFI_END)) {
                statusText.setText(getString(R.string.quicksetup_testing_internet));
            } else if (currentState == STATE_CONNECT_WIFI_NO_WIFI) {
                // Once onboardingVersion reaches 2, the connection-type or testing text replaces the
                // first-time connecting text.
                if (onboardingVersion >= 2) {
                    statusText.setText(hasBleCheck ? R.string.quicksetup_testing_internet : R.string.quicksetup_deco_connection_type);
                } else {
                    statusText.setText(getString(R.string.quicksetup_create_new_network_connecting_internet));
                }
            }
        }
        statusText.setAlpha(1f);
        statusText.setVisibility(View.VISIBLE);
        ispText.setVisibility(View.GONE);
        hiddenText.setVisibility(View.GONE);

        circleAnimator = ValueAnimator.ofFloat(0f, COEFFICIENT_1_6).setDuration(1500L);
        circleAnimator.setStartDelay(200);
        circleAnimator.addUpdateListener(animation -> {

            float animValue = (float) animation.getAnimatedValue();
            // 0 to 1 scales and fades the earth in. 1 to 1.5 grows the circle by 2.2 (v - 1),
            // reaching 1.1; 1.5 to 1.6 settles it from 1.1 to 1.0. Example: v 1.25 gives scale
            // 0.55.
            if (animValue <= COEFFICIENT_1) {
                earthImage.setScaleX(animValue);
                earthImage.setScaleY(animValue);
                earthImage.setAlpha(animValue);
                earthImage.setVisibility(View.VISIBLE);
            }

            if (animValue > COEFFICIENT_1 && animValue <= COEFFICIENT_1_5) {
                earthCircleImage.setScaleX(COEFFICIENT_2_2 * (animValue - COEFFICIENT_1));
                earthCircleImage.setScaleY(COEFFICIENT_2_2 * (animValue - COEFFICIENT_1));
                earthCircleImage.setAlpha(COEFFICIENT_2_2 * (animValue - COEFFICIENT_1));
                earthCircleImage.setVisibility(View.VISIBLE);
            }

            if (animValue >= COEFFICIENT_1_5 && animValue <= COEFFICIENT_1_6) {
                earthCircleImage.setScaleX(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setScaleY(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setAlpha(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setVisibility(View.VISIBLE);
            }
            if (animValue >= COEFFICIENT_1_6) {
                float translationY = getViewScreenY(earthCircleImage) + earthCircleImage.getHeight() - DensityUtils.dpToPx(getContext(), WIDTH_30)
                        - getViewScreenY(arrowLineImage);
                arrowLayout.setTranslationY(translationY);
                startTransitionAnimation(66);
            }
        });
        circleAnimator.start();
    }

    /**
     * Shows the location-permission prompt.
     */
    private void showBluetoothFragment() {
        animateStateEnter();
        showFragment(pendingFragment);
    }


    /**
     * Unregisters each receiver that was registered and clears its field, so a second call does
     * nothing; without a context the fields are still cleared.
     */
    private void unregisterReceivers() {
        if (null != bleStateReceiver) {
            if (getContext() != null) {
                getContext().unregisterReceiver(bleStateReceiver);
            }
            bleStateReceiver = null;
        }

        if (null != connectReceiver) {
            if (getContext() != null) {
                getContext().unregisterReceiver(connectReceiver);
            }
            connectReceiver = null;
        }

        if (null != stateReceiver) {
            if (getContext() != null) {
                getContext().unregisterReceiver(stateReceiver);
            }
            stateReceiver = null;
        }

        if (null != wifiScanReceiver) {
            if (getContext() != null) {
                getContext().unregisterReceiver(wifiScanReceiver);
            }
            wifiScanReceiver = null;
        }
    }

    /**
     * Requests the internet status in connectionMode once isConnectReady passes; when it fails,
     * that check has already shown its error page.
     */
    private void checkDeviceConnect() {
        AppLog.verbose(TAG, "checkDeviceConnect");
        if (isConnectReady()) {
            quickSetupViewModel.fetchInternetSettings(connectionMode);
        }
    }

    // Draws the ring around the earth; when animated, the ring is squeezed into two
    // lines that stretch out before the network input page is shown.
    private void startDeviceAnimation(boolean isDCircle) {
        // y is the circle's offset from the moving image, and radius is half the circle minus the
        // 30 dp margin, so the ring fits the bitmap of width minus both margins.
        float y = getViewScreenY(earthCircleImage) - getViewScreenY(earthCircleMoveImage);
        int marginWidth = DensityUtils.dpToPx(getContext(), WIDTH_30);
        final float radius = (earthCircleImage.getWidth() / 2f) - marginWidth;
        final float strokeWidth = 6f;
        final float inset = 4f;

        deviceBitmap = Bitmap.createBitmap(earthCircleImage.getWidth() - marginWidth * 2, earthCircleImage.getWidth() - marginWidth * 2, Bitmap.Config.ARGB_8888);
        lineBitmap = Bitmap.createBitmap(earthCircleMoveImage.getWidth() - marginWidth * 2, earthCircleMoveImage.getHeight(), Bitmap.Config.ARGB_8888);

        deviceCanvas = new Canvas(deviceBitmap);
        lineCanvas = new Canvas(lineBitmap);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        if (isAdded() && null != getContext()) {
            strokePaint.setColor(ContextCompat.getColor(getContext(), isFullScreen() ? R.color.white : R.color.green));
        }
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        float max = 250f;
        float min = -150f;
        float stretchStart = -100f;
        if (isDCircle) {
            // Plays over 2 seconds from 250 down to -150; different value ranges drive the earth,
            // the arcs and the lines.
            bounceAnimator = ValueAnimator.ofFloat(max, min).setDuration(2000L);
            bounceAnimator.setStartDelay(200);
            bounceAnimator.addUpdateListener(animation -> {
                float animValue = (float) animation.getAnimatedValue();
                // 250 to 230 grows the earth to 1.1; below 230 it shrinks by (230 - v)/160 and
                // reaches 0 near 54.
                if (animValue >= 50f) {
                    if (animValue > 230f) {
                        earthImage.setScaleX(1f + ((max - animValue) / 200f));
                        earthImage.setScaleY(1f + ((max - animValue) / 200f));
                    } else {
                        earthImage.setScaleX(Math.max(1.1f - ((230f - animValue) / 160f), 0f));
                        earthImage.setScaleY(Math.max(1.1f - ((230f - animValue) / 160f), 0f));
                    }
                }

                // 180 to 2 draws two arcs of sweep v on circles of radius r/sin(v/2). At 180 they
                // form the full ring; with r 100 at v 60 the radius is 200, so the arcs flatten.
                if (animValue <= 180 && animValue >= 0) {
                    deviceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    if (animValue >= 2) {
                        float anlge = animValue / 2;
                        float radiusChange = radius / (float) Math.sin(Math.toRadians(anlge));

                        RectF rectFTop = new RectF();
                        rectFTop.left = radius - radiusChange + inset;
                        rectFTop.top = inset;
                        rectFTop.right = radius + radiusChange - inset;
                        rectFTop.bottom = radiusChange * 2f - inset;
                        deviceCanvas.drawArc(rectFTop, -(anlge + 90), animValue, false, strokePaint);

                        RectF rectFBottom = new RectF();
                        rectFBottom.left = radius - radiusChange + inset;
                        rectFBottom.top = radius * 2f - radiusChange * 2f + inset;
                        rectFBottom.right = radius + radiusChange - inset;
                        rectFBottom.bottom = radius * 2f - inset;
                        deviceCanvas.drawArc(rectFBottom, ANGLE_90 - anlge, animValue, false, strokePaint);
                    } else {
                        // Below 2 the arcs are drawn as straight lines at the top and bottom.
                        deviceCanvas.drawLine(0, inset, radius * 2f, inset, strokePaint);
                        deviceCanvas.drawLine(0, radius * 2f - inset, radius * 2f, radius * 2f - inset, strokePaint);
                    }

                    earthCircleImage.setImageBitmap(deviceBitmap);
                }

                // 0 to -100 moves the lines on a second bitmap: the top one from y + 4 to y + 3r,
                // the bottom one from y + 2r - 4 to y + 4r - 4. Those end points match the
                // positions handed to NetworkInputFragment.
                if (animValue <= 0 && animValue >= stretchStart) {
                    earthCircleImage.setVisibility(View.INVISIBLE);
                    lineCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    lineCanvas.drawLine(0, y + inset - (radius - inset) / 100f * animValue - (radius * 2f) / 100f * animValue,
                            radius * 2f,
                            y + inset - (radius - inset) / 100f * animValue - (radius * 2f) / 100f * animValue, strokePaint);

                    lineCanvas.drawLine(0, y + radius * 2f - inset - (radius * 2f) / 100f * animValue, radius * 2f,
                            y + radius * 2f - inset - (radius * 2f) / 100f * animValue, strokePaint);
                    earthCircleMoveImage.setImageBitmap(lineBitmap);
                    earthCircleMoveImage.setVisibility(View.VISIBLE);
                }

                // -100 to -150 stretches the lines sideways, up to 1.5 times.
                if (animValue > min && animValue <= stretchStart) {
                    earthCircleMoveImage.setScaleX(1f - ((animValue + 100f) / 100));
                }

                // At -150 the network input page replaces the sheet content with the two line
                // positions, and the header look changes 800 ms later.
                if (animValue == min) {
                    earthImage.clearAnimation();
                    float imageviewTop = baseY - getResources().getDimension(R.dimen.quick_setup_fragment_device_margin_status_bar_top);
                    connectFragment = NetworkInputFragment.newInstance(getViewScreenY(earthCircleImage) + radius * 3
                            - imageviewTop,
                            getViewScreenY(earthCircleImage) + radius * 4 - imageviewTop, isWanSet, wirelessSpec, autoUpdateSupported);
                    switchFragment(connectFragment);
                    updateBackgroundDelayed();
                }
            });
            bounceAnimator.start();
        } else {
            // Static ring: one full circle inset by 4 px.
            RectF rectF = new RectF();
            rectF.left = inset;
            rectF.top = inset;
            rectF.right = radius * 2f - inset;
            rectF.bottom = radius * 2f - inset;
            deviceCanvas.drawArc(rectF, 0, ANGLE_360, false, strokePaint);

            earthCircleImage.setImageBitmap(deviceBitmap);
        }
    }


    /**
     * Images are detached before recycling so no view draws a recycled bitmap, and each bitmap is
     * recycled only if not already recycled.
     */
    private void recycleBitmaps() {
        if (null != deviceImageTop) {
            deviceImageTop.setImageBitmap(null);
        }
        ringBounds = null;
        ringPaint = null;
        ringCanvas = null;
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (null != ringBitmap && !ringBitmap.isRecycled()) {
            ringBitmap.recycle();
            ringBitmap = null;
        }

        if (null != arrowLineImage) {
            arrowLineImage.setImageBitmap(null);
        }
        maskRect = null;
        maskPaint = null;
        maskCanvas = null;

        if (null != maskBitmap && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (null != earthCircleImage) {
            earthCircleImage.setImageBitmap(null);
        }
        if (null != earthCircleMoveImage) {
            earthCircleMoveImage.setImageBitmap(null);
        }
        strokePaint = null;
        deviceCanvas = null;
        lineCanvas = null;
        if (null != deviceBitmap && !deviceBitmap.isRecycled()) {
            deviceBitmap.recycle();
            deviceBitmap = null;
        }
        if (null != lineBitmap && !lineBitmap.isRecycled()) {
            lineBitmap.recycle();
            lineBitmap = null;
        }
    }

    /**
     * Records DSL onboarding analytics with the cached mode; skipped on the ISP route and outside
     * DSL modem mode.
     */
    private void saveDslWan() {
        if (hasBleCheck || connectionMode != OnboardingMode.MODE_DSL_MODEM) {
            return;
        }
        AnalyticsManager.getInstance().trackDslOnboarding(cacheKey, dslWanBean);
    }

    /**
     * Asks the device whether a network with the new SSID already exists, passing the eponymous
     * network already known to the ViewModel when there is one.
     */
    private void saveEponymousNetwork() {
        if (isConnectReady()) {
            EponymousParams.UserNetworkBean userNetworkBean = new EponymousParams.UserNetworkBean();
            if (null != wirelessBean) {
                userNetworkBean.setSsid(wirelessBean.getSsid());
            }
            EponymousParams eponymousParams = new EponymousParams(userNetworkBean);
            EponymousResult eponymousResult = quickSetupViewModel.getEponymousResult();
            if (eponymousResult != null && eponymousResult.isExist()) {
                eponymousParams.setEponymousNetwork(eponymousResult.getEponymousNetwork());
            }
            quickSetupViewModel.applyEponymousSettings(eponymousParams);
        }
    }

    /**
     * Without an ISP name the status shows the ISP SSID; with one, the upper-cased name and the
     * SSID below it. The icons then shrink for the ISP layout.
     */
    private void showIspName() {
        if (TextUtils.isEmpty(deviceName)) {
            statusText.setText(connectingSsid);
        } else {
            statusText.setText(getString(R.string.quicksetup_isp_name, deviceName.toUpperCase()));
            ispText.setText(connectingSsid);
        }
        applyShrinkScale();
    }
    /**
     * Further names for the same state codes.
     */
    private static final int STATE_INIT = 32;
    private static final int STATE_BLE_SEARCH = 33;
    private static final int STATE_BLE_TO_WIFI = 34;
    private static final int STATE_DEVICE_LIST = 35;
    private static final int STATE_CREATE_NETWORK = 37;
    private static final int STATE_WIFI_SEARCH = 39;
    private static final int STATE_WIFI_TO_CONNECT = 40;
    private static final int STATE_CONNECT_WAIT = 41;

    /**
     * Step codes for handleFailCode, leading to the location-services and location-permission
     * pages.
     */
    private static final int MODE_CREATING_NETWORK_FINISHED = 88;
    private static final int MODE_CREATING_NETWORK_ERROR = 89;
    private ImageView deviceImageLow;
    private ValueAnimator animator, secondPulseAnimator;
    private String currentModel;
    private int repeatCount = 0;
    private boolean isWaitingConnect = false;
    private boolean isDialogMode = false;
    private Handler delayHandler;
    private com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.IpSettingFragment ipErrorFragment;
    private OfflineDynamicConnectFragment noFindFragment;
    private DhcpFailedFragment connectTypeFragment;
    private DsLiteFailedFragment connectedDsLiteFailedFragment;
    private PppoeUnknownFragment disconnectedPppoeUnknownFragment;
    private PppoeIspErrorFragment disconnectedPppoeIspErrorFragment;
    private PppoeTimeoutFragment disconnectedPppoeTimeoutFragment;
    private ConnectWifiFragment createWifiSuccessFragment;
    private IpSettingFragment failFragment;
    private SameSsidConnectFailedFragment sameSsidFailedFragment;
    private SameSsidConnectFailedLabelFragment sameSsidFailedLabelFragment;
    private NoSupportSetupFragment noSupportSetupFragment;
    private Integer pendingCount;


    /**
     * Dismisses and forgets all three dialogs so they are rebuilt if needed again.
     */
    private void dismissDialogs() {
        if (noBluetoothDialog != null) {
            noBluetoothDialog.dismiss();
            noBluetoothDialog = null;
        }
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
        if (quitConfirmDialog != null) {
            quitConfirmDialog.dismiss();
            quitConfirmDialog = null;
        }
    }

    /**
     * Sets the search text, then scans when canProceedStep allows; otherwise the gate has already
     * shown its error page.
     */
    private void refreshConnectingText() {
        if (isAdded()) {
            statusText.setText(isDialogMode
                    ? getString(R.string.quicksetup_connecting_ssid, connectingSsid)
                    : getString(R.string.quicksetup_add_new_device_looking_for_m5)
            );
        }

        if (canProceedStep()) {
            maybeStartScan();
        }
    }

    /**
     * Shrinks the ISP icons to 0.9. The ripple moves up by 2h(1 - 0.9) and the arrow line by
     * h(0.1): with h 200 px that is 40 and 20 px. scaleUpIcons undoes it.
     */
    private void applyShrinkScale() {
        currentScale = 0.9f;

        deviceImageMid.setScaleX(currentScale);
        deviceImageMid.setScaleY(currentScale);
        deviceImageLow.setScaleX(currentScale);
        deviceImageLow.setScaleY(currentScale);
        wifiIcon.setScaleX(currentScale);
        wifiIcon.setScaleY(currentScale);
        phoneImage.setScaleX(currentScale);
        phoneImage.setScaleY(currentScale);
        mobileRippleBackground.setScaleX(currentScale);
        mobileRippleBackground.setScaleY(currentScale);

        mobileRippleBackground.setTranslationY(
                -mobileRippleBackground.getMeasuredHeight() * 2.0f * (1.0f - currentScale)
        );

        arrowLineImage.setTranslationY(
                -mobileRippleBackground.getMeasuredHeight() * (1.0f - currentScale)
        );
    }

    /**
     * Drops the page references so they can be collected after onDestroy.
     */
    private void clearViewReferences() {
        progressFragment = null;
        successFragment = null;
        pendingFragment = null;
        failedFragment = null;
        cableFragment = null;
        dslFragment = null;
        ipErrorFragment = null;
        devicePlaceFragment = null;
        connectFragment = null;
        categoryNoRightApFragment = null;
        categoryNoSameApFragment = null;
        noFindFragment = null;
        dialFailFragment = null;
        deviceFragment = null;
        staticWanFragment = null;
        setupFailFragment = null;
        noSupportFragment = null;
        createWifiSameSsidFragment = null;
        wifiCreateFailFragment = null;
        createWifiSuccessFragment = null;
        failFragment = null;
        noWifiFragment = null;
        connectWifiFailedFragment = null;
        connectedDynamicFailedFragment = null;
        connectedStaticFailedFragment = null;
        connectedPppoeFailedFragment = null;
        connectedDsLiteFailedFragment = null;
        connectTypeFragment = null;
        disconnectedPppoeUnknownFragment = null;
        disconnectedPppoeIspErrorFragment = null;
        disconnectedPppoeTimeoutFragment = null;
        noFindDecoShowWifiFragment = null;
        noPairDecoShowWifiFragment = null;
        sameSsidFailedFragment = null;
        sameSsidFailedLabelFragment = null;
        connectDefaultWifiFailedFragment = null;
        noFindDecoWithWifiFragment = null;
        noFindDecoWithWifiLabelFragment = null;
        connectFailedFragment = null;
    }

    /**
     * Scans only when location permission is held; otherwise the permission answer continues the
     * flow.
     */
    private void maybeStartScan() {
        if (requestLocationPermissions()) {
            scanConnectDevice();
        }
    }

    /**
     * Draws the arrow line as nine segments, one per run (repeat count 8), each 80 ms after a 200
     * ms delay. At the end the arrows start moving; type 66 advances 34 to 35 or 40 to 41 and
     * checks the internet, type 67 opens a session, other types do nothing more.
     */
    private void startTransitionAnimation(int transitionType) {
        if (arrowLineImage != null) {
            // Clear image
            arrowLineImage.setImageResource(R.color.transparent);
            arrowLineImage.setVisibility(View.VISIBLE);

            // Setup bitmap + canvas
            maskBitmap = Bitmap.createBitmap(arrowLineImage.getWidth(), arrowLineImage.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);

            maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);
            if (isAdded() && getContext() != null) {
                maskPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            maskRect = new RectF();
            maskRect.left = 0;
            maskRect.right = arrowLineImage.getWidth();

            // Animate from 0 → 100
            flashAnimator = ValueAnimator
                    .ofFloat(0f, 100f)
                    .setDuration(80);
            flashAnimator.setStartDelay(200);

            // Example with a 240 px line: run 0 fills 217 to 237, run 1 fills 187 to 207, each 20
            // px tall and 30 px above the last.
            flashAnimator.addUpdateListener(val -> {
                // Each repeat draws the next segment, moving upward from the bottom
                maskRect.top = arrowLineImage.getHeight() - arrowLineImage.getHeight() / 12f
                        - repeatCount * arrowLineImage.getHeight() / 8f - 3;
                maskRect.bottom = arrowLineImage.getHeight() - repeatCount * arrowLineImage.getHeight() / 8f - 3;
                maskCanvas.drawRoundRect(maskRect, 8, 8, maskPaint);
                arrowLineImage.setImageBitmap(maskBitmap);
            });

            flashAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reset so the next transition draws from the bottom again.
                    repeatCount = 0;
                    startArrowAnimation();

                    if (transitionType == 66) {
                        isFragmentMoving = false;
                        if (currentState == STATE_BLE_TO_WIFI) {
                            currentState = STATE_DEVICE_LIST;
                        } else if (currentState == STATE_WIFI_TO_CONNECT) {
                            currentState = STATE_CONNECT_WAIT;
                        }
                        // ISP dialog mode in state 35 with WAN version 0: after an earlier failure
                        // the no-WAN page opens, otherwise setup resumes.
                        if (isDialogMode && currentState == STATE_DEVICE_LIST && wanVersion < 1) {
                            if (failCount >= 1) {
                                switchToDslSetup(false);
                            } else {
                                resumeAfterProblem();
                            }
                        } else {
                            checkDeviceConnect();
                        }
                    } else if (transitionType == 67) {
                        if (currentState == STATE_BLE_SEARCH) {
                            switchToSsh2ModeDefaultSsid();
                        } else if (currentState == STATE_WIFI_SEARCH) {
                            switchToSsh2Mode();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    repeatCount += 1;
                }
            });

            // Repeat settings
            flashAnimator.setRepeatMode(ValueAnimator.RESTART);
            flashAnimator.setRepeatCount(8);

            // Start animation
            flashAnimator.start();
        }
    }

    /**
     * Swaps every device and dot icon to deviceModel's set when hasDifferentIcon reports a
     * difference.
     */
    private void applyDeviceImages() {
        if (QuickSetupCommonUtils.hasDifferentIcon(currentModel, deviceModel)) {
            final DeviceModel model = DeviceModel.findModelOrDefault(deviceModel);

            final int iconSrc = model.getDarkIcon();
            deviceImageTop.setImageResource(iconSrc);
            deviceImageMid.setImageResource(iconSrc);
            deviceHeadImage.setImageResource(iconSrc);
            deviceImage.setImageResource(iconSrc);

            centerRingImage.setImageResource(model.getBlueDeviceIcon());

            final int dotSrc = model.getDotIcon();
            backIcon.setImageResource(dotSrc);
            deviceImageLow.setImageResource(dotSrc);
            deviceDotIcon.setImageResource(dotSrc);
        }
    }

    /**
     * Reads the current network after a scan. Wi-Fi off goes to handleConnectFlow. A device SSID,
     * or ISP dialog mode, counts as joined. Otherwise the filtered scan decides: several networks
     * cannot be chosen, exactly one is joined, none gets scheduleWifiRecheck. Polling stops first.
     */
    private void checkWifiScanResult(boolean retryFlag) {
        AppLog.info(TAG, "checkWifiScanResult");
        if (!TPWifiManager.getInstance().isWifiEnabled()) {
            handleConnectFlow();
            return;
        }
        String sSID = getWifiSsid();
        AppLog.info(TAG, "checkWifiScanResult  currentSSid=" + sSID);
        stopCountdown();
        if (QuickSetupCommonUtils.isHaloDeviceSsid(sSID) || isDialogMode) {
            deviceSsid = sSID;
            finishedWifi = true;
            bssid = TPWifiManager.getInstance().getBssid();
            AppLog.info(TAG, "checkWifiScanResult  isDecoSSID");
            handleWifiCorrectConnected();
        } else {
            AppLog.info(TAG, "checkWifiScanResult  is not DecoSSID");
            if (wifiScanReceiver != null) {
                List<ScanResult> results = wifiScanReceiver.getResults();
                if (results != null && results.size() > 0) {
                    List<ScanResult> aps = QuickSetupCommonUtils.filterScanResults(results);
                    if (aps.size() > 1) {
                        AppLog.info(TAG, "checkWifiScanResult  multi sSid");
                        checkPendingState();
                        return;
                    } else if (aps.size() == 1) {
                        deviceSsid = aps.get(0).SSID;
                        AppLog.info(TAG, "checkWifiScanResult  one sSid _sSIDWifiOnBoarding=" + deviceSsid);
                        String currentPwd = null;
                        connectWifi(deviceSsid, currentPwd);
                        return;
                    } else {
                        AppLog.info(TAG, "checkWifiScanResult  noFound sSid split");
                    }
                } else {
                    AppLog.info(TAG, "checkWifiScanResult  noFound sSid wifi scan");
                }
            } else {
                AppLog.info(TAG, "checkWifiScanResult  noFound sSid WifiScanReceiver is null");
            }
            scheduleWifiRecheck(retryFlag);
        }
    }

    /**
     * Enters state 37 with the creation text. ringRadius, the center ring's offset below baseY,
     * sets the header move for state 37. The spinner shows only outside full screen.
     */
    private void showCreatingNetwork() {
        ringRadius = getViewScreenY(centerRingImage) - baseY;
        contentFrame.setVisibility(View.VISIBLE);
        isFragmentMoving = false;
        currentState = STATE_CREATE_NETWORK;

        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_create_new_network_creating_network));
        }
        if (isFullScreen()) {
            progressWheel.setVisibility(View.GONE);
        } else {
            progressWheel.setAlpha(1.0f);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();
        }
        delayHandler.postDelayed(() -> {
            if (detached) return;
            progressPointWheel.start();
            fadeOutProgressWheel();
            checkRetryCount();
        }, 1000);
    }

    /**
     * Removes a page with commit, which unlike the other page helpers does not allow state loss.
     */
    private void removeFragment(Fragment fragment) {
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Releases the session on destroy unless a result has already moved on to the next screen and
     * set isBleStarted.
     */
    private void stopBleIfIdle() {
        if (!isBleStarted) {
            quickSetupViewModel.releaseSession();
        }
    }

    /**
     * Pulses the device dot from clear to full and back every 1.2 s until cancelled through
     * animator.
     */
    private void startPulseAnimation() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(1200);

        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            backIcon.setAlpha(value);  // Fade in/out effect
        });

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * Location services are off: the search states show the turn-on page, and state 37 ends with
     * code 88, which leads to the same page.
     */
    private void handleNextStep() {
        if (currentState == STATE_BLE_SEARCH || currentState == STATE_DEVICE_LIST || currentState == STATE_WIFI_SEARCH || currentState == STATE_CONNECT_WAIT) {
            showWifiFragment();
        } else if (currentState == STATE_CREATE_NETWORK) {
            finishStep(MODE_CREATING_NETWORK_FINISHED);
        }
    }

    /**
     * Next step after negotiation, the ISP bind and the different-AP page.
     */
    private void updateStatusText() {
        switch (currentState) {
            case STATE_BLE_SEARCH:
                isFragmentMoving = false;
                currentState = STATE_BLE_TO_WIFI;
                startSearchAnimation();
                return;

            case STATE_DEVICE_LIST:
            case STATE_CONNECT_WAIT:
                if (isAdded()) {
                    // CONNECT_WAIT always shows the internet test. From version 2 on, non-dialog mode
                    // shows the connection type and dialog mode shows the internet test. Version 1
                    // shows the connecting text.
                    statusText.setText(currentState == STATE_CONNECT_WAIT
                            ? getString(R.string.quicksetup_testing_internet)
                            : onboardingVersion >= 2
                            ? !isDialogMode
                            ? getString(R.string.quicksetup_deco_connection_type)
                            : getString(R.string.quicksetup_testing_internet)
                            : getString(R.string.quicksetup_create_new_network_connecting_internet));
                }
                checkDeviceConnect();
                return;

            case STATE_WIFI_SEARCH:
                isFragmentMoving = false;
                currentState = STATE_WIFI_TO_CONNECT;
                startSearchAnimation();
                return;

            case STATE_CREATE_NETWORK:
                if (isAdded()) {
                    statusText.setText(getString(R.string.quicksetup_create_new_network_creating_network));
                }
                checkRetryCount();
                return;
        }
    }

    /**
     * Second dot pulse for state 34, with the same timing as startPulseAnimation.
     */
    private void startSecondPulse() {
        secondPulseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(1200);

        secondPulseAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            deviceImageLow.setAlpha(value);  // Fade in/out effect
        });

        secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondPulseAnimator.start();
    }

    /**
     * Location permission was refused: search states show the permission page, and state 37 ends
     * with code 89.
     */
    private void handlePreviousStep() {
        if (currentState == STATE_BLE_SEARCH || currentState == STATE_DEVICE_LIST || currentState == STATE_WIFI_SEARCH || currentState == STATE_CONNECT_WAIT) {
            showBluetoothFragment();
            return;
        } else if (currentState == STATE_CREATE_NETWORK) {
            finishStep(MODE_CREATING_NETWORK_ERROR);
            return;
        }
    }

    /**
     * Retry from the cannot-connect page: scans again only when the gate and the permission allow.
     */
    private void retryScanIfReady() {
        if (canProceedStep() && requestLocationPermissions()) {
            scanConnectDevice();
        }
    }

    /**
     * Fades in the status text and Wi-Fi icon over a second after 200 ms. Outside dialog mode the
     * helper and check icons grow in and hide at the end; in dialog mode during state 32 the ISP
     * text, tips and bind button fade in too. The phone image switches at the end.
     */
    private void startIntroAnimation() {
        statusText.setAlpha(0.0f);
        statusText.setVisibility(View.VISIBLE);
        if (isDialogMode && currentState == STATE_INIT) {
            ispText.setAlpha(0.0f);
            ispText.setVisibility(View.VISIBLE);
            hiddenText.setAlpha(0.0f);
            hiddenText.setVisibility(View.VISIBLE);
            bindButton.setAlpha(0.0f);
            bindButton.setVisibility(View.VISIBLE);
        }
        introAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(1000);
        introAnimator.setStartDelay(200);

        introAnimator.addUpdateListener(val -> {
            float scale = (float) val.getAnimatedValue();
            if (!isDialogMode) {
                helpIcon.setScaleX(scale);
                helpIcon.setScaleY(Math.min((5f * scale + 0.5f), 1f));
                helpIcon.setVisibility(View.VISIBLE);

                bluetoothCheckImage.setScaleX(scale);
                bluetoothCheckImage.setScaleY(scale);
                bluetoothCheckImage.setVisibility(View.VISIBLE);
            }

            wifiIcon.setAlpha(scale);
            wifiIcon.setVisibility(View.VISIBLE);

            statusText.setAlpha(scale);

            if (isDialogMode && currentState == STATE_INIT) {
                ispText.setAlpha(scale);
                hiddenText.setAlpha(scale);
                bindButton.setAlpha(scale);
            }

            if (scale >= 1.0f) {
                phoneImage.setImageResource(R.mipmap.ic_phone_full);
                helpIcon.setVisibility(View.GONE);
                bluetoothCheckImage.setVisibility(View.GONE);
            }
        });

        introAnimator.start();
    }

    /**
     * Routes a failed request by state. 33, 35 and 37 on Bluetooth close any open session and show
     * the Bluetooth error path, or the no-Bluetooth path when BLE is off. With Wi-Fi on, the link
     * is forgotten and handleWifiCancelConnect runs; with it off, handleConnectFlow. Other states
     * do nothing.
     */
    private void handleResultError() {
        if (currentState == STATE_BLE_SEARCH || currentState == STATE_DEVICE_LIST || currentState == STATE_CREATE_NETWORK) {
            if (!hasWifiResult) {
                if (bleEnabled) {
                    if (quickSetupViewModel.isConnected()) {
                        AppLog.verbose(TAG, "resultDataError ble TMP Online close");
                        quickSetupViewModel.releaseSession();
                    } else {
                        AppLog.verbose(TAG, "resultDataError ble TMP Offline close");
                    }
                    handleConnectState();
                } else {
                    handleStepExit();
                }
                return;
            } else if (isNetworkReady) {
                if (finishedWifi) {
                    bssid = null;
                    finishedWifi = false;
                }
                handleWifiCancelConnect();
                return;
            }
        } else if (currentState == STATE_WIFI_SEARCH || currentState == STATE_CONNECT_WAIT) {
            if (isNetworkReady) {
                if (finishedWifi) {
                    bssid = null;
                    finishedWifi = false;
                }
                handleWifiCancelConnect();
                return;
            }
        } else {
            return;
        }
        handleConnectFlow();
    }

    /**
     * Used for the reconnect in 39 and 41 and after the wait in connectDeviceAfterOpenWifi: scans
     * only when canProceedStep passes and the permission is held.
     */
    private void maybeRetryScan() {
        if (canProceedStep() && requestLocationPermissions()) {
            scanConnectDevice();
        }
    }

    /**
     * Replaces fl_content with a sliding page and schedules the overlay. isFragmentMoving is set
     * before the checks, so it stays set even when the page cannot be shown.
     */
    private void showFragment(Fragment fragment) {
        handler.post(() -> setOverlayVisible(true));
        isFragmentMoving = true;
        if (fragmentManager == null || detached) {
            return;
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.setCustomAnimations(R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom);
            transaction.replace(R.id.fl_content, fragment);
            transaction.commit();
        }
    }

    private ValueAnimator iconScaleAnimatorF;

    private boolean animationRunning;
    private ViewGroup rootView;
    private FrameLayout sheetLayout;
    private ImageView moveLedImage;
    private OfflineDynamicConnectFragment offlineDynamicConnectFragment;
    private OfflineDynamicDisconnectFragment offlineDynamicDisconnectFragment;


    /**
     * Finds the views and wires the two buttons. The same layout id feeds several fields,
     * qs_m5_move_led three and qsc_m5 two, so those fields point at one view.
     */
    private void initViews() {
        closeIcon = rootView.findViewById(R.id.img_close);
        closeIcon.setOnClickListener(this);
        backgroundLayout = rootView.findViewById(R.id.fl_background);
        hookView = rootView.findViewById(R.id.hook_view);
        deviceImageTop = rootView.findViewById(R.id.qs_m5);
        sheetLayout = rootView.findViewById(R.id.fl_layout);
        cardLayout = rootView.findViewById(R.id.rl_device_head);
        arrowLineImage = rootView.findViewById(R.id.arrow_line);
        earthCircleImage = rootView.findViewById(R.id.image_earth_circle);

        earthCircleMoveImage = rootView.findViewById(R.id.image_earth_circle_move);
        earthImage = rootView.findViewById(R.id.image_earth);
        deviceHeadImage = rootView.findViewById(R.id.qs_device_head);

        fadeIconC = rootView.findViewById(R.id.image_star);
        arrowLayout = rootView.findViewById(R.id.rl_arrow);
        phoneImage = rootView.findViewById(R.id.qs_phone);
        deviceImage = rootView.findViewById(R.id.img_device);
        deviceImageMid = rootView.findViewById(R.id.qs_m5_move);
        moveLedImage = rootView.findViewById(R.id.qs_m5_move_led);
        backIconMid = rootView.findViewById(R.id.qs_m5_move_led);
        deviceImageLow = rootView.findViewById(R.id.qs_m5_move_led);
        backIcon = rootView.findViewById(R.id.qs_m5_led);
        deviceDotIcon = rootView.findViewById(R.id.qs_device_head_led);
        helpIcon =  rootView.findViewById(R.id.qs_phone_receiver);
        wifiIcon = rootView.findViewById(R.id.qs_phone_bluetooth);
        bluetoothCheckImage = rootView.findViewById(R.id.qs_phone_home);
        phoneMoveImage = rootView.findViewById(R.id.qs_phone_move);
        arrowDownImage = rootView.findViewById(R.id.image_arrow_down);
        arrowUpImage = rootView.findViewById(R.id.image_arrow_up);
        m5RippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg);
        mobileRippleBackground = rootView.findViewById(R.id.qs_mobile_ripple_bg);
        m5MoveRippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg_move);
        statusText = rootView.findViewById(R.id.qs_tv_status);
        ispText = rootView.findViewById(R.id.qs_tv_isp);
        hiddenText = rootView.findViewById(R.id.qs_tv_isp_tips);
        bindButton = rootView.findViewById(R.id.qs_btn_bind);
        bindButton.setOnClickListener(this);
        contentFrame = rootView.findViewById(R.id.fl_device);
        centerRingImage = rootView.findViewById(R.id.qsc_m5);
        centerDeviceImage = rootView.findViewById(R.id.qsc_m5);
        phoneHookView = rootView.findViewById(R.id.hook_view_phone);
        progressWheel = rootView.findViewById(R.id.progress);
        progressPointWheel = rootView.findViewById(R.id.progressPointWheel);

        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof IspOnboardingFragment) {
            sheetLayout.setBackgroundResource(R.drawable.shape_blue_top_corner);
        }
        clearLightStatusBar();
        // Full screen draws under the status bar, so the close icon, device image and layout are
        // moved down by its height.
        if (isFullScreen()) {
            contentPlaceHolder = rootView.findViewById(R.id.fl_content_place_holder);
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams lpClose = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
            lpClose.topMargin += statusBarHeight;
            closeIcon.setLayoutParams(lpClose);

            RelativeLayout.LayoutParams lpImage = (RelativeLayout.LayoutParams) deviceImage.getLayoutParams();
            lpImage.topMargin += statusBarHeight;
            deviceImage.setLayoutParams(lpImage);

            View layout = rootView.findViewById(R.id.rl_layout);
            layout.setPaddingRelative(layout.getPaddingStart(), layout.getPaddingTop() + statusBarHeight, layout.getPaddingEnd(), layout.getPaddingBottom());
        }

    }

    /**
     * Finds or joins the device. On Wi-Fi, 39 and 41 reconnect to the new network; a known device
     * SSID is joined; a device SSID already connected, or the ISP route, counts as joined;
     * otherwise a scan runs and is read after 5 seconds. On Bluetooth the BLE receiver registers.
     */
    private void scanConnectDevice() {
        AppLog.info(TAG, "scanConnectDevice");
        if(hasWifiResult) {
            if (!checkBluetoothEnabled()) {
                return;
            }
            logWifiState("scanConnectDevice");
            if (currentState == 39 || currentState == 41) {
                AppLog.info(TAG, "scanConnectDevice  realConnectDeviceAfterOpenWifi");
                connectDeviceAfterOpenWifi();
                return;
            }
            String currentSSid = getWifiSsid();
            AppLog.info(TAG, "scanConnectDevice  currentSSid=" + currentSSid);
            if (!TextUtils.isEmpty(deviceSsid)) {
                // The ISP route with location on adopts the network the phone is on.
                if (hasBleCheck && DisplayHelper.isLocationEnabled(getContext())) {
                    deviceSsid = currentSSid;
                    bssid = TPWifiManager.getInstance().getBssid();
                }

                AppLog.info(TAG, "scanConnectDevice  realConnectDefaultDeviceAfterOpenWifi");
                realConnectDefaultDeviceAfterOpenWifi();
            } else if (QuickSetupCommonUtils.isHaloDeviceSsid(currentSSid) || hasBleCheck) {
                deviceSsid = currentSSid;
                finishedWifi = true;
                bssid = TPWifiManager.getInstance().getBssid();
                AppLog.info(TAG, "scanConnectDevice  isDecoSSID handleWifiCorrectConnected");
                handleWifiCorrectConnected();
            } else {
                deviceSsid = null;
                AppLog.info(TAG, "scanConnectDevice  is not DecoSSID");
                TPWifiManager.getInstance().startScan();
                handler6.postDelayed(() -> {
                    if(detached) {
                        return;
                    }
                    checkWifiScanResult(true);
                }, 5 * 1000L);
            }
        } else {
            if (checkBluetoothEnabled()) {
                registerBleReceiver();
            }
            // A scan is restarted in state 33 only while TPWifiManager reports one in progress.
            if(currentState == 33 && TPWifiManager.getInstance().isScanning()) {
                TPWifiManager.getInstance().startScan();
            }
        }

    }


    /**
     * Search animation over 4 seconds, values 0 to 400: the ripple drops and fades, the phone
     * moves and grows, the card slides, the hook draws, then everything fades. The end resets the
     * moving views and picks the next step from the state.
     */
    private void startSearchAnimation() {
        deviceImageTop.setVisibility(View.INVISIBLE);
        deviceImageMid.setVisibility(View.VISIBLE);
        applyAnimationState();
        arrowLineImage.setVisibility(View.INVISIBLE);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        m5RippleBackground.stop();
        mobileRippleBackground.stop();
        arrowDownImage.setVisibility(View.INVISIBLE);
        arrowUpImage.setVisibility(View.INVISIBLE);
        animationRunning = false;
        float phoneGap;
        // phoneGap is the card's travel to the arrow line's bottom; cardHeight spans from the
        // arrow line to 30 dp above the circle's bottom. Both are measured once, before the
        // animation.
        phoneGap = getViewScreenY(arrowLineImage) + arrowLineImage.getHeight() - getViewScreenY(cardLayout);
        cardHeight = getViewScreenY(earthCircleImage) + earthCircleImage.getHeight() - DensityUtils.dpToPx(getContext(), 30.0F) - getViewScreenY(arrowLineImage);
        circleAnimatorB = ValueAnimator.ofFloat(0, 400).setDuration(4000);
        circleAnimatorB.setStartDelay(200);
        circleAnimatorB.addUpdateListener((ValueAnimator valueAnimator) -> {
            float animatorValue = (float) valueAnimator.getAnimatedValue();
            if (phoneMoveImage == null) {
                return;
            }
            if (phoneHookView == null) {
                return;
            }
            if (animatorValue < 50) {
                m5MoveRippleBackground.setTranslationY(animatorValue / 100 * (arrowLineImage.getHeight() + deviceImageTop.getHeight()));
            }
            if (animatorValue > 45 && animatorValue <= 100) {
                wifiIcon.setVisibility(View.INVISIBLE);
                phoneImage.setVisibility(View.INVISIBLE);
                phoneMoveImage.setVisibility(View.VISIBLE);
            }
            if (animatorValue > 50 && animatorValue <= 70) {
                m5MoveRippleBackground.setAlpha((70 - animatorValue) / 20);
                // 50 to 70 fades the ripple out while it drops from 0.5 to 0.55 of the arrow plus
                // device height.
                m5MoveRippleBackground.setTranslationY((0.5f + 0.05f * ((animatorValue - 50) / 20)) * (arrowLineImage.getHeight() + deviceImageTop.getHeight()));
            }
            if (animatorValue > 50 && animatorValue <= 100) {
                deviceHeadImage.setAlpha((animatorValue - 50) / 50);
                cardLayout.setVisibility(View.VISIBLE);
                cardLayout.setTranslationY(phoneGap * ((animatorValue - 50) / 50));
            }
            if (animatorValue > 40 && animatorValue <= 100) {
                // 40 to 100 lifts the phone by up to 0.6 of the arrow height and grows it to 1.6.
                phoneMoveImage.setTranslationY(arrowLineImage.getHeight() * ((40 - animatorValue) / 100));
                phoneMoveImage.setScaleX(1 + (animatorValue - 40) / 100);
                phoneMoveImage.setScaleY(1 + (animatorValue - 40) / 100);
            }
            if (animatorValue >= 100 && animatorValue <= 200) {
                m5MoveRippleBackground.setVisibility(View.INVISIBLE);
                if (iconScaleAnimatorF != null) {
                    iconScaleAnimatorF.cancel();
                }
                phoneHookView.setScaleX(((animatorValue - 100) / 100));
                phoneHookView.setScaleY((animatorValue - 100) / 100);
                phoneHookView.setVisibility(View.VISIBLE);
            }
            if (animatorValue >= 200 && animatorValue <= 340) {
                if (!animationRunning) {
                    phoneHookView.startHookAnimation();
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                    }
                    animationRunning = true;
                }
            }
            // Past 340 the star fills 60% of the screen height, the text fades over 60 units, and
            // the phone grows to 10 at 400, that is 1.6 + 60 × 14 / 100.
            if (animatorValue > 340) {
                ViewGroup.LayoutParams lp = fadeIconC.getLayoutParams();
                lp.height = (int) (getScreenHeight() * 0.6);
                fadeIconC.setLayoutParams(lp);
                fadeIconC.setVisibility(View.VISIBLE);
                phoneHookView.setScaleX((400 - animatorValue) / 70);
                phoneHookView.setScaleY((400 - animatorValue) / 700);
                phoneHookView.setAlpha((400 - animatorValue) / 700);
                statusText.setAlpha((400 - animatorValue) * 1f / 60);
                phoneMoveImage.setScaleX(1.6f + (animatorValue - 340) * 14 / 100);
                phoneMoveImage.setScaleY(1.6f + (animatorValue - 340) * 14 / 100);
            }
            // The reset lets the moving phone and hook run again on the next search; offsetY is
            // now measured from the card.
            if (animatorValue >= 400) {
                circleAnimatorB.cancel();
                animationRunning = false;
                offsetY = getViewScreenY(cardLayout) - baseY;
                phoneHookView.setVisibility(View.INVISIBLE);
                phoneHookView.setTranslationY(0f);
                phoneHookView.setAlpha(1f);
                phoneHookView.setScaleX(1f);
                phoneHookView.setScaleY(1f);
                phoneMoveImage.setVisibility(View.INVISIBLE);
                phoneMoveImage.setTranslationY(0f);
                phoneMoveImage.setAlpha(1f);
                phoneMoveImage.setScaleX(1f);
                phoneMoveImage.setScaleY(1f);
                // State 34 shows the device placement page unless a Bluetooth check was done and
                // deviceVersion is still 0. In that case it falls through to the internet test, as
                // state 40 does. Every other state stops here.
                if (currentState == 34) {
                    if(!hasBleCheck || deviceVersion >= 1) {
                        hiddenText.setVisibility(View.GONE);
                        slideCard(false);
                        showFragment(devicePlaceFragment);
                        return;
                    }
                } else if(currentState != 40) {
                    return;
                }
                fadeInCard();
                startInternetTest();

            }

        });
        circleAnimatorB.start();
    }

    /**
     * Replaces the whole sheet content, fl_layout, as used for the network input page.
     */
    private void switchFragment(Fragment f) {
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (f != null) {
            fragmentTransaction.replace(R.id.fl_layout, f);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Restarts the search and scanning after a lost or failed Wi-Fi link or a returning page.
     */
    private void restartFlow() {
        restartSearchAnimation();
        refreshConnectingText();
    }

    /**
     * On Android 10 and later a non-null password skips the system connect and goes on at once.
     * Otherwise finishedWifi and bssid reset, the connect receiver registers and TPWifiManager
     * joins the network.
     */
    private void connectWifi(String userSsid, String userPassword) {
        AppLog.debugDefault("connectWifi userSsid="+userSsid);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && userPassword != null) {
            handleWifiCorrectConnected();
        } else {
            AppLog.debugDefault("auto connect wifi userSsid");
            finishedWifi = false;
            bssid = null;
            registerConnectReceiver();
            TPWifiManager.getInstance().connect(userSsid, userPassword, null);
        }

    }

    /**
     * Settings page for the step, not in edit mode, shown with the header move.
     */
    private void showFragmentAt(int showIndex) {
        createSetupFragment(showIndex, false);
        showFragment(failFragment);
    }



    private void refreshState() {
        refreshConnectingText();
    }

    // Falls back once to the Wi-Fi list check when no Bluetooth device was found
    private boolean handleBluetoothNotFound() {
        statusText.setText(getString(R.string.quicksetup_no_bluetooth_found_m5));
        if (currentState == 33 && !bluetoothRetried) {
            bluetoothRetried = true;
            startTransitionAnimation(65);
            return true;
        }
        return false;
    }

    /**
     * Tracks why the device stayed offline by the WAN dial type; an empty or unlisted type gets
     * the unknown label, a missing WAN bean nothing.
     */
    private void reportDialTypeError() {
        if(wanBean  == null) {
            return;
        }
        String dialType = wanBean.getDialType();
        if(dialType == null || dialType.isEmpty()) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeUnknown");
            return;
        }
        switch (dialType) {
            case "pptp":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypePPTP");
                break;
            case "dslite":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeDSLITE");
                break;
            case "pppoe":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypePPPoE");
                break;
            case "static_ip":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeStatic");
                break;
            case "l2tp":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeL2TP");
                break;
            case "dynamic_ip":
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeDynamic");
                break;
            default:
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup","ActionQuickSetupAP","ErrorWithReasonDeviceOfflineWithDialTypeUnknown");
                break;
        }
    }

    /**
     * Leaves quick setup through QuickSetupCommonUtils and also closes the ISP sheet when it hosts
     * this page.
     */
    private void exitQuickSetup() {
        QuickSetupCommonUtils.postCreateNetworkExit(getActivity());
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof IspOnboardingFragment) {
            ((IspOnboardingFragment) parentFragment).dismiss();
        }
    }

    /**
     * Switches to the creation look: the header background fades in over 400 ms while the arrows,
     * hook and card fade out and the star, text and ring fade in. At 0 the sheet turns white and
     * the old views hide.
     */
    private void hideConnectViews() {
        backgroundLayout.setAlpha(0f);
        backgroundLayout.setVisibility(View.VISIBLE);
        if(isAdded() && getContext() != null) {
            if(isFullScreen()) {
                statusText.setText(getString(R.string.quicksetup_create_new_network_let_us_create));
            } else {
                fadeIconC.setColorFilter(ContextCompat.getColor(getContext(), R.color.teal), PorterDuff.Mode.SRC_ATOP);
                statusText.setText(getString(R.string.quicksetup_create_new_network_let_us_create));
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            }
        }

        startDeviceAnimation(false);

        earthCircleImage.setAlpha(0f);

        circleAnimatorC = ValueAnimator.ofFloat(1f,0).setDuration(400);
        circleAnimatorC.addUpdateListener((ValueAnimator valueAnimator) -> {
            float animatorValue = (float) valueAnimator.getAnimatedValue();
            arrowLineImage.setAlpha(animatorValue);
            hookView.setAlpha(animatorValue);
            cardLayout.setAlpha(animatorValue);
            arrowLineImage.setAlpha(animatorValue);
            fadeIconC.setAlpha(1 - animatorValue);
            statusText.setAlpha(1 - animatorValue);
            backgroundLayout.setAlpha(1 - animatorValue);
            earthCircleImage.setAlpha(1 - animatorValue);
            if(animatorValue == 0) {
                if(isAdded() && getContext() != null) {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof IspOnboardingFragment) {
                        sheetLayout.setBackgroundResource(R.drawable.shape_white_top_corner);
                    } else {
                        sheetLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                }
                backgroundLayout.setVisibility(View.GONE);
                arrowLineImage.setVisibility(View.INVISIBLE);
                hookView.stopHookAnimation();
                hookView.setVisibility(View.INVISIBLE);
                cardLayout.setVisibility(View.INVISIBLE);

            }
        });
        circleAnimatorC.start();
    }
    private ImageView backIconMid;
    private boolean isIspDone;
    private ImageView deviceImage2;
    private ValueAnimator pulseAnimatorY;
    private int wanTypeFlag = 0;

    private int vlanFlag = 0;
    private boolean isScanEnabled = false;

    /**
     * Dot handling when the search starts: 34 swaps the first pulse for the second, 40 only sets
     * the alphas.
     */
    private void applyAnimationState() {
        switch (currentState) {
            case 34:
                if (animator != null) {
                    animator.cancel();
                }
                backIcon.setAlpha(0f);
                backIconMid.setAlpha(1f);
                deviceDotIcon.setAlpha(1f);
                startSecondPulse();
                break;
            case 40:
                backIcon.setAlpha(0f);
                backIconMid.setAlpha(1f);
                deviceDotIcon.setAlpha(1f);
                break;
        }
    }

    /**
     * Current SSID without quotes, or empty when none is known.
     */
    private String getWifiSsid() {
        String ssid = TPWifiManager.getInstance().getSsid();
        return ssid != null ? ssid.replace("\"", "") : "";
    }

    /**
     * With Wi-Fi on the ripples run and 33 rescans or 39 reconnects; with Wi-Fi off the no-Wi-Fi
     * path runs.
     */
    private void initWifiState() {
        AppLog.info(TAG, "initWifi");

        if (TPWifiManager.getInstance().isWifiEnabled()) {
            isNetworkReady = true;

            m5RippleBackground.start();

            mobileRippleBackground.start();

            // 根据当前状态分支执行不同策略
            if (currentState == 33) {
                AppLog.info(TAG, "initWifi  scanDeviceAfterOpenWifi");
                refreshState();
            } else if (currentState == 39) {
                AppLog.info(TAG, "initWifi  connectDeviceAfterOpenWifi");
                maybeRetryScan();
            }
        } else {
            isNetworkReady = false;
            handleConnectFlow();
        }
    }

    /**
     * Sends the created network: called when creation starts, from state 37 in updateStatusText,
     * on the ISP bind and after the setup-fail or same-SSID pages.
     */
    private void checkRetryCount() {
        // When onboardingVersion is 2 or more, the flow moves to the next step instead of submitting the
        // settings from here.
        if (onboardingVersion >= 2) {
            saveEponymousNetwork();
        } else {
            submitSetup();
        }
    }

    /**
     * Checks the internet again 5 seconds later; used while a dial is still connecting or reports
     * an unknown status.
     */
    private void scheduleTimeout() {
        handler6.postDelayed(() -> {
            if (detached) return;
            checkDeviceConnect();
        }, 5000);
    }

    /**
     * Registered once. Joins after finishedWifi are ignored; an error forgets the link and
     * restarts the search. unregisterReceivers undoes the registration.
     */
    private void registerConnectReceiver() {
        if (connectReceiver == null) {
            connectReceiver = new TPWifiConnectReceiver();
            connectReceiver.setListener(new WifiEventListener() {
                @Override
                public void onWifiConnected(String ssid, String bssid) {
                    if (finishedWifi) return;
                    if (!"<unknown ssid>".equals(ssid) && !"00:00:00:00:00:00".equals(bssid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver connected " + ssid + "   " + bssid);
                        QuickSetupSearchNetworkFragment.this.handleWifiConnected(ssid, bssid);
                    }
                }

                @Override
                public void onWifiDisconnected(String ssid) {
                    if (!TextUtils.isEmpty(ssid) && ssid.equals(bssid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver disConnected " + ssid);
                        QuickSetupSearchNetworkFragment.this.bssid = null;
                        finishedWifi = false;
                        handler6.postDelayed(() -> {
                            if (detached) {
                                return;
                            }
                            if (isNetworkReady) {
                                restartFlow();
                            }
                        }, 300);
                    }
                }

                @Override
                public void onWifiError(String ssid) {
                    AppLog.info(TAG, "TPWifiConnectReceiver connectFail " + ssid);
                    bssid = null;
                    finishedWifi = false;
                    restartFlow();
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(connectReceiver, TPWifiConnectReceiver.getIntentFilter());
            }
        }
    }

    private void setDeviceImages() {
        DeviceModel model = DeviceModel.findModelOrDefault(deviceId);

        int devImg = model.getDarkIcon();
        deviceImageTop.setImageResource(devImg);
        deviceImageMid.setImageResource(devImg);
        deviceHeadImage.setImageResource(devImg);
        deviceImage2.setImageResource(devImg);

        int dotImg = model.getDotIcon();
        backIcon.setImageResource(dotImg);
        backIconMid.setImageResource(dotImg);
        deviceDotIcon.setImageResource(dotImg);

        centerRingImage.setImageResource(model.getBlueDeviceIcon());
    }

    /**
     * Builds the WAN settings page for a step with every WAN, VLAN, MAC clone and version value.
     * The nickname is the custom text when custom was picked, otherwise the location name from
     * NicknameType.
     */
    private void createSetupFragment(int step, boolean flag) {
        String nickname = "custom".equals(nickNameBean.getNickname()) ? nickNameBean.getCustomNickname() : NicknameType.getLocation(nickNameBean.getNickname());

        failFragment = IpSettingFragment.newInstance(
                step, wanBean, vlanBean, macCloneBean, flag, vlanVersion, pptpVersion, l2tpVersion, macCloneVersion, dsLiteVersion, wanTypeFlag, vlanFlag, isFirstRun, isScanEnabled, isFapIptvPort, portCount, maxPort, pendingCount, nickname, deviceModel);
    }

    /**
     * Registered once from onViewCreated so scan results are collected before any check reads
     * them.
     */
    private void registerScanReceiver() {
        if (wifiScanReceiver == null) {
            wifiScanReceiver = new TPWifiScanReceiver();
            if (getContext() != null) {
                getContext().registerReceiver(wifiScanReceiver, TPWifiScanReceiver.createScanFilter());
            }
        }
    }

    /**
     * Ends a stage with one of the codes 81 to 89 listed in handleFailCode; isFragmentMoving is
     * set at once so other callbacks stop while the page comes up.
     */
    private void finishStep(int step) {
        isFragmentMoving = true;

        if (hasBleCheck) {
            // With the BLE check on, the first pass (wirelessVersion below 1) goes to
            // handleMissingDevice. Later passes proceed directly. Without the check, the flow
            // proceeds only once the progress wheel reports completion.
            if (wirelessVersion < 1) {
                showIspProblemFragment();
            } else {
                handleFailCode(step);
            }
        } else {
            progressPointWheel.finish();
            progressPointWheel.setOnCompleteListener(() -> handleFailCode(step));
        }
    }

    /**
     * Display height in pixels from the activity's window, or -1 without an activity or display.
     */
    private int getScreenHeight() {
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                return windowManager.getDefaultDisplay().getHeight();
            }
        }
        return -1;
    }

    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new TPWifiStateReceiver();
            stateReceiver.setListener(new WifiStateListener() {
                @Override
                public void onWifiDisabled() {
                    isNetworkReady = false;
                    handleConnectFlow();
                }

                @Override
                public void onWifiEnabled() {
                    isNetworkReady = true;

                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(stateReceiver, TPWifiStateReceiver.getIntentFilter());
            }
        }
    }

    /**
     * ISP result: the wireless settings are built from the SSID and password the device reported,
     * and the result goes straight on.
     */
    private void fillMasterResult(QsMasterResult result) {
        wirelessBean = new QsWirelessBean(connectingSsid, connectingPassword);
        result.setWireless(wirelessBean);

        result.setDeviceModel(deviceModel);
        result.setInetStatus(inetStatus);
        // The onboarding version comes from onboardingVersion and the RE model version from reModelVersion.
        result.setOnBoardingVersion(onboardingVersion);
        result.setSupportREModelVersion(reModelVersion);

        navigateToResult(result);
    }

    /**
     * Top of the view on screen in pixels; header moves use differences of these values.
     */
    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Places the hook at the middle of the arrow line, grows it in over a second, then draws it;
     * when drawn, dispatchPendingAction moves on.
     */
    private void animateHookIn() {
        float targetY = getViewScreenY(hookView) + (hookView.getHeight() / 2f);
        float lineTop = getViewScreenY(earthCircleImage) + earthCircleImage.getHeight() - DensityUtils.dpToPx(getContext(), 30f);
        float offset = targetY - (lineTop + arrowLineImage.getHeight() / 2f);

        hookView.setVisibility(View.GONE);
        hookView.setTranslationY(-offset);

        pulseAnimatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(1000L);
        pulseAnimatorY.setStartDelay(200L);
        pulseAnimatorY.addUpdateListener(anim -> {
            float scale = (float) anim.getAnimatedValue();
            hookView.setScaleX(scale);
            hookView.setScaleY(scale);
            hookView.setVisibility(View.VISIBLE);
            if (scale >= 1f) {
                hookView.startHookAnimation();
                hookView.setOnCompletedListener(() -> dispatchPendingAction());
            }
        });
        pulseAnimatorY.start();
    }

    /**
     * Sends all settings to the master device: DSL modem mode sends the DSL WAN, other modes the
     * WAN, VLAN and MAC clone beans with the model. Skipped when isConnectReady fails.
     */
    private void submitSetup() {
        if (!isConnectReady()) return;

        // The cloud-account variant depends on whether onboardingVersion is at least 3.
        QsCloudAccountBean cloudAccountBean = quickSetupViewModel.getCloudAccount(onboardingVersion >= 3);

        // The date-time bean is built once and afterwards only gets the current time in seconds.
        if (dateTimeBean == null) {
            dateTimeBean = quickSetupViewModel.buildDateTime();
        } else {
            dateTimeBean.setTime(System.currentTimeMillis() / 1000);
        }

        if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            quickSetupViewModel.applyMasterSettings(dslWanBean, nickNameBean, wirelessBean, cloudAccountBean, dateTimeBean, autoUpdateBean, connectionMode);
        } else {
            quickSetupViewModel.applyFullMasterSettings(wanBean, vlanBean, macCloneBean, nickNameBean, wirelessBean, cloudAccountBean, dateTimeBean, autoUpdateBean, deviceModel);
        }
    }

    /**
     * Spins the earth, switches to the creation look after 100 ms, and 200 ms later plays the
     * ring-to-lines animation that opens the network input page.
     */
    private void startLoading() {
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        rotate.setInterpolator(new LinearInterpolator());
        earthImage.startAnimation(rotate);

        handler6.postDelayed(() -> {
            if (detached) return;
            hideConnectViews();
            if (!(getParentFragment() instanceof IspOnboardingFragment) && !isFullScreen()) {
                QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.light_gray);
            }
            handler6.postDelayed(() -> {
                if (detached) return;
                startDeviceAnimation(true);
            }, 200);
        }, 100);
    }

    /**
     * Turns the device's detected WAN type into a preset for the settings page. Known types open
     * step 49 with the type's details copied; an unknown or missing type opens step 50 with a
     * blank dynamic IP preset.
     */
    private void applyDetectedWan(InternetIPBean detectedWan) {
        String autoDetectType = detectedWan != null ? detectedWan.getAutoDetectType() : null;

        int step;
        if (autoDetectType != null) {
            int selectedType = -1;
            switch (autoDetectType) {
                case "dynamic_ip":
                    selectedType = 0;
                    break;
                case "static_ip":
                    selectedType = 1;
                    break;
                case "pppoe":
                    selectedType = 2;
                    break;
                case "l2tp":
                    selectedType = 3;
                    break;
                case "pptp":
                    selectedType = 4;
                    break;
                case "dslite":
                    selectedType = 5;
                    break;
                case "v6_plus":
                    selectedType = 6;
                    break;
            }

            switch (selectedType) {
                case 0:
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("dynamic_ip", true);
                    step = 49;
                    break;
                case 1:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("static_ip", false);
                    // Here detectedWan is non-null because autoDetectType came from it. The optional
                    // IP, account, service, secondary-connection and AFTR details are copied only
                    // when present.
                    if (detectedWan.getIpInfoBean() != null) {
                        IPInfoBean ip = detectedWan.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;
                case 2:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("pppoe", true);
                    if (detectedWan.getUserInfoBean() != null) {
                        wanBean.setUserInfo(new QsIpAccountBean(detectedWan.getUserInfoBean().getUsername(), detectedWan.getUserInfoBean().getPassword()));
                    }
                    if (detectedWan.getServiceInfoBean() != null) {
                        wanBean.setServiceInfoBean(detectedWan.getServiceInfoBean());
                    }
                    break;

                case 3:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("l2tp", false);

                    if (detectedWan.getUserInfoBean() != null) {
                        UserInfoBean user = detectedWan.getUserInfoBean();
                        wanBean.setUserInfo(new QsIpAccountBean(user.getUsername(), user.getPassword(), user.getVpnServer()));
                    }
                    if (detectedWan.getSecondaryConnection() != null) {
                        wanBean.setSecondaryConnection(detectedWan.getSecondaryConnection().name());
                    }
                    if (detectedWan.getIpInfoBean() != null) {
                        IPInfoBean ip = detectedWan.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;

                case 4:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("pptp", false);

                    if (detectedWan.getUserInfoBean() != null) {
                        UserInfoBean user = detectedWan.getUserInfoBean();
                        wanBean.setUserInfo(new QsIpAccountBean(user.getUsername(), user.getPassword(), user.getVpnServer()));
                    }
                    if (detectedWan.getSecondaryConnection() != null) {
                        wanBean.setSecondaryConnection(detectedWan.getSecondaryConnection().name());
                    }
                    if (detectedWan.getIpInfoBean() != null) {
                        IPInfoBean ip = detectedWan.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;

                case 5:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("dslite", false);

                    if (detectedWan.getAftrName() != null) {
                        wanBean.setAftrName(detectedWan.getAftrName());
                    }
                    if (detectedWan.getAftrType() != null) {
                        wanBean.setAftrType(detectedWan.getAftrType());
                    }
                    break;

                case 6:
                    wanBean = new QsWanBean("v6_plus", false);
                    step = 49;
                    break;

                default:
                    wanBean = new QsWanBean("dynamic_ip", false);
                    step = 50;
            }
        } else {
            wanBean = new QsWanBean("dynamic_ip", false);
            step = 50;
        }

        // showStepPage sets isStepRequested, so later online results in 35 skip the settings page.
        showStepPage(step);
    }

    private void applyDeviceImageTransition() {
        // Runs only when hasDifferentIcon reports that deviceId and deviceModel differ. The icons
        // then switch to deviceModel's set.
        if (QuickSetupCommonUtils.hasDifferentIcon(deviceId, deviceModel)) {
            DeviceModel model = DeviceModel.findModelOrDefault(deviceModel);

            int darkIcon = model.getDarkIcon();
            deviceImageMid.setImageResource(darkIcon);
            deviceHeadImage.setImageResource(darkIcon);
            deviceImage2.setImageResource(darkIcon);
            centerRingImage.setImageResource(model.getBlueDeviceIcon());

            int width = deviceImageTop.getWidth();
            int height = deviceImageTop.getHeight();

            // 处理设备图标
            Bitmap bitmap = BitmapUtils.decodeBitmap(getResources(), darkIcon, width, height);

            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                    deviceImageTop.getDrawable(),
                    new BitmapDrawable(getResources(), bitmap)});

            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(200);
            deviceImageTop.setImageDrawable(transitionDrawable);

            // 处理圆点图标
            int dotIcon = model.getDotIcon();

            backIconMid.setImageResource(dotIcon);
            deviceDotIcon.setImageResource(dotIcon);

            int dotWidth = backIcon.getWidth();
            int dotHeight = backIcon.getHeight();

            Bitmap dotBitmap = BitmapUtils.decodeBitmap(getResources(), dotIcon, dotWidth, dotHeight);

            TransitionDrawable dotTransition = new TransitionDrawable(new Drawable[]{
                    backIcon.getDrawable(),
                    new BitmapDrawable(getResources(), dotBitmap)});

            dotTransition.setCrossFadeEnabled(true);
            dotTransition.startTransition(200);
            backIcon.setImageDrawable(dotTransition);

            if (animator != null) {
                animator.cancel();
            }
            // 恢复DotIcon透明度
            backIcon.setAlpha(1f);
        }
    }

    private ImageView overlayIcon;


    /**
     * Hands the master result to the ViewModel and the next screen, then tracks completion.
     * isBleStarted keeps the session open through onDestroy.
     */
    private void navigateToResult(QsMasterResult result) {
        isBleStarted = true;

        quickSetupViewModel.selectMasterDevice(result);

        // With hasBleCheck the flow finishes to an activity: MainActivity while wirelessVersion is
        // below 1, SetupAutoPairActivity once it is 1 or more. Without it, auto pair setup opens
        // with the avsSupport flag.
        if (hasBleCheck) {
            QuickSetupCommonUtils.finishToActivityWithFragment(getActivity(),
                    wirelessVersion < 1 ? MainActivity.class : SetupAutoPairActivity.class, getParentFragment(), result);
        } else {
            QuickSetupCommonUtils.goToSetupAutoPair(getActivity(), avsSupport, result);
        }
        AnalyticsManager.getInstance().trackOnboardingFinish(connectionMode, dslWanBean, "online".equals(inetStatus));
    }

    /**
     * Picks the failure page for an offline result from dial status, connect type and error code.
     * Error -2131 picks connectFailedFragment in all three known statuses. A connecting status
     * retries twice, 5 seconds apart, before picking; an unknown status keeps checking.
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

            if(errorCode == -2131){
                showFragment(connectFailedFragment);
                return;
            }

            boolean isPppoeType = false;
            if (connectType != null) {
                switch (connectType) {
                    case "pppoa":
                    case "pppoe":
                        isPppoeType = "pppoa".equals(connectType);
                        fragment = connectedPppoeFailedFragment = PppoeFailedFragment.newInstance(isPppoeType);
                        break;
                    case "static_ip":
                    case "ipoa":
                        // DSL modem mode takes the IPv4 part of the DSL settings, other modes the
                        // WAN bean.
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

            switch (connectType != null ? connectType : "") {
                case "pppoa":
                case "pppoe":
                    switch (errorCode) {
                        case -2107:
                        case -2103:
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
                            fragment = sameSsidConnectFailedFragment;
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
            // currentPageType counts the connecting replies: the first two schedule a new check,
            // the third picks a page and resets the count.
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
                            fragment = sameSsidConnectFailedFragment;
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
            scheduleTimeout();
            return;
        }

        showFragment(fragment);
    }

    /**
     * Version 1: fills the result from the fragment's values, stops the point wheel and moves on
     * when it completes.
     */
    private void submitResult(QsMasterResult result) {
        result.setWireless(wirelessBean);
        result.setDeviceModel(deviceModel);
        result.setInetStatus(inetStatus);
        result.setOnBoardingVersion(onboardingVersion);
        result.setSupportREModelVersion(reModelVersion);

        progressPointWheel.stop();
        progressPointWheel.setOnCompleteListener(() -> navigateToResult(result));
    }

    /**
     * Opens the IP settings page with an optional error line and marks isActionPending, so later
     * dial results show offline pages.
     */
    private void showErrorPage(String displayError) {
        isActionPending = true;
        animateStateEnter();
        showFragment(ipErrorFragment = com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.IpSettingFragment.newInstance(displayError, wanBean));
    }

    /**
     * Version 1 offline handling. With isActionPending set, connected, disconnected and a third
     * connecting reply show the offline page chosen by pageType. Otherwise the IP settings page
     * reopens, with an error line for the listed disconnect codes. An unknown status keeps
     * checking.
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
        if ("connected".equals(dialStatus)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusConnected");
            connectingRetries = 0;

            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = deviceFragment;
                } else if (pageType == 2) {
                    fragment = staticWanFragment;
                } else {
                    fragment = loadingDialog;
                }

                showFragment(fragment);
                return;
            }
        } else if ("disconnected".equals(dialStatus)) {
            errorCode = bean.getErrorCode();
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonDeviceStatusDisconnectedWithError:" + errorCode);
            connectingRetries = 0;

            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = deviceFragment;
                } else if (pageType == 2) {
                    fragment = staticWanFragment;
                } else {
                    fragment = dialFailFragment;
                }

                showFragment(fragment);
                return;
            }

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
            // The first two connecting replies schedule a new check 5 seconds later; the third
            // gives up.
            if (++connectingRetries < 3) { // Keep trying
                scheduleTimeout();
                return;
            }

            connectingRetries = 0;

            if (isActionPending) {
                animateStateEnter();

                if (pageType == 1) {
                    fragment = deviceFragment;
                } else if (pageType == 2) {
                    fragment = staticWanFragment;
                } else {
                    fragment = dialFailFragment;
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
        if (animator != null) animator.cancel();
        backIcon.setAlpha(1f);
        overlayIcon.setAlpha(0f);
        deviceDotIcon.setAlpha(0f);
    }

    /**
     * Opens a WAN settings page with the header move and marks the step requested.
     */
    private void showStepPage(int step) {
        isStepRequested = true;
        animateStateEnter();
        showFragmentAt(step);
    }

    /**
     * Every offline result marks inetStatus offline before routing; states other than 35 and 41
     * stop there.
     */
    private void dispatchDialStatus(InternetIPBean dialStatusBean) {
        inetStatus = "offline";
        // Route the dial status by the current quick setup step
        if (currentState == 35) {
            applyDetectedWan(dialStatusBean);
        } else if (currentState == 41) {
            showConnectionPage(dialStatusBean);
        }
    }
    private Handler mainHandler;
    private boolean firstAttempt = true;
    private boolean scanStarted = false;
    private boolean wanChecked = false;

    /**
     * Timer task started by startPolling; it runs on the Timer's own thread, not the main thread.
     */
    private class PollTask extends TimerTask {
        private Timer timer;

        private PollTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            if (stopped) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                return;
            }

            // prefetchSetup is called while searching on Bluetooth or while a session is open.
            if (!hasWifiResult || quickSetupViewModel.isConnected()) {
                quickSetupViewModel.prefetchSetup();
            }
        }
    }

    /**
     * Copies the fragment's current wireless, model, internet-status and version values into the
     * result and overwrites whatever the result carried. onboardingVersion goes in as the onboarding
     * version and reModelVersion as the RE model version.
     */
    private void applyMasterResult(QsMasterResult result) {
        masterResult = result;
        masterResult.setWireless(wirelessBean);
        masterResult.setDeviceModel(deviceModel);
        masterResult.setInetStatus(inetStatus);
        masterResult.setOnBoardingVersion(onboardingVersion);
        masterResult.setSupportREModelVersion(reModelVersion);

        progressPointWheel.finish();
        // When the wheel completes the flow enters state 38, the header moves to the new network,
        // its page shows and polling stops.
        progressPointWheel.setOnCompleteListener(() -> {
            isFragmentMoving = false;
            currentState = 38;
            slideInConnectedPage();
            createWifiSuccessFragment = ConnectWifiFragment.newInstance(wirelessBean);
            showFragment(createWifiSuccessFragment);
            stopCountdown();
        });
    }

    private void submitMasterResult() {
        isBleStarted = true;
        quickSetupViewModel.selectMasterDevice(masterResult);
        QuickSetupCommonUtils.goToMainActivity(getActivity(), masterResult);
    }

    /**
     * Dynamic IP retry route from the IP settings page: state 36, arrows stopped, the online text,
     * then the hook leads to the loading sequence.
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
     * Online path of the version 1 check when isWanOnlyCheck is set: DSL modem mode opens the DSL
     * settings page, other modes WAN step 49.
     */
    private void continueSetup() {
        if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            applyDslMode(null);
        } else {
            showStepPage(49);
        }
    }

    /**
     * Finishes a test stage: 35 becomes 36 and 41 becomes 48, the arrows stop, the text is set,
     * and the hook animation leads to dispatchPendingAction. isOnline shows the online text in 48.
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
     * Applies only the WAN side once isConnectReady passes: the DSL WAN in DSL modem mode, else
     * the WAN, VLAN and MAC clone beans.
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
     * Continues after a child page has closed. The page name becomes a code, and each code resumes
     * the flow from the page's bundle: a retry, settings to apply, or a choice between Wi-Fi and
     * Bluetooth. Unknown names do nothing.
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
            // Bluetooth page: after a second, if location is on, the search restarts.
            case 0:
                isWaitingConnect = true;
                mainHandler.postDelayed(() -> {
                    if (detached) return;
                    if (checkBluetoothEnabled()) {
                        restartFlow();
                    }
                }, 1000L);
                break;
            // Location services page: after a second the scan starts when location is on.
            case 1:
                mainHandler.postDelayed(() -> {
                    if (detached) return;
                    if (checkBluetoothEnabled()) {
                        maybeStartScan();
                    }
                }, 1000L);
                break;
            // Location permission page: the scan runs at once when location is on.
            case 2:
                if (checkBluetoothEnabled()) {
                    scanConnectDevice();
                }
                break;
            // Pairing, not-found, wrong-AP and unsupported pages restart the search text and
            // scanning.
            case 3:
            case 4:
            case 5:
            case 6:
                if (checkBluetoothEnabled()) {
                    refreshConnectingText();
                }
                break;
            // Different-AP page: negotiation has already restarted, so the step advances.
            case 7:
                updateStatusText();
                break;
            // No-WAN and speed diagnose pages: retry checks the internet again, otherwise the
            // stage finishes.
            case 8:
            case 9:
                if (bundle != null && bundle.getBoolean("retry", false)) {
                    checkDeviceConnect();
                } else {
                    showStatusText(false);
                }
                break;
            // Offline pages: retry reapplies the WAN settings when a WAN bean exists, otherwise
            // the IP settings page returns.
            case 10:
            case 11:
            case 12:
            case 13:
                if (bundle.getBoolean("retry") && wanBean != null) {
                    saveWanSettings();
                } else {
                    showErrorPage(null);
                }
                break;
            // Version 1 IP settings page: the chosen WAN type sets pageType, then the settings are
            // applied.
            case 14:
                wanBean = (QsWanBean) bundle.getSerializable("M5WanBean");
                if (wanBean != null) {
                    String dialType = wanBean.getDialType();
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
            // Version 2 WAN settings page: the beans are saved; 35 finishes the stage, or binds in
            // ISP dialog mode, and 41 applies them.
            case 16:
                if (bundle != null) {
                    wanBean = (QsWanBean) bundle.getSerializable("M5WanBean");
                    vlanBean = (QsVlanBean) bundle.getSerializable("VLANBean");
                    macCloneBean = (QsMacCloneBean) bundle.getSerializable("MACCloneBean");
                    if (currentState == 35) {
                        // The step dialog appears only in dialog mode while wirelessVersion is below
                        // 1.
                        if (isDialogMode && wirelessVersion < 1) {
                            showIspBindState();
                        } else {
                            showStatusText(false);
                        }
                    } else if (currentState == 41) {
                        applyPendingSettings();
                    }
                }
                break;
            // Not-found pages: the user chose Wi-Fi or Bluetooth, and the search restarts on that
            // route.
            case 17:
            case 18:
                if (bundle.getBoolean("is_use_wifi", false)) {
                    hasWifiResult = true;
                    initWifiState();
                } else {
                    hasWifiResult = false;
                    if (checkBluetoothEnabled()) {
                        refreshConnectingText();
                    }
                }
                break;
            // Setup-fail and same-SSID pages resend the network.
            case 19:
            case 20:
            case 21:
                checkRetryCount();
                break;
            // No-Wi-Fi page: Wi-Fi counts as on, so the search or reconnect restarts.
            case 22:
                isNetworkReady = true;
                if (checkBluetoothEnabled()) {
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
            // Wi-Fi not-found and same-SSID failure pages restart the search.
            case 23:
            case 24:
            case 25:
            case 26:
                if (checkBluetoothEnabled()) {
                    refreshState();
                }
                break;
            // Cannot-connect page: scanning is retried through the gate.
            case 27:
                if (checkBluetoothEnabled()) {
                    retryScanIfReady();
                }
                break;
            // Configured-network failure page: 39 and 41 reconnect.
            case 28:
                if (checkBluetoothEnabled()) {
                    switch (currentState) {
                        case 39:
                        case 41:
                            maybeRetryScan();
                            break;
                    }
                }
                break;
            // Dial failure pages: retry reapplies the WAN settings, otherwise the stage finishes.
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
            // SIM page: a verified PIN checks again in 35 or applies settings elsewhere; retry
            // checks again; otherwise the stage finishes.
            case 46:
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
            // DSL settings page: the bean is saved; 35 finishes the stage and 41 applies it.
            case 47:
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
     * Whether a request can be sent now. The Wi-Fi route needs a finished Wi-Fi link and an open
     * session, the Bluetooth route an open session. When not, it shows the matching error page
     * itself and returns false. States 34, 36, 38, 40 and later pass.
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
                        handleWifiCancelConnect();
                    } else {
                        handleConnectFlow();
                    }
                } else if (bleEnabled) {
                    if (quickSetupViewModel.isConnected()) {
                        AppLog.verbose(TAG, "isConnectPrepared TMP Online");
                        return true;
                    }
                    AppLog.verbose(TAG, "isConnectPrepared TMP Offline ");
                    handleConnectState();
                } else {
                    handleStepExit();
                }
                return false;
            case 39:
            case 41:
                if (isNetworkReady) {
                    if (finishedWifi && quickSetupViewModel.isConnected()) {
                        return true;
                    }
                    handleWifiCancelConnect();
                } else {
                    handleConnectFlow();
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Bluetooth session failed. 33 offers the Wi-Fi choice when device networks are in range, else
     * the pairing page; 35 shows the pairing page; 37 ends with code 86. On the Wi-Fi route, or
     * while a page moves, nothing happens.
     */
    private void handleConnectState() {
        disposeConnectResult();
        if (isFragmentMoving) {
            return;
        }
        switch (currentState) {
            case 33:
                if (hasWifiResult) {
                    return;
                }
                if (isWifiScanAvailable()) {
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
     * Close icon: from 38 on the setup is left at once; earlier states close the ISP sheet in
     * dialog mode before the scale-up, otherwise ask first.
     */
    private void goBackStep() {
        switch (currentState) {
            case 38:
            case 39:
            case 40:
            case 41:
            case 48:
                exitQuickSetup();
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
     * Returns false when location services are off on API 23 or later, and a second later
     * handleNextStep shows the location page; also false without a context.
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

    /**
     * Pairing page, shown when no Bluetooth session could be made.
     */
    private void showCableFragment() {
        animateStateEnter();
        showFragment(cableFragment);
    }

    /**
     * DSL modem internet check. In 35 the first result opens the DSL settings page. In 41 with no
     * DSL mode the no-WAN page with skip shows. Online finishes the stage; offline shows the
     * mode-mismatch page when the set mode differs from the reported one, else the failure page.
     */
    public void onInternetStatusChanged(InternetDslBean dslBean, InternetIPBean ipBean) {
        if (currentState == 35 && !isStepRequested) {
            currentPageType = 0;
            inetStatus = "online";
            applyDslMode(dslBean);
            return;
        }

        if (dslBean != null) {
            internetDslBean = dslBean;
        }

        String errorCode = null;
        if (currentState == 41 && (dslBean == null || dslBean.getMode() == null)) {
            switchToDslSetup(true);
        } else if (ipBean != null) {
            String networkStatus = ipBean.getInetStatus();
            if ("online".equals(networkStatus)) {
                currentPageType = 0;
                inetStatus = "online";
                showStatusText(true);
            } else {
                if (networkStatus == null || networkStatus.isEmpty()) {
                    errorCode = "ErrorWithReasonDeviceStatusGetInetStatusFailed";
                } else {
                    errorCode = "ErrorWithReasonDeviceStatusInetStatusValid";
                }
                if (dslBean != null && dslWanBean != null && dslWanBean.getMode() != null && !dslWanBean.getMode().equals(dslBean.getMode())) {
                    currentPageType = 0;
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
            showConnectionPage(null);
            errorCode = "ErrorWithReasonDeviceStatusGetIPv4Failed";
        }

        if (errorCode != null) {
            AnalyticsTracker.getInstance().trackEvent(
                    "CategoryQuickSetup",
                    "ActionQuickSetupAP",
                    errorCode);
        }
    }

    /**
     * Starts polling once, every 2 seconds after 200 ms; stopCountdown ends it.
     */
    public void startPolling() {
        if (countdownTimer == null) {
            stopped = false;
            countdownTimer = new Timer();
            countdownTimer.schedule(new PollTask(countdownTimer), 200L, 2000L);
        }
    }

    /**
     * Observers attach here, after onCreateView has created the ViewModel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModel();
    }

    /**
     * Only the close icon and bind button register this listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            goBackStep();
        } else if (id == R.id.qs_btn_bind) {
            showIspBindState();
        }
    }

    /**
     * Arguments, handlers and pages are prepared here, before the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromArguments();
    }

    /**
     * The ViewModel is scoped to this fragment, so each instance keeps its own session state.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_quicksetup_search_network_new_vi, viewGroup, false);
        quickSetupViewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        return rootView;
    }

    /**
     * detached is set first so posted runnables and animation listeners stop; then bitmaps,
     * dialogs, animations, receivers, pages, polling, subscriptions and observers are released,
     * and the session closes unless it was handed on.
     */
    @Override
    public void onDestroy() {
        detached = true;
        mainHandler.removeCallbacksAndMessages(null);
        recycleBitmaps();
        dismissDialogs();
        cancelAllAnimations();
        unregisterReceivers();
        clearViewReferences();
        stopCountdown();
        disposeConnectResult();
        disposeRequests();
        removeObservers();
        stopBleIfIdle();
        super.onDestroy();
    }
    private IpSettingFragment ipSettingV2Fragment;
    private PptpIspErrorFragment disconnectedPptpIspErrorFragment;
    private Timer pollTimer;

    @Override
    public void onDestroyView() {
        // Leave the event bus
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Shows the page named by the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigateEvent event) {
        if(fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.qs_slide_in_top,
                R.anim.qs_slide_out_bottom,
                R.anim.qs_slide_in_top,
                R.anim.qs_slide_out_bottom
        );

        // Most names pick the page to remove before the header returns and onNavigate runs; some
        // cases store data, open another page or return early.
        Fragment targetFragment;
        switch (event.getName()) {
            case "NoBluetoothFragment":
                targetFragment = progressFragment;
                break;
            case "NoLocationOpenFragment":
                targetFragment = successFragment;
                break;
            case "NoLocationPermissionFragment":
                targetFragment = pendingFragment;
                break;
            case "NoPairM5Fragment":
                targetFragment = cableFragment;
                break;
            case "NoFindM5Fragment":
                targetFragment = failedFragment;
                break;
            case "CategoryNoRightAPFragment":
                targetFragment = categoryNoRightApFragment;
                break;
            case "CategoryNoSameAPFragment":
                targetFragment = categoryNoSameApFragment;
                break;
            case "NoSupportSetupFragment":
                targetFragment = noSupportFragment;
                break;
            case "NoWanFragment":
                targetFragment = dslFragment;
                break;
            case "OfflineDynamicConnectFragment":
                targetFragment = loadingDialog;
                break;
            case "OfflineDynamicDisconnectFragment":
                targetFragment = dialFailFragment;
                break;
            case "OfflinePppoeFragment":
                targetFragment = deviceFragment;
                break;
            case "OfflineStaticFragment":
                targetFragment = staticWanFragment;
                break;
            case "IpSettingFragment":
                targetFragment = ipErrorFragment;
                break;
            case "IpSettingV2Fragment":
                Bundle ipSettingBundle = event.getBundle();
                // close-all also removes the page that asked to edit; back removes only the
                // settings page and stays.
                boolean isCloseAll = ipSettingBundle.getBoolean("is_close_all", false);
                boolean isBack = ipSettingBundle.getBoolean("is_back", false);
                if(isCloseAll) {
                    removeFragment(currentFragment);
                } else if(isBack) {
                    removeFragment(failFragment);
                    return;
                }
                targetFragment = failFragment;
                break;
            case "DevicePlaceFragment":
                transaction.remove(devicePlaceFragment);
                transaction.commitAllowingStateLoss();

                // Stores the chosen place as the nickname, the custom text when custom, then
                // slides the card back and starts the internet test.
                Bundle deviceNameBundle = event.getBundle();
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
                slideCard(true);
                startInternetTest();

                setOverlayVisible(false);
                return;
            case "NetworkInputFragment":
                transaction.remove(connectFragment);
                transaction.commitAllowingStateLoss();
                if (getParentFragment() instanceof IspOnboardingFragment) {
                    sheetLayout.setBackgroundResource(R.drawable.shape_blue_top_corner);
                } else if(isFullScreen()) {
                    closeIcon.setImageResource(R.mipmap.ic_cross_bold_inverse);
                    clearLightStatusBar();
                } else {
                    QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.teal_23a2b3);
                }
                statusText.setText("");

                // Stores the wireless, date-time and auto-update choices, then starts creating the
                // network.
                Bundle b = event.getBundle();
                wirelessBean = (QsWirelessBean) b.getSerializable("M5WirelessBean");
                dateTimeBean = (QsDateTimeBean) b.getSerializable("date_time");
                autoUpdateBean = (AutoUpdateBean) b.getSerializable("auto_update");

                showCreatingNetwork();
                return;
            case "NoFindDecoShowWifiV2Fragment":
                transaction.remove(noFindDecoShowWifiFragment);
                transaction.commitAllowingStateLoss();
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
                transaction.remove(noPairDecoShowWifiFragment);
                transaction.commitAllowingStateLoss();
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
                targetFragment = onboardingFragment;
                break;
            case "SetupFailFragment":
                targetFragment = setupFailFragment;
                break;
            case "CreateWifiSameSSIDV2Fragment":
                transaction.remove(createWifiSameSsidFragment);
                transaction.commitAllowingStateLoss();
                wirelessBean = (QsWirelessBean) event.getBundle().getSerializable("M5WirelessBean");
                slideOutAndNext(event);
                return;
            case "CreateWifiFailV2Fragment":
                targetFragment = wifiCreateFailFragment;
                break;
            case "CreateWifiSuccessV2Fragment":
                transaction.remove(createWifiSuccessFragment);
                transaction.commitAllowingStateLoss();
                animateConnecting();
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
                // Edit IP remembers the failure page, then opens DSL settings in DSL modem mode or
                // WAN step 49 on top.
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = connectedDynamicFailedFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                targetFragment = connectedDynamicFailedFragment;
                break;
            case "connectedStaticFailedV2Fragment":
                Bundle staticBundle = event.getBundle();
                boolean isEditIpStatic = staticBundle.getBoolean("is_edit_ip");
                boolean isShowPppoe = staticBundle.getBoolean("is_show_pppoe");
                if(isEditIpStatic) {
                    currentFragment = connectedStaticFailedFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                if(isShowPppoe) {
                    // PPPoE suggestion: the ISP error page is added on top of the static IP page.
                    disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(connectionMode == OnboardingMode.MODE_DSL_MODEM ? dslWanBean.getIpv4() : wanBean);
                    currentFragment = connectedStaticFailedFragment;
                    replaceFragment(disconnectedPppoeIspErrorFragment);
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
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                targetFragment = connectedDsLiteFailedFragment;
                break;

            // Disconnection Types
            case "disconnectedDynamicFailedV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = connectTypeFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                targetFragment = connectTypeFragment;
                break;
            case "disconnectedPPPoeUnknownV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = disconnectedPppoeUnknownFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                targetFragment = disconnectedPppoeUnknownFragment;
                break;
            case "disconnectedPPPoeISPErrorV2Fragment":
                if(event.getBundle().getBoolean("is_edit_ip")) {
                    currentFragment = disconnectedPppoeIspErrorFragment;
                    if(connectionMode == OnboardingMode.MODE_DSL_MODEM) {
                        this.showDslWanSetup();
                        return;
                    }
                    showStepFragment(49);
                    return;
                }
                targetFragment = disconnectedPppoeIspErrorFragment;
                break;
            case "disconnectedPPPoeTimeoutV2Fragment":
                if(event.getBundle().getBoolean("is_show_pppoe")) {
                    removeFragment(disconnectedPppoeTimeoutFragment);
                    disconnectedPppoeIspErrorFragment = PppoeIspErrorFragment.newInstance(connectionMode == OnboardingMode.MODE_DSL_MODEM ? dslWanBean.getIpv4() : wanBean);
                    replaceFragment(disconnectedPppoeIspErrorFragment);
                    return;
                }
                targetFragment = disconnectedPppoeTimeoutFragment;
                break;

            // Generic PPTP cases
            case "DisconnectedPptpISPErrorV2Fragment":
                targetFragment = disconnectedPptpIspErrorFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpNoRespondNoIPV2Fragment":
                targetFragment = disconnectedPptpNoRespondNoIpFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpNoRespondStaticIPErrorV2Fragment":
                targetFragment = disconnectedPptpNoRespondStaticFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpOfflineV2Fragment":
                targetFragment = disconnectedPptpOfflineFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpVpnErrorV2Fragment":
                targetFragment = disconnectedPptpVpnErrorFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;
            case "DisconnectedPptpUnknownV2Fragment":
                targetFragment = disconnectedPptpUnknownFragment;
                pushNavigationFragment(event, transaction, targetFragment);
                return;

            case "ISPOnboardingProblemFragment":
                // Return from the ISP problem page: dialog mode and dialing are set, then 37 sends
                // the settings, 35 checks the internet, the Wi-Fi route reinitialises, or the
                // search scales back up.
                isDialogMode = true;
                isDialing = true;
                isIspDone = true;
                if (getParentFragment() instanceof IspOnboardingFragment) {
                    sheetLayout.setBackgroundResource(R.drawable.shape_blue_top_corner);
                } else if(!isFullScreen()) {
                    QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.teal_23a2b3);
                }
                isFragmentMoving = false;
                if (isDialogMode && currentState == 37) {
                    statusText.setText(R.string.isp_network_bind);
                    checkRetryCount();
                } else if(isDialogMode && currentState == 35) {
                    statusText.setText(R.string.quicksetup_testing_internet);
                    checkDeviceConnect();
                } else if(hasWifiResult) {
                    initWifiState();
                } else {
                    playScaleUpAnimation();
                }
                return;
            case "DslWanSetupFragment":
                Bundle dslBundle = event.getBundle();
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
                    cacheKey = internetDslBean != null ? internetDslBean.getMode() : null;
                    dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, dslWanBean, true, quickSetupViewModel.getCountryCode());
                    targetFragment = dslWanSetupFragment;
                    replaceFragment(targetFragment);
                    return;
                }
                targetFragment = dialFailFragment;
                break;
            case "SpeedDiagnoseFragment":
                targetFragment = speedDiagnoseFragment;
                break;
            default:
                return;
        }

        // Removes the page, then slideOutAndNext moves the header back and calls onNavigate.
        transaction.remove(targetFragment);
        transaction.commitAllowingStateLoss();
        slideOutAndNext(event);
    }

    /**
     * Answer to the location request made in requestLocationPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Both permissions granted scans again; anything else takes the permission path.
        if (requestCode == 9) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                scanConnectDevice();
            } else {
                handlePreviousStep();
            }
        }
    }

    private int mPageType;
    private boolean mHasWifiResult;
    private NetworkInputFragment mNextDialog;

    private boolean isInit;

    private volatile boolean isPause = false;

    public static long TIME_LAST;

    /**
     * Tracks the screen, then catches the back key on release and routes it through
     * handleBackPress; requestFocus lets the root view receive the key.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupSearchNetwork");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP",
                "QuickSetupAPBegin");
        TIME_LAST = System.currentTimeMillis();
        if (null != getView()) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    handleBackPress();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Scan receiver first, then the views; the progress wheels wait for the first layout of
     * deviceImageTop, since their radii use measured sizes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerScanReceiver();

        initViews();

        deviceImageTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                deviceImageTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initProgressWheels();
            }
        });
    }

    /**
     * observeForever keeps these active regardless of lifecycle; removeObservers takes them off in
     * onDestroy.
     */
    public void observeViewModel() {
        quickSetupViewModel.getNegotiationLiveData().observeForever(negotiationObserver);
        quickSetupViewModel.getInternetLiveData().observeForever(internetObserver);
        quickSetupViewModel.getWanApplyLiveData().observeForever(wifiCheckObserver);
        quickSetupViewModel.getEponymousLiveData().observeForever(mDslSettingsObserver);
        quickSetupViewModel.getMasterLiveData().observeForever(mQuerySlaveListObserver);
        quickSetupViewModel.getWanStatusLiveData().observeForever(mConnectWifiObserver);
    }

    private int mRetryCount = 0;

    /**
     * Eponymous check result: a failure ends the step with code 81, the setup-fail page.
     */
    private Observer<TMPDataWrapper<EponymousResult>> mDslSettingsObserver = eponymousResultTMPDataWrapper -> {
        if (null != eponymousResultTMPDataWrapper && eponymousResultTMPDataWrapper.getErrorCode() == 0) {
            EponymousResult eponymousResult = eponymousResultTMPDataWrapper.getData();
            handleEponymousResult(eponymousResult);
        } else {
            finishStep(81);
        }

    };

    /**
     * Master settings result: a failure or empty data ends the step with code 81.
     */
    private Observer<TMPDataWrapper<QsMasterResult>> mQuerySlaveListObserver = masterResult -> {
        if (null == masterResult || masterResult.getErrorCode() != 0 || null == masterResult.getData()) {
            finishStep(81);
            return;
        }

        handleMasterResult(masterResult.getData());
    };

    /**
     * WAN status result: success checks the internet again after 5 seconds, failure counts as a
     * Bluetooth connect failure.
     */
    private Observer<TMPDataWrapper<Boolean>> mConnectWifiObserver = success -> {
        if (success == null || success.getErrorCode() != 0) {
            onBluetoothConnectFailed();
            return;
        }
        scheduleTimeout();
    };}
