/*
 * Runs the mesh onboarding step that gets the phone onto the device's Wi-Fi network and then opens
 * a session with the device. onViewCreated registers the Wi-Fi receivers, binds the views and
 * starts an intro animation; the end of that animation calls initWifi, which checks Wi-Fi,
 * location services and location permission before connecting. onboardingParams.getEnabled()
 * chooses the mode: null scans for a device network, while a non-null value joins the network
 * named in the onboarding wireless settings. The receivers and the flow methods share wifiEnabled,
 * wifiConnected, connectedBssid and targetSsid. Each failure swaps a child fragment into
 * R.id.replace_fl, and a successful session reports to the MeshStepListener 3 s later.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.softap;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import app.core.analytics.AnalyticsTracker;
import app.core.common.util.DisplayHelper;
import app.log.AppLog;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpwifi.TPWifiConnectReceiver;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiScanReceiver;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiEventListener;
import com.jaltatia.libtpwifi.WifiInfoFormatter;
import com.jaltatia.libtpwifi.WifiStateListener;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.view.quicksetup.common.NoLocationOpenFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiShowLabelV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.NoFindDecoWithWifiV2Fragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.SameSsidConnectFailedLabelFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.failed.UnableConnectDecoWifiFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import com.jaltatia.tpble.BleUtils;

import java.util.List;

public class SearchDetectFragment extends BaseFragment {
    private static final String TAG = SearchDetectFragment.class.getSimpleName();

    private View rootView;
    private MeshStepListener callback;
    private TPRippleBackground m5Ripple;
    private TPRippleBackground mobileRipple;
    private TextView statusText;
    private ValueAnimator statusAnimator;
    private ImageView phoneReceiverImage;
    private ImageView phoneHomeImage;
    private ImageView phoneBluetoothImage;
    private MeshStepViewHolder pageView;
    /**
     * Every task posted here checks isFinishing when it runs, because onDestroy sets that flag but
     * does not remove pending callbacks from this handler.
     */
    private Handler delayHandler = new Handler();
    private RelativeLayout deviceHeadLayout;
    private RelativeLayout arrowLayout;
    private QuickSetupViewModel viewModel;
    /**
     * SSID the scan path aims for; when it is null or empty scanConnectDevice looks for a device
     * network, and showWifiCancelFragment chooses a not-found screen instead of naming a network.
     */
    private String targetSsid;
    private ImageView phoneImage;
    private boolean hasStartedDeviceAnimation;
    /**
     * Gates scanConnectDevice; it starts as true.
     */
    private boolean shouldScan = true;
    /**
     * Set in onCreateView; connectDevice measures its 30-second wait from this moment.
     */
    private long startTime;
    private ValueAnimator moveAnimator;
    private boolean isDefaultDeviceMode = false;
    private TPWifiStateReceiver wifiStateReceiver;
    /**
     * Seeded by initWifi from the real radio state and then kept current by the state receiver;
     * ensureWifiEnabled and resetConnectionState read this cached value instead of asking the
     * manager.
     */
    private boolean wifiEnabled = false;
    private TPWifiScanReceiver wifiScanReceiver;
    /**
     * True once the phone is on the intended network; the connect receiver ignores connect events
     * while it is true, so one connection is not handled twice.
     */
    private boolean wifiConnected = false;
    private TPWifiConnectReceiver wifiConnectReceiver;
    /**
     * True during the wait in connectDevice, while handleWifiConnected drops connect events in
     * credential mode.
     */
    private Boolean isDelaying = Boolean.FALSE;
    /**
     * Network credentials from the onboarding params, set in onViewCreated only when getEnabled()
     * is non-null.
     */
    private QsWirelessBean wirelessBean = null;
    private FlowState onboardingParams;
    private String sourceId;
    private ImageView arrowDownImage;
    private ImageView arrowUpImage;
    private ImageView m5Image;
    private TPHookView hookView;
    private ImageView m5MoveImage;
    private TPRippleBackground m5RippleMove;
    private ImageView earthImage;
    private ImageView earthCircleImage;
    private ImageView earthCircleMoveImage;
    private boolean isFragmentMoving = false;
    private FragmentManager fragmentManager;
    private NoWifiV2Fragment waitingFragment;
    private NoLocationOpenFragment scanFragment;
    /**
     * BSSID of the network the phone joined; onWifiDisconnected compares against it so that only
     * losing this network clears the connection state.
     */
    private String connectedBssid;
    private SameSsidConnectFailedLabelFragment labelCheckFragment;
    private UnableConnectDecoWifiFragment cancelWifiFragment;
    private NoFindDecoWithWifiV2Fragment notFoundFragment;
    private NoFindDecoWithWifiShowLabelV2Fragment labelFragment;
    private SameSsidConnectFailedFragment deviceSearchFragment;
    /**
     * Set first thing in onDestroy; delayed tasks, replaceFragment and the permission result check
     * it so nothing runs after teardown.
     */
    private boolean isFinishing;
    private ImageView deviceHeadImage;
    private ImageView arrowLineImage;
    /**
     * Kept so that disposeSubscriptions can cancel a pending session request when the fallback
     * screen takes over.
     */
    private io.reactivex.disposables.Disposable defaultSsidDisposable;
    private io.reactivex.disposables.Disposable masterDeviceDisposable;


    /**
     * Created at most once; checkWifiScanResult later reads the results it collected. Registration
     * is skipped when there is no context.
     */
    private void registerScanReceiver() {
        if (null == wifiScanReceiver) {
            wifiScanReceiver = new TPWifiScanReceiver();
            if(null != getContext()){
                getContext().registerReceiver(wifiScanReceiver,
                        TPWifiScanReceiver.createScanFilter());
            }
        }
    }

    /**
     * Turning Wi-Fi off at any point swaps in the no-Wi-Fi fragment, while turning it back on only
     * records the flag and does not restart the flow.
     */
    private void registerStateReceiver() {
        if (null == wifiStateReceiver) {
            wifiStateReceiver = new TPWifiStateReceiver();
            wifiStateReceiver.setListener(new WifiStateListener() {
                @Override
                public void onWifiDisabled() {
                    wifiEnabled = false;
                    showFallbackFragment();
                }

                @Override
                public void onWifiEnabled() {
                    wifiEnabled = true;
                }
            });
            if(null != getContext()){
                getContext().registerReceiver(wifiStateReceiver, TPWifiStateReceiver.getIntentFilter());
            }
        }
    }


    /**
     * On Android M and later location services must be on; if they are off this returns false at
     * once and shows the location fragment 1 s later. Below M it always returns true, and with no
     * context it returns false without showing anything.
     */
    private boolean checkLocationEnabled() {
        if (null == getContext()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!BleUtils.isLocationEnabled(getContext())) {
                delayHandler.postDelayed(() -> {
                    if (isFinishing) {
                        return;
                    }
                    replaceFragment(scanFragment);
                }, 1000);
                return false;
            }
        }
        return true;
    }


    /**
     * Both coarse and fine location must be granted. If either is missing, both are requested with
     * code 9 and false is returned; the flow then resumes in onRequestPermissionsResult, which
     * checks the same code.
     */
    private boolean checkLocationPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            int coarse = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int fine = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarse != PackageManager.PERMISSION_GRANTED || fine != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(permissions, 9);
                return false;
            }
        }
        return true;
    }


    /**
     * Writes the flow state into the arguments bundle; onCreateView reads it back with
     * OnboardingArgs.readFromBundle.
     */
    public static Fragment newInstance(FlowState params){
        Fragment fragment = new SearchDetectFragment();
        Bundle args = new Bundle();
        OnboardingArgs.writeToBundle(args, params);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns every animated view to its starting state: the phone fully transparent, the overlay
     * icons hidden at unit scale, the earth, arrow, device-head and hook views at zero
     * translation, with their default images. It dereferences the fields set in initViews, so it
     * must run after that method.
     */
    private void resetViews() {
        phoneImage.setAlpha(0f);
        phoneImage.setVisibility(View.VISIBLE);
        phoneImage.setImageResource(R.mipmap.ic_phone);
        phoneReceiverImage.setVisibility(View.GONE);
        phoneReceiverImage.setScaleX(1f);
        phoneReceiverImage.setScaleY(1f);
        phoneBluetoothImage.setVisibility(View.GONE);
        phoneBluetoothImage.setAlpha(1f);
        phoneBluetoothImage.setImageResource(R.mipmap.ic_bluetooth);
        phoneHomeImage.setVisibility(View.GONE);
        phoneHomeImage.setScaleX(1f);
        phoneHomeImage.setScaleY(1f);
        earthCircleImage.setVisibility(View.INVISIBLE);
        earthCircleImage.setTranslationY(0f);
        earthCircleImage.setAlpha(1f);
        earthCircleImage.setScaleX(1f);
        earthCircleImage.setScaleY(1f);
        earthCircleImage.setImageResource(R.mipmap.ill_earth_ring);

        earthImage.setVisibility(View.INVISIBLE);
        earthImage.setTranslationY(0f);
        earthImage.setAlpha(1f);
        earthImage.setScaleX(1f);
        earthImage.setScaleY(1f);
        earthImage.setImageResource(R.mipmap.ill_earth);

        earthCircleMoveImage.setVisibility(View.INVISIBLE);
        earthCircleMoveImage.setTranslationY(0f);
        earthCircleMoveImage.setAlpha(1f);
        earthCircleMoveImage.setScaleX(1f);
        earthCircleMoveImage.setScaleY(1f);
        earthCircleMoveImage.setImageResource(R.mipmap.ill_earth_ring);

        arrowLayout.setTranslationY(0f);
        arrowDownImage.setVisibility(View.INVISIBLE);
        arrowDownImage.setTranslationY(0f);
        arrowUpImage.setVisibility(View.INVISIBLE);
        arrowUpImage.setTranslationY(0f);
        arrowLineImage.setImageResource(R.color.transparent);
        arrowLineImage.setVisibility(View.VISIBLE);
        arrowLineImage.setTranslationY(0f);
        arrowLineImage.setAlpha(1f);

        m5RippleMove.setVisibility(View.VISIBLE);
        m5RippleMove.setTranslationY(0f);
        m5RippleMove.setAlpha(1f);
        m5MoveImage.setVisibility(View.GONE);
        m5MoveImage.setTranslationY(0f);
        m5MoveImage.setAlpha(1f);

        deviceHeadLayout.setVisibility(View.INVISIBLE);
        deviceHeadLayout.setTranslationY(0f);
        deviceHeadLayout.setAlpha(1f);
        deviceHeadImage.setAlpha(1f);
        hookView.setVisibility(View.INVISIBLE);
        hookView.setTranslationY(0f);
        hookView.setAlpha(1f);
        hookView.setScaleX(1f);
        hookView.setScaleY(1f);
    }


    /**
     * If the phone is already on the target SSID it goes straight to handleWifiCorrectConnected.
     * Otherwise it requests a connection without a password, and the outcome arrives later through
     * the connect receiver's onWifiConnected and handleWifiConnected.
     */
    private void connectDefaultDevice() {
        // A null target becomes an empty string so that the status text and the connection check
        // get a non-null SSID.
        final String ssid = TextUtils.isEmpty(targetSsid) ? "" : targetSsid;
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_connecting_ssid, ssid));
        }
        if (TPWifiManager.getInstance().isConnectedTo(ssid)) {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  isWifiConnected");
            wifiConnected = true;
            connectedBssid = TPWifiManager.getInstance().getBssid();
            handleWifiCorrectConnected();
        } else {
            AppLog.info(TAG, "realConnectDefaultDeviceAfterOpenWifi  connectWifi");
            connectWifi(ssid, null);
        }
    }


    /**
     * Credential mode: joins wirelessBean's network with its password, or proceeds at once if the
     * phone is already on it. A missing wirelessBean leaves both the SSID and the password empty.
     */
    private void connectDevice() {
        String ssid = "";
        String password = "";
        if (null != wirelessBean) {
            ssid = wirelessBean.getSsid();
            password = wirelessBean.getPassword();
        }
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_connecting_ssid, ssid));
        }
        if( TPWifiManager.getInstance().isConnectedTo(ssid)) {
            AppLog.info(TAG, "realConnectDeviceAfterOpenWifi isWifiConnected");
            wifiConnected = true;
            connectedBssid = TPWifiManager.getInstance().getBssid();
            handleWifiCorrectConnected();
        } else {
            // wait until 30 s have passed since the page was created before connecting
            long delayTime = 30000 - (System.currentTimeMillis() - startTime);
            // Example: page created at t=0 and this runs at t=12 s, so delayTime = 30000 - 12000 =
            // 18000 ms and the retry comes 18 s later; at t=35 s delayTime is -5000 and the
            // connection starts at once.
            if(delayTime > 0) {
                AppLog.info(TAG, "realConnectDeviceAfterOpenWifi isNeedDelay");
                // Before the wait the connection state is cleared and the phone is disconnected;
                // isDelaying makes handleWifiConnected ignore connect events until the posted
                // retry clears it and runs connectDeviceIfReady again.
                isDelaying = true;
                wifiConnected = false;
                connectedBssid = null;
                TPWifiManager.getInstance().disconnect();
                delayHandler.postDelayed(() -> {
                    if (isFinishing) {
                        return;
                    }
                    isDelaying = false;
                    connectDeviceIfReady();
                }, delayTime);
            } else {
                AppLog.info(TAG, "realConnectDeviceAfterOpenWifi connectWifi");
                connectWifi(ssid, password);
            }
        }
    }

    /**
     * With Wi-Fi on, this only clears the connection flags so the next connect event is accepted
     * again; it does not start a new attempt. With Wi-Fi off it shows the no-Wi-Fi fragment.
     */
    private void resetConnectionState() {
        if (wifiEnabled) {
            if (wifiConnected) {
                connectedBssid = null;
                wifiConnected = false;
            }
        } else {
            showFallbackFragment();
        }
    }


    /**
     * Decides how to reach the device network. Only Boolean.TRUE from getEnabled() takes the
     * credential path; null and FALSE go to the scan path. The scan path first uses targetSsid if
     * one is set. Otherwise a current network recognised as a device SSID counts as already
     * connected, and any other network is dropped and the scan results are checked 5 s later.
     */
    private void scanConnectDevice() {
        AppLog.info(TAG, "scanConnectDevice");
        if (shouldScan) {
            if (ensureWifiEnabled()) {
                logWifiState("scanConnectDevice");
                if (onboardingParams.getEnabled() != null
                        && onboardingParams.getEnabled()) {
                    AppLog.info(TAG, "scanConnectDevice  realConnectDeviceAfterOpenWifi");
                    connectDevice();
                } else {
                    // if current ssid is deco ssid, then don't need disconnect and reconnect
                    String currentSsid = getCurrentSsid();
                    AppLog.info(TAG, "scanConnectDevice  currentSSid=" + currentSsid);
                    // A known target skips scanning entirely and goes through
                    // connectDefaultDevice.
                    if (!TextUtils.isEmpty(targetSsid)) {
                        if (isDefaultDeviceMode && DisplayHelper.isWifiAvailable(getContext())) {
                            targetSsid = currentSsid;
                            connectedBssid = TPWifiManager.getInstance().getBssid();
                        }
                        AppLog.info(TAG, "scanConnectDevice  realConnectDefaultDeviceAfterOpenWifi");
                        connectDefaultDevice();
                        return;
                    }
                    // Already on a device network, so the phone is marked connected with the
                    // current BSSID and the session is opened without reconnecting.
                    if (QuickSetupCommonUtils.isHaloDeviceSsid(currentSsid) || isDefaultDeviceMode) {
                        targetSsid = currentSsid;
                        wifiConnected = true;
                        connectedBssid = TPWifiManager.getInstance().getBssid();
                        AppLog.info(TAG, "scanConnectDevice  isDecoSSID handleWifiCorrectConnected");
                        handleWifiCorrectConnected();
                    } else {
                        // Target cleared so that handleWifiConnected ignores connect events until
                        // checkWifiScanResult picks a network.
                        targetSsid = null;
                        AppLog.info(TAG, "scanConnectDevice  is not DecoSSID");
                        TPWifiManager.getInstance().disconnect();
                        delayHandler.postDelayed(() -> {
                            if (isFinishing) {
                                return;
                            }
                            // Called with true, which allows one more 5-second retry if no
                            // candidate network is found.
                            checkWifiScanResult(true);
                        }, 5000);
                    }
                }
            }
        }
    }


    /**
     * Location services are checked before permission, so a permission prompt only appears once
     * location is on.
     */
    private void startScanIfReady() {
        if (checkLocationEnabled()) {
            checkPermissionAndScan();
        }
    }

    /**
     * Several candidate networks were found. Auto-connect models get a new label fragment built
     * for sourceId, which is also kept in labelCheckFragment; other models reuse the prebuilt
     * deviceSearchFragment.
     */
    private void showSelectFragment() {
        Fragment fragment;
        if (DeviceModel.findModelOrDefault(sourceId).isAutoConnect()) {
            SameSsidConnectFailedLabelFragment f= SameSsidConnectFailedLabelFragment.newInstance(sourceId);
            fragment = f;
            labelCheckFragment = f;
        } else {
            fragment = deviceSearchFragment;
        }
        replaceFragment(fragment);
    }

    /**
     * Final failure screen. With no target it shows the label or not-found fragment depending on
     * the model's isAutoConnect(); with a target it builds a fragment that names that SSID.
     */
    private void showWifiCancelFragment() {
        AppLog.info(TAG, "showWifiCancelFragment");
        Fragment fragment;
        if (TextUtils.isEmpty(targetSsid)) {
            if (DeviceModel.findModelOrDefault(sourceId).isAutoConnect()) {
                AppLog.info(TAG, "showWifiCancelFragment showLabel");
                fragment = labelFragment;
            } else {
                AppLog.info(TAG, "showWifiCancelFragment no found");
                fragment = notFoundFragment;
            }
        } else {
            AppLog.info(TAG, "showWifiCancelFragment sSid");
            UnableConnectDecoWifiFragment f= UnableConnectDecoWifiFragment.newInstance(targetSsid);
            fragment = f;
            cancelWifiFragment = f;
        }
        replaceFragment(fragment);
    }

    /**
     * Pending session requests are disposed first so that a result arriving after the swap does
     * not reach handleBluetoothPowerResult.
     */
    private void showFallbackFragment() {
        disposeSubscriptions();
        replaceFragment(waitingFragment);
    }

    private void startAnimation() {
        resetViews();
        startWifiRippleAnimation();
    }

    /**
     * Scan mode: opens a session for the target SSID, or for an empty string when there is none.
     * The event's isPrimary() value becomes the success flag.
     */
    private void switchToSsh2ModeDefaultSsid() {
        logWifiState("switchToSSh2ModeDefaultSSID");
        final String bluetoothSsid = TextUtils.isEmpty(targetSsid) ? "" : targetSsid;
        defaultSsidDisposable = viewModel.obtainSession(bluetoothSsid)
                .subscribe(event -> handleBluetoothPowerResult(event.isPrimary()));
    }

    /**
     * Credential mode: opens a session with the master device id from the quick setup result and
     * wirelessBean's SSID, or an empty SSID if there is no wirelessBean.
     */
    private void switchToSsh2ModeMasterDeviceId() {
        logWifiState("switchToSSh2ModeMasterDeviceID");
        // Without the quick setup result, which names the master device, no session is opened,
        // and the connection state is reset instead.
        if( onboardingParams.getResult() != null) {
            final String masterDeviceId = onboardingParams.getResult().getMasterDeviceId();
            String ssid = (wirelessBean != null) ? wirelessBean.getSsid():"";
            masterDeviceDisposable = viewModel.createSessionWithCredentials(masterDeviceId, ssid)
                    .subscribe(event -> handleBluetoothPowerResult(event.isPrimary()));
        } else {
            resetConnectionState();
        }
    }

    /**
     * Each disposable is nulled after disposal so repeated calls do nothing.
     */
    private void disposeSubscriptions() {
        if (defaultSsidDisposable != null) {
            defaultSsidDisposable.dispose();
            defaultSsidDisposable = null;
        }
        if (masterDeviceDisposable != null) {
            masterDeviceDisposable.dispose();
            masterDeviceDisposable = null;
        }
    }


    private void checkPermissionAndScan() {
        if (checkLocationPermission()) {
            scanConnectDevice();
        }
    }


    /**
     * The parameter ss allows one retry. Trace: scanConnectDevice calls this with true; if the
     * filtered results are empty, retryWifiScan(true) calls it again with false after 5 s; if they
     * are still empty, retryWifiScan(false) shows the cancel screen. Exactly one candidate is
     * joined without a password, and more than one opens the selection screen.
     */
    private void checkWifiScanResult(boolean ss) {
        AppLog.info(TAG, "checkWifiScanResult");
        if (TPWifiManager.getInstance().isWifiEnabled()) {
            String currentSsid = getCurrentSsid();
            AppLog.info(TAG, "checkWifiScanResult  currentSSid=" + currentSsid);
            logWifiState("checkWifiScanResult");
            // The phone may have joined a device network during the wait, so the current SSID is
            // checked before the scan results.
            if (QuickSetupCommonUtils.isHaloDeviceSsid(currentSsid) || isDefaultDeviceMode) {
                targetSsid = currentSsid;
                wifiConnected = true;
                connectedBssid = TPWifiManager.getInstance().getBssid();
                AppLog.info(TAG, "checkWifiScanResult  isDecoSSID");
                handleWifiCorrectConnected();
            } else {
                AppLog.info(TAG, "checkWifiScanResult  is not DecoSSID");
                if(null!= wifiScanReceiver){
                    List<ScanResult> results = wifiScanReceiver.getResults();
                    // Null or empty raw results are handled like results that filter down to
                    // nothing, through the same retry.
                    if(null != results && results.size() > 0){
                        List<ScanResult> scanResults = QuickSetupCommonUtils.filterScanResults(results);
                        if (scanResults.size() > 1) {
                            AppLog.info(TAG, "checkWifiScanResult  multi sSid");
                            showSelectFragment();
                        } else if (scanResults.size() == 1) {
                            // Recording the chosen SSID lets handleWifiConnected accept the
                            // connect event for it and lets the cancel screen name it.
                            targetSsid = scanResults.get(0).SSID;
                            AppLog.info(TAG, "checkWifiScanResult  one sSid"+" _sSIDWifiOnBoarding="+ targetSsid);
                            connectWifi(targetSsid, null);
                        } else {
                            AppLog.info(TAG, "checkWifiScanResult  noFound sSid split");
                            retryWifiScan(ss);
                        }
                    }else {
                        AppLog.info(TAG, "checkWifiScanResult  noFound sSid wifi scan");
                        retryWifiScan(ss);
                    }
                }else {
                    AppLog.info(TAG, "checkWifiScanResult  noFound sSid WifiScanReceiver is null");
                    retryWifiScan(ss);
                }
            }
        } else {
            showFallbackFragment();
        }
    }


    /**
     * Same gate as startScanIfReady: location services, then permission, then scanConnectDevice.
     * It is also the retry target after the 30-second wait.
     */
    private void connectDeviceIfReady() {
        if (checkLocationEnabled()) {
            if (checkLocationPermission()) {
                scanConnectDevice();
            }
        }
    }

    /**
     * Clears the connection state before connecting so the receiver's !wifiConnected guard lets
     * the next connect event through. The call only starts the attempt; success or failure arrives
     * through the connect receiver.
     */
    private void connectWifi(String userSsid, String userPassword) {
        AppLog.logMessage("connectWifi userSsid=" + userSsid);
        wifiConnected = false;
        connectedBssid = null;
        TPWifiManager.getInstance().connect(userSsid, userPassword,null);
    }


    /**
     * Answers from the cached flag; when it is false the fallback screen is shown as a side
     * effect, so callers only need to stop.
     */
    private boolean ensureWifiEnabled() {
        if (wifiEnabled) {
            return true;
        }
        showFallbackFragment();
        return false;
    }


    /**
     * Removes every double quote, so "\"Net\"" becomes Net; a null SSID becomes an empty string so
     * callers can compare it without null checks.
     */
    private String getCurrentSsid() {
        String ssid = TPWifiManager.getInstance().getSsid();
        if(null != ssid) {
            ssid = ssid.replace("\"","");
        }else {
            ssid = "";
        }
        return ssid;
    }

    /**
     * With ss true the check runs again in 5 s with retries turned off; with ss false the search
     * gives up and shows the cancel screen.
     */
    private void retryWifiScan(boolean ss) {
        if (ss) {
            delayHandler.postDelayed(() -> {
                if (isFinishing) {
                    return;
                }
                checkWifiScanResult(false);
            }, 5000);
        } else {
            showWifiCancelFragment();
        }
    }

    /**
     * Writes diagnostic network state to the log and changes nothing; it does nothing when there
     * is no context.
     */
    private void logWifiState(String scene) {
        if(null == getContext()){
            return;
        }
        AppLog.info(TAG, scene + "  isWifiAvailable=" + DisplayHelper.isWifiAvailable(getContext()));
        AppLog.info(TAG, scene + "  isNetworkWifiConnected=" + DisplayHelper.isNetworkWifiConnected(getContext()));
        AppLog.info(TAG, scene + "  isNetworkMobileConnected=" + DisplayHelper.isNetworkMobileConnected(getContext()));
        AppLog.info(TAG, scene + " wifiInfo=" + WifiInfoFormatter.describeCurrentWifi(getContext()));
    }


    /**
     * On success the step is reported to the host through callback.onPageEvent 3 s later, and
     * nothing is reported if no host listener was attached. On failure an analytics event is sent
     * and the connection flags are cleared, with no further attempt started here.
     */
    private void handleBluetoothPowerResult(boolean success) {
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onPageEvent(onboardingParams);
                    }
                }
            }, 3000);
        } else {
            AnalyticsTracker.getInstance()
                    .trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothPowerOn");
            resetConnectionState();
        }
    }

    /**
     * Drops connect events for the wrong network. In scan mode (getEnabled() null) the event must
     * match targetSsid, and nothing is accepted while there is no target. In credential mode it
     * must match wirelessBean's SSID and is ignored during the 30-second wait. Only a matching
     * event records the BSSID and opens the session.
     */
    private void handleWifiConnected(String sSid, String bSSid) {
        AppLog.info(TAG, "handleWifiConnected_isFragmentMoving=" + isFragmentMoving + "__sSid= " +sSid + "__bSSid= " + bSSid);
        if (onboardingParams.getEnabled() == null) {
            AppLog.info(TAG, "handleWifiConnected wifi creating");
            if (targetSsid == null) {
                return;
            }
            AppLog.info(TAG, "handleWifiConnected sSIDWifiOnBoarding=" + targetSsid);
            if (!QuickSetupCommonUtils.isQuotedEqual(targetSsid, sSid)) {
                return;
            }
            AppLog.info(TAG, "handleWifiConnected creating isSSidEquals");
        } else {
            AppLog.info(TAG, "handleWifiConnected testing");
            if (isDelaying) {
                return;
            }
            AppLog.info(TAG, "handleWifiConnected no creating");
            String wirelessSsid = "";
            if(wirelessBean != null){
                wirelessSsid = wirelessBean.getSsid();
                AppLog.info(TAG, "handleWifiConnected wirelessSSid=" + wirelessSsid);
            }
            if (!QuickSetupCommonUtils.isQuotedEqual(wirelessSsid, sSid)) {
                return;
            }
            AppLog.info(TAG, "handleWifiConnected testing isSSidEquals");
        }
        connectedBssid = bSSid;
        wifiConnected = true;
        handleWifiCorrectConnected();
    }


    /**
     * Any non-null getEnabled(), FALSE included, takes the master-device path here, which differs
     * from the TRUE-only test in scanConnectDevice.
     */
    private void handleWifiCorrectConnected() {
        AppLog.info(TAG, "handleWifiCorrectConnected");
        if (onboardingParams.getEnabled() != null) {
            switchToSsh2ModeMasterDeviceId();
        } else {
            switchToSsh2ModeDefaultSsid();
        }
    }


    /**
     * Registered before startAnimation, so the receivers are already listening when the
     * animation's end calls initWifi and connecting begins.
     */
    private void initReceivers() {
        registerConnectReceiver();
        registerScanReceiver();
        registerStateReceiver();
    }

    /**
     * moveAnimator runs from 0 to 360 over 1200 ms after a 200 ms delay, and phone alpha is
     * value/360, so 180 gives 0.5. Once the value reaches 280 the status animation starts, and
     * hasStartedDeviceAnimation keeps it from starting again. At 360 the ripples start and
     * initWifi begins the network work.
     */
    private void startWifiRippleAnimation() {
        phoneBluetoothImage.setImageResource(R.mipmap.ic_wifi_well_inverse);
        // When the fragment is detached it returns before animating, so initWifi is never reached
        // in that case.
        if (!isAdded()) {
            return;
        }
        m5Image.setVisibility(View.VISIBLE);
        moveAnimator =ValueAnimator.ofFloat(0, 360).setDuration(1200);
                moveAnimator.setStartDelay(200);
                moveAnimator.addUpdateListener(animation -> {
                    float animatedValue = (float) animation.getAnimatedValue();
                    phoneImage.setAlpha(animatedValue / 360f);
                    if(animatedValue >= 280f && !hasStartedDeviceAnimation) {
                        hasStartedDeviceAnimation = true;
                        startStatusAnimation();
                    }
                    if (animatedValue >= 360f) {
                        statusText.setText(getString(R.string.quicksetup_add_new_device_looking_for_m5));
                        m5Ripple.start();
                        mobileRipple.start();
                        initWifi();
                    }
                });
        moveAnimator.start();
    }


    /**
     * statusAnimator drives v from 0 to 1 over 1000 ms after a 200 ms delay. The receiver's Y
     * scale is min(0.5 + 5v, 1), so it is 0.75 at v=0.05 and full from v=0.1, while its X scale
     * tracks v. At v=1 the phone image becomes the full one and the two overlays are hidden.
     */
    private void startStatusAnimation() {
        statusText.setAlpha(0);
        statusText.setVisibility(View.VISIBLE);

        statusAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
                statusAnimator.setStartDelay(200);
                statusAnimator.addUpdateListener(animation -> {
                    float animatedValue = (float) animation.getAnimatedValue();
                    phoneReceiverImage.setScaleX(animatedValue);
                    phoneReceiverImage.setScaleY(Math.min(0.5f + animatedValue * 5, 1f));
                    phoneReceiverImage.setVisibility(View.VISIBLE);
                    phoneHomeImage.setScaleX(animatedValue);
                    phoneHomeImage.setScaleY(animatedValue);
                    phoneHomeImage.setVisibility(View.VISIBLE);

                    phoneBluetoothImage.setAlpha(animatedValue);
                    phoneBluetoothImage.setVisibility(View.VISIBLE);

                    statusText.setAlpha(animatedValue);

                    if (animatedValue >= 1f) {
                        phoneImage.setImageResource(R.mipmap.ic_phone_full);
                        phoneReceiverImage.setVisibility(View.GONE);
                        phoneHomeImage.setVisibility(View.GONE);
                    }
                });
        statusAnimator.start();
    }

    /**
     * commitAllowingStateLoss lets delayed tasks swap screens even after the state has been saved,
     * where a plain commit would throw. A null fragment commits nothing, and nothing is swapped
     * after onDestroy or without a fragment manager.
     */
    private void replaceFragment(Fragment fragment){
        isFragmentMoving = true;
        if(null != fragmentManager && !isFinishing) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (null != fragment) {
                fragmentTransaction.setCustomAnimations(R.anim.qs_slide_in_top, R.anim.qs_slide_out_bottom);
                fragmentTransaction.replace(R.id.replace_fl, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }


    /**
     * Needs rootView and onboardingParams from onCreateView. In credential mode (TRUE) the status
     * text is cleared until connectDevice sets it.
     */
    private void initViews() {
        hookView = rootView.findViewById(R.id.hook_view);
        m5Image = rootView.findViewById(R.id.qs_m5);
        deviceHeadLayout = rootView.findViewById(R.id.rl_device_head);
        arrowLineImage = rootView.findViewById(R.id.arrow_line);
        earthCircleImage = rootView.findViewById(R.id.image_earth_circle);
        earthCircleMoveImage = rootView.findViewById(R.id.image_earth_circle_move);
        earthImage = rootView.findViewById(R.id.image_earth);
        deviceHeadImage = rootView.findViewById(R.id.qs_device_head);
        arrowLayout = rootView.findViewById(R.id.rl_arrow);
        phoneImage = rootView.findViewById(R.id.qs_phone);
        m5MoveImage = rootView.findViewById(R.id.qs_m5_move);
        phoneReceiverImage = rootView.findViewById(R.id.qs_phone_receiver);
        phoneBluetoothImage = rootView.findViewById(R.id.qs_phone_bluetooth);
        phoneHomeImage = rootView.findViewById(R.id.qs_phone_home);
        ImageView phoneMoveImage = rootView.findViewById(R.id.qs_phone_move);
        arrowDownImage = rootView.findViewById(R.id.image_arrow_down);
        arrowUpImage = rootView.findViewById(R.id.image_arrow_up);

        m5Ripple = rootView.findViewById(R.id.qs_m5_ripple_bg);
        mobileRipple = rootView.findViewById(R.id.qs_mobile_ripple_bg);
        m5RippleMove = rootView.findViewById(R.id.qs_m5_ripple_bg_move);
        statusText = rootView.findViewById(R.id.qs_tv_status);
        if(onboardingParams.getEnabled() != null && onboardingParams.getEnabled()) {
            statusText.setText("");
        }
    }

    /**
     * Reads the actual Wi-Fi state once to seed wifiEnabled. With Wi-Fi on, null getEnabled() goes
     * to the scan gate and any other value to the connect gate; both gates end in
     * scanConnectDevice. With Wi-Fi off the no-Wi-Fi fragment is shown.
     */
    private void initWifi() {
        AppLog.info(TAG, "initWifi");
        if(TPWifiManager.getInstance().isWifiEnabled()) {
            wifiEnabled = true;
            if (onboardingParams.getEnabled() == null) {
                AppLog.info(TAG, "initWifi  scanDeviceAfterOpenWifi");
                startScanIfReady();
            } else {
                AppLog.info(TAG, "initWifi  connectDeviceAfterOpenWifi");
                connectDeviceIfReady();
            }
        } else {
            wifiEnabled = false;
            showFallbackFragment();
        }
    }



    /**
     * Connect outcomes for connectWifi and connectDefaultDevice arrive here, and each callback
     * updates the shared connection flags.
     */
    private void registerConnectReceiver() {
        if (null == wifiConnectReceiver) {
            wifiConnectReceiver = new TPWifiConnectReceiver();
            wifiConnectReceiver.setListener(new WifiEventListener(){
                @Override
                public void onWifiConnected(String sSid, String bSSid) {
                    // Events are skipped while already connected, and also when they carry the two
                    // placeholder SSID or BSSID values compared here.
                    if (!wifiConnected && !"<unknown ssid>".equals(sSid) && !"00:00:00:00:00:00".equals(bSSid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver connected " + sSid + "   " + bSSid);
                        handleWifiConnected(sSid, bSSid);
                    }
                }

                @Override
                public void onWifiDisconnected(String bSSid) {
                    // Only losing the recorded BSSID clears the state; disconnects from any other
                    // network are ignored.
                    if (!TextUtils.isEmpty(bSSid) && bSSid.equals(connectedBssid)) {
                        AppLog.info(TAG, "TPWifiConnectReceiver disConnected " + bSSid);
                        connectedBssid = null;
                        wifiConnected = false;
                        delayHandler.postDelayed(() -> {
                            if (isFinishing) {
                                return;
                            }
                            if (wifiEnabled) {
                            }
                        }, 300);
                    }
                }

                @Override
                public void onWifiError(String bSSid) {
                    AppLog.info(TAG, "TPWifiConnectReceiver connectFail " + bSSid);
                    connectedBssid = null;
                    wifiConnected = false;
                }
            });
            if(null != getContext()){
                getContext().registerReceiver(wifiConnectReceiver, TPWifiConnectReceiver.getIntentFilter());
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof MeshStepListener) {
            this.callback = (MeshStepListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Continues only for request code 9 when every requested permission was granted. It calls
     * scanConnectDevice directly because location services were already checked before the
     * request; a denial leaves the flow on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 9 || isFinishing || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        scanConnectDevice();
    }

    /**
     * isFinishing is set before anything else so that pending delayed tasks exit. Cancelling
     * moveAnimator keeps its end callback from calling initWifi after teardown.
     */
    @Override
    public void onDestroy() {
        isFinishing = true;
        if (null != moveAnimator) {
            moveAnimator.cancel();
        }
        if (null != wifiConnectReceiver && null != getContext()) {
            getContext().unregisterReceiver(wifiConnectReceiver);
            wifiConnectReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_detect_bg, container, false);
        onboardingParams = OnboardingArgs.readFromBundle(getArguments());
        viewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        startTime = System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageView = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder builder = new MeshPageViewModel.Builder();
        builder.setBackgroundRes(R.drawable.ic_close);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        builder.setBackgroundRes(R.mipmap.ill_quicksetup_bg_line_medium);
        builder.setContentStubRes(R.layout.viewstub_search_device);
        MeshPageViewModel model = builder.build();
        pageView.bindItem(model);
        // Credential mode reads the network settings from the flow params; scan mode leaves
        // wirelessBean null.
        if (onboardingParams.getEnabled() != null) {
            wirelessBean = onboardingParams.getParams().getWireless();
        }
        fragmentManager = getChildFragmentManager();
        waitingFragment = NoWifiV2Fragment.newInstance(false);
        scanFragment = NoLocationOpenFragment.newInstance(false);
        notFoundFragment = new NoFindDecoWithWifiV2Fragment();
        labelFragment = new NoFindDecoWithWifiShowLabelV2Fragment();
        deviceSearchFragment = new SameSsidConnectFailedFragment();
        initReceivers();
        initViews();
        startAnimation();
    }

}
