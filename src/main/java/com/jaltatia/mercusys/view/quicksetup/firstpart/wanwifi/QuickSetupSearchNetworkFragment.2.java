package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import core.common.data.model.OnboardingMode;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.NoFindM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDeviceFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedLabelFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import java.util.Timer;

public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final int STATE_CONNECTING = 33;
    private static final int STATE_TESTING = 35;
    private static final int STATE_CREATING = 37;
    private static final int STATE_WIFI_CONNECTING = 39;
    private static final int STATE_WIFI_TESTING = 41;

    public static long lastStepMillis;
    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();
    private String deviceId;
    private boolean midwayReached;
    private Timer countdownTimer;
    private String deviceName;
    private boolean delayConnect;
    private String hintText;
    private boolean detached;
    private String hintRaw;
    private Handler handler;
    private OnboardingMode connectionHelper;
    private OnboardingMode connectionMode;
    private ImageView closeIcon;
    private boolean finishing;
    private boolean fromSettings;
    private ImageView deviceImageTop;
    private ImageView backIcon;
    private ImageView helpIcon;
    private boolean isDataLoaded;
    private ImageView arrowLineImage;
    private ImageView phoneImage;
    private ImageView bottomImage;
    private float cardHeight;
    private float offsetY;
    private float baseY;
    private ImageView arrowDownImage;
    private NoFindM5Fragment errorFragment;
    private TPProgressWheel progressWheel;
    private ImageView arrowUpImage;
    private TPProgressPointWheel progressPointWheel;
    private NoWanFragment dslFragment;
    private FrameLayout contentFrame;
    private NoFindDeviceFragment noDeviceFragment;
    private ImageView fadeIconC;
    private float ringRadius;
    private ImageView earthCircleImage;
    private SetupFailFragment setupFailFragment;
    private SameSsidConnectFailedFragment defaultFragment;
    private SameSsidConnectFailedLabelFragment onboardingFragment;
    private ImageView earthImage;
    private OfflineDynamicConnectFragment dynamicConnectFragment;
    private RelativeLayout cardLayout;
    private boolean hasWifiResult;
    private TPRippleBackground m5RippleBackground;
    private NetworkInputFragment networkInputFragment;
    private TPRippleBackground mobileRippleBackground;
    private boolean creatingNetwork;
    private TextView statusText;
    private WanSetupFragment wanSetupFragment;
    private NoSupportSetupFragment noSupportFragment;
    private TextView hiddenText;
    private QsWirelessBean wirelessBean;
    private String deviceSsid;
    private String bssid;
    private long lastUpdateMillis;
    private d.b.a0.b_2 disposable;
    private View contentPlaceHolder;
    private String deviceModel;
    private TpMaterialDialog noBluetoothDialog;
    private QuickSetupViewModel quickSetupViewModel;
    private int connectingRetries;
    private int currentPageType;
    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private boolean autoDetect = false;
    private boolean hasBleCheck = false;
    private int stepCount = 1;
    private int errorCount = 0;
    private int errorCount2 = 0;
    private boolean skipTesting = false;
    private boolean finishedWifi = false;
    /**
     * 32 matches none of the STATE_ constants, so the slide animations do nothing until a real
     * state is set.
     */
    private int currentState = 32;
    private boolean isFragmentMoving = false;

    private TpMaterialDialog dialogOne = null;

    // Slides the header for the current state back into place, then goes on with the event
    private void slideOutAndNext(final NavigateEvent navigateEvent) {
        setOverlayVisible(false);
        switch (currentState) {
            case STATE_CREATING: {
                final float baseY2 = contentFrame.getTranslationY();
                final float offset = ringRadius;
                // All slides animate 0 to 100 over 600 ms, and value / 100 is used as the fraction
                // of the move.
                final ValueAnimator animatorCreating = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorCreating.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Cancelling stops later frames once the fragment is detached; this frame
                    // still applies its translation.
                    if (detached) animatorCreating.cancel();
                    contentFrame.setTranslationY(baseY2 + value / 100.0f * offset);
                    if (value >= 100.0f) {
                        if (isFullScreen()) {
                            progressWheel.setVisibility(View.GONE);
                        } else {
                            progressWheel.setAlpha(1.0f);
                            progressWheel.setVisibility(View.VISIBLE);
                            progressWheel.spin();
                        }
                        // In the creating state the next page waits another 1000 ms after the
                        // slide ends. isFragmentMoving is cleared only then, so Wi-Fi callbacks
                        // are ignored until the page actually changes.
                        handler.postDelayed(() -> {
                            if (detached) return;
                            progressPointWheel.start();
                            fadeOutProgressWheel();
                            // isFragmentMoving must be cleared before navigateTo, because
                            // handleWifiConnected and checkPendingState do nothing while it is
                            // true.
                            isFragmentMoving = false;
                            navigateTo(navigateEvent);
                        }, 1000L);
                    }
                });
                animatorCreating.start();
                break;
            }
            case STATE_TESTING:
            case STATE_WIFI_TESTING: {
                final float baseY2 = cardLayout.getTranslationY();
                // Same distance as the enter slide for the testing states (cardHeight + offsetY),
                // so the card returns to where it started. The icons fade back in as it moves.
                final float offset = cardHeight + offsetY;
                final ValueAnimator animatorTesting = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorTesting.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (detached) animatorTesting.cancel();
                    float fraction = value / 100.0f;
                    cardLayout.setTranslationY(baseY2 + offset * fraction);
                    fadeIconC.setAlpha(fraction);
                    earthImage.setAlpha(fraction);
                    earthCircleImage.setAlpha(fraction);
                    arrowLineImage.setAlpha(fraction);
                    arrowUpImage.setAlpha(fraction);
                    arrowDownImage.setAlpha(fraction);
                    if (value >= 100.0f) {
                        isFragmentMoving = false;
                        navigateTo(navigateEvent);
                    }
                });
                animatorTesting.start();
                break;
            }
            case STATE_CONNECTING:
            case STATE_WIFI_CONNECTING: {
                final float baseY2 = m5RippleBackground.getTranslationY();
                final float offset = offsetY;
                final ValueAnimator animatorConnecting = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
                animatorConnecting.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (detached) animatorConnecting.cancel();
                    m5RippleBackground.setTranslationY(baseY2 + value / 100.0f * offset);
                    if (value >= 100.0f) {
                        m5RippleBackground.startRippleAnimation();
                        mobileRippleBackground.startRippleAnimation();
                        isFragmentMoving = false;
                        navigateTo(navigateEvent);
                    }
                });
                animatorConnecting.start();
                break;
            }
            default:
                break;
        }
    }

    private void switchToDslSetup(boolean v) {
        // Retries and page type are reset before the DSL page is shown.
        connectingRetries = 0;
        currentPageType = 0;
        animateStateEnter();
        dslFragment = NoWanFragment.newInstance(deviceModel, autoDetect, OnboardingMode.MODE_DSL_MODEM, v);
        showFragment(dslFragment);
    }

    private void handleMasterResult(QsMasterResult qsMasterResult) {
        // Set before any branch runs, so Wi-Fi callbacks are held off until slideOutAndNext clears
        // the flag.
        isFragmentMoving = true;
        // Branch order matters: the Bluetooth check wins while errorCount2 is still 0, even when
        // stepCount is already 2 or more.
        if (hasBleCheck && errorCount2 < 1) {
            fillMasterResult(qsMasterResult);
        } else if (stepCount >= 2) {
            handleMeshResult(qsMasterResult);
        } else {
            submitResult(qsMasterResult);
        }
        // Runs after whichever branch handled the result.
        saveDslWan();
    }

    // Moves the header for the current state out of the way so a child page can be shown
    private void animateStateEnter() {
        float end;
        ValueAnimator animator;
        ValueAnimator.AnimatorUpdateListener listener;
        switch (this.currentState) {
            case STATE_CREATING:
                float startY = this.contentFrame.getTranslationY();
                end = -this.ringRadius;
                animator = ValueAnimator.ofFloat(new float[]{0.0f, 100.0f}).setDuration(600);
                final float yStart = startY;
                final float finalEnd2 = end;
                final ValueAnimator finalAnimator2 = animator;
                listener = animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (this.detached) {
                        finalAnimator2.cancel();
                    }
                    this.contentFrame.setTranslationY(yStart + ((finalEnd2 * value) / 100.0f));
                };
                break;
            case STATE_TESTING:
            case STATE_WIFI_TESTING:
                float startY2 = this.cardLayout.getTranslationY();
                // Moves up by the card height plus offsetY while the earth and arrow icons fade
                // out. At value 40 their alpha is 0.6.
                end = -(this.cardHeight + this.offsetY);
                animator = ValueAnimator.ofFloat(new float[]{0.0f, 100.0f}).setDuration(600);
                final float yStart2 = startY2;
                final float finalEnd3 = end;
                final ValueAnimator finalAnimator3 = animator;
                listener = animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (this.detached) {
                        finalAnimator3.cancel();
                    }
                    this.cardLayout.setTranslationY(yStart2 + ((finalEnd3 * value) / 100.0f));
                    this.fadeIconC.setAlpha(1.0f - (value / 100.0f));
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
                // Ripples are stopped here and restarted by slideOutAndNext when the header slides
                // back.
                this.hiddenText.setVisibility(View.GONE);
                this.m5RippleBackground.stopRippleAnimation();
                this.mobileRippleBackground.stopRippleAnimation();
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
                    // Only the final frame reports exactly 100, so the pending connect runs once.
                    // It runs only if data arrived while the header was still moving and the state
                    // is still STATE_CONNECTING; clearing isDataLoaded stops it running again.
                    if (value == 100.0f && this.isDataLoaded && this.currentState == STATE_CONNECTING) {
                        this.isDataLoaded = false;
                        handlePendingConnect();
                    }
                };
                break;
            default:
                return;
        }
        animator.addUpdateListener(listener);
        animator.start();
    }

    private void showVendorPage(QsNegotiationResult qsNegotiationResult) {
        ComponentExtraInfoBean extraInfo = qsNegotiationResult.getExtraInfo();
        // Empty model name when the negotiation result has no extra info or no device model in it.
        String modelName = (extraInfo == null || extraInfo.getDeviceModel() == null) ? "" :
                DeviceModel.findModelOrDefault(extraInfo.getDeviceModel()).getModelName();
        animateStateEnter();
        noSupportFragment = NoSupportSetupFragment.newInstance(modelName, false);
        showFragment(noSupportFragment);
    }

    private void handleBluetoothPower(boolean z1) {
        if (z1) {
            quickSetupViewModel.startConnect(connectionMode);
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothPowerOn");
        handleResultError();
    }

    private void slideInConnectedPage() {
        // offsetY is the on-screen gap between deviceImageTop and baseY. The connecting and
        // testing slides use it later, so it must be set before they run.
        offsetY = getViewScreenY(deviceImageTop) - baseY;
        float oldVal = contentFrame.getTranslationY();
        float delta = -ringRadius;

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 100f).setDuration(600);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) anim.cancel();
            contentFrame.setTranslationY(oldVal + value / 100 * delta);
            if (value >= 100) {
                // Once the frame has slid away, the ripple view jumps up by offsetY, which lines
                // it up with deviceImageTop.
                m5RippleBackground.setTranslationY(-offsetY);
                deviceImageTop.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
                resetIconViews();
                resetWifiIcons();
                // Stamps when the connected page appeared.
                lastUpdateMillis = System.currentTimeMillis();
            }
        });
        anim.start();
    }

    private void showNoBluetoothDialog() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothNoSupport");
        // Built once and kept, so repeated calls show the same dialog.
        if (noBluetoothDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(
                                                                                                getContext());
            builder.setMessage(getString(R.string.quicksetup_no_bluetooth));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            // The dialog is not cancelable and does not auto-dismiss, so OK, which exits quick
            // setup, is the only way out.
            builder.setPositiveButtonRes(R.string.common_ok, v -> exitQuickSetup());
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDismissOnClicks(false);
            noBluetoothDialog = builder.create();
        }
        noBluetoothDialog.show();
    }

    private void handleWifiConnected(String sSid, String bSSid) {
        AppLog.info(TAG, "handleWifiConnected_isFragmentMoving=" + isFragmentMoving + "__sSid= " + sSid + "__bSSid= " + bSSid );
        // Callbacks that arrive during a slide are dropped, not queued.
        if (isFragmentMoving) return;

        switch (currentState) {
            case STATE_CONNECTING:
            case STATE_TESTING:
            case STATE_CREATING:
                AppLog.info(TAG, "handleWifiConnected creating");
                // In the wired states a Wi-Fi result and the device SSID are both required. The
                // current SSID is then compared with the device SSID.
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

                // In the Wi-Fi states, the SSID to match is the one from wirelessBean. With no
                // bean it is compared against an empty string.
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
        // bssid and finishedWifi are recorded only after an SSID match.
        this.bssid = bSSid;
        finishedWifi = true;
        handleWifiCorrectConnected();
    }

    private void fadeInCard() {
        float startY = cardLayout.getTranslationY();
        float endY = cardHeight;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 100f).setDuration(600);
        // Waits 600 ms, the length of a slide, so the card moves only after the previous slide has
        // ended.
        anim.setStartDelay(600);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) anim.cancel();
            cardLayout.setTranslationY(startY + (endY * value) / 100);
            fadeIconC.setAlpha(value / 100);
        });
        anim.start();
    }

    private void showQuitDialog() {
        if(dialogOne == null) {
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
            dialogOne = builder.create();
        }
        dialogOne.show();
    }

    private void handleWifiCorrectConnected() {
        AppLog.info(TAG, "handleWifiCorrectConnected");
        if (isFragmentMoving) return;

        switch (currentState) {
            case STATE_CONNECTING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_CONNECTING");
                // The first matching connection in a connecting state only starts the transition
                // and sets delayConnect. A later one switches to SSH mode.
                if (!delayConnect) {
                    delayConnect = true;
                    startTransitionAnimation(67);
                } else {
                    switchToSshMode();
                }
                break;
            case STATE_TESTING:
            case STATE_CREATING:
                AppLog.info(TAG, "handleWifiCorrectConnected STATE_TESTING STATE_CREATING");
                switchToSshMode();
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

    private void slideCard(boolean forward) {
        // Forward moves down by cardHeight + offsetY and fades the icon in. Backward moves up by
        // offsetY only and fades it out.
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

    private void checkPendingState() {
        // Pending results are acted on only when no slide is running; otherwise the slide's own
        // completion path takes over.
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

    private void animateConnecting() {
        setOverlayVisible(false);
        if (isAdded()) {
            String ssid = this.wirelessBean != null ? wirelessBean.getSsid() : "";
            statusText.setText(getString(R.string.quicksetup_connecting_ssid, ssid));
        }
        float startY = m5RippleBackground.getTranslationY();
        // Moves the ripple view back to translation 0 from wherever it is, while the phone image
        // fades in.
        float distance = -startY;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f).setDuration(600L);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (detached) {
                valueAnimator.cancel();
            }
            m5RippleBackground.setTranslationY(startY + (distance * value) / 100.0f);
            phoneImage.setAlpha(value / 100.0f);
            // midwayReached ensures the intro animation starts once, at 70% of the slide, so it
            // overlaps the end of the move.
            if (value >= 70.0f && !midwayReached) {
                midwayReached = true;
                startIntroAnimation();
            }
            if (value >= 100.0f) {
                isFragmentMoving = false;
                // Only at the end does the state switch to STATE_WIFI_CONNECTING and hasWifiResult
                // get set, before initWifiState runs.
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
        // defaultFragment.
        if (DeviceModel.findModelOrDefault(deviceId).isAutoConnect()) {
            onboardingFragment = SameSsidConnectFailedLabelFragment.newInstance(deviceId);
            fragment = onboardingFragment;
        } else {
            fragment = defaultFragment;
        }
        showFragment(fragment);
    }

    private void dispatchDelayedAction() {
        if (needsDelay()) {
            // The 2000 ms delay is skipped when needsDelay() is false. A delayed start is dropped
            // if the fragment detaches first.
            handler.postDelayed(() -> {
                if (detached) return;
                quickSetupViewModel.startConnect(connectionMode);
            }, 2000L);
            return;
        }
        quickSetupViewModel.startConnect(connectionMode);
    }

    public static QuickSetupSearchNetworkFragment newInstance(String deviceId, String ispSsid, String ispName) {
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceId);
        bundle.putString("isp_ssid", ispSsid);
        bundle.putString("isp_name", ispName);
        // isp_onboarding is always true for fragments built here.
        bundle.putBoolean("isp_onboarding", true);
        QuickSetupSearchNetworkFragment fragment = new QuickSetupSearchNetworkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setOverlayVisible(boolean visible) {
        // With no placeholder view, neither the close icon nor the status bar is changed.
        if (this.contentPlaceHolder == null) return;
        if (visible) {
            this.contentPlaceHolder.clearAnimation();
            // Alpha is set to 0 first so the overlay stays hidden during the start delay.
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
            // 590 ms delay plus a 30 ms fade ends at 620 ms, just after a 600 ms slide. The icon
            // and status bar switch only then.
            animator.setStartDelay(590);
            animator.start();
            return;
        }
        // Hiding is immediate, unlike showing.
        this.closeIcon.setImageResource(R.mipmap.ic_cross_bold_inverse);
        this.contentPlaceHolder.setVisibility(View.INVISIBLE);
        clearLightStatusBar();
    }

    private void onBluetoothNoDevice() {
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothNoFoundDevice");
        animateStateEnter();
        // When testing is skipped, noDeviceFragment is shown instead of errorFragment.
        showFragment(this.isSkipTesting() ? noDeviceFragment : errorFragment);
    }
}
