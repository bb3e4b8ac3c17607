package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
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
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConfiguredWifiConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.ConnectWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DhcpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DsLiteFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.DynamicIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.HathwayIpFailedV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragmentFailed;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoPairDecoShowWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeIspErrorFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeTimeoutFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.PppoeUnknownFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedLabelFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.StaticIpFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.WifiCreateFailFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;

import java.util.List;

/**
 * Drives the search and connect screen of quick setup. It tracks currentState, runs the
 * phone/device animations, and swaps result or error pages into R.id.fl_content.
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();
    /**
     * Screen states. The values are compared only for equality. Flow: BLE_SEARCH -> BLE_TO_WIFI ->
     * DEVICE_LIST and WIFI_SEARCH -> WIFI_TO_CONNECT -> CONNECT_WAIT. The *_TO_* states last only
     * while the arrow animation runs.
     */
    private static final int STATE_INIT = 32;
    private static final int STATE_BLE_SEARCH = 33;
    private static final int STATE_BLE_TO_WIFI = 34;
    private static final int STATE_DEVICE_LIST = 35;
    private static final int STATE_CREATE_NETWORK = 37;
    private static final int STATE_WIFI_SEARCH = 39;
    private static final int STATE_WIFI_TO_CONNECT = 40;
    private static final int STATE_CONNECT_WAIT = 41;

    private static final int MODE_CREATING_NETWORK_FINISHED = 88;
    private static final int MODE_CREATING_NETWORK_ERROR = 89;

    private QuickSetupViewModel quickSetupViewModel;
    private TPProgressPointWheel progressPointWheel;
    private ImageView phoneImage, helpIcon, bluetoothCheckImage, deviceHeadImage,
            deviceImageLow, deviceImageTop, backIcon, wifiIcon, deviceImageMid, deviceImage, deviceDotIcon;
    private ImageView arrowLineImage;
    private TPRippleBackground mobileRippleBackground;
    private FrameLayout contentFrame;
    private ImageView centerRingImage;
    private TextView statusText;
    private TPProgressWheel progressWheel;
    private Paint paint;
    private ValueAnimator animator, introAnimator, flashAnimator, secondPulseAnimator;
    private float ringRadius;
    private NoWifiV2Fragment noWifiFragment;
    private NoBluetoothFragment progressFragment;
    private NoLocationOpenFragment successFragment;
    private NoLocationPermissionFragment pendingFragment;
    private NoFindM5Fragment failedFragment;
    private NoPairM5Fragment cableFragment;
    private ConfiguredWifiConnectFailedFragment connectWifiFailedFragment;
    private FragmentManager fragmentManager;
    private String deviceSsid, currentModel, bssid, deviceModel, connectingSsid;
    private int pageType;
    private QsWirelessBean wirelessBean;
    private int repeatCount = 0;
    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private AutoUpdateBean autoUpdateBean = null;
    private NetworkInputFragment connectFragment;
    private TPWifiScanReceiver wifiScanReceiver;
    private boolean isWaitingConnect = false;
    private boolean isDialogMode = false;
    private DevicePlaceFragment devicePlaceFragment;
    private float baseY, currentScale = 1.0f;
    private Handler delayHandler;
    private d.b.a0.b_2 disposable;
    private int stepCount = 1, meshCount = 0, failureCount = 0;
    private boolean isFirstRun = true, isScanEnabled = false, isNetworkReady = false,
            finishedWifi = false, detached;
    private OnboardingMode connectionHelper;
    private int currentState = STATE_INIT;
    private boolean isFragmentMoving = false;
    private TpMaterialDialog dialogOne = null, dialogTwo = null;
    private OfflineSetupFragment dslFragment;
    private IpSettingFragment ipErrorFragment;
    private CategoryNoSameApFragment categoryNoSameApFragment;
    private CategoryNoRightApFragment categoryNoRightApFragment;
    private OfflinePppoeFragment deviceFragment;
    private OfflineDynamicConnectFragment noFindFragment;
    private OfflineDynamicDisconnectFragment dialFailFragment;
    private DhcpFailedFragment connectTypeFragment;
    private DynamicIpFailedFragment connectedDynamicFailedFragment;
    private StaticIpFailedFragment connectedStaticFailedFragment;
    private PppoeFailedFragment connectedPppoeFailedFragment;
    private DsLiteFailedFragment connectedDsLiteFailedFragment;
    private PppoeUnknownFragment disconnectedPppoeUnknownFragment;
    private PppoeIspErrorFragment disconnectedPppoeIspErrorFragment;
    private PppoeTimeoutFragment disconnectedPppoeTimeoutFragment;
    private HathwayIpFailedV2Fragment connectFailedFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private SameSsidFragment createWifiSameSsidFragment;
    private WifiCreateFailFragment createWifiFailFragment;
    private ConnectWifiFragment createWifiSuccessFragment;
    private IpSettingFragmentFailed failFragment;
    private UnableConnectDecoWifiFragment connectDefaultWifiFailedFragment;
    private NoFindDecoWithWifiV2Fragment noFindDecoWithWifiFragment;
    private boolean hasWifiResult;
    private NoFindDecoWithWifiShowLabelV2Fragment noFindDecoWithWifiLabelFragment;
    private NoFindDecoShowWifiV2Fragment noDeviceFragment;
    private NoPairDecoShowWifiV2Fragment noPairDecoShowWifiFragment;
    private SameSsidConnectFailedFragment sameSsidFailedFragment;
    private SameSsidConnectFailedLabelFragment sameSsidFailedLabelFragment;
    private SetupFailFragment setupFailFragment;
    private NoSupportSetupFragment noSupportSetupFragment;
    private Integer pendingCount;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Paint maskPaint;
    private RectF maskRect;
    private DslModeMismatchFragment dslModeFragment;
    private DslWanSetupFragment dslWanSetupFragment;
    private boolean isBleStarted;
    private volatile boolean stopped;
    private TpMaterialDialog noBluetoothDialog;
    private TextView ispText, hiddenText;
    private Button bindButton;


    /**
     * Each dialog is nulled after dismiss, so calling this again does nothing.
     */
    private void dismissDialogs() {
        if (noBluetoothDialog != null) {
            noBluetoothDialog.dismiss();
            noBluetoothDialog = null;
        }
        if (dialogOne != null) {
            dialogOne.dismiss();
            dialogOne = null;
        }
        if (dialogTwo != null) {
            dialogTwo.dismiss();
            dialogTwo = null;
        }
    }

    private void refreshConnectingText() {
        // getString needs an attached fragment, so the text is updated only while the fragment is
        // added; the scan check still runs either way.
        if (isAdded()) {
            statusText.setText(isDialogMode
                    ? getString(R.string.quicksetup_connecting_ssid, connectingSsid)
                    : getString(R.string.quicksetup_add_new_device_looking_for_m5)
            );
        }

        if (canStartConnect()) {
            maybeStartScan();
        }
    }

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

        // Needs measured heights, so call this after layout. For a height of 200 at scale 0.9, the
        // ripple moves up 200*2*0.1 = 40 px and the arrow moves up 20 px.
        mobileRippleBackground.setTranslationY(
                -mobileRippleBackground.getMeasuredHeight() * 2.0f * (1.0f - currentScale)
        );

        arrowLineImage.setTranslationY(
                -mobileRippleBackground.getMeasuredHeight() * (1.0f - currentScale)
        );
    }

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
        offlineStaticFragment = null;
        setupFailFragment = null;
        noSupportSetupFragment = null;
        createWifiSameSsidFragment = null;
        createWifiFailFragment = null;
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
        noDeviceFragment = null;
        noPairDecoShowWifiFragment = null;
        sameSsidFailedFragment = null;
        sameSsidFailedLabelFragment = null;
        connectDefaultWifiFailedFragment = null;
        noFindDecoWithWifiFragment = null;
        noFindDecoWithWifiLabelFragment = null;
        connectFailedFragment = null;
    }

    private void maybeStartScan() {
        // Only the scan precondition is checked here; callers check canStartConnect first.
        if (canStartScan()) {
            scanConnectDevice();
        }
    }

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
                    // Reset so the next transition starts drawing again from the bottom segment.
                    repeatCount = 0;
                    resetAnimationFlags();

                    // With 66, the intermediate *_TO_* state is moved to its settled state. In
                    // dialog mode, with no mesh and at least one earlier failure, the retry page
                    // is shown; otherwise the connection check continues.
                    if (transitionType == 66) {
                        isFragmentMoving = false;
                        if (currentState == STATE_BLE_TO_WIFI) {
                            currentState = STATE_DEVICE_LIST;
                        } else if (currentState == STATE_WIFI_TO_CONNECT) {
                            currentState = STATE_CONNECT_WAIT;
                        }
                        if (isDialogMode && currentState == STATE_DEVICE_LIST && meshCount < 1) {
                            if (failureCount >= 1) {
                                showRetryPage(false);
                            } else {
                                prepareDialStep();
                            }
                        } else {
                            checkDeviceConnect();
                        }
                    } else if (transitionType == 67) {
                        if (currentState == STATE_BLE_SEARCH) {
                            switchToSshMode();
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
            // Eight repeats plus the first run give nine runs. repeatCount is 0 on the first run
            // and is incremented by onAnimationRepeat, so each run draws one segment higher.
            flashAnimator.setRepeatCount(8);

            // Start animation
            flashAnimator.start();
        }
    }

    private void applyDeviceImages() {
        // Icons are swapped only when the two models differ. Unknown models fall back to the
        // default DeviceModel.
        if (QuickSetupCommonUtils.hasDifferentMode(currentModel, deviceModel)) {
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
     * The checks run in this order: Wi-Fi disabled, then the current SSID, then the scan results.
     * Polling is stopped before the outcome is decided, so every branch below runs with polling
     * off.
     */
    private void checkWifiScanResult(boolean retryFlag) {
        AppLog.info(TAG, "checkWifiScanResult");
        if (!TPWifiManager.getInstance().isWifiEnabled()) {
            handleWifiDisabled();
            return;
        }
        String sSID = getWifiSsid();
        AppLog.info(TAG, "checkWifiScanResult  currentSSid=" + sSID);
        stopPollingFor("checkWifiScanResult");
        // In dialog mode the current network is accepted whatever its SSID is.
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
                    // After filtering, more than one candidate waits for the user to choose.
                    // Exactly one candidate is joined directly with a null password. Zero
                    // candidates, empty results or a null receiver all fall through to
                    // handleSsidNotFound.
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
            handleSsidNotFound(retryFlag);
        }
    }

    private void showCreatingNetwork() {
        // Ring offset is measured relative to baseY, so baseY must be set before this runs.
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
            progressWheel.spin();
        }
        delayHandler.postDelayed(() -> {
            // The fragment may have been detached during the one-second delay; touching views
            // after that is skipped.
            if (detached) return;
            progressPointWheel.start();
            stopLoadingStep();
            checkRetryCount();
        }, 1000);
    }

    private void removeFragment(Fragment fragment) {
        // Skipped after detach or without a manager. A null fragment opens a transaction but never
        // commits it.
        if (fragmentManager == null || detached) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    private void stopBleIfIdle() {
        // Releases the session only when BLE was not started.
        if (!isBleStarted) {
            quickSetupViewModel.releaseSession();
        }
    }

    private void startPulseAnimation() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(1200);

        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            backIcon.setAlpha(value);  // Fade in/out effect
        });

        // Fades 0 -> 1 -> 0 every 2.4 s and never ends by itself; it runs until cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * The search states open the Wi-Fi page. CREATE_NETWORK finishes as successful, and any other
     * state does nothing.
     */
    private void handleNextStep() {
        if (currentState == STATE_BLE_SEARCH || currentState == STATE_DEVICE_LIST || currentState == STATE_WIFI_SEARCH || currentState == STATE_CONNECT_WAIT) {
            showWifiFragment();
        } else if (currentState == STATE_CREATE_NETWORK) {
            finishStep(MODE_CREATING_NETWORK_FINISHED);
        }
    }

    private void updateStatusText() {
        // BLE_SEARCH and WIFI_SEARCH only enter their transition state and start the animation.
        // The settled state is set when that animation ends. INIT and the *_TO_* states do
        // nothing.
        switch (currentState) {
            case STATE_BLE_SEARCH:
                isFragmentMoving = false;
                currentState = STATE_BLE_TO_WIFI;
                startSearchAnimation();
                return;

            case STATE_DEVICE_LIST:
            case STATE_CONNECT_WAIT:
                if (isAdded()) {
                    // CONNECT_WAIT always shows the internet test. From step 2 on, non-dialog mode
                    // shows the connection type and dialog mode shows the internet test. Step 1
                    // shows the connecting text.
                    statusText.setText(currentState == STATE_CONNECT_WAIT
                            ? getString(R.string.quicksetup_testing_internet)
                            : stepCount >= 2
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

    private void startSecondPulse() {
        secondPulseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(1200);

        secondPulseAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            deviceImageLow.setAlpha(value);  // Fade in/out effect
        });

        // Same endless 1.2 s fade as startPulseAnimation, applied to deviceImageLow.
        secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondPulseAnimator.start();
    }

    /**
     * Mirror of handleNextStep: the search states go back to the Bluetooth page, and
     * CREATE_NETWORK finishes as an error.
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

    private void retryScanIfReady() {
        // Both the connect and scan preconditions must hold; either one failing skips the scan.
        if (canStartConnect() && canStartScan()) {
            scanConnectDevice();
        }
    }

    private void startIntroAnimation() {
        // Alpha is set to 0 before the view is made visible, so nothing shows during the 200 ms
        // start delay.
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
                // Vertical scale starts at 0.5 and reaches 1 once scale hits 0.1 (for example,
                // 0.05 gives 0.75), while horizontal scale grows linearly.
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

            // At the end the phone switches to its full image and the hint icons are hidden.
            if (scale >= 1.0f) {
                phoneImage.setImageResource(R.mipmap.ic_phone_full);
                helpIcon.setVisibility(View.GONE);
                bluetoothCheckImage.setVisibility(View.GONE);
            }
        });

        introAnimator.start();
    }

    /**
     * Only BLE_SEARCH, DEVICE_LIST and CREATE_NETWORK (BLE side), or WIFI_SEARCH and CONNECT_WAIT
     * (Wi-Fi side), react to errors. INIT and the *_TO_* animation states are ignored.
     */
    private void handleResultError() {
        if (currentState == STATE_BLE_SEARCH || currentState == STATE_DEVICE_LIST || currentState == STATE_CREATE_NETWORK) {
            if (!hasWifiResult) {
                // The session is released only if it is still connected; the failed page is shown
                // either way.
                if (isWaitingConnect) {
                    if (quickSetupViewModel.isConnected()) {
                        AppLog.verbose(TAG, "resultDataError ble TMP Online close");
                        quickSetupViewModel.releaseSession();
                    } else {
                        AppLog.verbose(TAG, "resultDataError ble TMP Offline close");
                    }
                    showSearchFailedPage();
                } else {
                    handleConnectionFailure();
                }
                return;
            } else if (isNetworkReady) {
                // Clears the BSSID recorded by checkWifiScanResult, so a later pass does not reuse
                // it.
                if (finishedWifi) {
                    bssid = null;
                    finishedWifi = false;
                }
                showWifiFailedPage();
                return;
            }
        } else if (currentState == STATE_WIFI_SEARCH || currentState == STATE_CONNECT_WAIT) {
            if (isNetworkReady) {
                if (finishedWifi) {
                    bssid = null;
                    finishedWifi = false;
                }
                showWifiFailedPage();
                return;
            }
        } else {
            return;
        }
        handleWifiDisabled();
    }

    private void maybeRetryScan() {
        if (canStartConnect() && canStartScan()) {
            scanConnectDevice();
        }
    }

    private void showFragment(Fragment fragment) {
        handler.post(() -> setOverlayVisible(true));
        // Marked as moving before the manager checks. The flag is cleared again when the arrow
        // animation ends, when state switches, or in showCreatingNetwork.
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
}
