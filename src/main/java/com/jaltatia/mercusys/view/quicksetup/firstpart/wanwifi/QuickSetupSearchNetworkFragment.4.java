package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetDslBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetVLanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.SpeedDiagnoseFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WifiCreateFailFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.tpble.BLEStateReceiver;
import com.jaltatia.tpble.BleListener;
import com.jaltatia.tpble.BleUtils;
import com.jaltatia.widget.dialog.TPAlertDialog;

import io.reactivex.disposables.Disposable;

public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();
    private ValueAnimator iconScaleAnimator;
    private ValueAnimator circleAnimatorA;
    private BLEStateReceiver bleStateReceiver;
    private ValueAnimator circleAnimatorB;
    private ValueAnimator arrowMoveAnimator;
    private ValueAnimator circleAnimatorC;
    private ValueAnimator rippleAnimator;
    private volatile boolean finishing;
    private boolean midwayReached;
    private ValueAnimator scaleRestoreAnimator;
    private boolean bluetoothRetried;
    private String hintText;
    private boolean stopped;
    private Handler handler;
    private TPAlertDialog alertDialog;
    private TPAlertDialog tipDialog;
    private ImageView backIcon;
    private boolean fromSettings;
    private boolean hasWifiResult;
    private ImageView deviceHeadImage;
    private ImageView wifiIcon;
    private ImageView ringImage;
    private ImageView deviceDotIcon;
    private ImageView deviceImageMid;
    private Canvas canvas;
    private boolean isStepRequested;
    private ImageView phoneImage;
    private Paint paint;
    private int pageType;
    private ImageView phoneCheckImage;
    private androidx.fragment.app.j_2 fragmentManager;
    private float baseY;
    private ImageView bluetoothImage;
    private NoBluetoothFragment progressFragment;
    private float offsetY;
    private ImageView bluetoothCheckImage;
    private NoLocationOpenFragment noLocationOpenFragment;
    private float cardHeight;
    private ImageView centerDeviceImage;
    private ImageView arrowDownImage;
    private TPProgressWheel progressWheel;
    private ImageView arrowUpImage;
    private TPProgressPointWheel progressPointWheel;
    private ImageView helpIcon;
    private FrameLayout contentFrame;
    private ImageView headerImage;
    private ImageView earthRingImage;
    private SetupFailFragment setupFailFragment;
    private ImageView earthRingMoveImage;
    private WifiCreateFailFragment createWifiFailFragment;
    private ImageView earthImage;
    private OfflinePppoeFragment offlinePppoeFragment;
    private SameSsidFragment createWifiSameSsidFragment;
    private UnableConnectDecoWifiFragment connectDefaultWifiFailedFragment;
    private RelativeLayout cardLayout;
    private boolean isLoading;
    private TPRippleBackground mobileRippleBackground;
    private NetworkInputFragment networkInputFragment;
    private TPRippleBackground m5RippleBackground;
    private SpeedDiagnoseFragment speedDiagnoseFragment;
    private TPRippleBackground m5MoveRippleBackground;
    private WanTypeFragment wanTypeFragment;
    private TextView statusText;
    private DslWanSetupFragment dslWanSetupFragment;
    private String deviceSsid;
    private TPHookView hookView;
    private String currentSsid;
    private String inetStatus;
    private RelativeLayout arrowLayout;
    private FrameLayout backgroundLayout;
    private Disposable disposable;
    private String deviceModel;
    private Disposable connectDisposable;
    private ValueAnimator introAnimator;
    private Integer portCount;
    private QuickSetupViewModel quickSetupViewModel;
    private ValueAnimator bounceAnimator;
    private Integer maxPort;
    private ValueAnimator pulseAnimator;
    private Integer wanPort;
    private ValueAnimator fadeAnimator;
    private String cacheKey;
    private ValueAnimator flashAnimator;
    private int currentPageType;
    private QsWanBean wanBean = null;
    private QsDateTimeBean dateTimeBean = null;
    private boolean bleEnabled = false;
    private boolean hasBleCheck = false;
    private float currentScale = 1.0F;
    private int modeFlag = 0;
    private int retryCount = 0;
    private boolean isSupportTagVlan = true;
    private boolean isSupportTagIptv = false;
    private boolean isWifiConnected = false;
    private int currentState = 32;
    private boolean bindCompleted = false;

    /**
     * Any error code of 0 goes to the handler, even with null data. A null wrapper or a nonzero
     * code finishes with step 81.
     */
    private Observer<TMPDataWrapper<EponymousResult>> psubObserver = response -> {
        if (response != null && response.getErrorCode() == 0) {
            handleEponymousResult(response.getData());
        } else {
            finishStep(81);
        }
    };

    private Observer<TMPDataWrapper<QsMasterResult>> masterResultObserver = response -> {
        // Unlike the eponymous observer, null data here also counts as failure and finishes with
        // step 81.
        if (response != null && response.getErrorCode() == 0 && response.getData() != null) {
            handleMasterResult(response.getData());
        } else {
            finishStep(81);
        }
    };

    private Observer<TMPDataWrapper<Boolean>> connectedObserver = response -> {
        if (response != null && response.getErrorCode() == 0) {
            onDeviceConnected();
        } else {
            onDeviceConnectFailed();
        }
    };

    private void handleInternetStatus(InternetIPBean ipBean, InternetVLanBean vlanBean, Boolean redial) {
        if (vlanBean != null) {
            portCount = vlanBean.getPortCount();
            maxPort = vlanBean.getMaxPort();
            wanPort = vlanBean.getWanPort();
            isSupportTagVlan = vlanBean.isSupportTagVLAN();
            // Below mode 4 this is forced to false whatever the bean reports. A null vlanBean
            // leaves all five port and VLAN fields at their previous values, which start as VLAN
            // true and IPTV false.
            isSupportTagIptv = modeFlag >= 4 && vlanBean.isSupportTagIPTV();
        }

        // errorCode stays null only on the "online" path, so the analytics event below fires only
        // when the device is not online or no IP data came back.
        String errorCode = null;

        if (ipBean != null) {
            String inetStatus = ipBean.getInetStatus();

            if ("online".equals(inetStatus)) {
                Boolean wanReady = ipBean.getWanReady();

                // The branch order matters. State 35 with a connected, WAN-ready dynamic_ip dial
                // is checked first. Any other online result in state 35 opens page 49 only while
                // isStepRequested is still false. A null wanReady counts as not ready.
                if (currentState == 35
                        && "connected".equals(ipBean.getDialStatus())
                        && "dynamic_ip".equals(ipBean.getConnectType())
                        && wanReady != null && wanReady) {
                    wanBean = new QsWanBean("dynamic_ip", true);
                    updateConnectionState(false);

                } else if (currentState == 35 && !isStepRequested) {
                    this.currentPageType = 0;
                    this.inetStatus = "online";
                    wanBean = new QsWanBean("dynamic_ip", true);
                    showStepPage(49);

                } else if (currentState == 41 && redial != null && redial) {
                    this.currentPageType = 0;
                    this.inetStatus = "online";

                    animateStateEnter();
                    showFragment(speedDiagnoseFragment);

                } else {
                    this.currentPageType = 0;
                    this.inetStatus = "online";

                    updateConnectionState(true);
                }

            } else {
                // Null and empty status share one reason code. Any other non-"online" string gets
                // the second code. In both cases the dial status is still dispatched.
                if (inetStatus == null || inetStatus.isEmpty()) {
                    errorCode = "ErrorWithReasonDeviceStatusGetInetStatusFailed";
                } else {
                    errorCode = "ErrorWithReasonDeviceStatusInetStatusValid";
                }
                dispatchDialStatus(ipBean);
            }
        } else {
            // A missing IP bean still dispatches dial status, passing null, before the failure is
            // tracked.
            dispatchDialStatus(null);
            errorCode = "ErrorWithReasonDeviceStatusGetIPv4Failed";
        }

        if (errorCode != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorCode);
        }
    }

    private void applyDslMode(InternetDslBean dslBean) {
        isStepRequested = true;
        // A null DSL bean passes a null mode to the setup page. isStepRequested is set first so
        // later online results in state 35 do not open page 49.
        cacheKey = dslBean != null ? dslBean.getMode() : null;
        animateStateEnter();
        dslWanSetupFragment = DslWanSetupFragment.newInstance(cacheKey, null, false, quickSetupViewModel.getCountryCode4());
        showFragment(dslWanSetupFragment);
    }

    private void clearPages() {
        clearFailedPage();
        clearSetupPage();
        clearDialogPage();
    }

    private void fadeOutProgressWheel() {
        // Alpha falls linearly from 1 to 0 over 1500 ms, so at value 0.5 the alpha is 0.5. Above
        // 0.99 the wheel is set to GONE so it stops taking layout space.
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

    private void scaleUpIcons() {
        (scaleRestoreAnimator = ValueAnimator.ofFloat(currentScale, 1.0F).setDuration(1000L)).addUpdateListener(animator -> {
            float floatValue = (Float) animator.getAnimatedValue();
            // At the end, values are snapped to exactly 1 and offsets to 0, so no float remainder
            // is left on the views.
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
                // The ripple starts two measured heights above its place and the middle image one
                // height above, and both close in as the scale nears 1. For example, with height
                // 100 and value 0.75, remaining is 0.25, so the ripple sits at -50 and the image
                // at -25.
                float rippleOffset = -rippleLayout.getMeasuredHeight() * 2;
                float remaining = 1.0F - floatValue;
                rippleLayout.setTranslationY(rippleOffset * remaining);
                deviceImageMid.setTranslationY(-m5RippleBackground.getMeasuredHeight() * 1 * remaining);
            }
        });
        scaleRestoreAnimator.start();
    }

    private void showIspBindState() {
        // The state becomes 37 and bindCompleted is cleared before the status animation refreshes.
        currentState = 37;
        bindCompleted = false;
        statusText.setText(com.mercusys.halo.R.string.isp_network_bind);
        updateStatusAnimation();
    }

    // Moves the two arrows apart from the device image in an endless loop
    private void startArrowAnimation() {
        // Translations are zeroed first so a restarted loop begins at the center. Visibility is
        // set in the listener, so the arrows first appear only after the 200 ms start delay.
        arrowUpImage.setTranslationY(0.0F);
        arrowDownImage.setTranslationY(0.0F);
        (arrowMoveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1000L)).setStartDelay(200L);
        arrowMoveAnimator.addUpdateListener(animator -> {
            float floatValue = (Float) animator.getAnimatedValue();
            // The value runs from 0 to 100 and is divided by 200, so each arrow travels up to half
            // the device image height plus 8 px. For example, with a 120 px image at value 100,
            // the down arrow sits at +68 and the up arrow at -68.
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
            // The runnable can fire 800 ms after the fragment has stopped, so it bails out before
            // touching views.
            if (stopped) {
                return;
            }
            FrameLayout layout;
            int resId;
            // A bottom-sheet parent takes precedence over the light style. Teal is used only when
            // neither applies.
            if (getParentFragment() instanceof QuickSetupBottomSheetFragment) {
                layout = this.backgroundLayout;
                resId = com.mercusys.halo.R.drawable.shape_blue_top_corner;
                layout.setBackgroundResource(resId);
            } else if (isLightStyle()) {
                applyLightStatusBar();
                backIcon.setImageResource(com.mercusys.halo.R.mipmap.ic_cross_bold_primary);
                this.backgroundLayout.setBackgroundResource(com.mercusys.halo.R.color.white);
            } else {
                layout = this.backgroundLayout;
                resId = com.mercusys.halo.R.color.teal;
                layout.setBackgroundResource(resId);
            }
            headerImage.setVisibility(View.GONE);
            earthRingMoveImage.setVisibility(View.INVISIBLE);
            // getColor needs an attached context, which may be gone by the time the delayed
            // runnable runs.
            if (isAdded() && getContext() != null) {
                statusText.setTextColor(ContextCompat.getColor(getContext(), com.mercusys.halo.R.color.white));
            }
        }, 800L);
    }

    private void restartSearchAnimation() {
        // Views are reset before the search restarts so it always begins from the same layout. The
        // Bluetooth check repeats only when hasBleCheck is set.
        resetIconViews();
        resetStatusText();
        startSearchAnimation();
        if (hasBleCheck) {
            startBluetoothCheck();
        }
    }

    // Stops and releases every running animation
    private void cancelAllAnimations() {
        // Update listeners are removed before cancel so no further frame callback touches the
        // views. Each field is nulled, so a repeated call skips animators already cleared.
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
        ValueAnimator animator1 = circleAnimatorA;
        if (animator1 != null) {
            animator1.removeAllUpdateListeners();
            circleAnimatorA.cancel();
            circleAnimatorA = null;
        }
        ValueAnimator animator2 = circleAnimatorB;
        if (animator2 != null) {
            animator2.removeAllUpdateListeners();
            circleAnimatorB.cancel();
            circleAnimatorB = null;
        }
        ValueAnimator animator3 = arrowMoveAnimator;
        if (animator3 != null) {
            animator3.removeAllUpdateListeners();
            arrowMoveAnimator.cancel();
            arrowMoveAnimator = null;
        }
        ValueAnimator animator4 = circleAnimatorC;
        if (animator4 != null) {
            animator4.removeAllUpdateListeners();
            circleAnimatorC.cancel();
            circleAnimatorC = null;
        }
        ValueAnimator animator5 = rippleAnimator;
        if (animator5 != null) {
            animator5.removeAllUpdateListeners();
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        ValueAnimator animator6 = scaleRestoreAnimator;
        if (animator6 != null) {
            animator6.removeAllUpdateListeners();
            scaleRestoreAnimator.cancel();
            scaleRestoreAnimator = null;
        }
        ImageView earth = this.earthImage;
        if (earth != null) {
            earth.clearAnimation();
        }
        TPRippleBackground mobileRipple = mobileRippleBackground;
        if (mobileRipple != null) {
            mobileRipple.stopRippleAnimation();
        }
        TPRippleBackground m5Ripple = m5RippleBackground;
        if (m5Ripple != null) {
            m5Ripple.stopRippleAnimation();
        }
        TPRippleBackground m5MoveRipple = m5MoveRippleBackground;
        if (m5MoveRipple != null) {
            m5MoveRipple.stopRippleAnimation();
        }
        TPHookView hook = hookView;
        if (hook != null) {
            hook.stopHookAnimation();
        }
    }

    private void checkBluetooth() {
        if (getContext() == null) {
            return;
        }
        // The BLE feature check comes before the enabled check. Ripples and the BLE search start
        // only when both pass, and bleEnabled records the outcome.
        if (!getContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            bleEnabled = false;
            showBleUnsupported();
        } else if (!BleUtils.isBluetoothEnabled(getContext())) {
            bleEnabled = false;
            showBluetoothDisabled();
        } else {
            bleEnabled = true;
            mobileRippleBackground.startRippleAnimation();
            m5RippleBackground.startRippleAnimation();
            startBleSearch();
        }
    }

    private void resetIconViews() {
        // Clears both progress flags along with every view's visibility, alpha, scale, translation
        // and image, returning the screen to its pre-search layout.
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

    private void subscribeConnectResult() {
        // Error code 0 and -1500 each have their own handler. Every other code goes to the generic
        // failure path.
        disposable = quickSetupViewModel.observeConnectResult().subscribe(event -> {
            if (event.getErrorCode() == 0) {
                onConnectSuccess();
            } else if (event.getErrorCode() == -1500) {
                onConnectRejected();
            } else {
                onConnectFailed();
            }
        });
    }

    /**
     * Nulling the field makes a second call a no-op and lets subscribeConnectResult assign a new
     * subscription.
     */
    private void disposeConnectResult() {
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
            this.disposable = null;
        }
    }

    private void registerBleReceiver() {
        // The receiver is created only once while the field is set, so repeated calls do not
        // register a second listener.
        if (bleStateReceiver == null) {
            (bleStateReceiver = new BLEStateReceiver()).setListener(new BleListener() {
                @Override
                public void onBluetoothEnabled() {
                    // Re-enabling only sets the flag. It does not restart the search, whereas
                    // disabling also shows the disabled page.
                    QuickSetupSearchNetworkFragment.this.bleEnabled = true;
                }

                @Override
                public void onBluetoothDisabled() {
                    QuickSetupSearchNetworkFragment.this.bleEnabled = false;
                    QuickSetupSearchNetworkFragment.this.showBluetoothDisabled();
                }
            });
            if (getContext() != null) {
                getContext().registerReceiver(bleStateReceiver, BLEStateReceiver.getIntentFilter());
            }
        }
    }

    private void realConnectDefaultDeviceAfterOpenWifi() {
        String ssid;
        // A null or empty device SSID becomes an empty string for both the status text and the
        // connection check.
        if (!TextUtils.isEmpty(this.deviceSsid)) {
            ssid = this.deviceSsid;
        } else {
            ssid = "";
        }
        // getString needs the fragment attached, but the Wi-Fi check below runs either way.
        if (isAdded()) {
            statusText.setText(getString(com.mercusys.halo.R.string.quicksetup_connecting_ssid, ssid));
        }
        // If the phone is already on that SSID, connectWifi is skipped and the connected path runs
        // directly.
        if (TPWifiManager.getInstance().isConnectedTo(ssid)) {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  isWifiConnected");
            isWifiConnected = true;
            currentSsid = TPWifiManager.getInstance().getSsid();
            onWifiConnected();
        } else {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  connectWifi");
            connectWifi(ssid, null);
        }
    }

    private void switchToSsh2ModeDefaultSsid() {
        recordStep("switchToSSh2ModeDefaultSSID");
        // Uses the same empty-string fallback as the connect path. The subscription is held in
        // connectDisposable, not in disposable.
        String ssid = !TextUtils.isEmpty(deviceSsid) ? deviceSsid : "";
        connectDisposable = quickSetupViewModel.switchToSsh2Mode(ssid).subscribe(event -> onSsh2ModeSwitched(event.isSuccess()));
    }

    private void removeObservers() {
        // With no view model, none of the six observers can have been attached, so nothing is
        // removed.
        QuickSetupViewModel viewModel = this.quickSetupViewModel;
        if (viewModel != null) {
            viewModel.getNegotiationResult().removeObserver(negotiationObserver);
            this.quickSetupViewModel.getInternetResult().removeObserver(internetObserver);
            this.quickSetupViewModel.getApplyResult().removeObserver(applyResultObserver);
            this.quickSetupViewModel.getEponymousResult().removeObserver(psubObserver);
            this.quickSetupViewModel.getMasterResult().removeObserver(masterResultObserver);
            this.quickSetupViewModel.getConnectedResult().removeObserver(connectedObserver);
        }
    }

    private void initProgressWheels() {
        setupFailFragment = SetupFailFragment.newInstance(deviceModel);
        createWifiSameSsidFragment = SameSsidFragment.newInstance(deviceModel);
        // The radius is the center image width plus 4 dp. For example, a 40 px image at density 2
        // gives 40 + 8 = 48 px. The point wheel below uses 2.05 times the width, so 40 px gives 82
        // px.
        progressWheel.setCircleRadius(centerDeviceImage.getWidth() + DensityUtils.dpToPx(getContext(), 4.0F));
        this.progressPointWheel.setCircleRadius((int) (centerDeviceImage.getWidth() * 2.05F));
        View pointWheel = this.progressPointWheel;
        if (pointWheel != null) {
            // Start the progress animation once the wheel has its final size
            pointWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the progress animation starts once, not
                    // on every later layout pass.
                    QuickSetupSearchNetworkFragment.this.progressPointWheel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    QuickSetupSearchNetworkFragment.this.startProgressAnimation();
                }
            });
        }
    }
}
