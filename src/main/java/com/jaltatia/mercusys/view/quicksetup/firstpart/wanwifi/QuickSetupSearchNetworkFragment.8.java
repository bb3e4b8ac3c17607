package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.network.type.NicknameType;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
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
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiEventListener;
import com.jaltatia.libtpwifi.WifiStateListener;
import com.jaltatia.mercusys.Utils.BitmapUtils;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NoPairM5Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslModeMismatchFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.IpSettingFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import reactive.core.task.ObservableTask;

/**
 * Quick-setup screen that follows Wi-Fi state, connect and scan broadcasts, animates the device
 * and earth views, turns the auto-detected WAN type into a QsWanBean and sends the master settings
 * through QuickSetupViewModel. Delayed callbacks run on handler6 and check detached first, because
 * they can fire after the fragment has left.
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuickSetupSearchNetworkFragment.class.getSimpleName();

    private int errorCount2 = 0;
    private QuickSetupViewModel quickSetupViewModel;
    private Handler handler6;
    private boolean detached;
    /**
     * Starts at 32. applyAnimationState reacts only to 34 and 40, and initWifiState only to 33 and
     * 39. Other values leave the views and the flow as they are.
     */
    private int currentState = 32;
    private ImageView deviceDotIcon;
    private ImageView centerRingImage;
    private ImageView deviceImageTop;
    private ImageView deviceImageMid;
    private ImageView earthCircleImage;
    private ImageView backIcon;
    private ImageView backIconMid;
    private ImageView arrowLineImage;
    private TPProgressPointWheel progressPointWheel;
    private ImageView earthImage;
    private TextView statusText;
    private NoPairM5Fragment noPairM5Fragment;
    private OfflineDynamicConnectFragment offlineDynamicFragment;
    private DslModeMismatchFragment dslWanDialFailedFragment;
    private OfflineStaticFragment offlineStaticFragment;
    private TPWifiConnectReceiver connectReceiver;
    private TPWifiScanReceiver wifiScanReceiver;
    private TPWifiStateReceiver stateReceiver;
    private String bssid;
    private String deviceId;
    private String deviceModel;
    private Integer maxPort;
    private Integer portCount;
    private Integer pendingCount;
    private OnboardingMode connectionMode;
    private String hintText;
    private int retryCount = 0;
    private int stepCount = 1;
    private QsWirelessBean wirelessBean;
    private String connectingSsid;
    private boolean hasBleCheck = false;
    private DslWanSetupFragment dslWanSetupFragment;
    private String inetStatus;
    private QsNickNameBean nickNameBean;
    private boolean isIspDone;
    private String deviceName;

    private QsWanBean wanBean = null;
    private QsVlanBean vlanBean = null;
    private QsMacCloneBean macCloneBean = null;
    private QsDslWanBean dslWanBean = null;
    private QsDateTimeBean dateTimeBean = null;
    private AutoUpdateBean autoUpdateBean = null;

    private int modeFlag = 0;
    private int stepCount2 = 0;

    private int fragmentIndex = 0;
    private TPHookView hookView;
    private ImageView deviceHeadImage;
    private ImageView deviceImage2;


    private IpSettingFragment failFragment;
    private int errorCount = 0;
    private TPRippleBackground m5RippleBackground;
    private TPRippleBackground mobileRippleBackground;
    private ValueAnimator pulseAnimatorY;
    private ValueAnimator animator;
    private int retryCount2 = 0;
    private int wanTypeFlag = 0;

    private int vlanFlag = 0;
    private int stepTotal = 0;
    private float currentScale = 1.0f;
    private boolean finishing;
    private boolean autoDetect = false;
    private boolean finishedWifi = false;

    private int meshCount = 0;
    private boolean isFirstRun = true;
    private boolean isScanEnabled = false;
    private boolean hasWifiResult = false;
    private boolean isNetworkReady = false;

    private long lastUpdateMillis;
    private boolean isFragmentMoving = false;
    private ObservableTask disposable;

    /**
     * Both handled states hide backIcon and show backIconMid and deviceDotIcon. Only 34 cancels
     * the running animator and starts the second pulse.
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

    private String getWifiSsid() {
        String ssid = TPWifiManager.getInstance().getSsid();
        // Removes every double quote, so a name reported as "Home" becomes Home. A null SSID gives
        // an empty string instead of null.
        return ssid != null ? ssid.replace("\"", "") : "";
    }

    private void initWifiState() {
        AppLog.info(TAG, "initWifi");

        // isNetworkReady follows the Wi-Fi switch here and in the state receiver. The delayed
        // disconnect handler only restarts the connect flow while it is true.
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
            showWifiOffState();
        }
    }

    private void checkRetryCount() {
        // When stepCount is 2 or more, the flow moves to the next step instead of submitting the
        // settings from here.
        if (stepCount >= 2) {
            goToNextStep();
        } else {
            submitSetup();
        }
    }

    private void scheduleTimeout() {
        // Checks the device connection once, 5 seconds after scheduling. It is skipped if the
        // fragment has detached in the meantime.
        handler6.postDelayed(() -> {
            if (detached) return;
            checkDeviceConnect();
        }, 5000);
    }

    private void registerConnectReceiver() {
        // The null check means each receiver is created and registered at most once for this
        // fragment.
        if (connectReceiver == null) {
            connectReceiver = new TPWifiConnectReceiver();
            connectReceiver.setListener(new WifiEventListener() {
                @Override
                public void onWifiConnected(String ssid, String bssid) {
                    // Connect events after finishedWifi is set are ignored until a disconnect or
                    // error clears it.
                    if (finishedWifi) return;
                    // Connect events that carry Android's placeholder SSID or BSSID are dropped,
                    // so only a real network reaches handleWifiConnected.
                    if (!"<unknown ssid>".equals(ssid) && !"00:00:00:00:00:00".equals(bssid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver connected " + ssid + "   " + bssid);
                        QuickSetupSearchNetworkFragment.this.handleWifiConnected(ssid, bssid);
                    }
                }

                @Override
                public void onWifiDisconnected(String ssid) {
                    // Reacts only when the disconnected name equals the stored bssid field. The
                    // field is then cleared and finishedWifi reset, so a later connect event is
                    // handled again.
                    if (!TextUtils.isEmpty(ssid) && ssid.equals(bssid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver disConnected " + ssid);
                        QuickSetupSearchNetworkFragment.this.bssid = null;
                        finishedWifi = false;
                        // Waits 300 ms, then restarts only if the fragment is still attached and
                        // Wi-Fi is still enabled.
                        handler6.postDelayed(() -> {
                            if (detached) {
                                return;
                            }
                            if (isNetworkReady) {
                                restartConnectFlow();
                            }
                        }, 300);
                    }
                }

                @Override
                public void onWifiError(String ssid) {
                    AppLog.info(TAG, "TPWifiConnectReceiver connectFail " + ssid);
                    // Unlike a disconnect, an error resets the state whatever network failed and
                    // restarts at once.
                    bssid = null;
                    finishedWifi = false;
                    restartConnectFlow();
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

    private void createSetupFragment(int step, boolean flag) {
        // The nickname "custom" sends the user's own text. Any other value is mapped through
        // NicknameType.getLocation. nickNameBean must already be set.
        String nickname = "custom".equals(nickNameBean.getNickname()) ? nickNameBean.getCustomNickname() : NicknameType.getLocation(nickNameBean.getNickname());

        failFragment = IpSettingFragment.newInstance(
                step, wanBean, vlanBean, macCloneBean, flag, modeFlag, fragmentIndex, retryCount, errorCount, retryCount2, wanTypeFlag, vlanFlag, isFirstRun, isScanEnabled, finishing, portCount, maxPort, pendingCount, nickname, deviceModel);
    }

    private void registerScanReceiver() {
        if (wifiScanReceiver == null) {
            wifiScanReceiver = new TPWifiScanReceiver();
            if (getContext() != null) {
                getContext().registerReceiver(wifiScanReceiver, TPWifiScanReceiver.createScanFilter());
            }
        }
    }

    private void finishStep(int step) {
        isFragmentMoving = true;

        if (hasBleCheck) {
            // With the BLE check on, the first pass (errorCount2 below 1) goes to
            // handleMissingDevice. Later passes proceed directly. Without the check, the flow
            // proceeds only once the progress wheel reports completion.
            if (errorCount2 < 1) {
                handleMissingDevice();
            } else {
                proceedAfterAnimation(step);
            }
        } else {
            progressPointWheel.finish();
            progressPointWheel.setOnCompleteListener(() -> proceedAfterAnimation(step));
        }
    }

    private int getScreenHeight() {
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                return windowManager.getDefaultDisplay().getHeight();
            }
        }
        // Returns -1 when there is no activity, window manager or display, so callers must not use
        // the result as a real height.
        return -1;
    }

    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new TPWifiStateReceiver();
            stateReceiver.setListener(new WifiStateListener() {
                @Override
                public void onWifiDisabled() {
                    isNetworkReady = false;
                    showWifiOffState();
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

    private void fillMasterResult(QsMasterResult result) {
        wirelessBean = new QsWirelessBean(connectingSsid, hintText);
        result.setWireless(wirelessBean);

        result.setDeviceModel(deviceModel);
        result.setInetStatus(inetStatus);
        // The onboarding version comes from stepCount and the RE model version from stepCount2.
        result.setOnBoardingVersion(stepCount);
        result.setSupportREModelVersion(stepCount2);

        navigateToResult(result);
    }

    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private void animateHookIn() {
        // The hook starts on the arrow line, whose top is 30 dp above the bottom of the earth
        // circle. Example: hook centre at y=800, circle bottom at 600, 30 dp = 90 px, line height
        // 40 gives a line centre of 530 and an offset of 270, so the hook is moved up 270 px.
        float targetY = getViewScreenY(hookView) + (hookView.getHeight() / 2f);
        float lineTop = getViewScreenY(earthCircleImage) + earthCircleImage.getHeight() - DensityUtils.dpToPx(getContext(), 30f);
        float offset = targetY - (lineTop + arrowLineImage.getHeight() / 2f);

        // The hook stays hidden through the 200 ms start delay and appears on the first frame,
        // already scaled down, so it never flashes at full size.
        hookView.setVisibility(View.GONE);
        hookView.setTranslationY(-offset);

        pulseAnimatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(1000L);
        pulseAnimatorY.setStartDelay(200L);
        pulseAnimatorY.addUpdateListener(anim -> {
            float scale = (float) anim.getAnimatedValue();
            hookView.setScaleX(scale);
            hookView.setScaleY(scale);
            hookView.setVisibility(View.VISIBLE);
            // The scale reaches 1 only on the final frame, so the hook stroke and its completion
            // listener start once, after the grow-in.
            if (scale >= 1f) {
                hookView.startHookAnimation();
                hookView.setOnCompletedListener(() -> onHookCompleted());
            }
        });
        pulseAnimatorY.start();
    }

    private void submitSetup() {
        // Returns silently when the form is invalid, and nothing is sent.
        if (!isFormValid()) return;

        // The cloud-account variant depends on whether stepCount is at least 3.
        QsCloudAccountBean cloudAccountBean = quickSetupViewModel.getCloudAccount(stepCount >= 3);

        if (dateTimeBean == null) {
            dateTimeBean = quickSetupViewModel.buildDateTime();
        } else {
            dateTimeBean.setTime(System.currentTimeMillis() / 1000);
        }

        // DSL modem mode sends the DSL WAN bean and the connection mode. Every other mode sends
        // the WAN, VLAN and MAC-clone beans and the device model.
        if (connectionMode == OnboardingMode.MODE_DSL_MODEM) {
            quickSetupViewModel.applyMasterSettings(dslWanBean, nickNameBean, wirelessBean, cloudAccountBean, dateTimeBean, autoUpdateBean, connectionMode);
        } else {
            quickSetupViewModel.applyFullMasterSettings(wanBean, vlanBean, macCloneBean, nickNameBean, wirelessBean, cloudAccountBean, dateTimeBean, autoUpdateBean, deviceModel);
        }
    }

    private void startLoading() {
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        rotate.setInterpolator(new LinearInterpolator());
        earthImage.startAnimation(rotate);

        // Views are hidden 100 ms after the rotation starts, and the device animation begins 200
        // ms after that, about 300 ms in total. Each stage checks detached again.
        handler6.postDelayed(() -> {
            if (detached) return;
            hideConnectViews();
            // The status bar colour is left alone inside IspOnboardingFragment or in full-screen
            // mode.
            if (!(getParentFragment() instanceof IspOnboardingFragment) && !isFullScreen()) {
                QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.light_gray);
            }
            handler6.postDelayed(() -> {
                if (detached) return;
                startDeviceAnimation(true);
            }, 200);
        }, 100);
    }

    private void applyDetectedWan(InternetIPBean wanBean2) {
        // A null bean or a missing auto-detect type falls back to dynamic_ip with false and step
        // 50.
        String autoDetectType = wanBean2 != null ? wanBean2.getAutoDetectType() : null;

        int step;
        if (autoDetectType != null) {
            int selectedType = -1;
            // Known type names map to 0–6. An unknown name stays at -1 and reaches the default
            // branch, which uses the same fallback as a missing type. Every recognised type leads
            // to step 49.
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
                    // getString needs an attached fragment, so the status text is updated only
                    // while it is added.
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
                    // Here wanBean2 is non-null because autoDetectType came from it. The optional
                    // IP, account, service, secondary-connection and AFTR details are copied only
                    // when present.
                    if (wanBean2.getIpInfoBean() != null) {
                        IPInfoBean ip = wanBean2.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;
                case 2:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("pppoe", true);
                    if (wanBean2.getUserInfoBean() != null) {
                        wanBean.setUserInfo(new QsIpAccountBean(wanBean2.getUserInfoBean().getUsername(), wanBean2.getUserInfoBean().getPassword()));
                    }
                    if (wanBean2.getServiceInfoBean() != null) {
                        wanBean.setServiceInfoBean(wanBean2.getServiceInfoBean());
                    }
                    break;

                case 3:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("l2tp", false);

                    if (wanBean2.getUserInfoBean() != null) {
                        UserInfoBean user = wanBean2.getUserInfoBean();
                        wanBean.setUserInfo(new QsIpAccountBean(user.getUsername(), user.getPassword(), user.getVpnServer()));
                    }
                    if (wanBean2.getSecondaryConnection() != null) {
                        wanBean.setSecondaryConnection(wanBean2.getSecondaryConnection().name());
                    }
                    if (wanBean2.getIpInfoBean() != null) {
                        IPInfoBean ip = wanBean2.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;

                case 4:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("pptp", false);

                    if (wanBean2.getUserInfoBean() != null) {
                        UserInfoBean user = wanBean2.getUserInfoBean();
                        wanBean.setUserInfo(new QsIpAccountBean(user.getUsername(), user.getPassword(), user.getVpnServer()));
                    }
                    if (wanBean2.getSecondaryConnection() != null) {
                        wanBean.setSecondaryConnection(wanBean2.getSecondaryConnection().name());
                    }
                    if (wanBean2.getIpInfoBean() != null) {
                        IPInfoBean ip = wanBean2.getIpInfoBean();
                        wanBean.setIpInfo(new QsIpInfoBean(ip.getIp(), ip.getMask(), ip.getGateway(), ip.getPrimaryDNS(), ip.getSecondaryDNS()));
                    }
                    break;

                case 5:
                    step = 49;
                    if (isAdded()) {
                        statusText.setText(getString(R.string.quicksetup_deco_connection_detected));
                    }
                    wanBean = new QsWanBean("dslite", false);

                    if (wanBean2.getAftrName() != null) {
                        wanBean.setAftrName(wanBean2.getAftrName());
                    }
                    if (wanBean2.getAftrType() != null) {
                        wanBean.setAftrType(wanBean2.getAftrType());
                    }
                    break;

                case 6:
                    // v6_plus leaves the status text unchanged and copies no extra details.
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

        showStepPage(step);
    }

    private void applyDeviceImageTransition() {
        // Runs only when hasDifferentMode reports that deviceId and deviceModel differ. The icons
        // then switch to deviceModel's set.
        if (QuickSetupCommonUtils.hasDifferentMode(deviceId, deviceModel)) {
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

            // The top device image and backIcon cross-fade over 200 ms. The other images swap at
            // once.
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

            // The animator is cancelled before the alpha is set, so a running animation cannot
            // override backIcon's restored opacity.
            if (animator != null) {
                animator.cancel();
            }
            // 恢复DotIcon透明度
            backIcon.setAlpha(1f);
        }
    }
}
