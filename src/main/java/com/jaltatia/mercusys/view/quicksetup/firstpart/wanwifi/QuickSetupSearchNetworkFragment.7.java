package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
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

import com.mercusys.halo.R;
import app.core.analytics.AnalyticsTracker;
import core.common.data.helper.ConnectionHelper;
import app.log.AppLog;
import app.core.common.util.DisplayHelper;
import app.core.util.display.DisplayUtils;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.tpble.BLEStateReceiver;

/**
 *search network tips
 */

public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private QsNickNameBean nickNameBean;

    private ValueAnimator circleAnimatorB;

    private ValueAnimator circleAnimatorC;

    private ValueAnimator iconScaleAnimatorF;

    private String deviceSsid;
    private String bssid;
    private ConnectionHelper connectionHelper;
    private BLEStateReceiver bleStateReceiver;
    private boolean hasBleCheck = false;

    private volatile boolean stopped;
    private Handler handler6;
    private int fragmentIndex = 0;
    private int retryCount = 0;
    private int meshCount = 0;
    private int stepTotal = 0;
    private boolean isWanSet = false;
    private boolean bluetoothRetried;

    private boolean animationRunning;
    private boolean detached;
    private FragmentManager fragmentManager;
    private TPRippleBackground m5RippleBackground;
    private TPRippleBackground mobileRippleBackground;
    private TPRippleBackground m5MoveRippleBackground;
    private TextView statusText;
    private Button bindButton;
    private ViewGroup rootView;
    private ImageView closeIcon;
    private TPHookView hookView;
    private FrameLayout backgroundLayout;
    private FrameLayout backgroundLayout2;
    private ImageView arrowLineImage;
    private ImageView earthCircleImage;
    private ImageView earthCircleMoveImage;
    private ImageView earthImage;
    private RelativeLayout cardLayout;
    private ImageView deviceHeadImage;
    private float baseY;
    private float offsetY;
    private float cardHeight;
    private ImageView fadeIconC;
    private RelativeLayout arrowLayout;
    private ImageView phoneImage;
    private ImageView wifiIcon;
    private View contentPlaceHolder;
    private ImageView deviceImage;
    private ImageView deviceImageMid;
    private ImageView moveLedImage;
    private ImageView backIcon;
    private ImageView deviceDotIcon;
    private ImageView helpIcon;
    private ImageView phoneMoveImage;
    private ImageView arrowUpImage;
    private ImageView arrowDownImage;
    private ImageView bluetoothCheckImage;
    private FrameLayout contentFrame;

    private ImageView deviceImageTop;
    private TPProgressWheel progressWheel;
    private TPProgressPointWheel progressPointWheel;
    private TextView hiddenText;
    private TextView ispText;
    private TPHookView phoneHookView;

    private ImageView centerRingImage;

    private ValueAnimator pulseAnimator;

    private SetupFailFragment setupFailFragment;
    private com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment failFragment;
    private IpErrorFragment ipErrorFragment;
    private DevicePlaceFragment devicePlaceFragment;
    private NetworkInputFragment networkInputFragment;
    private OfflineDynamicConnectFragment offlineDynamicConnectFragment;
    private OfflineDynamicDisconnectFragment offlineDynamicDisconnectFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private OfflinePppoeFragment offlinePppoeFragment;
    private WanErrorFragment wanErrorFragment;
    private DslWanSetupFragment dslWanSetupFragment;

    /**
     * The initial state is 32. Most of the flow below branches on exact values of currentState.
     */
    private int currentState = 32;

    private boolean finishedWifi = false;

    /**
     * This selects which branch of scanConnectDevice runs.
     */
    private boolean hasWifiResult = false;


    private void initViews() {
        closeIcon = rootView.findViewById(R.id.img_close);
        closeIcon.setOnClickListener(this);
        backgroundLayout = rootView.findViewById(R.id.fl_background);
        hookView = rootView.findViewById(R.id.hook_view);
        deviceImageTop = rootView.findViewById(R.id.qs_m5);
        backgroundLayout2 = rootView.findViewById(R.id.fl_layout);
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
        phoneHookView = rootView.findViewById(R.id.hook_view_phone);
        progressWheel = rootView.findViewById(R.id.progress);
        progressPointWheel = rootView.findViewById(R.id.progressPointWheel);

        Fragment parentFragment = getParentFragment();
        // When hosted by IspOnboardingFragment, the sheet gets a rounded blue top instead of the
        // layout's default background.
        if(parentFragment instanceof IspOnboardingFragment) {
            backgroundLayout2.setBackgroundResource(R.drawable.shape_blue_top_corner);
        }
        clearLightStatusBar();
        // In full-screen mode the close icon, the device image and rl_layout are pushed down by
        // the status bar height so they are not drawn under it.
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
     * This branches on hasWifiResult. Without a result it only starts watching Bluetooth, and it
     * restarts a scan in state 33 if one is already running.
     */
    private void scanConnectDevice() {
        AppLog.info(TAG, "scanConnectDevice");
        if(hasWifiResult) {
            // With a Wi-Fi result, nothing proceeds while Bluetooth is off.
            if (!isBluetoothOn()) {
                return;
            }
            logStep("scanConnectDevice");
            // States 39 and 41 skip the SSID checks and go straight to connecting.
            if (currentState == 39 || currentState == 41) {
                AppLog.info(TAG, "scanConnectDevice  realConnectDeviceAfterOpenWifi");
                connectDeviceAfterOpenWifi();
                return;
            }
            String currentSSid = getWifiSsid();
            AppLog.info(TAG, "scanConnectDevice  currentSSid=" + currentSSid);
            if (!TextUtils.isEmpty(deviceSsid)) {
                // A previously known SSID is replaced by the current SSID and BSSID only after a
                // Bluetooth check and only with location enabled.
                if (hasBleCheck && DisplayHelper.isLocationEnabled(getContext())) {
                    deviceSsid = currentSSid;
                    bssid = TPWifiManager.getInstance().getBssid();
                }

                AppLog.info(TAG, "scanConnectDevice  realConnectDefaultDeviceAfterOpenWifi");
                connectDefaultDevice();
            } else if (QuickSetupCommonUtils.isHaloDeviceSsid(currentSSid) || hasBleCheck) {
                deviceSsid = currentSSid;
                finishedWifi = true;
                bssid = TPWifiManager.getInstance().getBssid();
                AppLog.info(TAG, "scanConnectDevice  isDecoSSID handleWifiCorrectConnected");
                handleWifiCorrectConnected();
            } else {
                // When the phone is not on a device network, the stored SSID is cleared and a
                // fresh scan is checked after 5 s. The check is skipped if the fragment has been
                // detached by then.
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
            if (isBluetoothOn()) {
                observeBleState();
            }
            if(currentState == 33 && TPWifiManager.getInstance().isScanning()) {
                TPWifiManager.getInstance().startScan();
            }
        }

    }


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
        // Both distances are measured once from on-screen positions before the animation starts,
        // so the views must already be laid out. phoneGap is how far the card slides to reach the
        // bottom of the arrow line.
        phoneGap = getViewScreenY(arrowLineImage) + arrowLineImage.getHeight() - getViewScreenY(cardLayout);
        cardHeight = getViewScreenY(earthCircleImage) + earthCircleImage.getHeight() - DensityUtils.dpToPx(getContext(), 30.0F) - getViewScreenY(arrowLineImage);
        // The value runs from 0 to 400 over 4000 ms after a 200 ms delay, so one unit is 10 ms.
        // The phases below are keyed to these units.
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
            // Over units 0 to 50 the moving ripple travels down to half of (arrow line height +
            // top device height). For example, at 25 it sits at a quarter of that sum.
            if (animatorValue < 50) {
                m5MoveRippleBackground.setTranslationY(animatorValue / 100 * (arrowLineImage.getHeight() + deviceImageTop.getHeight()));
            }
            if (animatorValue > 45 && animatorValue <= 100) {
                wifiIcon.setVisibility(View.INVISIBLE);
                phoneImage.setVisibility(View.INVISIBLE);
                phoneMoveImage.setVisibility(View.VISIBLE);
            }
            // Over units 50 to 70 the ripple fades from alpha 1 to 0 while moving on from 0.5 to
            // 0.55 of the same sum.
            if (animatorValue > 50 && animatorValue <= 70) {
                m5MoveRippleBackground.setAlpha((70 - animatorValue) / 20);
                m5MoveRippleBackground.setTranslationY((0.5f + 0.05f * ((animatorValue - 50) / 20)) * (arrowLineImage.getHeight() + deviceImageTop.getHeight()));
            }
            // Over units 50 to 100 the card and device head fade in together, and the card slides
            // the full phoneGap by unit 100.
            if (animatorValue > 50 && animatorValue <= 100) {
                deviceHeadImage.setAlpha((animatorValue - 50) / 50);
                cardLayout.setVisibility(View.VISIBLE);
                cardLayout.setTranslationY(phoneGap * ((animatorValue - 50) / 50));
            }
            // Over units 40 to 100 the phone rises to 0.6 of the arrow line height above its start
            // and grows to scale 1.6. The phase after unit 340 continues from that 1.6.
            if (animatorValue > 40 && animatorValue <= 100) {
                phoneMoveImage.setTranslationY(arrowLineImage.getHeight() * ((40 - animatorValue) / 100));
                phoneMoveImage.setScaleX(1 + (animatorValue - 40) / 100);
                phoneMoveImage.setScaleY(1 + (animatorValue - 40) / 100);
            }
            // Over units 100 to 200 the phone hook grows from scale 0 to 1.
            if (animatorValue >= 100 && animatorValue <= 200) {
                m5MoveRippleBackground.setVisibility(View.INVISIBLE);
                if (iconScaleAnimatorF != null) {
                    iconScaleAnimatorF.cancel();
                }
                phoneHookView.setScaleX(((animatorValue - 100) / 100));
                phoneHookView.setScaleY((animatorValue - 100) / 100);
                phoneHookView.setVisibility(View.VISIBLE);
            }
            // The animationRunning flag makes the hook animation and the status text start only
            // once, on the first frame in this range. isAdded() guards getString, which needs an
            // attached fragment.
            if (animatorValue >= 200 && animatorValue <= 340) {
                if (!animationRunning) {
                    phoneHookView.startHookAnimation();
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                    }
                    animationRunning = true;
                }
            }
            // Over units 340 to 400 the status text fades from 1 to 0 ((400 - v) / 60), and the
            // phone scales from 1.6 up to 10 (1.6 + 60 * 14 / 100 at v = 400).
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
            // The final frame of a ValueAnimator always delivers the end value, so this block runs
            // once the phone and hook have been reset to their resting state.
            if (animatorValue >= 400) {
                circleAnimatorB.cancel();
                animationRunning = false;
                // offsetY records how far the card has moved relative to baseY.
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
                // stepTotal is still 0. In that case it falls through to the internet test, as
                // state 40 does. Every other state stops here.
                if (currentState == 34) {
                    if(!hasBleCheck || stepTotal >= 1) {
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
     * This does nothing before fragmentManager is set or after detach. A null fragment leaves the
     * current content unchanged.
     */
    private void switchFragment(Fragment f) {
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.j();

        if (f != null) {
            fragmentTransaction.r(R.id.fl_layout, f);
            fragmentTransaction.j();
        }

    }

    private void restartFlow() {
        resetViewState();
        refreshConnectingText();
    }

    /**
     * On Android 10 and later, a non-null password means the connection is treated as already made
     * and no connect call is issued here.
     */
    private void connectWifi(String userSsid, String userPassword) {
        AppLog.debug("connectWifi userSsid="+userSsid);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && userPassword != null) {
            handleWifiCorrectConnected();
        } else {
            AppLog.debug("auto connect wifi userSsid");
            // finishedWifi and bssid are cleared before connecting so that they are read again
            // from the new network. The password may be null.
            finishedWifi = false;
            bssid = null;
            resetConnectState();
            TPWifiManager.getInstance().connect(userSsid, userPassword, null);
        }

    }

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
        // The retry flag is not reset in this class, so the fallback happens at most once and only
        // in state 33. A true return means the transition was started.
        if (currentState == 33 && !bluetoothRetried) {
            bluetoothRetried = true;
            startTransitionAnimation(65);
            return true;
        }
        return false;
    }

    /**
     * A missing wanBean reports nothing. A null, empty or unmatched dial type is reported as
     * unknown. Matching is case-sensitive.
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
     * The exit is posted first. The parent is dismissed only when it is an IspOnboardingFragment.
     */
    private void exitQuickSetup() {
        QuickSetupCommonUtils.postCreateNetworkExit(getActivity());
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof IspOnboardingFragment) {
            ((IspOnboardingFragment) parentFragment).dismiss();
        }
    }

    /**
     * Alpha is set to 0 before the layout becomes visible so it fades in instead of appearing at
     * once.
     */
    private void hideConnectViews() {
        backgroundLayout.setAlpha(0f);
        backgroundLayout.setVisibility(View.VISIBLE);
        // getString and getColor need an attached fragment with a context, so the text and colours
        // are skipped otherwise.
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

        // Over 400 ms the connect views fade out while the star, status text, background and earth
        // circle fade in, each as 1 minus the value.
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
            // The end frame delivers exactly 0, so the background swap and the hiding of the
            // connect views run once, at the end.
            if(animatorValue == 0) {
                if(isAdded() && getContext() != null) {
                    Fragment parentFragment = getParentFragment();
                    // Inside IspOnboardingFragment the rounded white top shape keeps the corners
                    // of the blue shape set in initViews.
                    if (parentFragment instanceof IspOnboardingFragment) {
                        backgroundLayout2.setBackgroundResource(R.drawable.shape_white_top_corner);
                    } else {
                        backgroundLayout2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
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
}
