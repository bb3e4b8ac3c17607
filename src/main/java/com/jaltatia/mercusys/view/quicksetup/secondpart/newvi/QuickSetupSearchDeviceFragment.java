/*
 * Drives one device-adding screen: it animates a master and a second device icon, checks Bluetooth
 * or Wi-Fi, location service and permission, then asks the view model to negotiate, locate and
 * register the new device. The ring, phone-move, signal-bar and test-pass animations are chained,
 * and the end of each one starts the next network step. View-model results arrive through
 * observers registered with observeForever, and each result either advances the flow or shows an
 * error page in the child container. Those pages post NavigateEvents over EventBus;
 * onEventMainThread removes the page, resumeFromFragment slides the icons back, and
 * onNavigateByName picks the next step. All of this shares currentStage and the flags
 * wifiOnboarding, bluetoothEnabled, wifiOn, wifiConnected and fragmentSwitching. Every delayed
 * callback checks destroyed, because onDestroy tears everything down.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import app.core.analytics.AnalyticsTracker;
import app.core.network.types.ComponentType;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.util.display.DisplayUtils;
import app.log.AppLog;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.DeviceAliasBatchParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsSlaverParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DeviceAliasBatchResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DiscoveredDeviceListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsLocationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsSlaverResult;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiEventListener;
import com.jaltatia.libtpwifi.WifiStateListener;
import com.jaltatia.mercusys.Utils.BitmapUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.CategoryNoRightReFragment;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationPermissionFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DecoFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DeviceNicknameFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DeviceTooFarFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.FirmwareNotCompatibleFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.NoFindAnotherDecoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.NoFindAnotherDecoV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.NoInternetOldVersionFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.WifiConnectFailedFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupSecondViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.tpble.BLEStateReceiver;
import com.jaltatia.tpble.BleListener;
import com.jaltatia.tpble.BleUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QuickSetup 子设备搜索页面
 * 通过蓝牙或 Wi-Fi 与设备协商组件版本并校验设备型号，
 * 型号合规后检测设备位置并将子设备加入主设备网络
 */
public class QuickSetupSearchDeviceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Wall-clock time in milliseconds of the most recent onResume. It is static, so it is shared
     * by all instances and outlives this fragment.
     */
    public static long lastResumeTime;
    private static final String TAG = QuickSetupSearchDeviceFragment.class.getSimpleName();

    private ViewGroup rootView;

    private Paint arcPaint;
    private RectF arcRect;
    private Bitmap masterBitmap;
    private Bitmap selectedBitmap;
    private Bitmap masterArcBitmap;
    private Bitmap selectedArcBitmap;
    private Canvas masterArcCanvas;
    private Canvas selectedArcCanvas;

    private Bitmap barBitmap;
    private Canvas barCanvas;
    private Paint barPaint;
    private RectF barRect;
    /**
     * Counts how many times the signal bar animator has repeated. Each repeat draws the next bar
     * one eighth of the line height higher. onAnimationEnd resets it to 0, so the next signal bar
     * run starts at the bottom again.
     */
    private int barRepeatCount = 0;

    private QsWirelessBean wirelessBean;
    private String connectingBssid;
    /**
     * Number of devices in the set being added. It is set from the discovered list size, or from
     * the list returned by the nickname page. deviceList shrinks as aliases succeed, so comparing
     * the two tells whether any device dropped out.
     */
    private int deviceCount;
    /**
     * One-shot guard for startPhoneAnimation; resetViewState clears it so a Bluetooth retry can
     * play the phone animation again.
     */
    private boolean phoneAnimStarted;
    private FragmentManager childFragmentManager;
    /**
     * Stops the phone hook animation from restarting on every frame while phoneMoveAnimator is
     * between 200 and 300.
     */
    private boolean hookShown;
    /**
     * Set when the flow falls back from Bluetooth to Wi-Fi in stage 51 or 53. Once set, a
     * discovery timeout shows the too-far page instead of the not-found pages.
     */
    private boolean deviceTooFar;
    /**
     * Result of QuickSetupCommonUtils.isChannelAllowed for the selected device and version. When
     * true, a discovery timeout always shows the not-found page that has no Bluetooth option.
     */
    private boolean onlyWifiOnboarding;
    private Disposable bleScanDisposable;
    private Disposable switchModeDisposable;
    private QuickSetupSecondViewModel viewModel;
    /**
     * Set by onSlaveAdded; stopBluetoothIfNeeded skips releasing the session once it is true.
     */
    private boolean slaveAdded;
    private Handler uiHandler;
    /**
     * Set first thing in onDestroy. Every runnable posted on uiHandler and most slide animators
     * check it, because a callback may still be queued or mid-frame when the fragment goes away.
     */
    private boolean destroyed;
    /**
     * Makes onM5Found play the signal bars only once until resetViewState clears the flag.
     */
    private boolean noBluetoothFoundShown;
    private BLEStateReceiver bleStateReceiver;
    /**
     * Tracks whether Bluetooth is usable. It is set by the BLE receiver and by
     * checkBluetoothSupport/startBluetoothDiscovery, and read by canProceedWithState, isRadioReady
     * and showFailureByState.
     */
    private boolean bluetoothEnabled = false;
    private QsNickNameBean nickNameBean;
    private String selectedDevice;
    private QsMasterResult masterResult = null;
    private int deviceVersion;
    private TpMaterialDialog noBluetoothDialog;
    private View contentPlaceHolder;
    /**
     * Wall-clock start of the current position test. locationObserver changes the status text once
     * more than 50 whole seconds have passed since this time.
     */
    private long testStartTime = 0L;
    /**
     * Wall-clock start of device discovery. scheduleDiscoveryRetry compares the elapsed whole
     * seconds with maxDiscoverTime. retryDeviceDiscovery leaves it alone, so the timeout runs from
     * the first request, not from each retry.
     */
    private long discoveryStartTime = 0L;
    /**
     * Vertical distance in pixels from topInset to the icon of the active stage. fadeOutStage
     * slides the ripple up by this amount and resumeFromFragment slides it back down by the same
     * amount, so the two must see the same value.
     */
    private float moveDistance;
    /**
     * Measured in showDevicePlacePage. hideHookView slides the moving ripple up by it, and
     * slideBackAndAddSlave/slideBackAndSubmitAliases slide it down by the same amount.
     */
    private float secondMoveDistance;
    /**
     * Screen Y of the top device image, taken at the end of ring stage 81 or signal-bar step 68.
     * It is the reference that moveDistance and secondMoveDistance are measured from.
     */
    private float topInset;
    /**
     * Stage code for the flow. It starts at 48 and is set to 49 by checkBluetoothSupport, 50
     * during the phone move, 51 once the pair is shown, 52 during the test-pass animation, 53
     * after a place or list page returns, and 54 on completion. Only 49, 51 and 53 make
     * fadeOutStage, resumeFromFragment and the state checks act.
     */
    private int currentStage = 48;
    private TPWifiConnectReceiver wifiConnectReceiver;
    private TPWifiStateReceiver wifiStateReceiver;
    private boolean wifiOn = false;
    private boolean wifiConnected = false;
    private boolean fragmentSwitching = false;
    /**
     * Chooses the Wi-Fi path over the Bluetooth path. It decides which checks canProceedWithState
     * runs, which failure page is used, and which permission SDK threshold applies.
     */
    private boolean wifiOnboarding = false;
    /**
     * Onboarding version resolved from the master result. A value of 2 or more starts the screen
     * on the Wi-Fi path (ring stage 84); otherwise it starts on Bluetooth (stage 81).
     */
    private int masterVersion = 1;
    /**
     * Component version returned by negotiation. Values of 2 or more steer proceedWith* toward
     * Wi-Fi or the firmware page, and 3 or more changes the cloud account passed with aliases.
     */
    private int onBoardingVersion = 1;
    private String masterDeviceModel;
    private String masterDeviceId;
    /**
     * Devices being added on the Wi-Fi path. handleDiscoveredDevices rebuilds it, the nickname
     * page may replace it, and handleDeviceAliasResult removes each device that succeeded.
     */
    private List<QuickSetupDeviceInfo> deviceList = new ArrayList<>();
    /**
     * True when the view model has IPTV enabled and at least one discovered device reports its
     * IPTV port disabled; passed to the place and nickname pages.
     */
    private boolean iptvPortNotEnabled = false;
    /**
     * Discovery timeout in seconds, 60 until a result with an empty device list supplies its own
     * value.
     */
    private int maxDiscoverTime = 60;
    /**
     * Alternates the not-found page on repeated discovery timeouts: the first shows the page
     * without Bluetooth, and later ones show the page with Bluetooth until discovery succeeds and
     * resets it to 0.
     */
    private int noDeviceRetryCount = 0;

    private ImageView m5Icon;
    private ImageView m5MoveIcon;
    private ImageView m5LedIcon;
    private ImageView m5MoveLedIcon;
    private ImageView arrowLineIcon;
    private ImageView phoneIcon;
    private ImageView phoneReceiverIcon;
    private ImageView phoneBluetoothIcon;
    private ImageView phoneHomeIcon;
    private ImageView arrowDownIcon;
    private ImageView arrowUpIcon;
    private ImageView deviceIcon;
    private TPRippleBackground m5RippleBg;
    private TPRippleBackground phoneRippleBg;
    private TPRippleBackground m5MoveRippleBg;
    private TextView statusText;
    private TPHookView hookView;
    private ImageView closeButton;

    private ValueAnimator arcSweepAnimator;
    private ValueAnimator phoneScaleAnimator;
    private ValueAnimator signalBarAnimator;
    private ValueAnimator phoneMoveAnimator;
    private ValueAnimator arrowAnimator;
    private ValueAnimator m5LedAnimator;
    private ValueAnimator m5MoveLedAnimator;
    private ValueAnimator scanAnimator;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private ValueAnimator slideAnimator;
    private ValueAnimator bounceAnimator;
    private ValueAnimator scaleAnimator;
    private ValueAnimator rotateAnimator;
    private ValueAnimator alphaAnimator;
    private ValueAnimator moveAnimator;
    private ValueAnimator translateAnimator;
    private ValueAnimator sizeAnimator;

    /**
     * 子显示页面
     */
    private SignalPagerFragment signalFragment;
    private NoFindM5Fragment noFindM5Fragment;
    private NoPairM5Fragment noPairM5Fragment;
    private NoBluetoothFragment noBluetoothFragment;
    private NoLocationOpenFragment noLocationOpenFragment;
    private NoLocationPermissionFragment noLocationPermissionFragment;
    private DevicePlaceFragment devicePlaceFragment;
    private CategoryNoRightReFragment categoryNoRightFragment;
    private SetAgainFragment setAgainFragment;
    private NoWifiV2Fragment noWifiFragment;
    private WifiConnectFailedFragment connectWifiFailedSecondFragment;
    private NoFindAnotherDecoV2Fragment noFindAnotherDecoFragment;
    private NoFindAnotherDecoBluetoothFragment noFindAnotherDecoShowBtFragment;
    private DeviceNicknameFragment deviceListFragment;
    private DecoFailedFragment addNewDeviceFailedFragment;
    private com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DevicePlaceFragment devicePlaceV2Fragment;
    private DeviceTooFarFragment deviceTooFarFragment;
    private FirmwareNotCompatibleFragment firmwareNotCompatibleFragment;
    private NoInternetOldVersionFragment noInternetOldVersionFragment;

    /**
     * Negotiation result. Error code 0 goes to model and version checks; a null wrapper or any
     * other code is tracked and handled by showFailureByState for the current stage.
     */
    private Observer<TMPDataWrapper<QsNegotiationResult>> negotiateObserver = wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            handleNegotiationResult(wrapper.getData());
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP",
                    "ErrorWithReasonNegotiateComponentFailed");
            showFailureByState();
        }
    };

    /**
     * Result of trying to configure the new device. On success it starts the position timer and
     * polls location after 5 s. On failure it calls startSlaveTry again after 5 s; each retry goes
     * through canProceedWithState, so the loop stops once a radio check fails or the fragment is
     * destroyed.
     */
    private Observer<TMPDataWrapper<Boolean>> slaverTryObserver =
            new Observer<TMPDataWrapper<Boolean>>() {
                @Override
                public void onChanged(TMPDataWrapper<Boolean> wrapper) {
                    if (wrapper != null && wrapper.getErrorCode() == 0) {
                        testStartTime = System.currentTimeMillis();
                        if (isAdded()) {
                            statusText.setText(getString(R.string.quicksetup_no_bluetooth_testing_current_position));
                        }
                        scheduleLocationRequest();
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                                "ErrorWithReasonSlaveTryFailed");
                        uiHandler.postDelayed(() -> {
                            if (destroyed) {
                                return;
                            }
                            startSlaveTry();
                        }, 5000L);
                    }
                }
            };

    /**
     * Polled location result. The long-wait text appears once (now - testStartTime) / 1000 exceeds
     * 50: at 50 999 ms integer division gives 50 and nothing changes, at 51 000 ms it gives 51 and
     * the text switches.
     */
    private Observer<TMPDataWrapper<QsLocationResult>> locationObserver =
            new Observer<TMPDataWrapper<QsLocationResult>>() {
                @Override
                public void onChanged(TMPDataWrapper<QsLocationResult> wrapper) {
                    if ((System.currentTimeMillis() - testStartTime) / 1000L > 50L && isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_no_bluetooth_testing_current_position_long_time));
                    }
                    if (wrapper != null && wrapper.getErrorCode() == 0) {
                        handleLocationResult(wrapper.getData());
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                                "ErrorWithReasonLocationGetFailed");
                        scheduleLocationRequest();
                    }
                }
            };

    /**
     * Result of registering the device. On success the device is bound and the flow completes;
     * otherwise the set-again page is shown. A null wrapper is tracked with error code 1.
     */
    private Observer<TMPDataWrapper<QsSlaverResult>> slaverSetCodeObserver = wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            handleSlaverResult(wrapper.getData());
            onSlaveAdded();
        } else {
            // Null wrapper carries no code, so 1 stands in for the analytics label only.
            int errorCode = wrapper != null ? wrapper.getErrorCode() : 1;
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                    "ErrorWithReasonSlaveSetCode:" + errorCode);
            showSetAgainFragment();
        }
    };

    /**
     * Discovered device list. Any error retries through scheduleDiscoveryRetry, which also
     * enforces the discovery timeout.
     */
    private Observer<TMPDataWrapper<DiscoveredDeviceListResult>> discoveredDevicesObserver = wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            handleDiscoveredDevices(wrapper.getData());
        } else {
            scheduleDiscoveryRetry();
        }
    };

    /**
     * Batch alias result. A failed call shows the failure page with whatever remains in
     * deviceList.
     */
    private Observer<TMPDataWrapper<DeviceAliasBatchResult>> deviceAliasObserver =
            new Observer<TMPDataWrapper<DeviceAliasBatchResult>>() {
                @Override
                public void onChanged(TMPDataWrapper<DeviceAliasBatchResult> wrapper) {
                    if (wrapper != null && wrapper.getErrorCode() == 0) {
                        handleDeviceAliasResult(wrapper.getData());
                    } else {
                        fadeOutStage();
                        // Second argument is true when no device has left deviceList since
                        // counting (deviceCount <= current size); after a failed call nothing was
                        // removed, so it is true unless the list was shortened earlier.
                        addNewDeviceFailedFragment = DecoFailedFragment.newInstance(deviceList,
                                deviceCount <= deviceList.size());
                        showFragment(addNewDeviceFailedFragment);
                    }
                }
            };

    private TpMaterialDialog quitConfirmDialog = null;
    private TpMaterialDialog quitSettingsDialog = null;

    /**
     * Called when the BLE scan result type is -1500: tracks it, slides the stage out and shows the
     * device-not-found page.
     */
    private void onNoBluetoothDeviceFound() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                "ErrorWithReasonBluetoothNoFoundDevice");
        fadeOutStage();
        showFragment(noFindM5Fragment);
    }

    /**
     * Runs from onCreateView after viewModel is assigned, which loadDeviceInfo needs. Registers
     * for NavigateEvents, reads the three arguments, resolves master data, prebuilds the reusable
     * error pages, and defers the rest until m5Icon has been laid out.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            selectedDevice = args.getString("device");
            masterResult = (QsMasterResult) args.getSerializable("mNewNetworkMasterId");
            deviceVersion = args.getInt("device_version");
        }
        AppLog.info(TAG, "selectedDevice=" + selectedDevice);
        loadDeviceInfo();
        uiHandler = new Handler();
        childFragmentManager = getChildFragmentManager();

        // Error pages are created once and reused by showFragment and removed by reference in
        // onEventMainThread, so these fields must stay the same instances that were shown.
        noBluetoothFragment = NoBluetoothFragment.newInstance(true);
        noLocationOpenFragment = NoLocationOpenFragment.newInstance(true);
        noLocationPermissionFragment = NoLocationPermissionFragment.newInstance(true);
        devicePlaceFragment = new DevicePlaceFragment();
        noFindM5Fragment = NoFindM5Fragment.newInstance(true);
        noPairM5Fragment = NoPairM5Fragment.newInstance(true);
        // Built with selectedDevice, so it must come after the arguments are read.
        setAgainFragment = SetAgainFragment.newInstance(selectedDevice);
        noWifiFragment = NoWifiV2Fragment.newInstance(true);
        noFindAnotherDecoShowBtFragment = new NoFindAnotherDecoBluetoothFragment();
        noFindAnotherDecoFragment = new NoFindAnotherDecoV2Fragment();
        deviceTooFarFragment = new DeviceTooFarFragment();
        firmwareNotCompatibleFragment = new FirmwareNotCompatibleFragment();
        noInternetOldVersionFragment = new NoInternetOldVersionFragment();
        nickNameBean = new QsNickNameBean();

        arrowLineIcon = rootView.findViewById(R.id.arrow_line);
        hookView = rootView.findViewById(R.id.hook_view);
        m5Icon = rootView.findViewById(R.id.qs_m5);
        deviceIcon = rootView.findViewById(R.id.img_device);
        clearLightStatusBar();
        // In full-screen mode the content draws under the status bar, so the close button, device
        // image and main layout are pushed down by the status bar height.
        if (isFullScreen()) {
            contentPlaceHolder = rootView.findViewById(R.id.fl_content_place_holder);
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());

            ImageView closeBtn = rootView.findViewById(R.id.img_close);
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.topMargin += statusBarHeight;
            closeBtn.setLayoutParams(closeParams);

            RelativeLayout.LayoutParams deviceParams = (RelativeLayout.LayoutParams) deviceIcon.getLayoutParams();
            deviceParams.topMargin += statusBarHeight;
            deviceIcon.setLayoutParams(deviceParams);

            View rlLayout = rootView.findViewById(R.id.rl_layout);
            rlLayout.setPaddingRelative(rlLayout.getPaddingStart(),
                    rlLayout.getPaddingTop() + statusBarHeight,
                    rlLayout.getPaddingEnd(),
                    rlLayout.getPaddingBottom());
        }
        // View sizes and screen positions read later (icon widths for bitmaps,
        // getLocationOnScreen) are zero before layout. The listener removes itself first so
        // initViewsAfterLayout runs once, even if layout passes repeat.
        if (m5Icon != null) {
            m5Icon.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            m5Icon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            initViewsAfterLayout();
                        }
                    });
        }
    }

    /**
     * Endless 1 s loop that pushes the two arrows apart along the line. At progress p the down
     * arrow sits at p/200·H + 8 px and the up arrow mirrors it; with H = 400 and p = 100 the
     * arrows are ±208 px, half the line height plus 8.
     */
    private void startArrowAnimation() {
        arrowUpIcon.setTranslationY(0.0F);
        arrowDownIcon.setTranslationY(0.0F);
        arrowUpIcon.setVisibility(View.VISIBLE);
        arrowDownIcon.setVisibility(View.VISIBLE);
        arrowAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1000L);
        arrowAnimator.setStartDelay(200L);
        arrowAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            arrowDownIcon.setTranslationY(progress / 200.0F * arrowLineIcon.getHeight() + 8.0F);
            arrowUpIcon.setTranslationY(-progress / 200.0F * arrowLineIcon.getHeight() - 8.0F);
        });
        arrowAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimator.start();
    }

    /**
     * Enters stage 49 and measures moveDistance for it. Without BLE hardware it shows the blocking
     * dialog, with Bluetooth off it shows the Bluetooth page, and otherwise it starts discovery.
     */
    private void checkBluetoothSupport() {
        if (getContext() == null) {
            return;
        }
        fragmentSwitching = false;
        currentStage = 49;
        moveDistance = getViewScreenY(m5Icon) - topInset;
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            bluetoothEnabled = false;
            showNoBluetoothSupport();
        } else if (!BleUtils.isBluetoothEnabled(getContext())) {
            bluetoothEnabled = false;
            fadeOutStage();
            showFragment(noBluetoothFragment);
        } else {
            startBluetoothDiscovery();
        }
    }

    /**
     * Bluetooth retry after the Wi-Fi not-found page. It goes back to stage 48 with Bluetooth,
     * resets the icons, then slides the master ripple from distance px above its place back down
     * over 600 ms. It starts the phone animation at 70% and at 100% stops the host polling and
     * calls checkBluetoothSupport, which moves to stage 49.
     */
    private void retryWithBluetooth() {
        wifiOnboarding = false;
        fragmentSwitching = false;
        currentStage = 48;
        // Measured before resetViewState and the translation change, so it reflects the icon's
        // current screen position.
        float distance = getViewScreenY(m5Icon) - topInset;
        if (m5MoveLedAnimator != null) {
            m5MoveLedAnimator.cancel();
        }
        resetViewState();
        m5RippleBg.setTranslationY(-distance);
        m5RippleBg.setAlpha(1.0F);
        m5Icon.setImageResource(R.mipmap.device_icon_dark);
        m5Icon.setVisibility(View.VISIBLE);
        m5LedIcon.setImageResource(R.mipmap.device_icon_dot);
        m5LedIcon.setAlpha(1.0F);
        startM5LedBlink();
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_looking_for_deco));
        }
        // Captured after the ripple was lifted by -distance, so the slide ends at translationY +
        // distance, back near zero.
        float translationY = m5RippleBg.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
        animator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            if (destroyed) {
                animator.cancel();
            }
            float fraction = progress / 100.0F;
            m5RippleBg.setTranslationY(translationY + distance * fraction);
            phoneIcon.setAlpha(fraction);
            if (progress >= 70.0F) {
                startPhoneAnimation();
            }
            if (progress >= 100.0F) {
                finishHostActivity();
                checkBluetoothSupport();
            }
        });
        animator.start();
    }

    /**
     * Registers the BLE state receiver only once per fragment (unregisterReceivers nulls it).
     * Bluetooth turning off sets the flag false and shows the Bluetooth page through
     * showBluetoothOff, which respects its own stage and switching guards.
     */
    private void registerBleReceiver() {
        if (bleStateReceiver == null) {
            bleStateReceiver = new BLEStateReceiver();
            bleStateReceiver.setListener(new BleListener() {
                @Override
                public void onSuccess() {
                    bluetoothEnabled = true;
                }

                @Override
                public void onFailure() {
                    bluetoothEnabled = false;
                    showBluetoothOff();
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(bleStateReceiver, BLEStateReceiver.getIntentFilter());
            }
        }
    }

    /**
     * Reverse of fadeOutStage for stages 49, 51 and 53. It slides the active ripple down by
     * moveDistance over 600 ms, fades the master icon and arrows back in for stage 51, and
     * restarts the ripples. It then clears fragmentSwitching and lets onNavigateByName run the
     * next step. In any other stage it returns without animating, and the event is then not acted
     * on.
     */
    private void resumeFromFragment(NavigateEvent event) {
        // Hides the placeholder immediately so the icons are visible while they slide back.
        setFragmentSwitchingUi(false);
        int stage = currentStage;
        ValueAnimator animator;
        ValueAnimator.AnimatorUpdateListener listener;
        if (stage == 49) {
            float translationY = m5RippleBg.getTranslationY();
            float distance = moveDistance;
            ValueAnimator slide = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    slide.cancel();
                }
                m5RippleBg.setTranslationY(translationY + progress / 100.0F * distance);
                if (progress >= 100.0F) {
                    m5RippleBg.start();
                    phoneRippleBg.start();
                    // Cleared before navigation so a failure raised by the next step can show its
                    // page.
                    fragmentSwitching = false;
                    onNavigateByName(event);
                }
            };
            animator = slide;
        } else if (stage == 51) {
            float translationY = m5MoveRippleBg.getTranslationY();
            float distance = moveDistance;
            ValueAnimator slide = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    slide.cancel();
                }
                float fraction = progress / 100.0F;
                m5MoveRippleBg.setTranslationY(translationY + distance * fraction);
                m5RippleBg.setAlpha(fraction);
                arrowLineIcon.setAlpha(fraction);
                arrowUpIcon.setAlpha(fraction);
                arrowDownIcon.setAlpha(fraction);
                if (progress >= 100.0F) {
                    m5RippleBg.start();
                    m5MoveRippleBg.start();
                    fragmentSwitching = false;
                    onNavigateByName(event);
                }
            };
            animator = slide;
        } else if (stage == 53) {
            float translationY = m5MoveRippleBg.getTranslationY();
            float distance = moveDistance;
            ValueAnimator slide = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    slide.cancel();
                }
                m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * distance);
                if (progress >= 100.0F) {
                    m5MoveRippleBg.start();
                    fragmentSwitching = false;
                    onNavigateByName(event);
                }
            };
            animator = slide;
        } else {
            return;
        }
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Builds overlay bitmaps that start as the icon fully covered by a ring-coloured wedge, then
     * shrinks the wedge from 360° to 0° in 36 steps of 10°, revealing the icon. The stage argument
     * picks what happens after the reveal: 81 starts Bluetooth, 82 and 83 follow the phone-move
     * animation, and 84 starts Wi-Fi. The moving icon is only animated for 84.
     */
    private void startDeviceRingAnimation(int animationStage) {
        if (!isAdded()) {
            return;
        }
        // Decoded at the laid-out icon size, so this must run after layout; the arc bitmaps copy
        // that size.
        masterBitmap = BitmapUtils.decodeBitmap(getResources(), getMasterIconRes(), m5Icon.getWidth(), m5Icon.getHeight());
        masterArcBitmap = Bitmap.createBitmap(masterBitmap.getWidth(), masterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        masterArcCanvas = new Canvas(masterArcBitmap);
        masterArcCanvas.drawBitmap(masterBitmap, 0.0F, 0.0F, null);
        selectedBitmap = BitmapUtils.decodeBitmap(getResources(), getSelectedIconRes(), m5Icon.getWidth(), m5Icon.getHeight());
        selectedArcBitmap = Bitmap.createBitmap(selectedBitmap.getWidth(), selectedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        selectedArcCanvas = new Canvas(selectedArcBitmap);
        selectedArcCanvas.drawBitmap(selectedBitmap, 0.0F, 0.0F, null);
        arcPaint = createRingPaint();
        arcRect = createArcRect();
        // useCenter true draws a filled pie slice starting 80° counter-clockwise from 3 o'clock; a
        // full 360° sweep covers the whole circle.
        masterArcCanvas.drawArc(arcRect, -80.0F, 360.0F, true, arcPaint);
        selectedArcCanvas.drawArc(arcRect, -80.0F, 360.0F, true, arcPaint);

        m5RippleBg.setVisibility(View.VISIBLE);
        m5Icon.setVisibility(View.VISIBLE);
        m5Icon.setImageBitmap(masterArcBitmap);
        if (animationStage == 84) {
            m5MoveIcon.setVisibility(View.VISIBLE);
            m5MoveIcon.setImageBitmap(selectedArcBitmap);
        }

        // Stage 81 shows the generic LED dot; the other stages use the master model's LED icon.
        if (animationStage == 81) {
            m5LedIcon.setImageResource(R.mipmap.device_icon_dot);
        } else {
            m5LedIcon.setImageResource(DeviceModel.findModelOrDefault(masterDeviceModel).getLedDotIcon());
        }
        m5MoveLedIcon.setImageResource(DeviceModel.findModelOrDefault(selectedDevice).getLedDotIcon());

        // Value runs 0→36, one unit per 10° of arc. In full screen the ring paint is transparent,
        // so the reveal is cut to 20 ms.
        arcSweepAnimator = ValueAnimator.ofFloat(0.0F, 36.0F).setDuration(isFullScreen() ? 20L : 1200L);
        arcSweepAnimator.setStartDelay(200L);
        arcSweepAnimator.addUpdateListener(animation -> {
            float sweepProgress = (Float) animation.getAnimatedValue();
            masterArcCanvas.save();
            masterArcCanvas.restore();
            // Redrawing the clean icon first erases the previous, larger wedge before the smaller
            // one is drawn.
            masterArcCanvas.drawBitmap(masterBitmap, 0.0F, 0.0F, null);
            // Remaining wedge; for example progress 18 leaves 360 − 180 = 180°, half the icon
            // still covered.
            float sweepAngle = 360.0F - 10.0F * sweepProgress;
            masterArcCanvas.drawArc(arcRect, -80.0F, sweepAngle, true, arcPaint);
            m5Icon.setImageBitmap(masterArcBitmap);
            if (animationStage == 84) {
                selectedArcCanvas.save();
                selectedArcCanvas.restore();
                selectedArcCanvas.drawBitmap(selectedBitmap, 0.0F, 0.0F, null);
                selectedArcCanvas.drawArc(arcRect, -80.0F, sweepAngle, true, arcPaint);
                m5MoveIcon.setImageBitmap(selectedArcBitmap);
            }

            // Only in the Bluetooth start the phone fades in with the reveal and, at 28 of 36
            // (about 78%), starts the phone animation, which then guards itself against repeat
            // calls.
            if (animationStage == 81) {
                phoneIcon.setAlpha(sweepProgress / 36.0F);
                if (sweepProgress >= 28.0F) {
                    startPhoneAnimation();
                }
            }
            // On the last frame the overlay is swapped for the plain icon, then the stage-specific
            // next step runs.
            if (sweepProgress >= 36.0F) {
                m5Icon.setImageBitmap(masterBitmap);
                if (animationStage == 84) {
                    m5MoveIcon.setImageBitmap(selectedBitmap);
                }
                switch (animationStage) {
                    case 81:
                        startM5LedBlink();
                        topInset = getViewScreenY(deviceIcon);
                        // topInset is read first because checkBluetoothSupport measures
                        // moveDistance from it.
                        checkBluetoothSupport();
                        break;
                    case 82:
                        m5RippleBg.start();
                        m5MoveRippleBg.start();
                        m5LedIcon.setAlpha(1.0F);
                        m5MoveLedIcon.setAlpha(1.0F);
                        if (isAdded()) {
                            statusText.setText(getString(R.string.quicksetup_no_bluetooth_testing_current_position));
                        }
                        statusText.setAlpha(1.0F);
                        statusText.setVisibility(View.VISIBLE);
                        // Step 66 leads to the position test on the Bluetooth path (see the signal
                        // bar end listener).
                        startSignalBarAnimation(66);
                        break;
                    case 83:
                        m5RippleBg.start();
                        m5MoveRippleBg.start();
                        m5LedIcon.setAlpha(1.0F);
                        m5MoveLedIcon.setAlpha(1.0F);
                        startM5MoveLedBlink();
                        if (isAdded()) {
                            statusText.setText(getString(R.string.quicksetup_looking_for_deco));
                        }
                        statusText.setAlpha(1.0F);
                        statusText.setVisibility(View.VISIBLE);
                        // Step 67 leads to proceedWithWifiOnboarding in stage 51.
                        startSignalBarAnimation(67);
                        break;
                    case 84:
                        m5LedIcon.setAlpha(1.0F);
                        m5MoveLedIcon.setAlpha(1.0F);
                        startM5MoveLedBlink();
                        // Measured here so a failure raised during the bars already has a slide
                        // distance for the moving icon.
                        moveDistance = getViewScreenY(m5MoveIcon) - topInset;
                        if (isAdded()) {
                            statusText.setText(getString(R.string.quicksetup_looking_for_deco));
                        }
                        statusText.setAlpha(1.0F);
                        statusText.setVisibility(View.VISIBLE);
                        // Step 68 captures topInset and checks Wi-Fi once the bars finish.
                        startSignalBarAnimation(68);
                        break;
                    default:
                        break;
                }
            }
        });
        arcSweepAnimator.start();
    }

    /**
     * Clears the icon area before a child page slides in. For stages 49, 51 and 53 it stops the
     * ripples of that stage and slides its ripple up by moveDistance over 600 ms. Stage 51 also
     * fades out the master ripple and the arrows. In other stages nothing moves, so callers should
     * set the stage and moveDistance first.
     */
    private void fadeOutStage() {
        int stage = currentStage;
        ValueAnimator animator;
        ValueAnimator.AnimatorUpdateListener listener;
        if (stage == 49) {
            m5RippleBg.stop();
            phoneRippleBg.stop();
            float translationY = m5RippleBg.getTranslationY();
            float targetY = -moveDistance;
            ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    fade.cancel();
                }
                m5RippleBg.setTranslationY(translationY + progress / 100.0F * targetY);
            };
            animator = fade;
        } else if (stage == 51) {
            m5RippleBg.stop();
            m5MoveRippleBg.stop();
            float translationY = m5MoveRippleBg.getTranslationY();
            float targetY = -moveDistance;
            ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    fade.cancel();
                }
                m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * targetY);
                // Alpha runs 1→0 as progress goes 0→100, the inverse of the fade-in in
                // resumeFromFragment.
                float alpha = (100.0F - progress) / 100.0F;
                m5RippleBg.setAlpha(alpha);
                arrowLineIcon.setAlpha(alpha);
                arrowUpIcon.setAlpha(alpha);
                arrowDownIcon.setAlpha(alpha);
            };
            animator = fade;
        } else if (stage == 53) {
            m5MoveRippleBg.stop();
            float translationY = m5MoveRippleBg.getTranslationY();
            float targetY = -moveDistance;
            ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
            listener = animation -> {
                float progress = (Float) animation.getAnimatedValue();
                if (destroyed) {
                    fade.cancel();
                }
                m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * targetY);
            };
            animator = fade;
        } else {
            return;
        }
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * The timeout clock starts only when the request is actually sent; if canProceedWithState
     * fails it has already shown a page.
     */
    private void startDeviceDiscovery() {
        if (canProceedWithState()) {
            discoveryStartTime = System.currentTimeMillis();
            viewModel.fetchDiscoveredDevices();
        }
    }

    /**
     * Return path from the Bluetooth place page. It slides the moving ripple down by
     * secondMoveDistance, undoing hideHookView, then enters stage 53, re-measures moveDistance for
     * the moving icon and sends the registration request.
     */
    private void slideBackAndAddSlave() {
        float distance = secondMoveDistance;
        float translationY = m5MoveRippleBg.getTranslationY();
        moveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
        moveAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * distance);
            if (progress >= 100.0F) {
                fragmentSwitching = false;
                currentStage = 53;
                m5MoveRippleBg.start();
                moveDistance = getViewScreenY(m5MoveIcon) - topInset;
                if (isAdded()) {
                    statusText.setText(String.format("%s...", getString(R.string.quicksetup_device_place_apply)));
                }
                // Nickname was filled by applyNickNameFromBundle before this slide started.
                submitSlaverParams();
            }
        });
        moveAnimator.start();
    }

    /**
     * Draws a rising bar graph on the arrow line: nine 80 ms runs (one plus eight repeats) after a
     * 200 ms delay, each adding one white rounded bar to a fresh bitmap that is never cleared. On
     * end, nextStep picks what follows.
     */
    private void startSignalBarAnimation(int nextStep) {
        ImageView lineIcon = arrowLineIcon;
        if (lineIcon != null) {
            // Clears any image left from an earlier run before the new bitmap is drawn.
            lineIcon.setImageResource(R.color.transparent);
            arrowLineIcon.setVisibility(View.VISIBLE);
            barBitmap = Bitmap.createBitmap(arrowLineIcon.getWidth(), arrowLineIcon.getHeight(), Bitmap.Config.ARGB_8888);
            barCanvas = new Canvas(barBitmap);
            barPaint = new Paint();
            barPaint.setAntiAlias(true);
            barPaint.setFilterBitmap(true);
            if (isAdded() && getContext() != null) {
                // Without an attached context the paint keeps Paint's default colour.
                barPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            barRect = new RectF();
            barRect.left = 0.0F;
            barRect.right = arrowLineIcon.getWidth();
            signalBarAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(80L);
            signalBarAnimator.setStartDelay(200L);
            // Each repeat draws one more bar, stacked upwards along the arrow line
            signalBarAnimator.addUpdateListener(animation -> {
                // Bar is H/12 tall and sits H/8 above the previous one, 3 px off the bottom; with
                // H = 240 and count 1: top = 240 − 20 − 30 − 3 = 187, bottom = 207.
                barRect.top = arrowLineIcon.getHeight() - arrowLineIcon.getHeight() / 12.0F
                        - barRepeatCount * arrowLineIcon.getHeight() / 8.0F - 3.0F;
                barRect.bottom = arrowLineIcon.getHeight() - barRepeatCount * arrowLineIcon.getHeight() / 8.0F - 3.0F;
                barCanvas.drawRoundRect(barRect, 8.0F, 8.0F, barPaint);
                arrowLineIcon.setImageBitmap(barBitmap);
            });
            signalBarAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reset here so the next call starts from the bottom bar; the arrows start
                    // moving once the bars are done.
                    barRepeatCount = 0;
                    startArrowAnimation();
                    // 66 sets stage 51 and tries to configure the device, 67 sets stage 51 and
                    // checks whether Wi-Fi onboarding applies, and 68 captures topInset before
                    // checkWifiEnabled. Any other value, such as 65 from onM5Found, only resets
                    // the count and starts the arrows.
                    switch (nextStep) {
                        case 66:
                            fragmentSwitching = false;
                            currentStage = 51;
                            moveDistance = getViewScreenY(m5MoveIcon) - topInset;
                            startSlaveTry();
                            break;
                        case 67:
                            fragmentSwitching = false;
                            currentStage = 51;
                            moveDistance = getViewScreenY(m5MoveIcon) - topInset;
                            proceedWithWifiOnboarding();
                            break;
                        case 68:
                            topInset = getViewScreenY(deviceIcon);
                            checkWifiEnabled();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    barRepeatCount++;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            signalBarAnimator.setRepeatMode(ValueAnimator.RESTART);
            signalBarAnimator.setRepeatCount(8);
            signalBarAnimator.start();
        }
    }

    /**
     * Wi-Fi counterpart of slideBackAndAddSlave: the same slide back by secondMoveDistance into
     * stage 53, then the alias batch is sent instead of the registration request.
     */
    private void slideBackAndSubmitAliases() {
        float distance = secondMoveDistance;
        float translationY = m5MoveRippleBg.getTranslationY();
        moveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
        moveAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * distance);
            if (progress >= 100.0F) {
                fragmentSwitching = false;
                currentStage = 53;
                m5MoveRippleBg.start();
                moveDistance = getViewScreenY(m5MoveIcon) - topInset;
                if (isAdded()) {
                    statusText.setText(String.format("%s...", getString(R.string.quicksetup_device_place_apply)));
                }
                submitDeviceAliases();
            }
        });
        moveAnimator.start();
    }

    /**
     * LED pulse: alpha 0→1 over 1.2 s, then back, forever, until cancelled by a later stage or
     * cancelAnimators.
     */
    private void startM5LedBlink() {
        m5LedAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(1200L);
        m5LedAnimator.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            m5LedIcon.setAlpha(alpha);
        });
        m5LedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        m5LedAnimator.setRepeatMode(ValueAnimator.REVERSE);
        m5LedAnimator.start();
    }

    /**
     * Lifts the moving ripple by secondMoveDistance over 600 ms while the check mark fades, making
     * room for the place or list page; the hook is GONE at the end.
     */
    private void hideHookView() {
        float targetY = -secondMoveDistance;
        float translationY = m5MoveRippleBg.getTranslationY();
        moveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(600L);
        moveAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            m5MoveRippleBg.setTranslationY(translationY + progress / 100.0F * targetY);
            hookView.setAlpha((100.0F - progress) / 100.0F);
            if (progress >= 100.0F) {
                hookView.setVisibility(View.GONE);
            }
        });
        moveAnimator.start();
    }

    private void startM5MoveLedBlink() {
        m5MoveLedAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(1200L);
        m5MoveLedAnimator.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            m5MoveLedIcon.setAlpha(alpha);
        });
        m5MoveLedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        m5MoveLedAnimator.setRepeatMode(ValueAnimator.REVERSE);
        m5MoveLedAnimator.start();
    }

    /**
     * Argument keys must match those read in initView; "mNewNetworkMasterId" carries the
     * QsMasterResult, not an id.
     */
    public static QuickSetupSearchDeviceFragment newInstance(String device, QsMasterResult result, int deviceVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        bundle.putSerializable("mNewNetworkMasterId", result);
        bundle.putInt("device_version", deviceVersion);
        QuickSetupSearchDeviceFragment fragment = new QuickSetupSearchDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Everything about the master is derived from masterResult by the view model, so masterResult
     * must already be read from the arguments. deviceVersion decides onlyWifiOnboarding.
     */
    private void loadDeviceInfo() {
        masterDeviceModel = viewModel.resolveDeviceModel(masterResult);
        onlyWifiOnboarding = QuickSetupCommonUtils.isChannelAllowed(selectedDevice, deviceVersion);
        masterVersion = viewModel.resolveOnBoardingVersion(masterResult);
        wirelessBean = viewModel.resolveWireless(masterResult);
        masterDeviceId = viewModel.resolveMasterDeviceId(masterResult);
        AppLog.info(TAG, "masterDeviceModel=" + masterDeviceModel);
        AppLog.info(TAG, "isREOnlyWifiOnBoarding=" + onlyWifiOnboarding);
        AppLog.info(TAG, "masterVersion=" + masterVersion);
    }

    /**
     * Each entry with error code 0 has its device bound and removed from deviceList; devices left
     * in the list failed. For example, with 3 devices and 2 successes, one remains and the failure
     * page gets deviceCount 3 <= 1, false. A null or empty entry list binds every device still in
     * deviceList and finishes.
     */
    private void handleDeviceAliasResult(DeviceAliasBatchResult result) {
        if (result != null && result.getDeviceList() != null && result.getDeviceList().size() > 0) {
            List<DeviceAliasBatchResult.DeviceAliasErrorBean> errorList = result.getDeviceList();
            Map<String, String> addedMap = new HashMap<>();
            for (DeviceAliasBatchResult.DeviceAliasErrorBean error : errorList) {
                if (error != null && error.getErrorCode() == 0) {
                    addedMap.put(error.getDeviceId(), error.getMac());
                    removeDeviceFromList(error);
                }
            }
            // Successes are bound even when some devices failed, before the failure page is shown.
            bindDevicesByMap(addedMap);
            if (deviceList.size() > 0) {
                fadeOutStage();
                addNewDeviceFailedFragment = DecoFailedFragment.newInstance(deviceList, deviceCount <= deviceList.size());
                showFragment(addNewDeviceFailedFragment);
                return;
            }
        } else {
            bindDeviceList(deviceList);
        }
        onDeviceAliasesDone();
    }

    /**
     * Plays once per reset: over 1 s the receiver and home icons grow and the Bluetooth icon and
     * status text fade in; at the end the phone shows its full image and the helper icons are
     * hidden.
     */
    private void startPhoneAnimation() {
        if (phoneAnimStarted) {
            return;
        }
        phoneAnimStarted = true;
        phoneScaleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(1000L);
        phoneScaleAnimator.setStartDelay(200L);
        phoneScaleAnimator.addUpdateListener(animation -> {
            float animValue = (Float) animation.getAnimatedValue();
            phoneReceiverIcon.setScaleX(animValue);
            // Vertical scale reaches 1 already at v = 0.1 (5·0.1 + 0.5), so the receiver snaps
            // tall and then widens for the rest of the run.
            phoneReceiverIcon.setScaleY(Math.min(5.0F * animValue + 0.5F, 1.0F));
            phoneReceiverIcon.setVisibility(View.VISIBLE);
            phoneBluetoothIcon.setAlpha(animValue);
            phoneBluetoothIcon.setVisibility(View.VISIBLE);
            phoneHomeIcon.setScaleX(animValue);
            phoneHomeIcon.setScaleY(animValue);
            phoneHomeIcon.setVisibility(View.VISIBLE);
            statusText.setAlpha(animValue);
            statusText.setVisibility(View.VISIBLE);
            if (animValue >= 1.0F) {
                phoneIcon.setImageResource(R.mipmap.ic_phone_full);
                phoneReceiverIcon.setVisibility(View.GONE);
                phoneHomeIcon.setVisibility(View.GONE);
            }
        });
        phoneScaleAnimator.start();
    }

    /**
     * Reads the quick-setup component version, with a null result counting as 0. For version 1 or
     * more it stores the version and starts host polling if this is Wi-Fi with version 2 or more.
     * It then checks the reported model against the path's acceptance rule and continues, or shows
     * the wrong-category page. A missing extra info, an empty model, or a version below 1 ends in
     * showFailureByState.
     */
    private void handleNegotiationResult(QsNegotiationResult result) {
        int version;
        if (result != null) {
            version = result.getComponentVersion(ComponentType.QUICK_SETUP);
        } else {
            version = 0;
        }
        if (version >= 1) {
            onBoardingVersion = version;
            AppLog.info(TAG, "isWifiOnBoarding=" + wifiOnboarding + "_onBoardingVersion=" + onBoardingVersion);
            if (wifiOnboarding && onBoardingVersion >= 2) {
                prepareActivityForWifi();
            }
            // result cannot be null here because version >= 1 only comes from a non-null result.
            ComponentExtraInfoBean extra = result.getExtraInfo();
            if (extra != null) {
                String model = extra.getDeviceModel();
                // An exact model match replaces the raw string with the known model name;
                // otherwise the raw string is checked.
                DeviceModel deviceModel = DeviceModel.findExactModel(extra.getDeviceModel());
                if (deviceModel != null) {
                    model = deviceModel.getModelName();
                }
                if (!TextUtils.isEmpty(model)) {
                    // Wi-Fi uses acceptAnyName and Bluetooth acceptAnyPassword to decide whether
                    // the reported model is acceptable.
                    if (wifiOnboarding ? QuickSetupCommonUtils.acceptAnyName(model)
                            : QuickSetupCommonUtils.acceptAnyPassword(model)) {
                        continueAfterModelCheck();
                        return;
                    }
                    String mismatchInfo = "selected: " + masterDeviceModel + "  from bluetooth: " + model;
                    AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                            "ErrorWithReasonNegotiateComponentDeviceModel:" + mismatchInfo);
                    fadeOutStage();
                    categoryNoRightFragment = CategoryNoRightReFragment.newInstance(model);
                    showFragment(categoryNoRightFragment);
                    return;
                }
            }
        } else if (result == null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                    "ErrorWithReasonNegotiateComponentVersion");
        }
        showFailureByState();
    }

    /**
     * Shows a child page in fl_content with slide-in animations. fragmentSwitching is set even
     * when nothing is committed (no manager or destroyed), which still blocks later failure pages.
     */
    private void showFragment(Fragment fragment) {
        setFragmentSwitchingUi(true);
        fragmentSwitching = true;
        FragmentManager manager = childFragmentManager;
        if (manager != null && !destroyed) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom,
                    R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom);
            // replace removes whatever page is in the container, so only one child page shows at a
            // time.
            transaction.replace(R.id.fl_content, fragment);
            transaction.commit();
        }
    }

    /**
     * A non-empty list rebuilds deviceList from the beans, sets the IPTV flag, records
     * deviceCount, resets the timeout counters and plays the test-pass animation. An empty list
     * only updates maxDiscoverTime from the result, and then both the empty and null cases go
     * through scheduleDiscoveryRetry.
     */
    private void handleDiscoveredDevices(DiscoveredDeviceListResult result) {
        if (result != null) {
            if (result.getDeviceList() != null && result.getDeviceList().size() > 0) {
                // Iterates a copy so the result's own list is not touched while building
                // deviceList.
                List<DiscoveredDeviceListResult.DiscoveredDeviceBean> beans = new ArrayList<>(result.getDeviceList());
                deviceList.clear();
                // Recomputed from scratch for each successful discovery.
                iptvPortNotEnabled = false;
                for (DiscoveredDeviceListResult.DiscoveredDeviceBean bean : beans) {
                    QuickSetupDeviceInfo info = new QuickSetupDeviceInfo();
                    info.setDeviceId(bean.getDeviceId());
                    info.setMac(bean.getMac());
                    info.setSignalLevel(bean.getSignalLevel());
                    info.setDeviceModel(bean.getDeviceModel());
                    info.setAvsSupport(bean.isAvsSupport());
                    if (viewModel.isIptvEnabled() && !bean.isIptvPortEnable()) {
                        iptvPortNotEnabled = true;
                    }
                    deviceList.add(info);
                }
                deviceCount = deviceList.size();
                if (deviceList.size() == 1) {
                    statusText.setText(getString(R.string.quicksetup_no_bluetooth_found_m5));
                } else {
                    statusText.setText(getString(R.string.quicksetup_find_some_decos, "" + deviceList.size()));
                }
                // Zeroing the start time and retry count makes the next discovery begin with fresh
                // timeout state.
                discoveryStartTime = 0L;
                noDeviceRetryCount = 0;
                startTestPassAnimation();
                return;
            }
            maxDiscoverTime = result.getMaxDiscoverTime();
        }
        scheduleDiscoveryRetry();
    }

    /**
     * Binds the device id to the master's mesh account; null or empty ids are skipped.
     */
    private void bindDevice(String deviceId) {
        if (deviceId != null && !deviceId.isEmpty()) {
            viewModel.bindMeshAccount(masterDeviceId, deviceId);
        }
    }

    /**
     * Second half of setup, run after layout. It finds the remaining views and resets them, sets
     * the icons and starts observing the view model. It then picks the path: master version 2 or
     * more registers both Wi-Fi receivers and starts ring stage 84; otherwise it starts ring stage
     * 81 for Bluetooth.
     */
    private void initViewsAfterLayout() {
        closeButton = rootView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        m5LedIcon = rootView.findViewById(R.id.qs_m5_led);
        m5MoveLedIcon = rootView.findViewById(R.id.qs_m5_move_led);
        phoneIcon = rootView.findViewById(R.id.qs_phone);
        m5MoveIcon = rootView.findViewById(R.id.qs_m5_move);
        phoneReceiverIcon = rootView.findViewById(R.id.qs_phone_receiver);
        phoneBluetoothIcon = rootView.findViewById(R.id.qs_phone_bluetooth);
        phoneHomeIcon = rootView.findViewById(R.id.qs_phone_home);
        arrowDownIcon = rootView.findViewById(R.id.image_arrow_down);
        arrowUpIcon = rootView.findViewById(R.id.image_arrow_up);
        statusText = rootView.findViewById(R.id.qs_tv_status);
        m5RippleBg = rootView.findViewById(R.id.qs_m5_ripple_bg);
        phoneRippleBg = rootView.findViewById(R.id.qs_mobile_ripple_bg);
        m5MoveRippleBg = rootView.findViewById(R.id.qs_m5_ripple_bg_move);

        resetViewState();
        setDeviceIcons();
        // Observers are attached before any request is sent, so no result LiveData emits before it
        // is observed.
        observeViewModel();

        int animationStage;
        if (masterVersion >= 2) {
            registerWifiStateReceiver();
            registerWifiConnectReceiver();
            wifiOnboarding = true;
            // Places the moving ripple one line height plus one icon height below its layout
            // position, which is where startTestPassAnimation and startPhoneMoveAnimation also
            // move it.
            m5MoveRippleBg.setTranslationY(arrowLineIcon.getHeight() + m5Icon.getHeight());
            animationStage = 84;
        } else {
            wifiOnboarding = false;
            animationStage = 81;
        }
        startDeviceRingAnimation(animationStage);
    }

    /**
     * Needs status "done"; anything else, including null, polls again in 5 s. With PLC support,
     * "good" passes, "bad" shows the signal page as (true, false, false), and any other value as
     * (true, false, true). Without PLC, "good" passes, "close" gives (false, false, false), "far"
     * (false, true, false), and anything else (false, false, true).
     */
    private void handleLocationResult(QsLocationResult result) {
        if (result != null && "done".equals(result.getStatus())) {
            if (result.isSupportPlc()) {
                if (!"good".equals(result.getLocation())) {
                    if ("bad".equals(result.getLocation())) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                                "ErrorWithReasonM5PLCLocationBad");
                        showSignalFragment(true, false, false);
                        return;
                    }
                    AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                            "ErrorWithReasonM5PLCLocationNone");
                    showSignalFragment(true, false, true);
                    return;
                }
            } else if (!"good".equals(result.getLocation())) {
                if ("close".equals(result.getLocation())) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                            "ErrorWithReasonM5LocationClose");
                    showSignalFragment(false, false, false);
                    return;
                }
                if ("far".equals(result.getLocation())) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                            "ErrorWithReasonM5LocationFar");
                    showSignalFragment(false, true, false);
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                        "ErrorWithReasonM5LocationNone");
                showSignalFragment(false, false, true);
                return;
            }
            // Only "good" reaches here, for both PLC and non-PLC devices.
            startTestPassAnimation();
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                    "ErrorWithReasonLocationGetTimeout");
            scheduleLocationRequest();
        }
    }

    /**
     * Binds every non-null device in the list through bindDevice, which skips empty ids.
     */
    private void bindDeviceList(List<QuickSetupDeviceInfo> devices) {
        Map<String, String> bindMap = new HashMap<>();
        for (QuickSetupDeviceInfo device : devices) {
            if (device == null) {
                continue;
            }
            bindMap.put(device.getDeviceId(), device.getMac());
            bindDevice(device.getDeviceId());
        }
    }

    /**
     * Enters stage 51 for the Wi-Fi path and measures moveDistance from the moving icon. With
     * Wi-Fi on it restarts both ripples and begins the location and permission checks; otherwise
     * it slides out and shows the Wi-Fi page.
     */
    private void checkWifiEnabled() {
        fragmentSwitching = false;
        currentStage = 51;
        moveDistance = getViewScreenY(m5MoveIcon) - topInset;
        if (TPWifiManager.getInstance().isWifiEnabled()) {
            wifiOn = true;
            m5RippleBg.start();
            m5MoveRippleBg.start();
            startSearch();
        } else {
            wifiOn = false;
            fadeOutStage();
            showFragment(noWifiFragment);
        }
    }

    /**
     * Success animation, 0→200 over 2 s, entering stage 52 with the arrows and ripples stopped.
     * From 0 to 50 the line and master icon fade out. From 50 to 100 both LEDs stop and the moving
     * ripple rises. From 100 to 200 the check mark grows, and at 200 its own animation starts,
     * with the place page opening when it completes.
     */
    private void startTestPassAnimation() {
        fragmentSwitching = false;
        currentStage = 52;
        m5MoveRippleBg.stop();
        arrowUpIcon.setVisibility(View.INVISIBLE);
        arrowDownIcon.setVisibility(View.INVISIBLE);
        // arrowAnimator is the loop started at the end of the signal bar animation.
        arrowAnimator.cancel();
        m5RippleBg.stop();
        float moveStartY = m5MoveRippleBg.getTranslationY();
        // Rise covers this distance over the 150 units from 50 to 200, but only the part up to 100
        // is applied: with distance 300 the ripple ends 100 px above where it started.
        float distance = arrowLineIcon.getHeight() + m5Icon.getHeight();
        scanAnimator = ValueAnimator.ofFloat(0.0F, 200.0F).setDuration(2000L);
        scanAnimator.setStartDelay(200L);
        scanAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            if (progress <= 50.0F) {
                float alpha = (50.0F - progress) / 50.0F;
                arrowLineIcon.setAlpha(alpha);
                m5Icon.setAlpha(alpha);
            } else if (progress <= 100.0F) {
                arrowLineIcon.setVisibility(View.INVISIBLE);
                m5Icon.setVisibility(View.INVISIBLE);
                if (m5LedAnimator != null) {
                    m5LedAnimator.cancel();
                }
                m5LedIcon.setAlpha(0.0F);
                if (m5MoveLedAnimator != null) {
                    m5MoveLedAnimator.cancel();
                }
                m5MoveLedIcon.setAlpha(0.0F);
                m5MoveRippleBg.setTranslationY(moveStartY - (progress - 50.0F) / 150.0F * distance);
            } else {
                m5MoveLedIcon.setAlpha(1.0F);
                m5MoveLedIcon.setImageResource(DeviceModel.findModelOrDefault(selectedDevice).getLedDotIcon());
                m5MoveRippleBg.start();
                // On Bluetooth the status text reports the result; on Wi-Fi the text set at
                // discovery stays.
                if (!wifiOnboarding && isAdded()) {
                    statusText.setText(getString(R.string.quicksetup_signal_position_good));
                }
                // Scale goes 0→1 as progress goes 100→200.
                float scale = (progress - 100.0F) / 100.0F;
                hookView.setScaleX(scale);
                hookView.setScaleY(scale);
                hookView.setVisibility(View.VISIBLE);
                if (progress >= 200.0F) {
                    hookView.startHookAnimation();
                    if (!wifiOnboarding && isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_search_device_test_connection_perfect));
                    }
                    // The listener is set on the final frame; showDevicePlacePage waits a further
                    // 300 ms.
                    hookView.setOnCompletedListener(() -> showDevicePlacePage());
                }
            }
        });
        scanAnimator.start();
    }

    /**
     * Keys are device ids; the MAC values are not used for binding.
     */
    private void bindDevicesByMap(Map<String, String> deviceMap) {
        for (String deviceId : deviceMap.keySet()) {
            bindDevice(deviceId);
        }
    }

    /**
     * Registered once, only on the Wi-Fi path. A connect with a real SSID (Android reports
     * "<unknown ssid>" when it cannot read one) goes to onWifiConnected unless already connected.
     * A disconnect only matters for the BSSID recorded as the target. Any Wi-Fi error clears the
     * connection and shows the failure page.
     */
    private void registerWifiConnectReceiver() {
        if (wifiConnectReceiver == null) {
            wifiConnectReceiver = new TPWifiConnectReceiver();
            wifiConnectReceiver.setListener(new WifiEventListener() {
                @Override
                public void onWifiConnected(String ssid, String bssid) {
                    if (!wifiConnected && !"<unknown ssid>".equals(ssid)) {
                        QuickSetupSearchDeviceFragment.this.onWifiConnected(ssid, bssid);
                    }
                }

                @Override
                public void onWifiDisconnected(String bssid) {
                    if (!TextUtils.isEmpty(bssid) && bssid.equals(connectingBssid)) {
                        connectingBssid = null;
                        wifiConnected = false;
                        // The 300 ms delay lets the state receiver mark Wi-Fi as off first, so
                        // switching Wi-Fi off does not also show the connect-failed page.
                        uiHandler.postDelayed(() -> {
                            if (destroyed) {
                                return;
                            }
                            if (wifiOn) {
                                showWifiConnectFailed();
                            }
                        }, 300L);
                    }
                }

                @Override
                public void onWifiError(String ssid) {
                    connectingBssid = null;
                    wifiConnected = false;
                    showWifiConnectFailed();
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(wifiConnectReceiver, TPWifiConnectReceiver.getIntentFilter());
            }
        }
    }

    /**
     * Location is polled every 5 s through requestLocation, which re-checks the radio and
     * connection each time.
     */
    private void scheduleLocationRequest() {
        uiHandler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            requestLocation();
        }, 5000L);
    }

    /**
     * Only the new device's id is needed here; the rest of the result is ignored.
     */
    private void handleSlaverResult(QsSlaverResult result) {
        if (result != null) {
            bindDevice(result.getSlaveDeviceId());
        }
    }

    /**
     * Registered once on the Wi-Fi path; Wi-Fi turning off shows the Wi-Fi page through
     * showWifiOff, which keeps its stage and switching guards.
     */
    private void registerWifiStateReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new TPWifiStateReceiver();
            wifiStateReceiver.setListener(new WifiStateListener() {
                @Override
                public void onWifiDisabled() {
                    wifiOn = false;
                    showWifiOff();
                }

                @Override
                public void onWifiEnabled() {
                    wifiOn = true;
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(wifiStateReceiver, TPWifiStateReceiver.getIntentFilter());
            }
        }
    }

    /**
     * Puts the icons into their pre-animation state: phone transparent with its plain image,
     * helper icons hidden, arrows parked, line cleared, LEDs dark, moving icon hidden and hook
     * hidden at full size. Also clears the two one-shot flags so their animations can play again.
     */
    private void resetViewState() {
        phoneAnimStarted = false;
        noBluetoothFoundShown = false;
        phoneIcon.setAlpha(0.0F);
        phoneIcon.setVisibility(View.VISIBLE);
        phoneIcon.setImageResource(R.mipmap.ic_phone);
        phoneReceiverIcon.setVisibility(View.GONE);
        phoneReceiverIcon.setScaleX(1.0F);
        phoneReceiverIcon.setScaleY(1.0F);
        phoneBluetoothIcon.setVisibility(View.GONE);
        phoneBluetoothIcon.setAlpha(1.0F);
        phoneBluetoothIcon.setImageResource(R.mipmap.ic_bluetooth);
        phoneHomeIcon.setVisibility(View.GONE);
        phoneHomeIcon.setScaleX(1.0F);
        phoneHomeIcon.setScaleY(1.0F);
        arrowDownIcon.setVisibility(View.INVISIBLE);
        arrowDownIcon.setTranslationY(0.0F);
        arrowUpIcon.setVisibility(View.INVISIBLE);
        arrowUpIcon.setTranslationY(0.0F);
        arrowLineIcon.setImageResource(R.color.transparent);
        arrowLineIcon.setVisibility(View.VISIBLE);
        arrowLineIcon.setTranslationY(0.0F);
        arrowLineIcon.setAlpha(1.0F);

        m5LedIcon.setAlpha(0.0F);
        m5MoveRippleBg.setVisibility(View.VISIBLE);
        m5MoveRippleBg.setTranslationY(0.0F);
        m5MoveIcon.setVisibility(View.GONE);
        m5MoveIcon.setAlpha(1.0F);
        m5MoveLedIcon.setAlpha(0.0F);

        hookView.setVisibility(View.INVISIBLE);
        hookView.setTranslationY(0.0F);
        hookView.setAlpha(1.0F);
        hookView.setScaleX(1.0F);
        hookView.setScaleY(1.0F);
    }

    /**
     * Removes update listeners before cancelling, so no frame callback touches views during
     * teardown. Each field is nulled so later null checks treat it as gone. The ripple and hook
     * animations are stopped too, since they run on their own.
     */
    private void cancelAnimators() {
        if (arcSweepAnimator != null) {
            arcSweepAnimator.removeAllUpdateListeners();
            arcSweepAnimator.cancel();
            arcSweepAnimator = null;
        }
        if (phoneScaleAnimator != null) {
            phoneScaleAnimator.removeAllUpdateListeners();
            phoneScaleAnimator.cancel();
            phoneScaleAnimator = null;
        }
        if (signalBarAnimator != null) {
            signalBarAnimator.removeAllUpdateListeners();
            signalBarAnimator.cancel();
            signalBarAnimator = null;
        }
        if (scanAnimator != null) {
            scanAnimator.removeAllUpdateListeners();
            scanAnimator.cancel();
            scanAnimator = null;
        }
        if (phoneMoveAnimator != null) {
            phoneMoveAnimator.removeAllUpdateListeners();
            phoneMoveAnimator.cancel();
            phoneMoveAnimator = null;
        }
        if (arrowAnimator != null) {
            arrowAnimator.removeAllUpdateListeners();
            arrowAnimator.cancel();
            arrowAnimator = null;
        }
        if (m5LedAnimator != null) {
            m5LedAnimator.removeAllUpdateListeners();
            m5LedAnimator.cancel();
            m5LedAnimator = null;
        }
        if (m5MoveLedAnimator != null) {
            m5MoveLedAnimator.removeAllUpdateListeners();
            m5MoveLedAnimator.cancel();
            m5MoveLedAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.removeAllUpdateListeners();
            showAnimator.cancel();
            showAnimator = null;
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (bounceAnimator != null) {
            bounceAnimator.removeAllUpdateListeners();
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        if (scaleAnimator != null) {
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (translateAnimator != null) {
            translateAnimator.removeAllUpdateListeners();
            translateAnimator.cancel();
            translateAnimator = null;
        }
        if (sizeAnimator != null) {
            sizeAnimator.removeAllUpdateListeners();
            sizeAnimator.cancel();
            sizeAnimator = null;
        }
        if (m5RippleBg != null) {
            m5RippleBg.stop();
        }
        if (phoneRippleBg != null) {
            phoneRippleBg.stop();
        }
        if (m5MoveRippleBg != null) {
            m5MoveRippleBg.stop();
        }
        if (hookView != null) {
            hookView.stopHookAnimation();
        }
    }

    /**
     * Full pre-request check. Outside stages 49, 51 and 53 it always passes. On Wi-Fi it needs
     * Wi-Fi on, connected and a ready repository; on Bluetooth it needs Bluetooth on and a ready
     * repository. On failure it shows the matching page itself and returns false, so callers
     * simply skip the request.
     */
    private boolean canProceedWithState() {
        int stage = currentStage;
        if (stage != 49 && stage != 51 && stage != 53) {
            return true;
        }
        if (wifiOnboarding) {
            if (wifiOn) {
                if (wifiConnected) {
                    if (viewModel.isRepositoryReady(true)) {
                        return true;
                    }
                    showWifiConnectFailed();
                    return false;
                }
                showWifiConnectFailed();
                return false;
            }
            showWifiOff();
            return false;
        }
        if (bluetoothEnabled) {
            if (viewModel.isRepositoryReady(false)) {
                return true;
            }
            showBluetoothCancelConnect();
            return false;
        }
        showBluetoothOff();
        return false;
    }

    /**
     * If the phone is already on the master's SSID, it records the BSSID and goes straight to the
     * login step. Otherwise it arms the 30 s timeout and asks for a connection, and the connect
     * receiver picks up the outcome.
     */
    private void connectWifi() {
        String ssid = wirelessBean.getSsid();
        String password = wirelessBean.getPassword();
        if (TPWifiManager.getInstance().isConnectedTo(ssid)) {
            wifiConnected = true;
            connectingBssid = TPWifiManager.getInstance().getBssid();
            trySwitchToSsh2();
        } else {
            wifiConnected = false;
            connectingBssid = null;
            scheduleWifiTimeout();
            TPWifiManager.getInstance().connect(ssid, password, null);
        }
    }

    /**
     * Disposing ends the BLE scan subscription so no late scan result reaches the handlers.
     */
    private void disposeBleScan() {
        Disposable disposable = bleScanDisposable;
        if (disposable != null) {
            disposable.dispose();
            bleScanDisposable = null;
        }
    }

    /**
     * Lighter check than canProceedWithState: only whether the radio of the current path is on,
     * showing the off page if not. Used when a child page returns, before the flow resumes.
     */
    private boolean isRadioReady() {
        int stage = currentStage;
        if (stage != 49 && stage != 51 && stage != 53) {
            return true;
        }
        if (wifiOnboarding) {
            if (wifiOn) {
                return true;
            }
            showWifiOff();
            return false;
        }
        if (bluetoothEnabled) {
            return true;
        }
        showBluetoothOff();
        return false;
    }

    /**
     * Frees the master arc and signal-bar bitmaps and drops the canvases and paints that drew on
     * them.
     */
    private void recycleBitmaps() {
        arcRect = null;
        arcPaint = null;
        masterArcCanvas = null;
        if (masterBitmap != null && !masterBitmap.isRecycled()) {
            masterBitmap.recycle();
            masterBitmap = null;
        }
        if (masterArcBitmap != null && !masterArcBitmap.isRecycled()) {
            masterArcBitmap.recycle();
            masterArcBitmap = null;
        }
        barRect = null;
        barPaint = null;
        barCanvas = null;
        if (barBitmap != null && !barBitmap.isRecycled()) {
            barBitmap.recycle();
            barBitmap = null;
        }
    }

    /**
     * observeForever observers are not removed by the lifecycle, so each one added in
     * observeViewModel must be removed here or it would keep receiving results after destroy.
     */
    private void unobserveViewModel() {
        QuickSetupSecondViewModel model = viewModel;
        if (model != null) {
            model.getNegotiationLiveData().removeObserver(negotiateObserver);
            viewModel.getConfigResultLiveData().removeObserver(slaverTryObserver);
            viewModel.getLocationLiveData().removeObserver(locationObserver);
            viewModel.getSlaverLiveData().removeObserver(slaverSetCodeObserver);
            viewModel.getDiscoveredDevicesLiveData().removeObserver(discoveredDevicesObserver);
            viewModel.getAliasResultLiveData().removeObserver(deviceAliasObserver);
        }
    }

    private void dismissNoBluetoothDialog() {
        TpMaterialDialog dialog = noBluetoothDialog;
        if (dialog != null) {
            dialog.dismiss();
            noBluetoothDialog = null;
        }
    }

    /**
     * Drops the references to the child pages so the fragment no longer holds them after destroy.
     */
    private void clearFragmentRefs() {
        signalFragment = null;
        noFindM5Fragment = null;
        noPairM5Fragment = null;
        noBluetoothFragment = null;
        noLocationOpenFragment = null;
        noLocationPermissionFragment = null;
        devicePlaceFragment = null;
        categoryNoRightFragment = null;
        setAgainFragment = null;
        noWifiFragment = null;
        connectWifiFailedSecondFragment = null;
        noFindAnotherDecoFragment = null;
        noFindAnotherDecoShowBtFragment = null;
        deviceListFragment = null;
        addNewDeviceFailedFragment = null;
        devicePlaceV2Fragment = null;
        deviceTooFarFragment = null;
        firmwareNotCompatibleFragment = null;
        noInternetOldVersionFragment = null;
    }

    /**
     * Ends the mesh login subscription so a late result cannot call onSwitchModeResult.
     */
    private void disposeSwitchMode() {
        Disposable disposable = switchModeDisposable;
        if (disposable != null) {
            disposable.dispose();
            switchModeDisposable = null;
        }
    }

    /**
     * Removes only the first device whose id matches; entries with null ids never match.
     */
    private void removeDeviceFromList(DeviceAliasBatchResult.DeviceAliasErrorBean target) {
        List<QuickSetupDeviceInfo> list = deviceList;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (target.getDeviceId() != null && deviceList.get(i) != null
                        && target.getDeviceId().equals(deviceList.get(i).getDeviceId())) {
                    deviceList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Location service must be on from API 27 on the Wi-Fi path or API 23 on Bluetooth; below that
     * the check is skipped. If it is off, the location page appears after 1 s; otherwise the
     * permission check follows.
     */
    private void checkLocationServiceEnabled() {
        if (!wifiOnboarding && isAdded()) {
            statusText.setText(getString(R.string.quicksetup_add_new_device_looking_for_m5));
        }
        int sdkRequired = wifiOnboarding ? 27 : 23;
        if (Build.VERSION.SDK_INT >= sdkRequired && !BleUtils.isLocationEnabled(getContext())) {
            uiHandler.postDelayed(() -> {
                if (destroyed) {
                    return;
                }
                showNoLocationOpen();
            }, 1000L);
        } else {
            requestLocationPermission();
        }
    }

    /**
     * After 300 ms it measures secondMoveDistance and lifts the moving ripple. On Wi-Fi with one
     * device it opens that device's place page, and with several the nickname list. With an empty
     * list it returns after the lift without showing a page. On Bluetooth it opens the prebuilt
     * place page.
     */
    private void showDevicePlacePage() {
        uiHandler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            secondMoveDistance = getViewScreenY(m5MoveIcon) - topInset;
            m5MoveRippleBg.stop();
            hideHookView();
            Fragment targetFragment;
            if (wifiOnboarding) {
                if (deviceList.size() == 1) {
                    com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DevicePlaceFragment placeFragment = com.jaltatia.mercusys.view.quicksetup.secondpart.v2.DevicePlaceFragment.newInstance(deviceList.get(0),
                            iptvPortNotEnabled);
                    targetFragment = placeFragment;
                    devicePlaceV2Fragment = placeFragment;
                } else {
                    if (deviceList.size() <= 1) {
                        return;
                    }
                    DeviceNicknameFragment listFragment = DeviceNicknameFragment.newInstance(deviceList,
                            iptvPortNotEnabled);
                    targetFragment = listFragment;
                    deviceListFragment = listFragment;
                }
            } else {
                targetFragment = devicePlaceFragment;
            }
            showFragment(targetFragment);
        }, 300L);
    }

    /**
     * Needs both coarse and fine location from the same API level as the location check; request
     * code 9 is matched in onRequestPermissionsResult. If both are granted, or the device is below
     * that level, connecting starts at once.
     */
    private void requestLocationPermission() {
        if (getContext() == null) {
            return;
        }
        int sdkRequired = wifiOnboarding ? 27 : 23;
        if (Build.VERSION.SDK_INT >= sdkRequired && (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 9);
        } else {
            startConnectingDevice();
        }
    }

    private void showNoLocationOpen() {
        fadeOutStage();
        showFragment(noLocationOpenFragment);
    }

    /**
     * 关闭当前蓝牙连接
     */
    private void stopBluetoothIfNeeded() {
        // Skipped once the device was added, so a finished setup keeps its session.
        if (!slaveAdded) {
            viewModel.releaseSession();
        }
    }

    private void showNoLocationPermission() {
        fadeOutStage();
        showFragment(noLocationPermissionFragment);
    }

    /**
     * After a model passes: on Wi-Fi the LED turns solid, then stage 51 runs discovery and stage
     * 53 resends aliases. On Bluetooth the master version picks the new-master or old-master
     * handling.
     */
    private void continueAfterModelCheck() {
        if (wifiOnboarding) {
            showLedConnected();
            int stage = currentStage;
            if (stage == 51) {
                startDeviceDiscovery();
            } else if (stage == 53) {
                submitDeviceAliases();
            }
        } else if (masterVersion >= 2) {
            proceedWithNewMaster();
        } else {
            proceedWithOldMaster();
        }
    }

    private void showSetAgainFragment() {
        // Measured before fadeOutStage, which slides the ripple up by this distance.
        moveDistance = getViewScreenY(m5MoveIcon) - topInset;
        fadeOutStage();
        showFragment(setAgainFragment);
    }

    /**
     * Single entry for searching on either path; everything starts with the location service
     * check.
     */
    private void startSearch() {
        checkLocationServiceEnabled();
    }

    /**
     * Failure handling for stages 49, 51 and 53 only. On Wi-Fi with Wi-Fi on, the connection flags
     * are cleared and the connect-failed page shows; with Wi-Fi off the Wi-Fi page shows. On
     * Bluetooth with Bluetooth on, a ready session is released and the cancel page shows; with
     * Bluetooth off the Bluetooth page shows.
     */
    private void showFailureByState() {
        int stage = currentStage;
        if (stage == 49 || stage == 51 || stage == 53) {
            if (wifiOnboarding) {
                if (wifiOn) {
                    if (wifiConnected) {
                        connectingBssid = null;
                        wifiConnected = false;
                        AppLog.info(TAG, "isWifiSock=true showWifiCancelConnect");
                    } else {
                        AppLog.info(TAG, "isWifiSock=false showWifiCancelConnect");
                    }
                    showWifiConnectFailed();
                } else {
                    AppLog.info(TAG, "isWifiOpen=false showWifiOff");
                    showWifiOff();
                }
            } else if (bluetoothEnabled) {
                if (viewModel.isRepositoryReady(false)) {
                    AppLog.info(TAG, "isBluetoothSock=true TPBluetooth.close");
                    viewModel.releaseSession();
                } else {
                    AppLog.info(TAG, "isBluetoothSock=false showBleCancelConnect");
                }
                showBluetoothCancelConnect();
            } else {
                AppLog.info(TAG, "isBluetoothOpen=false showBleOff");
                showBluetoothOff();
            }
        }
    }

    /**
     * Animation between Bluetooth negotiation and the second icon, 0→400 over 4 s. Up to 60 the
     * moving ripple drops into place. From 40 to 100 the phone image rises by 0.6 of the line
     * height and grows to 1.6×. From 100 to 200 a check mark grows, and from 200 to 300 its
     * animation plays once. Above 300 the mark shrinks (100/110 ≈ 0.91 at 300, 0 at 400) while the
     * phone grows to 9.6×. At 400 ring stage 83 or 82 starts.
     */
    private void startPhoneMoveAnimation(boolean lookForDeco) {
        // Looked up here rather than in initViewsAfterLayout; the frame callback returns early if
        // either view is missing.
        ImageView phoneMoveIcon = rootView.findViewById(R.id.qs_phone_move);
        TPHookView phoneHookView = rootView.findViewById(R.id.hook_view_phone);
        m5Icon.setVisibility(View.INVISIBLE);
        m5MoveIcon.setVisibility(View.VISIBLE);
        if (m5LedAnimator != null) {
            m5LedAnimator.cancel();
        }
        m5LedIcon.setAlpha(0.0F);
        m5MoveLedIcon.setAlpha(1.0F);
        arrowLineIcon.setVisibility(View.INVISIBLE);
        m5MoveRippleBg.setTranslationY(0.0F);
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        m5RippleBg.stop();
        phoneRippleBg.stop();
        arrowDownIcon.setVisibility(View.INVISIBLE);
        arrowUpIcon.setVisibility(View.INVISIBLE);
        hookShown = false;
        phoneMoveAnimator = ValueAnimator.ofFloat(0.0F, 400.0F).setDuration(4000L);
        phoneMoveAnimator.setStartDelay(200L);
        phoneMoveAnimator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            if (phoneMoveIcon == null) {
                return;
            }
            if (phoneHookView == null) {
                return;
            }
            if (progress < 60.0F) {
                m5MoveRippleBg.setTranslationY(progress / 60.0F * (arrowLineIcon.getHeight() + m5Icon.getHeight()));
            }
            if (progress > 45.0F && progress <= 100.0F) {
                phoneBluetoothIcon.setVisibility(View.INVISIBLE);
                phoneIcon.setVisibility(View.INVISIBLE);
                phoneMoveIcon.setVisibility(View.VISIBLE);
            }
            if (progress > 40.0F && progress <= 100.0F) {
                // At progress 100 this gives −0.6·H, with scale (100 − 40)/100 + 1 = 1.6.
                phoneMoveIcon.setTranslationY((40.0F - progress) / 100.0F * arrowLineIcon.getHeight());
                float scale = (progress - 40.0F) / 100.0F + 1.0F;
                phoneMoveIcon.setScaleX(scale);
                phoneMoveIcon.setScaleY(scale);
            }
            if (progress >= 100.0F && progress <= 200.0F) {
                float scale = (progress - 100.0F) / 100.0F;
                phoneHookView.setScaleX(scale);
                phoneHookView.setScaleY(scale);
                phoneHookView.setVisibility(View.VISIBLE);
            }
            if (progress >= 200.0F && progress <= 300.0F && !hookShown) {
                phoneHookView.startHookAnimation();
                if (isAdded()) {
                    statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                }
                hookShown = true;
            }
            if (progress > 300.0F) {
                float remaining = 400.0F - progress;
                float hookScale = remaining / 110.0F;
                phoneHookView.setScaleX(hookScale);
                phoneHookView.setScaleY(hookScale);
                statusText.setAlpha(remaining * 1.0F / 100.0F);
                // Picks up from 1.6 at 300 and reaches (100·8/100) + 1.6 = 9.6 at 400.
                float phoneScale = (progress - 300.0F) * 8.0F / 100.0F + 1.6F;
                phoneMoveIcon.setScaleX(phoneScale);
                phoneMoveIcon.setScaleY(phoneScale);
            }
            if (progress >= 400.0F) {
                phoneHookView.setVisibility(View.INVISIBLE);
                phoneMoveIcon.setVisibility(View.INVISIBLE);
                // Cancel ends any further frames; hookShown is reset for the next run.
                phoneMoveAnimator.cancel();
                hookShown = false;
                startDeviceRingAnimation(lookForDeco ? 83 : 82);
            }
        });
        phoneMoveAnimator.start();
    }

    /**
     * Location checks are done; Wi-Fi joins the master network and Bluetooth starts the BLE scan.
     */
    private void startConnectingDevice() {
        if (wifiOnboarding) {
            connectWifi();
        } else {
            startBleScan();
        }
    }

    /**
     * Shows the found text. In stage 49, the first time only, it plays the signal bars with step
     * 65 and returns true so the caller delays negotiation.
     */
    private boolean onM5Found() {
        statusText.setText(getString(R.string.quicksetup_no_bluetooth_found_m5));
        if (currentStage == 49 && !noBluetoothFoundShown) {
            noBluetoothFoundShown = true;
            startSignalBarAnimation(65);
            return true;
        }
        return false;
    }

    /**
     * Marks Bluetooth usable, listens for it switching off and starts the ripples of the current
     * stage (phone ripple in 49, moving ripple in 51) before the location checks.
     */
    private void startBluetoothDiscovery() {
        bluetoothEnabled = true;
        registerBleReceiver();
        m5RippleBg.start();
        int stage = currentStage;
        if (stage == 49) {
            phoneRippleBg.start();
        } else if (stage == 51) {
            m5MoveRippleBg.start();
        }
        checkLocationServiceEnabled();
    }

    /**
     * Repeat request that keeps the original discovery start time, so the timeout counts from the
     * first attempt.
     */
    private void retryDeviceDiscovery() {
        if (canProceedWithState()) {
            viewModel.fetchDiscoveredDevices();
        }
    }

    /**
     * Sends one alias entry per device in deviceList; a negotiated version of 3 or more selects
     * the other cloud account form.
     */
    private void submitDeviceAliases() {
        if (canProceedWithState()) {
            QsCloudAccountBean cloudAccount = viewModel.resolveCloudAccount(onBoardingVersion >= 3);
            List<DeviceAliasBatchParams.DeviceAliasBean> aliasList = new ArrayList<>();
            for (QuickSetupDeviceInfo info : deviceList) {
                aliasList.add(info.toDeviceAliasBean());
            }
            viewModel.updateDeviceAlias(aliasList, cloudAccount);
        }
    }

    /**
     * If more than maxDiscoverTime whole seconds have passed, it shows a not-found page; otherwise
     * it asks again in 5 s. Page choice: onlyWifiOnboarding gives the page without Bluetooth,
     * deviceTooFar gives the too-far page, and otherwise the first timeout gives the page without
     * Bluetooth. Later timeouts give the page with Bluetooth: the count goes 0→1, then 2 resets to
     * 1, and so on.
     */
    private void scheduleDiscoveryRetry() {
        if ((System.currentTimeMillis() - discoveryStartTime) / 1000L > maxDiscoverTime) {
            fadeOutStage();
            Fragment targetFragment;
            if (onlyWifiOnboarding) {
                AppLog.info(TAG, "noFindAnotherDecoV2Fragment no bluetooth always");
                targetFragment = noFindAnotherDecoFragment;
            } else if (deviceTooFar) {
                AppLog.info(TAG, "deviceTooFarV2Fragment");
                targetFragment = deviceTooFarFragment;
            } else if (++noDeviceRetryCount != 1) {
                noDeviceRetryCount = 1;
                AppLog.info(TAG, "noFindAnotherDecoV2Fragment with bluetooth");
                targetFragment = noFindAnotherDecoShowBtFragment;
            } else {
                AppLog.info(TAG, "noFindAnotherDecoV2Fragment no bluetooth first");
                targetFragment = noFindAnotherDecoFragment;
            }
            showFragment(targetFragment);
        } else {
            uiHandler.postDelayed(() -> {
                if (destroyed) {
                    return;
                }
                retryDeviceDiscovery();
            }, 5000L);
        }
    }

    /**
     * Icons come from the model lookups with a default, so unknown models still get an image.
     */
    private void setDeviceIcons() {
        m5Icon.setImageResource(getMasterIconRes());
        m5MoveIcon.setImageResource(getSelectedIconRes());
    }

    /**
     * Leaves this flow through the shared step-four helper with the host activity.
     */
    private void exitQuickSetup() {
        QuickSetupCommonUtils.advanceAddDeviceStepFour(getActivity());
    }

    /**
     * In stage 51 the master LED turns solid with its model icon, and in stage 53 the moving
     * device's LED does; the blink animator is cancelled first so it does not override the alpha.
     */
    private void showLedConnected() {
        if (currentStage == 51) {
            m5LedIcon.setImageResource(DeviceModel.findModelOrDefault(masterDeviceModel).getLedDotIcon());
            if (m5LedAnimator != null) {
                m5LedAnimator.cancel();
            }
            m5LedIcon.setAlpha(1.0F);
        }
        if (currentStage == 53) {
            m5MoveLedIcon.setImageResource(DeviceModel.findModelOrDefault(selectedDevice).getLedDotIcon());
            if (m5MoveLedAnimator != null) {
                m5MoveLedAnimator.cancel();
            }
            m5MoveLedIcon.setAlpha(1.0F);
        }
    }

    /**
     * Transparent in full screen (the reveal is then invisible and cut to 20 ms), otherwise teal;
     * without a context the paint keeps its default colour.
     */
    private Paint createRingPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        if (isAdded() && getContext() != null) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    isFullScreen() ? R.color.transparent : R.color.teal));
        }
        return paint;
    }

    /**
     * Builds registration parameters from the master result and the chosen nickname, after the
     * full state check.
     */
    private void submitSlaverParams() {
        if (canProceedWithState()) {
            QsSlaverParams params = viewModel.buildSlaverParams(masterResult, nickNameBean);
            viewModel.addSlaver(params);
        }
    }

    /**
     * Extends 15 px past each edge of the icon; anything outside the bitmap is clipped when drawn.
     */
    private RectF createArcRect() {
        RectF rect = new RectF();
        rect.left = -15.0F;
        rect.top = -15.0F;
        rect.right = m5Icon.getWidth() + 15;
        rect.bottom = m5Icon.getHeight() + 15;
        return rect;
    }

    /**
     * Copies the chosen place into the shared nickname bean: "custom" also stores the custom text,
     * a named place stores that name, and a missing or empty value stores "".
     */
    private void applyNickNameFromBundle(NavigateEvent navigateEvent) {
        Bundle args = navigateEvent.getBundle();
        String name = args.getString("device_place", "");
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("custom")) {
                nickNameBean.setNickname("custom");
                String custom = args.getString("custom_place", "");
                nickNameBean.setCustomNickname(custom);
            } else {
                nickNameBean.setNickname(name);
            }
        } else {
            nickNameBean.setNickname("");
        }
    }

    /**
     * Stage 54 marks completion; the session is then kept at destroy and the host advances to step
     * two.
     */
    private void onSlaveAdded() {
        fragmentSwitching = false;
        currentStage = 54;
        slaveAdded = true;
        QuickSetupCommonUtils.advanceAddDeviceStepTwo(getActivity());
    }

    /**
     * Same place rules as applyNickNameFromBundle, but a new bean with a null device id goes onto
     * the first device. It relies on deviceList having an entry, which the single-device place
     * page implies.
     */
    private void applyDevicePlaceToFirst(NavigateEvent event) {
        Bundle args = event.getBundle();
        String name = args.getString("device_place", "");
        QsNickNameBean nickName = new QsNickNameBean();
        nickName.setDeviceId(null);
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("custom")) {
                nickName.setNickname("custom");
                nickName.setCustomNickname(args.getString("custom_place", ""));
            } else {
                nickName.setNickname(name);
            }
        } else {
            nickName.setNickname("");
        }
        deviceList.get(0).setNickname(nickName);
    }

    /**
     * Wi-Fi completion: stage 54, then the host finishes the add-device flow.
     */
    @SuppressLint("CheckResult")
    private void onDeviceAliasesDone() {
        fragmentSwitching = false;
        currentStage = 54;
        QuickSetupCommonUtils.finishAddDevice(getActivity());
    }

    /**
     * One poll of the location result; the answer arrives in locationObserver.
     */
    private void requestLocation() {
        if (canProceedWithState()) {
            viewModel.loadLocation();
        }
    }

    /**
     * Always stops the BLE scan. The pairing failure page appears only on the Bluetooth path in
     * stage 49, 51 or 53 when no page is already up.
     */
    private void showBluetoothCancelConnect() {
        disposeBleScan();
        if (!fragmentSwitching) {
            int stage = currentStage;
            if ((stage == 49 || stage == 51 || stage == 53) && !wifiOnboarding) {
                fadeOutStage();
                showFragment(noPairM5Fragment);
            }
        }
    }

    private int getMasterIconRes() {
        return DeviceModel.findModelOrDefault(masterDeviceModel).getDeviceIcon();
    }

    /**
     * Same guards as showBluetoothCancelConnect but shows the Bluetooth-off page.
     */
    private void showBluetoothOff() {
        disposeBleScan();
        if (!fragmentSwitching) {
            int stage = currentStage;
            if ((stage == 49 || stage == 51 || stage == 53) && !wifiOnboarding) {
                fadeOutStage();
                showFragment(noBluetoothFragment);
            }
        }
    }

    private int getSelectedIconRes() {
        return DeviceModel.findModelOrDefault(selectedDevice).getDeviceIcon();
    }

    /**
     * Measures moveDistance from the moving icon, slides out and shows a signal page with the
     * three location flags from handleLocationResult.
     */
    private void showSignalFragment(boolean supportPlc, boolean tooFar, boolean noLocation) {
        moveDistance = getViewScreenY(m5MoveIcon) - topInset;
        fadeOutStage();
        signalFragment = SignalPagerFragment.newInstance(supportPlc, tooFar, noLocation);
        showFragment(signalFragment);
    }

    /**
     * Returns the top edge Y in screen coordinates; the difference of two such values gives the
     * slide distances.
     */
    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Blocking dialog for phones without BLE, built once and reused. It cannot be cancelled or
     * dismissed outside, so OK, which leaves the flow, is the only way out.
     */
    private void showNoBluetoothSupport() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                "ErrorWithReasonBluetoothNoSupport");
        if (noBluetoothDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_no_bluetooth));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setPositiveButtonRes(R.string.common_ok, v -> exitQuickSetup());
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);
            noBluetoothDialog = builder.create();
        }
        noBluetoothDialog.show();
    }

    /**
     * Called after the returning child page has been removed and the icons slid back. The page
     * name maps to an action that retries the matching step; the numeric codes only link the two
     * switches. Unknown names do nothing.
     */
    private void onNavigateByName(NavigateEvent event) {
        Bundle args = event.getBundle();
        String targetName = event.getName();
        int branchIndex;
        switch (targetName) {
            case "DeviceListV2Fragment":
                branchIndex = 10;
                break;
            case "SetAgainFragment":
                branchIndex = 9;
                break;
            case "NoFindM5Fragment":
                branchIndex = 4;
                break;
            case "NoBluetoothFragment":
                branchIndex = 0;
                break;
            case "DeviceTooFarV2Fragment":
                branchIndex = 14;
                break;
            case "NoLocationOpenFragment":
                branchIndex = 1;
                break;
            case "SignalFragment":
                branchIndex = 8;
                break;
            case "NoPairM5Fragment":
                branchIndex = 3;
                break;
            case "AddNewDeviceFailedV2Fragment":
                branchIndex = 11;
                break;
            case "CategoryNoRightREFragment":
                branchIndex = 5;
                break;
            case "NoWifiV2Fragment":
                branchIndex = 6;
                break;
            case "NoLocationPermissionFragment":
                branchIndex = 2;
                break;
            case "NoFindAnotherDecoV2Fragment":
                branchIndex = 12;
                break;
            case "ConnectWifiFailedSecondFragment":
                branchIndex = 7;
                break;
            case "NoFindAnotherDecoShowBTV2Fragment":
                branchIndex = 13;
                break;
            default:
                branchIndex = -1;
                break;
        }
        switch (branchIndex) {
            case 0:
                // Bluetooth page returned. After 1 s, if the radio is on, discovery restarts,
                // which also re-registers the BLE receiver if needed.
                bluetoothEnabled = true;
                uiHandler.postDelayed(() -> {
                    if (destroyed) {
                        return;
                    }
                    if (isRadioReady()) {
                        startBluetoothDiscovery();
                    }
                }, 1000L);
                return;
            case 1:
                // Location page returned; after 1 s the permission check runs again.
                uiHandler.postDelayed(() -> {
                    if (destroyed) {
                        return;
                    }
                    if (isRadioReady()) {
                        requestLocationPermission();
                    }
                }, 1000L);
                return;
            case 2:
                if (isRadioReady()) {
                    startConnectingDevice();
                }
                return;
            case 3:
            // Pairing, not-found and wrong-category pages all restart from the location service
            // check.
            case 4:
            case 5:
                if (isRadioReady()) {
                    checkLocationServiceEnabled();
                }
                return;
            case 6:
                // The Wi-Fi page returning counts as Wi-Fi on; the search restarts only in stages
                // 49, 51 and 53.
                wifiOn = true;
                if (isRadioReady()) {
                    int stage = currentStage;
                    if (stage != 49 && stage != 51 && stage != 53) {
                        return;
                    }
                    startSearch();
                }
                return;
            case 7:
                if (isRadioReady()) {
                    startSearch();
                }
                return;
            case 8:
                m5RippleBg.start();
                m5MoveRippleBg.start();
                // Signal page: with "retry" the position test restarts, otherwise the page counts
                // as accepted and the test-pass animation plays.
                if (args.getBoolean("retry")) {
                    if (canProceedWithState()) {
                        testStartTime = System.currentTimeMillis();
                        if (isAdded()) {
                            statusText.setText(getString(R.string.quicksetup_no_bluetooth_testing_current_position));
                        }
                        startSlaveTry();
                    }
                    return;
                }
                startTestPassAnimation();
                return;
            case 9:
                submitSlaverParams();
                return;
            case 10:
            case 11:
                submitDeviceAliases();
                return;
            // Page with Bluetooth option chose Wi-Fi: sets the Wi-Fi path, then falls through to
            // the same discovery as the plain not-found page.
            case 13:
                wifiOnboarding = true;
            case 12:
                startDeviceDiscovery();
                return;
            case 14:
                // Too-far page: searches again if Wi-Fi is on, otherwise shows the Wi-Fi page.
                if (wifiOn) {
                    startSearch();
                    return;
                }
                showWifiOff();
                return;
            default:
                return;
        }
    }

    /**
     * Quit dialog, built once. Yes tracks a user cancel and leaves through exitQuickSetup; No only
     * dismisses.
     */
    private void showQuitDialog() {
        if (quitConfirmDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                        "ErrorWithReasonUserCancel");
                exitQuickSetup();
            });
            builder.setDividerVisible(false);
            quitConfirmDialog = builder.create();
        }
        quitConfirmDialog.show();
    }

    /**
     * Bluetooth with an older master: a device that negotiated version 2 or more gets the firmware
     * page; otherwise the Bluetooth steps continue.
     */
    private void proceedWithOldMaster() {
        if (onBoardingVersion >= 2) {
            fadeOutStage();
            showFragment(firmwareNotCompatibleFragment);
        } else {
            proceedWithBluetoothOnboarding();
        }
    }

    /**
     * Quit dialog used while some devices are still unconfigured; Yes returns the host to step one
     * instead of leaving.
     */
    private void showQuitSettingsDialog() {
        if (quitSettingsDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                        "ErrorWithReasonUserCancel");
                QuickSetupCommonUtils.advanceAddDeviceStepOne(getActivity());
            });
            builder.setDividerVisible(false);
            quitSettingsDialog = builder.create();
        }
        quitSettingsDialog.show();
    }

    /**
     * Bluetooth with a newer master: device version 2 or more goes to Wi-Fi, an online master
     * continues on Bluetooth, and an offline master gets the no-internet page.
     */
    private void proceedWithNewMaster() {
        if (onBoardingVersion >= 2) {
            proceedWithWifiOnboarding();
        } else if (viewModel.isMasterOnline(masterResult)) {
            proceedWithBluetoothOnboarding();
        } else {
            fadeOutStage();
            showFragment(noInternetOldVersionFragment);
        }
    }

    /**
     * Only exists in full screen, where the placeholder backs the child page. Showing fades it in
     * over 30 ms after a 590 ms delay, just before the 600 ms slide-out ends, then switches the
     * status bar and close icon. Hiding reverts both at once.
     */
    private void setFragmentSwitchingUi(boolean show) {
        View placeHolder = contentPlaceHolder;
        if (placeHolder == null) {
            return;
        }
        if (show) {
            placeHolder.clearAnimation();
            contentPlaceHolder.setAlpha(0.0F);
            contentPlaceHolder.setVisibility(View.VISIBLE);
            Animator alphaAnim = ObjectAnimator.ofFloat(contentPlaceHolder, "alpha", 0.5F, 1.0F).setDuration(30L);
            alphaAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setTransparentStatusBar();
                    closeButton.setImageResource(R.mipmap.ic_cross_bold_primary);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            alphaAnim.setStartDelay(590L);
            alphaAnim.start();
        } else {
            closeButton.setImageResource(R.mipmap.ic_cross_bold_inverse);
            contentPlaceHolder.setVisibility(View.INVISIBLE);
            clearLightStatusBar();
        }
    }

    /**
     * On Wi-Fi in stage 53 with fewer devices left than were counted, the dialog that returns to
     * step one is used; otherwise the full quit dialog is.
     */
    private void handleBackPressed() {
        if (wifiOnboarding && currentStage == 53 && deviceCount > deviceList.size()) {
            showQuitSettingsDialog();
        } else {
            showQuitDialog();
        }
    }

    /**
     * Stops the login step. The connect-failed page appears only on the Wi-Fi path in stage 49, 51
     * or 53 when no page is already up.
     */
    private void showWifiConnectFailed() {
        disposeSwitchMode();
        if (!fragmentSwitching) {
            int stage = currentStage;
            if ((stage == 49 || stage == 51 || stage == 53) && wifiOnboarding) {
                fadeOutStage();
                connectWifiFailedSecondFragment = WifiConnectFailedFragment.newInstance(wirelessBean);
                showFragment(connectWifiFailedSecondFragment);
            }
        }
    }

    /**
     * From stage 49 it enters stage 50 and plays the phone move with lookForDeco true. That leads
     * to ring stage 83 and bar step 67 and comes back here in stage 51. In stage 51 or 53 it
     * switches the flow to Wi-Fi, shows the too-far page and releases the Bluetooth session.
     */
    private void proceedWithWifiOnboarding() {
        int stage = currentStage;
        if (stage != 49) {
            if (stage == 51 || stage == 53) {
                wifiOnboarding = true;
                deviceTooFar = true;
                fadeOutStage();
                showFragment(deviceTooFarFragment);
                viewModel.releaseSession();
            }
        } else {
            fragmentSwitching = false;
            currentStage = 50;
            startPhoneMoveAnimation(true);
        }
    }

    /**
     * Stops the login step. The Wi-Fi-off page appears only on the Wi-Fi path in stage 49, 51 or
     * 53 when no page is already up.
     */
    private void showWifiOff() {
        disposeSwitchMode();
        if (!fragmentSwitching) {
            int stage = currentStage;
            if ((stage == 49 || stage == 51 || stage == 53) && wifiOnboarding) {
                fadeOutStage();
                showFragment(noWifiFragment);
            }
        }
    }

    /**
     * Stage 49 enters stage 50 and plays the phone move, which leads through ring 82 and bar step
     * 66 to stage 51 and the position test. Stage 51 starts the test directly, and stage 53 sends
     * registration.
     */
    private void proceedWithBluetoothOnboarding() {
        int stage = currentStage;
        if (stage == 49) {
            fragmentSwitching = false;
            currentStage = 50;
            startPhoneMoveAnimation(false);
        } else if (stage == 51) {
            if (isAdded()) {
                statusText.setText(getString(R.string.quicksetup_no_bluetooth_testing_current_position));
            }
            startSlaveTry();
        } else if (stage == 53) {
            if (isAdded()) {
                statusText.setText(String.format("%s...", getString(R.string.quicksetup_device_place_apply)));
            }
            submitSlaverParams();
        }
    }

    /**
     * If no matching connection has been seen 30 s after the request, the connect-failed page is
     * shown (subject to its own guards).
     */
    private void scheduleWifiTimeout() {
        uiHandler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (!wifiConnected) {
                showWifiConnectFailed();
            }
        }, 30000L);
    }

    /**
     * Starts the mesh manager and maps the result type: 0 continues to negotiation, -1500 shows
     * the not-found page, and any other value is treated as a power-on failure. The subscription
     * is kept so it can be disposed.
     */
    private void startBleScan() {
        bleScanDisposable = viewModel.initMeshManager().subscribe(result -> {
            if (result.getType() == 0) {
                onBleScanSuccess();
            } else if (result.getType() == -1500) {
                onNoBluetoothDeviceFound();
            } else {
                onBluetoothPowerOnFailed();
            }
        });
    }

    /**
     * A primary login leads to Wi-Fi negotiation; otherwise the failure is tracked and handled for
     * the current stage.
     */
    private void onSwitchModeResult(Boolean switched) {
        if (switched) {
            viewModel.requestNegotiation(true);
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP",
                    "ErrorWithReasonBluetoothPowerOn");
            showFailureByState();
        }
    }

    /**
     * Logs in to the mesh with the master id and the master's SSID; the result's isPrimary flag
     * decides whether negotiation follows.
     */
    private void switchToSsh2Mode() {
        AppLog.info(TAG, "switchToSSh2ModeMasterDeviceID");
        String ssid = wirelessBean.getSsid();
        switchModeDisposable = viewModel.loginMesh(masterDeviceId, ssid).subscribe(result -> {
            AppLog.info(TAG, "switchToSSh2ModeMasterDeviceID=" + result.isPrimary());
            onSwitchModeResult(result.isPrimary());
        });
    }

    /**
     * Accepts a connection only on the Wi-Fi path in stage 49, 51 or 53 with no page up, and only
     * when the SSID matches the master's. isQuotedEqual is used because Android may report SSIDs
     * in double quotes. It then records the BSSID that disconnect events are matched against.
     */
    private void onWifiConnected(String ssid, String bssid) {
        if (!fragmentSwitching) {
            int stage = currentStage;
            if ((stage == 49 || stage == 51 || stage == 53) && wifiOnboarding
                    && QuickSetupCommonUtils.isQuotedEqual(wirelessBean.getSsid(), ssid)) {
                connectingBssid = bssid;
                wifiConnected = true;
                trySwitchToSsh2();
            }
        }
    }

    /**
     * Asks the view model to try configuring the device for the master; the answer arrives in
     * slaverTryObserver.
     */
    private void startSlaveTry() {
        if (canProceedWithState()) {
            viewModel.tryConfigureSlaver(masterResult);
        }
    }

    /**
     * The login step runs only in stage 51 or 53 with no page up; in other stages a connection is
     * only recorded.
     */
    private void trySwitchToSsh2() {
        if (!fragmentSwitching) {
            int stage = currentStage;
            if (stage == 51 || stage == 53) {
                switchToSsh2Mode();
            }
        }
    }

    /**
     * Each receiver is unregistered only if it was registered here, and its field is nulled either
     * way so a repeat call does nothing.
     */
    private void unregisterReceivers() {
        if (bleStateReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(bleStateReceiver);
            }
            bleStateReceiver = null;
        }
        if (wifiConnectReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(wifiConnectReceiver);
            }
            wifiConnectReceiver = null;
        }
        if (wifiStateReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(wifiStateReceiver);
            }
            wifiStateReceiver = null;
        }
    }

    private void onBluetoothPowerOnFailed() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE",
                "ErrorWithReasonBluetoothPowerOn");
        showFailureByState();
    }

    /**
     * The first find in stage 49 delays negotiation by 2 s, longer than the signal bars' roughly
     * 0.92 s (200 ms delay plus nine 80 ms runs); later finds negotiate at once.
     */
    private void onBleScanSuccess() {
        if (onM5Found()) {
            uiHandler.postDelayed(() -> {
                if (destroyed) {
                    return;
                }
                viewModel.requestNegotiation(false);
            }, 2000L);
        } else {
            viewModel.requestNegotiation(false);
        }
    }

    /**
     * Stops the host's polling; the cast means the host must be AddNewDeviceNewVIActivity.
     */
    public void finishHostActivity() {
        if (getActivity() != null) {
            ((AddNewDeviceNewVIActivity) getActivity()).stopPolling();
        }
    }

    /**
     * observeForever keeps these observers active regardless of this fragment's lifecycle state,
     * so results are handled even while paused; unobserveViewModel must run at destroy. Call it
     * only once, from initViewsAfterLayout.
     */
    public void observeViewModel() {
        viewModel.getNegotiationLiveData().observeForever(negotiateObserver);
        viewModel.getConfigResultLiveData().observeForever(slaverTryObserver);
        viewModel.getLocationLiveData().observeForever(locationObserver);
        viewModel.getSlaverLiveData().observeForever(slaverSetCodeObserver);
        viewModel.getDiscoveredDevicesLiveData().observeForever(discoveredDevicesObserver);
        viewModel.getAliasResultLiveData().observeForever(deviceAliasObserver);
    }

    /**
     * Close button behaves like Back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            handleBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_quicksetup_search_device_new_vi, container, false);
        // viewModel is assigned before initView because loadDeviceInfo calls it.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QuickSetupSecondViewModel.class);
        initView();
        return rootView;
    }

    /**
     * Sets destroyed first so frames and runnables already under way exit. It then drops pending
     * handler work, stops events, frees bitmaps and the dialog, cancels animations, receivers and
     * subscriptions, removes observers, and releases the session unless the device was added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        recycleBitmaps();
        dismissNoBluetoothDialog();
        cancelAnimators();
        unregisterReceivers();
        clearFragmentRefs();
        disposeBleScan();
        disposeSwitchMode();
        unobserveViewModel();
        stopBluetoothIfNeeded();
    }

    /**
     * A child page posts a NavigateEvent when it is done. The page named in the event is removed
     * with the slide animations. Place and list pages apply their data and slide back into stage
     * 53 directly, the page with a Bluetooth option may restart on Bluetooth, and every other
     * known page goes through resumeFromFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigateEvent event) {
        FragmentManager manager = childFragmentManager;
        if (manager == null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(
                R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom,
                R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom);
        String targetName = event.getName();
        // Unknown names leave -1 and hit the default case, which returns without committing the
        // transaction.
        int branchIndex = -1;
        switch (targetName) {
            case "DeviceListV2Fragment":
                branchIndex = 12;
                break;
            case "DevicePlaceFragment":
                branchIndex = 10;
                break;
            case "SetAgainFragment":
                branchIndex = 7;
                break;
            case "NoFindM5Fragment":
                branchIndex = 5;
                break;
            case "NoBluetoothFragment":
                branchIndex = 1;
                break;
            case "DeviceTooFarV2Fragment":
                branchIndex = 16;
                break;
            case "NoLocationOpenFragment":
                branchIndex = 2;
                break;
            case "SignalFragment":
                branchIndex = 0;
                break;
            case "NoPairM5Fragment":
                branchIndex = 4;
                break;
            case "AddNewDeviceFailedV2Fragment":
                branchIndex = 15;
                break;
            case "CategoryNoRightREFragment":
                branchIndex = 6;
                break;
            case "NoWifiV2Fragment":
                branchIndex = 8;
                break;
            case "NoLocationPermissionFragment":
                branchIndex = 3;
                break;
            case "NoFindAnotherDecoV2Fragment":
                branchIndex = 13;
                break;
            case "ConnectWifiFailedSecondFragment":
                branchIndex = 9;
                break;
            case "DevicePlaceV2Fragment":
                branchIndex = 11;
                break;
            case "NoFindAnotherDecoShowBTV2Fragment":
                branchIndex = 14;
                break;
            default:
                break;
        }
        Fragment fragmentToRemove;
        switch (branchIndex) {
            case 0:
                fragmentToRemove = signalFragment;
                break;
            case 1:
                fragmentToRemove = noBluetoothFragment;
                break;
            case 2:
                fragmentToRemove = noLocationOpenFragment;
                break;
            case 3:
                fragmentToRemove = noLocationPermissionFragment;
                break;
            case 4:
                fragmentToRemove = noPairM5Fragment;
                break;
            case 5:
                fragmentToRemove = noFindM5Fragment;
                break;
            case 6:
                fragmentToRemove = categoryNoRightFragment;
                break;
            case 7:
                fragmentToRemove = setAgainFragment;
                break;
            case 8:
                fragmentToRemove = noWifiFragment;
                break;
            case 9:
                fragmentToRemove = connectWifiFailedSecondFragment;
                break;
            case 10:
                ft.remove(devicePlaceFragment);
                ft.commit();
                setFragmentSwitchingUi(false);
                applyNickNameFromBundle(event);
                slideBackAndAddSlave();
                return;
            case 11:
                ft.remove(devicePlaceV2Fragment);
                ft.commit();
                setFragmentSwitchingUi(false);
                applyDevicePlaceToFirst(event);
                slideBackAndSubmitAliases();
                return;
            case 12:
                ft.remove(deviceListFragment);
                ft.commit();
                // The list page returns the full device list with nicknames, which replaces
                // deviceList; deviceCount follows it when the list is present.
                List<QuickSetupDeviceInfo> aliasList =
                        (List<QuickSetupDeviceInfo>) event.getBundle().getSerializable("device_alias_list");
                deviceList = aliasList;
                if (aliasList != null) {
                    deviceCount = aliasList.size();
                }
                setFragmentSwitchingUi(false);
                slideBackAndSubmitAliases();
                return;
            case 13:
                fragmentToRemove = noFindAnotherDecoFragment;
                break;
            case 14:
                ft.remove(noFindAnotherDecoShowBtFragment);
                ft.commit();
                // "is_use_bluetooth" chooses the Bluetooth restart; otherwise the icons slide back
                // and the Wi-Fi discovery resumes.
                if (event.getBundle().getBoolean("is_use_bluetooth", false)) {
                    AppLog.info(TAG, "noFindAnotherDecoShowBT Use Bluetooth");
                    retryWithBluetooth();
                    return;
                }
                AppLog.info(TAG, "noFindAnotherDecoShowBT Use wifi");
                resumeFromFragment(event);
                return;
            case 15:
                fragmentToRemove = addNewDeviceFailedFragment;
                break;
            case 16:
                fragmentToRemove = deviceTooFarFragment;
                break;
            default:
                return;
        }
        ft.remove(fragmentToRemove);
        ft.commit();
        resumeFromFragment(event);
    }

    /**
     * Both coarse and fine location must be granted; an empty or partial result, as on a cancelled
     * request, shows the permission page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9) {
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startConnectingDevice();
            } else {
                showNoLocationPermission();
            }
        }
    }

    /**
     * Sends the screen and begin events on every resume and timestamps it. Back is handled on
     * ACTION_UP by the root view, which needs focus in touch mode to receive key events.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupSearchDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "QuickSetupREBegin");
        lastResumeTime = System.currentTimeMillis();
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handleBackPressed();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Starts polling on the host when negotiation confirms Wi-Fi onboarding at version 2 or more;
     * the host must be AddNewDeviceNewVIActivity.
     */
    public void prepareActivityForWifi() {
        if (getActivity() != null) {
            ((AddNewDeviceNewVIActivity) getActivity()).startPolling();
        }
    }
}
