package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.EponymousParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.mercusys.Utils.BitmapUtils;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationPermissionFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.tpble.BLEStateReceiver;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;
import java.util.Timer;

// Quick-setup search screen: wifi and bluetooth connection flow, the ring and
// device animations, and the release of receivers, bitmaps and pending requests.
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    /**
     * This is the 30 s window counted from lastUpdateMillis before a delayed wifi retry.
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

    /**
     * loading fragment
     */
    private NoFindM5Fragment errorFragment;
    private NoPairM5Fragment cableFragment;
    private NoLocationOpenFragment noLocationOpenFragment;
    private NoLocationPermissionFragment bluetoothFragment;
    private NetworkInputFragment connectFragment;
    private NoWanFragment noWanFragment;
    private SetupFailFragment setupFailFragment;
    private OfflineDynamicConnectFragment offlineDynamicFragment;
    private OfflinePppoeFragment offlinePppoeFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private DslModeMismatchFragment dslWanDialFailedFragment;

    /**
     * View
     */
    private ValueAnimator circleAnimator;
    private ValueAnimator ringAnimator;
    private ValueAnimator bounceAnimator;
    private ImageView centerRingImage, phoneImage, earthCircleImage, earthCircleMoveImage, deviceImageTop, arrowLineImage, wifiIcon, arrowImage, earthImage, deviceImage;
    private RelativeLayout arrowLayout;
    private TextView statusText, hiddenText, ispText;
    private FrameLayout contentFrame;
    private TPProgressWheel progressWheel;
    private TPProgressPointWheel progressPointWheel;
    private TPRippleBackground m5RippleBackground, mobileRippleBackground;

    private Paint maskPaint;
    private Paint ringPaint;
    private Paint strokePaint;

    private Bitmap maskBitmap;
    private Bitmap iconBitmap;
    private Bitmap ringBitmap;
    private Bitmap deviceBitmap;
    private Bitmap lineBitmap;

    private Canvas maskCanvas;
    private Canvas ringCanvas;
    private Canvas deviceCanvas;
    private Canvas lineCanvas;

    private RectF maskRect;
    private RectF ringBounds;

    private float ringRadius;
    private Timer countdownTimer;

    private float cardHeight;
    private float baseY;
    private float offsetY;

    private volatile boolean stopped;
    private boolean midwayReached;
    private boolean detached;

    private Handler handler;
    private long lastUpdateMillis;
    private String hintText, deviceName;
    private String deviceId;

    private String connectingSsid;
    private String bssid;

    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private QsDslWanBean dslWanBean = null;
    private QsWirelessBean wirelessBean;
    private WirelessSpecBean wirelessSpec = null;
    private OnboardingMode connectionMode;
    private OnboardingMode originalMode;
    private QsMasterResult masterResult;
    private BLEStateReceiver bleStateReceiver;
    private TPWifiScanReceiver wifiScanReceiver;
    private TPWifiStateReceiver stateReceiver;
    private TPWifiConnectReceiver connectReceiver;
    private d.b.a0.b_2 connectDisposable;
    private d.b.a0.b_2 deviceDisposable;
    private QuickSetupViewModel quickSetupViewModel;
    private String cacheKey;
    private boolean hasBleCheck = false;
    private int stepCount = 1;
    private int errorCount = 0;
    private boolean dhcpEnabled = false;
    private boolean isWanSet = false;
    private boolean hasWifiResult;
    private boolean delayConnect;

    private boolean finishedWifi = false;

    private int currentState = STATE_CONNECT_WIFI_START;
    private boolean isFragmentMoving = false;

    private void connectDeviceAfterOpenWifi() {
        // With no wirelessBean the SSID and password stay empty strings.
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
            // The BSSID is taken from the current connection so later steps know which access
            // point the phone joined.
            bssid = TPWifiManager.getInstance().getBssid();
            handleWifiCorrectConnected();
        } else {
            // This is the part of the 30 s window since lastUpdateMillis still left. For example,
            // 12 s elapsed leaves 18000 ms. Once 30 s or more have passed it is zero or less, and
            // the connection is made at once.
            long remainingDelay = TOTAL_WAIT_TIME - (System.currentTimeMillis() - lastUpdateMillis);
            // Waiting applies only in the device step. Every other state connects immediately.
            boolean isNeedDelay = (currentState == STATE_CONNECT_DEVICE_NEXT) && (remainingDelay > 0);
            if (isNeedDelay) {
                AppLog.info(TAG, "realConnectDeviceAfterOpenWifi isNeedDelay");
                delayConnect = true;
                finishedWifi = false;
                bssid = null;
                // The phone is taken off its current network for the wait, and finishedWifi and
                // bssid are cleared so nothing treats it as connected.
                TPWifiManager.getInstance().disconnect();

                handler.postDelayed(() -> {
                    // The delayed task can outlive the view, so it does nothing once the fragment
                    // is detached.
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
     * Without masterResult the flow goes straight to the error path. The subscription is kept so
     * disposeRequests can cancel it.
     */
    private void switchToSsh2Mode() {
        logStep("switchToSSh2ModeMasterDeviceID");
        if (null != masterResult) {
            String ssid = "";
            if (null != wirelessBean) {
                ssid = wirelessBean.getSsid();
            }
            deviceDisposable = quickSetupViewModel.createSessionWithCredentials(masterResult.getMasterDeviceId(), ssid)
                    .w0(result -> handleBluetoothPower(result.c()));
        } else {
            handleResultError();
        }
    }

    private void stopCountdown() {
        // The volatile flag is set before the timer is cancelled, so other threads see the stop.
        stopped = true;
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void startRingAnimation() {
        // Under a BLE check inside IspOnboardingFragment, the wifi path is always taken.
        if (hasBleCheck && getParentFragment() instanceof IspOnboardingFragment) {
            hasWifiResult = true;
        }
        wifiIcon.setImageResource(hasWifiResult ? R.mipmap.ic_wifi_well_inverse : R.mipmap.ic_bluetooth);

        // The wifi or bluetooth icon is set even when the fragment is not added. Everything after
        // this needs resources and a context.
        if (!isAdded()) {
            return;
        }

        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceId);
        // The icon is decoded to the current width and height of deviceImageTop.
        iconBitmap = BitmapUtils.decodeSampledBitmap(getResources(), deviceModel.getDarkIcon(), deviceImageTop.getWidth(), deviceImageTop.getHeight());
        // The ring bitmap matches the icon size so the icon drawn at 0,0 fills it.
        ringBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        ringCanvas = new Canvas(ringBitmap);

        ringCanvas.drawBitmap(iconBitmap, 0f, 0f, null);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);

        if (isAdded() && null != getContext()) {
            ringPaint.setColor(ContextCompat.getColor(getContext(), isFullScreen() ? R.color.transparent : R.color.teal));
        }

        ringBounds = new RectF();
        // The oval extends 5 px past every edge of the bitmap. For example, a 100 px icon gives
        // bounds from -5 to 105.
        ringBounds.left = -5f;
        ringBounds.top = -5f;
        ringBounds.right = ringBitmap.getWidth() + 5;
        ringBounds.bottom = ringBitmap.getHeight() + 5;

        ringCanvas.drawArc(ringBounds, -ANGLE_80, ANGLE_360, true, ringPaint);

        deviceImageTop.setImageBitmap(ringBitmap);
        deviceImageTop.setVisibility(View.VISIBLE);

        // In full screen, 20 ms makes the reveal effectively instant.
        ringAnimator = ValueAnimator.ofFloat(0f, ANGLE_360).setDuration(isFullScreen() ? 20L : 1200L);
        ringAnimator.setStartDelay(200);
        ringAnimator.addUpdateListener(animation -> {
            float animValue = (float) animation.getAnimatedValue();

            ringCanvas.save();
            ringCanvas.restore();

            ringCanvas.drawBitmap(iconBitmap, 0f, 0f, null);
            // Each frame repaints the icon and a teal wedge from -80 degrees sweeping 360 -
            // animValue. The cover shrinks until the icon is fully shown; for example, at 90 the
            // wedge still sweeps 270 degrees.
            ringCanvas.drawArc(ringBounds, -ANGLE_80, ANGLE_360 - animValue, true, ringPaint);
            deviceImageTop.setImageBitmap(ringBitmap);

            // The phone fades in with the sweep; at 180 its alpha is 0.5.
            phoneImage.setAlpha(animValue / ANGLE_360);
            // The intro and pulse start once, at 280 of 360 degrees, before the ring finishes.
            // midwayReached is never reset here.
            if (animValue >= 280 && !midwayReached) {
                midwayReached = true;
                startIntroAnimation();
                startPulseAnimation();
            }

            // On the last frame the plain icon is restored, and the vertical offset between the
            // two device images is recorded for later layout.
            if (animValue >= ANGLE_360) {
                deviceImageTop.setImageBitmap(iconBitmap);
                baseY = getViewScreenY(deviceImage);
                offsetY = getViewScreenY(deviceImageTop) - baseY;
                // The BLE check path only starts the ripples and leaves currentState unchanged.
                if (hasBleCheck) {
                    m5RippleBackground.start();
                    mobileRippleBackground.start();
                } else {
                    isFragmentMoving = false;
                    currentState = STATE_CONNECT_WIFI_TOP_MOVE;
                    if (hasWifiResult) {
                        initWifiState();
                    } else {
                        showBluetoothFlow();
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
        showFragment(noLocationOpenFragment);
    }

    private void saveWanSettings() {
        if (isViewModelReady()) {
            quickSetupViewModel.verifyWan(wanBean);
        }
    }


    /**
     * Nulling after dispose makes repeated calls do nothing.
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

    private void startInternetTest() {
        if (isAdded()) {
            // Only these states change the text. Any other state keeps the current text but still
            // makes it visible below.
            if (currentState == STATE_CONNECT_NETWORK_START || (hasBleCheck && currentState == STATE_CONNECT_WIFI_END)) {
                statusText.setText(getString(R.string.quicksetup_testing_internet));
            } else if (currentState == STATE_CONNECT_WIFI_NO_WIFI) {
                // Once stepCount reaches 2, the connection-type or testing text replaces the
                // first-time connecting text.
                if (stepCount >= 2) {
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

        // One value from 0 to 1.6 drives three phases. From 0 to 1 the earth fades and scales in.
        // From 1 to 1.5 the circle grows as 2.2 × (v - 1), reaching 1.1 at 1.5. From 1.5 to 1.6 it
        // settles back as 1.1 - (v - 1.5), reaching 1.0.
        circleAnimator = ValueAnimator.ofFloat(0f, COEFFICIENT_1_6).setDuration(1500L);
        circleAnimator.setStartDelay(200);
        circleAnimator.addUpdateListener(animation -> {

            float animValue = (float) animation.getAnimatedValue();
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

            // At exactly 1.5 this branch and the one above both give 1.1, so the hand-over does
            // not jump.
            if (animValue >= COEFFICIENT_1_5 && animValue <= COEFFICIENT_1_6) {
                earthCircleImage.setScaleX(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setScaleY(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setAlpha(1.1f - (animValue - COEFFICIENT_1_5));
                earthCircleImage.setVisibility(View.VISIBLE);
            }
            // On the last frame the arrow layout is moved so the arrow line starts 30 dp above the
            // bottom of the earth circle.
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
        showFragment(bluetoothFragment);
    }


    /**
     * Each receiver is nulled even when there is no context. This means a second call never
     * unregisters it twice, and without a context it is dropped without being unregistered.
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

    private void checkDeviceConnect() {
        AppLog.verbose(TAG, "checkDeviceConnect");
        if (isViewModelReady()) {
            quickSetupViewModel.fetchInternetSettings(connectionMode);
        }
    }

    // Draws the ring around the earth; when animated, the ring is squeezed into two
    // lines that stretch out before the network input page is shown.
    private void startDeviceAnimation(boolean isDCircle) {
        float y = getViewScreenY(earthCircleImage) - getViewScreenY(earthCircleMoveImage);
        int marginWidth = DensityUtils.dpToPx(getContext(), WIDTH_30);
        // The ring is inset by 30 dp on each side. For example, a 300 px wide image with a 90 px
        // margin gives radius 60, and deviceBitmap below is 120 × 120, that is 2 × radius.
        final float radius = (earthCircleImage.getWidth() / 2f) - marginWidth;
        final float strokeWidth = 6f;
        // The inset of 4 px is larger than half the 6 px stroke, so the stroke is never clipped at
        // the bitmap edge.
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
        float max2 = -150f;
        float max3 = -100f;
        if (isDCircle) {
            // A single animator from 250 down to -150 drives every phase: the earth scale, the
            // ring flattening (180..0), the lines sliding (0..-100), the stretch (-100..-150), and
            // the page switch at -150.
            bounceAnimator = ValueAnimator.ofFloat(max, max2).setDuration(2000L);
            bounceAnimator.setStartDelay(200);
            bounceAnimator.addUpdateListener(animation -> {
                float animValue = (float) animation.getAnimatedValue();
                if (animValue >= 50f) {
                    if (animValue > 230f) {
                        // Between 250 and 230 the earth grows from 1.0 to 1.1. Below that it
                        // shrinks by 1/160 per unit and reaches 0 near 54 (230 - 1.1 × 160). The
                        // clamp stops it from going negative before the 50 cutoff.
                        earthImage.setScaleX(1f + ((max - animValue) / 200f));
                        earthImage.setScaleY(1f + ((max - animValue) / 200f));
                    } else {
                        earthImage.setScaleX(Math.max(1.1f - ((230f - animValue) / 160f), 0f));
                        earthImage.setScaleY(Math.max(1.1f - ((230f - animValue) / 160f), 0f));
                    }
                }

                if (animValue <= 180 && animValue >= 0) {
                    deviceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    // Below 2 degrees the sine nears zero and the arc radius grows without bound
                    // (at 0 it divides by zero), so two straight lines are drawn instead. This is
                    // the shape the arcs flatten towards.
                    if (animValue >= 2) {
                        float anlge = animValue / 2;
                        // The arc radius is radius / sin(half-angle), so the chord of an arc
                        // sweeping animValue degrees always equals 2 × radius. For example, at 60
                        // the half-angle is 30, sin is 0.5, and the circle is twice as large but
                        // still spans the bitmap width. At 180 it is the plain circle.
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
                        deviceCanvas.drawLine(0, inset, radius * 2f, inset, strokePaint);
                        deviceCanvas.drawLine(0, radius * 2f - inset, radius * 2f, radius * 2f - inset, strokePaint);
                    }

                    earthCircleImage.setImageBitmap(deviceBitmap);
                }

                if (animValue <= 0 && animValue >= max3) {
                    earthCircleImage.setVisibility(View.INVISIBLE);
                    lineCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    // Both lines slide down as animValue goes from 0 to -100. At -100 the top line
                    // sits at y + 3 × radius and the bottom one at y + 4 × radius - inset. These
                    // are the same offsets passed to NetworkInputFragment below, so the page opens
                    // where the lines stopped.
                    lineCanvas.drawLine(0, y + inset - (radius - inset) / 100f * animValue - (radius * 2f) / 100f * animValue,
                            radius * 2f,
                            y + inset - (radius - inset) / 100f * animValue - (radius * 2f) / 100f * animValue, strokePaint);

                    lineCanvas.drawLine(0, y + radius * 2f - inset - (radius * 2f) / 100f * animValue, radius * 2f,
                            y + radius * 2f - inset - (radius * 2f) / 100f * animValue, strokePaint);
                    earthCircleMoveImage.setImageBitmap(lineBitmap);
                    earthCircleMoveImage.setVisibility(View.VISIBLE);
                }

                if (animValue > max2 && animValue <= max3) {
                    // Between -100 and -150 the line image stretches horizontally from 1.0 to 1.5.
                    earthCircleMoveImage.setScaleX(1f - ((animValue + 100f) / 100));
                }

                // This exact float match only fires on the last frame: 250 + 1.0 × (-150 - 250)
                // gives exactly -150f.
                if (animValue == max2) {
                    earthImage.clearAnimation();
                    // This relies on baseY, which is recorded when the ring animation reaches 360.
                    // If that never ran, baseY is still 0.
                    float imageviewTop = baseY - getResources().getDimension(R.dimen.quick_setup_fragment_device_margin_status_bar_top);
                    connectFragment = NetworkInputFragment.newInstance(getViewScreenY(earthCircleImage) + radius * 3
                            - imageviewTop,
                            getViewScreenY(earthCircleImage) + radius * 4 - imageviewTop, isWanSet, wirelessSpec, dhcpEnabled);
                    switchFragment(connectFragment);
                    showDelayedBackground();
                }
            });
            bounceAnimator.start();
        } else {
            // The static variant is a full circle inset by 4 px inside a bitmap of 2 × radius.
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
     * Each view drops its bitmap before that bitmap is recycled, so no view draws a recycled
     * bitmap. A field is nulled only if it was not already recycled.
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

    private void saveDslWan() {
        // The DSL WAN bean is cached only in DSL modem mode and only without a BLE check.
        if (hasBleCheck || connectionMode != OnboardingMode.MODE_DSL_MODEM) {
            return;
        }
        AnalyticsManager.getInstance().saveDslWanBean(cacheKey, dslWanBean);
    }

    private void saveEponymousNetwork() {
        if (isViewModelReady()) {
            EponymousParams.UserNetworkBean userNetworkBean = new EponymousParams.UserNetworkBean();
            if (null != wirelessBean) {
                userNetworkBean.setSsid(wirelessBean.getSsid());
            }
            EponymousParams eponymousParams = new EponymousParams(userNetworkBean);
            EponymousResult eponymousResult = quickSetupViewModel.getEponymousResult();
            // An existing eponymous network is copied only when the result reports one. The SSID
            // stays unset if wirelessBean is null.
            if (eponymousResult != null && eponymousResult.isExist()) {
                eponymousParams.setEponymousNetwork(eponymousResult.getEponymousNetwork());
            }
            quickSetupViewModel.applyEponymousSettings(eponymousParams);
        }
    }

    private void showIspName() {
        // Without a device name the SSID takes the status line and ispText is left as it was.
        if (TextUtils.isEmpty(deviceName)) {
            statusText.setText(connectingSsid);
        } else {
            statusText.setText(getString(R.string.quicksetup_isp_name, deviceName.toUpperCase()));
            ispText.setText(connectingSsid);
        }
        applyShrinkScale();
    }

}
