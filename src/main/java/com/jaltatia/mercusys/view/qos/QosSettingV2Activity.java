/*
 * Drives a QoS settings screen that lets the user pick one of six QoS modes, toggle a
 * bandwidth-based enable switch, and open the client-priority and bandwidth editors. onCreate
 * wires everything in a fixed order: view models, then views, then state restored from
 * QosSettingViewModel, then LiveData observers, then the first load request. qosMode and qosBean
 * hold the selection being edited. Each mode tile pairs a selection icon with a TPCircleProgress
 * ring that spins while a save runs and is finished as success or failure when getQosLive reports
 * back. customQosPending pauses syncing from the view model while the custom editor screen is
 * open.
 */
package com.jaltatia.mercusys.view.qos;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.analytics.AnalyticsTracker;
import app.common.network.model.QosMode;
import app.ui.bandwidth.BandwidthNavigator;
import app.core.ui.viewmodel.ViewModelFactory;

import com.google.android.material.card.MaterialCardView;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPCircleProgress;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.bandwidth.BandWidthEditFragment;
import com.jaltatia.mercusys.viewmodel.bandwidth.BandWidthViewModel;
import com.jaltatia.mercusys.viewmodel.client.ClientViewModel;
import com.jaltatia.mercusys.viewmodel.qos.QosSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.List;

/**
 * QoS Setting Activity V2
 */
public class QosSettingV2Activity extends BaseActivity implements View.OnClickListener {

    // ViewModels
    private QosSettingViewModel qosViewModel;
    private ClientViewModel clientViewModel;
    private BandWidthViewModel bandWidthViewModel;

    // State
    private QosMode qosMode = QosMode.STANDARD;
    /**
     * Working copy handed to saveQos and to the custom editor. It is replaced wholesale by
     * loadQosBean and by the bean the custom editor returns, so keep no other reference to an old
     * instance.
     */
    private QosBean qosBean = new QosBean();
    /**
     * Set to true just after the custom editor is launched and cleared in onActivityResult. While
     * it is true, syncQosMode returns early so a load result cannot overwrite the mode being
     * edited.
     */
    private boolean customQosPending = false;
    /**
     * Held so onDestroy can dismiss a dialog that is still showing; each call to
     * showBandwidthSetDialog replaces it.
     */
    private TpMaterialDialog qosDialog;

    // QoS mode selection icons
    private ImageView fairImagePress;
    /**
     * The six icons are shown one at a time by showQosModeIcon to mark the selected mode.
     */
    private ImageView gameImagePress;
    private ImageView videoImagePress;
    private ImageView webImagePress;
    private ImageView netchatImagePress;
    private ImageView customImagePress;

    /**
     * One ring per mode, mapped in startProgressForMode and animateProgress. isStopped() is false
     * while a ring is spinning, which is what isAnyProgressBusy checks.
     */
    private TPCircleProgress standardProgress;
    private TPCircleProgress gamingProgress;
    private TPCircleProgress surfingProgress;
    private TPCircleProgress streamingProgress;
    private TPCircleProgress chattingProgress;
    private TPCircleProgress customProgress;

    // Layout views
    private View loadingView;
    /**
     * loadingView and contentView are swapped in initLayoutViews, and swapped back when the first
     * check result arrives.
     */
    private View contentView;
    private View devicePriorityLayout;
    private View bandwidthEditContent;
    private MaterialCardView enableCard;
    private TPSwitchCompat qosEnableSwitch;
    private TPProgressWheel waitProgressBar;
    private TextView clientPriorityDevice;
    private TextView uploadValue;
    private TextView downloadValue;

    // LiveData observers
    private Observer<TMPDataWrapper<List<ClientBean>>> clientObserver = new Observer<TMPDataWrapper<List<ClientBean>>>() {
        // Registered with observeForever, so it stays active while the activity is stopped;
        // onDestroy removes it. It ignores the payload and recounts priority clients through
        // clientViewModel.
        @Override
        public void onChanged(TMPDataWrapper<List<ClientBean>> listTMPDataWrapper) {
            clientPriorityDevice.setText(getDeviceCountText());
        }
    };

    /**
     * An errorCode of 0 counts as success and only closes the loading popup. A null wrapper or any
     * other code shows the save-failed tip instead.
     */
    private final Observer<TMPDataWrapper<Boolean>> saveObserver =  wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            UiHelper.dismissLoadingPopup();
        } else {
            UiHelper.showTipDialog(this,
                    getString(R.string.common_save_failed));
        }
    };

    // ==================== Activity Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the base activity is set up even when the method returns early
        // below.
        super.onCreate(savedInstanceState);

        // When the start state is 0 no layout or view model is created. onDestroy null-checks the
        // view models and the dialog so teardown still works after this early return.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_qos_main_v2);

        // Order matters here. initViews reads flags from qosViewModel, restoreQosState drives
        // icons and rings that initViews found, and the observers are registered only after
        // clientPriorityDevice has been assigned in initListeners.
        initViewModels();
        initViews();
        restoreQosState();
        observeViewModels();
        loadQosData();

        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    /**
     * The screen view is recorded before super.onResume on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        AnalyticsTracker.getInstance().trackScreen("ScreenQoS");
        super.onResume();
    }

    /**
     * The dialog is dismissed so its window does not outlive the activity. The two observeForever
     * observers are removed because they are not bound to the lifecycle and would otherwise keep
     * this activity referenced.
     */
    @Override
    protected void onDestroy() {
        if (qosDialog != null) {
            if (qosDialog.isShowing()) {
                qosDialog.dismiss();
            }
            qosDialog = null;
        }
        if (clientViewModel != null) {
            clientViewModel.getClientListLiveData().removeObserver(clientObserver);
        }
        if (bandWidthViewModel != null) {
            bandWidthViewModel.getSwitchResultData().removeObserver(saveObserver);
        }
        super.onDestroy();
    }

    // ==================== Initialization ====================

    private void initViewModels() {
        // All three view models come from the same factory and are scoped to this activity, so
        // they survive configuration changes.
        ViewModelFactory factory = new ViewModelFactory(this);
        qosViewModel = new ViewModelProvider(this, factory).get(QosSettingViewModel.class);
        clientViewModel = new ViewModelProvider(this, factory).get(ClientViewModel.class);
        bandWidthViewModel = new ViewModelProvider(this, factory).get(BandWidthViewModel.class);
    }

    /**
     * Sets the toolbar title and then finds views and sets listeners. The mode and progress views
     * are found before initLayoutViews because hideAllModeIcons touches both sets.
     */
    private void initViews() {
        setupToolbar(R.string.qos_main_title);

        initQosModeViews();
        initProgressViews();
        initLayoutViews();
        initListeners();
    }

    /**
     * Finds the six selection icons. hideAllModeIcons and showQosModeIcon use them without null
     * checks, so these ids must exist in the layout.
     */
    private void initQosModeViews() {
        // QoS mode icons
        fairImagePress = findViewById(R.id.qos_fair_image_press);
        gameImagePress = findViewById(R.id.qos_game_image_press);
        videoImagePress = findViewById(R.id.qos_video_image_press);
        webImagePress = findViewById(R.id.qos_web_image_press);
        netchatImagePress = findViewById(R.id.qos_netchat_image_press);
        customImagePress = findViewById(R.id.qos_custom_image_press);
    }

    /**
     * Finds the six mode rings. Code that uses them checks for null, except the onClick handlers,
     * which call startLoading directly.
     */
    private void initProgressViews() {
        // Progress indicators
        standardProgress = findViewById(R.id.qos_standard_progress);
        gamingProgress = findViewById(R.id.qos_gaming_progress);
        surfingProgress = findViewById(R.id.qos_surfing_progress);
        streamingProgress = findViewById(R.id.qos_streaming_progress);
        chattingProgress = findViewById(R.id.qos_chatting_progress);
        customProgress = findViewById(R.id.qos_custom_progress);
    }

    /**
     * Finds the layout containers and sets their starting visibility from three view-model flags.
     * With bandwidth support, content stays hidden behind a spinning loader until getCheckResult
     * fires; without it, content shows at once. The enable card is made visible only when smart
     * QoS is not supported.
     */
    private void initLayoutViews() {
        loadingView = findViewById(R.id.qos_loading);
        waitProgressBar = findViewById(R.id.wait_progressbar);
        contentView = findViewById(R.id.qos_content);
        View applicationPriorityView = findViewById(R.id.qos_application_priority_view);
        devicePriorityLayout = findViewById(R.id.qos_device_priority_ll);
        bandwidthEditContent = findViewById(R.id.qos_bandwidth_edit_content);
        uploadValue = findViewById(R.id.upload_value);
        downloadValue = findViewById(R.id.download_value);
        qosEnableSwitch = findViewById(R.id.qos_enable_switch);
        enableCard = findViewById(R.id.card_Qos_enable);

        // Initialize all icons as hidden by default
        hideAllModeIcons();

        // Determine visibility based on SpeedTest support
        boolean isSpeedTestEnabled = qosViewModel.isSpeedTestEnabled();

        // Application Priority View visibility
        applicationPriorityView.setVisibility(isSpeedTestEnabled ? View.VISIBLE : View.GONE);

        // Device Priority Layout is always visible at start
        devicePriorityLayout.setVisibility(View.VISIBLE);

        // Initialize visibility based on bandwidth support
        if(qosViewModel.isBandwidthSupported()) {
            // The loader stays up until the getCheckResult observer stops the wheel and swaps in
            // contentView.
            bandwidthEditContent.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            waitProgressBar.startSpinning();
            // When smart QoS is supported the enable card keeps its layout visibility here.
            // refreshBandwidthViews can later hide it when there is no bandwidth bean.
            if(!qosViewModel.isSmartQosSupported()) {
                enableCard.setVisibility(View.VISIBLE);
            }
        } else {
            bandwidthEditContent.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers this activity as the click handler for every tile and card, then fills the client
     * count and sets up the enable switch listener.
     */
    private void initListeners() {
        // QoS mode click listeners
        findViewById(R.id.rv_qos_fair).setOnClickListener(this);
        findViewById(R.id.rv_qos_game).setOnClickListener(this);
        findViewById(R.id.rv_qos_video).setOnClickListener(this);
        findViewById(R.id.rv_qos_web).setOnClickListener(this);
        findViewById(R.id.rv_qos_netchat).setOnClickListener(this);
        findViewById(R.id.rv_qos_custom).setOnClickListener(this);

        // Client Priority listeners
        clientPriorityDevice = findViewById(R.id.client_priority_device);
        // Fills the count now, before any client list arrives, using whatever clientViewModel
        // already holds.
        clientPriorityDevice.setText(getDeviceCountText());
        findViewById(R.id.card_client_priority).setOnClickListener(this);
        findViewById(R.id.client_priority_edit).setOnClickListener(this);

        // Bandwidth listeners
        findViewById(R.id.card_band_width).setOnClickListener(this);
        findViewById(R.id.band_width_edit).setOnClickListener(this);

        // QoS enable switch listener
        qosEnableSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked, isFromUser) -> {
            // Only changes reported as coming from the user act. refreshBandwidthViews sets the
            // checked state itself, and the listener relies on this flag to tell those changes
            // apart.
            if (isFromUser) {
                // With no bandwidth set, the bandwidth edit fragment is shown instead of sending
                // the switch change.
                if (!qosViewModel.hasSetBandwidth()) {
                    BandWidthEditFragment.Factory.newFragment().show(this.getSupportFragmentManager(), BandWidthEditFragment.class.getName());
                } else {
                    // Sends the new state and shows a progress popup. saveObserver closes it on
                    // errorCode 0.
                    bandWidthViewModel.setBandWidthSwitch(isChecked);
                    UiHelper.showCloudProgress(this);
                }
            }
        });
    }

    /**
     * Seeds qosBean, qosMode and the icon or ring from the view model's current state, before any
     * observer runs.
     */
    private void restoreQosState() {
        // Only restore QoS state if SpeedTest is enabled
        if(!qosViewModel.isSpeedTestEnabled()) {
            return;
        }

        // STANDARD is the default when the view model has no current mode.
        qosBean.setQosMode(QosMode.STANDARD);

        // The custom detail is copied along with the mode so that opening the custom editor starts
        // from the stored custom values.
        if (qosViewModel.getCurrentQosMode() != null) {
            qosBean.setQosMode(qosViewModel.getCurrentQosMode());
            qosBean.setCustomDetail(qosViewModel.getQosConfig().getCustomDetail());
            qosMode = qosViewModel.getCurrentQosMode();
        }

        // If isQosEnabled is true and a mode is known, that mode's ring starts spinning.
        // getQosLive later finishes it through handleQosEnableChange. Otherwise the plain icon for
        // qosMode is shown.
        if (qosViewModel.isQosEnabled() && qosViewModel.getCurrentQosMode() != null) {
            startProgressForMode(qosViewModel.getCurrentQosMode());
        } else {
            showQosModeIcon(qosMode);
        }
    }

    /**
     * Subscribes to view-model LiveData according to the same feature flags that initLayoutViews
     * used. The lifecycle-bound observers stop on their own; the two observeForever ones are
     * removed in onDestroy.
     */
    private void observeViewModels() {
        // Observe SpeedTest-related LiveData only when supported
        if (qosViewModel.isSpeedTestEnabled()) {
            // Each load result re-syncs the selection; the Boolean value itself is not read.
            qosViewModel.getLoadResult().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    syncQosMode();
                }
            });

            // On true, applyBandwidth is called first, and then the ring for the mode from
            // getQosModes is finished.
            qosViewModel.getQosLive().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean enabled) {
                    // Written this way so that a null value is treated the same as false.
                    if (enabled != null && enabled) {
                        qosViewModel.applyBandwidth();
                    }
                    handleQosEnableChange(enabled);
                }
            });
        }

        // Observe bandwidth-related LiveData
        if (qosViewModel.isBandwidthSupported()) {
            // The first check result ends the loading state, fills the bandwidth rows and then, if
            // speed test is on, syncs the selected mode.
            qosViewModel.getCheckResult().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean supported) {
                    waitProgressBar.stopSpinning();
                    loadingView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    refreshBandwidthViews();
                    if(qosViewModel.isSpeedTestEnabled()) {
                        syncQosMode();
                    }
                }
            });

            // Any change to the bandwidth bean redraws the values, the switch and the dependent
            // sections.
            qosViewModel.getBandWidthLive().observe(this, new Observer<BandWidthBean>() {
                @Override
                public void onChanged(BandWidthBean bandWidthBean) {
                    refreshBandwidthViews();
                }
            });

            // saveObserver is attached only when bandwidth is supported; onDestroy removes it
            // whether or not it was attached.
            bandWidthViewModel.getSwitchResultData().observeForever(saveObserver);
        }

        // Attached on every path, so the client count also refreshes when bandwidth is not
        // supported.
        clientViewModel.getClientListLiveData().observeForever(clientObserver);
    }

    // ==================== UI Update Methods ====================

    private void refreshBandwidthViews() {
        // Update upload/download values
        if (qosViewModel.hasSetBandwidth()) {
            // Formatted values come from the view model. The "--" placeholder below is shown until
            // a bandwidth has been set.
            uploadValue.setText(qosViewModel.formatUpstream());
            downloadValue.setText(qosViewModel.formatDownstream());
        } else {
            uploadValue.setText("--");
            downloadValue.setText("--");
        }

        // Update switch state
        if (qosViewModel.getBandWidth() != null) {
            // With no bandwidth bean, the switch is forced off and the enable card is hidden.
            qosEnableSwitch.setChecked(qosViewModel.getBandWidth().isEnable());
        } else {
            // Because the listener acts only on user changes, this reset does not send a new
            // switch state.
            qosEnableSwitch.setChecked(false);
            enableCard.setVisibility(View.GONE);
        }

        // Update visibility of client priority and bandwidth edit content
        if (qosEnableSwitch.isChecked() && !qosViewModel.isSmartQosSupported()) {
            // The device-priority and bandwidth sections follow the switch only when smart QoS is
            // not supported. With smart QoS, their visibility is left as it is.
            devicePriorityLayout.setVisibility(View.VISIBLE);
            bandwidthEditContent.setVisibility(View.VISIBLE);
            // The client list reload is skipped until the mesh reports ready. The count below then
            // uses the data already held.
            if(clientViewModel.isMeshReady()){
                clientViewModel.loadClientList();
            }
            clientPriorityDevice.setText(getDeviceCountText());
        } else if (!qosViewModel.isSmartQosSupported()) {
            devicePriorityLayout.setVisibility(View.GONE);
            bandwidthEditContent.setVisibility(View.GONE);
        }
    }

    private void syncQosMode() {
        // The sync is skipped while isQosEnabled is true or the custom editor is open. This keeps
        // a pending selection from being replaced by the stored one.
        if (qosViewModel.isQosEnabled() || customQosPending) {
            return;
        }
        // Rings are reset only when none is spinning, so a running save keeps its spinner while
        // the icon is redrawn.
        if (!isAnyProgressBusy()) {
            stopAllProgress();
        }
        loadQosBean();
    }

    /**
     * Returns true if any ring exists and has not stopped. For example, gaming spinning and the
     * rest stopped gives true; all stopped, or all null, gives false.
     */
    private boolean isAnyProgressBusy() {
        if (standardProgress != null && !standardProgress.isStopped()) {
            return true;
        }
        if (gamingProgress != null && !gamingProgress.isStopped()) {
            return true;
        }
        if (surfingProgress != null && !surfingProgress.isStopped()) {
            return true;
        }
        if (streamingProgress != null && !streamingProgress.isStopped()) {
            return true;
        }
        if (chattingProgress != null && !chattingProgress.isStopped()) {
            return true;
        }
        if (customProgress != null && !customProgress.isStopped()) {
            return true;
        }
        return false;
    }

    /**
     * Clicks on mode tiles are acted on only while this returns true, that is, while isQosEnabled
     * is false.
     */
    private boolean isQosLocked() {
        return !qosViewModel.isQosEnabled();
    }

    /**
     * Reloads the selection from the view model. Nothing changes when it has no current mode, so
     * the old qosBean and icon stay.
     */
    private void loadQosBean() {
        if (qosViewModel.getCurrentQosMode() != null) {
            // qosBean becomes the result of clone() on the stored config, not the config object
            // itself.
            qosBean = qosViewModel.getQosConfig().clone();
            qosMode = qosViewModel.getCurrentQosMode();
            showQosModeIcon(qosMode);
        }
    }

    /**
     * Runs on every getQosLive value. When no ring is spinning there is nothing to finish, so it
     * returns without touching the icons.
     */
    private void handleQosEnableChange(Boolean enabled) {
        // Note that a null value reaching the branch below would be unboxed.
        if (!isAnyProgressBusy()) {
            return;
        }
        if (enabled) {
            // true finishes the running spinner for getRequiredMode() as success; false finishes
            // it as failure and then reverts to the view model's config. The icon is shown first,
            // since showing it clears every finished ring.
            showQosModeIcon(qosMode);
            animateProgress(qosViewModel.getQosModes(), true);
        } else {
            animateProgress(qosViewModel.getQosModes(), false);
            resetAndReload();
        }
    }

    /**
     * Clears every ring before reloading, so the failure finish just applied by animateProgress
     * does not stay on screen.
     */
    private void resetAndReload() {
        stopAllProgress();
        loadQosBean();
    }

    /**
     * Starts the spinner for one mode. A null mode resets all rings instead, and any mode with no
     * case here starts nothing.
     */
    private void startProgressForMode(QosMode mode) {
        if (mode == null) {
            stopAllProgress();
            return;
        }

        // STEAMING uses the streaming ring and CHATING the chatting ring; the other four map by
        // name.
        TPCircleProgress progress = null;
        switch (mode) {
            case STANDARD:
                progress = standardProgress;
                break;
            case GAMING:
                progress = gamingProgress;
                break;
            case SURFING:
                progress = surfingProgress;
                break;
            case STEAMING:
                progress = streamingProgress;
                break;
            case CHATING:
                progress = chattingProgress;
                break;
            case CUSTOM:
                progress = customProgress;
                break;
        }

        if (progress != null) {
            progress.startLoading();
        }
    }

    /**
     * Finishes only the ring for the given mode, and only if it is still spinning. The start flag
     * picks success over failure. For example, GAMING with start false, while the gaming ring is
     * stopped, does nothing.
     */
    private void animateProgress(QosMode mode, boolean start) {
        // As in startProgressForMode, a null mode resets every ring.
        if (mode == null) {
            stopAllProgress();
            return;
        }

        switch (mode) {
            case STANDARD:
                if (standardProgress != null && !standardProgress.isStopped()) {
                    if (start) {
                        standardProgress.finishWithSuccess();
                    } else {
                        standardProgress.finishWithFailure();
                    }
                }
                break;
            case GAMING:
                if (gamingProgress != null && !gamingProgress.isStopped()) {
                    if (start) {
                        gamingProgress.finishWithSuccess();
                    } else {
                        gamingProgress.finishWithFailure();
                    }
                }
                break;
            case SURFING:
                if (surfingProgress != null && !surfingProgress.isStopped()) {
                    if (start) {
                        surfingProgress.finishWithSuccess();
                    } else {
                        surfingProgress.finishWithFailure();
                    }
                }
                break;
            case STEAMING:
                if (streamingProgress != null && !streamingProgress.isStopped()) {
                    if (start) {
                        streamingProgress.finishWithSuccess();
                    } else {
                        streamingProgress.finishWithFailure();
                    }
                }
                break;
            case CHATING:
                if (chattingProgress != null && !chattingProgress.isStopped()) {
                    if (start) {
                        chattingProgress.finishWithSuccess();
                    } else {
                        chattingProgress.finishWithFailure();
                    }
                }
                break;
            case CUSTOM:
                if (customProgress != null && !customProgress.isStopped()) {
                    if (start) {
                        customProgress.finishWithSuccess();
                    } else {
                        customProgress.finishWithFailure();
                    }
                }
                break;
        }
    }

    /**
     * Calls reset() on every ring, whether it is spinning or finished.
     */
    private void stopAllProgress() {
        if (standardProgress != null) {
            standardProgress.reset();
        }
        if (gamingProgress != null) {
            gamingProgress.reset();
        }
        if (surfingProgress != null) {
            surfingProgress.reset();
        }
        if (streamingProgress != null) {
            streamingProgress.reset();
        }
        if (chattingProgress != null) {
            chattingProgress.reset();
        }
        if (customProgress != null) {
            customProgress.reset();
        }
    }

    // ==================== QoS Operations ====================

    private boolean hasQosChanged() {
        // The view model compares the edited bean with its stored config. The mode tiles use this
        // to skip a save when the choice is unchanged.
        return qosViewModel.isQosChanged(qosBean);
    }

    /**
     * Sends qosBean as it stands. The result comes back through getQosLive.
     */
    private void saveQos() {
        qosViewModel.saveQos(qosBean);
    }

    /**
     * Makes all six icons INVISIBLE rather than GONE, so the tile layout does not shift.
     */
    private void hideAllModeIcons() {
        fairImagePress.setVisibility(View.INVISIBLE);
        gameImagePress.setVisibility(View.INVISIBLE);
        videoImagePress.setVisibility(View.INVISIBLE);
        webImagePress.setVisibility(View.INVISIBLE);
        netchatImagePress.setVisibility(View.INVISIBLE);
        customImagePress.setVisibility(View.INVISIBLE);
        // A finished ring goes with its mode's icon, so that only the chosen mode shows as chosen;
        // a running one is left to its save's result.
        for (TPCircleProgress progress : new TPCircleProgress[]{standardProgress, gamingProgress,
                surfingProgress, streamingProgress, chattingProgress, customProgress}) {
            if (progress != null && progress.isStopped()) {
                progress.reset();
            }
        }
    }

    /**
     * Hides all icons, which also resets every finished ring, and then shows the one icon for the
     * mode.
     */
    private void showQosModeIcon(QosMode mode) {
        hideAllModeIcons();

        // A null mode shows the same fair icon as STANDARD.
        if(mode == null){
            fairImagePress.setVisibility(View.VISIBLE);
            return;
        }

        switch (mode) {
            case STANDARD:
                fairImagePress.setVisibility(View.VISIBLE);
                break;
            case GAMING:
                gameImagePress.setVisibility(View.VISIBLE);
                break;
            case STEAMING:
                videoImagePress.setVisibility(View.VISIBLE);
                break;
            case SURFING:
                webImagePress.setVisibility(View.VISIBLE);
                break;
            case CHATING:
                netchatImagePress.setVisibility(View.VISIBLE);
                break;
            case CUSTOM:
                customImagePress.setVisibility(View.VISIBLE);
                break;
        }
    }

    // ==================== Navigation ====================

    private void showBandwidthSetDialog() {
        // Asks the user to set a total bandwidth first. "Set" opens the bandwidth editor flagged
        // as coming from enabling QoS.
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.qos_bandwidth_set_total_before_qos);
        builder.setPositiveButtonRes(R.string.common_set, view -> openBandwidthEditor(true));
        // Cancel sets the enable switch off; the listener ignores it unless the switch reports the
        // change as from the user.
        builder.setNegativeButtonRes(R.string.common_cancel, view -> qosEnableSwitch.setChecked(false));
        builder.setDividerVisible(false);
        // Kept in the field so onDestroy can dismiss it.
        qosDialog = builder.create();
        qosDialog.show();
    }

    /**
     * Both client-priority entry points share this gate: with no bandwidth set the dialog is
     * shown, otherwise the priority list opens.
     */
    private void onClientPriorityClick() {
        if (!qosViewModel.hasSetBandwidth()) {
            showBandwidthSetDialog();
        } else {
            launchActivity(QosClientPriorityListActivity.class);
        }
    }

    /**
     * The flag is true only when coming from the dialog's "Set" button; the bandwidth card and
     * edit button pass false.
     */
    private void openBandwidthEditor(boolean fromEnableQos) {
        BandwidthNavigator.openBandwidthSettings(
                this,
                fromEnableQos,
                qosViewModel.isMeshSpeedTestSupported()
        );
    }

    /**
     * Passes the current qosBean under "qos_bean", and onActivityResult reads the edited bean back
     * under the same key.
     */
    private void openCustomQosSettings() {
        Intent intent = new Intent(this, QosCustomV2Setting.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("qos_bean", qosBean);
        intent.putExtras(bundle);
        // Request code 170 is what onActivityResult matches to handle the custom editor's reply.
        startActivityForResult(intent, 170);
        // Set after launch and cleared in onActivityResult when request 170 returns 0xff.
        customQosPending = true;
    }

    // ==================== Utility Methods ====================

    private String getDeviceCountText() {

        // A count of exactly 1 uses the singular string; 0, 2 or more use the plural. Both receive
        // the number as a format argument.
        int priorityCount = clientViewModel.countPriorityClients();
        return priorityCount == 1 ? getString(R.string.qos_device_connt_unit, priorityCount) : getString(R.string.qos_devices_connt_unit,
                priorityCount);
    }

    /**
     * Requests the first data. With bandwidth support checkSettings answers through
     * getCheckResult; otherwise loadQos answers through getLoadResult.
     */
    private void loadQosData() {
        if(qosViewModel.isBandwidthSupported()){
            qosViewModel.checkSettings();
        } else {
            qosViewModel.loadQos();
        }
    }

    // ==================== Event Handlers ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first so any fragment that started a request also gets its result.
        super.onActivityResult(requestCode, resultCode, data);

        // The custom editor reply counts only with result code 0xff (255). Inside it, the
        // "qos_success" extra chooses between saving and reverting.
        if (requestCode == 170 && resultCode == 0xff) {
            // A null Intent counts as no success, which takes the revert branch.
            boolean qosSuccess = data != null && data.getBooleanExtra("qos_success", false);
            if (qosSuccess) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    QosBean customBean = (QosBean) bundle.getSerializable("qos_bean");
                    if (customBean != null) {
                        // The returned bean replaces the working copy, and qosMode follows its
                        // mode. If no bean is returned, the previous qosBean is saved as it was.
                        qosBean = customBean;
                        qosMode = qosBean.getQosMode();
                    }
                }
                // Mirrors the mode tiles: icons are cleared, the custom ring spins, and then the
                // save goes out.
                hideAllModeIcons();
                if (customProgress != null) {
                    customProgress.startLoading();
                }
                saveQos();
            } else {
                // On cancel or failure, the selection goes back to the view model's config.
                loadQosBean();
            }
            // Cleared on both paths so that syncQosMode can run again.
            customQosPending = false;
        } else if ((requestCode == 34
                || requestCode == 35)
                && resultCode == RESULT_OK) {
            // Requests 34 or 35 that end with RESULT_OK only redraw the bandwidth views from the
            // view model.
            refreshBandwidthViews();
        }
    }

    /**
     * The toolbar home button returns RESULT_OK to the caller before finishing; the item is still
     * passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back also reports RESULT_OK, so the caller gets the same result either way of leaving.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The five fixed-mode tiles follow one pattern. They act only while isQosLocked is true,
        // ask for a bandwidth first if none is set, and show the unavailable dialog when local QoS
        // is off. Otherwise they set the mode and save only if it differs from the stored config.
        switch (v.getId()) {
            case R.id.client_priority_edit:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQosClientPriority", "QosClientPriorityFromSet");
                onClientPriorityClick();
                break;

            case R.id.card_client_priority:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQosClientPriority", "QosClientPriorityFromClientAmount");
                onClientPriorityClick();
                break;

            // Both bandwidth entry points open the editor with fromEnableQos false.
            case R.id.band_width_edit:
            case R.id.card_band_width:
                openBandwidthEditor(false);
                break;

            // The mode field and qosBean are updated even when nothing is saved. In that case the
            // icons are not redrawn.
            case R.id.rv_qos_fair:
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSStandard");
                        qosMode = QosMode.STANDARD;
                        qosBean.setQosMode(qosMode);
                        // When the mode is unchanged, no save is sent and no ring starts.
                        if (hasQosChanged()) {
                            hideAllModeIcons();
                            saveQos();
                            // The ring is started after saveQos, and handleQosEnableChange
                            // finishes it once getQosLive reports.
                            standardProgress.startLoading();
                        }
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            case R.id.rv_qos_game:
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSGame");
                        qosMode = QosMode.GAMING;
                        qosBean.setQosMode(qosMode);
                        if (hasQosChanged()) {
                            hideAllModeIcons();
                            saveQos();
                            gamingProgress.startLoading();
                        }
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            case R.id.rv_qos_video:
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSStream");
                        qosMode = QosMode.STEAMING;
                        qosBean.setQosMode(qosMode);
                        if (hasQosChanged()) {
                            hideAllModeIcons();
                            saveQos();
                            streamingProgress.startLoading();
                        }
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            case R.id.rv_qos_web:
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSSurfing");
                        qosMode = QosMode.SURFING;
                        qosBean.setQosMode(qosMode);
                        if (hasQosChanged()) {
                            hideAllModeIcons();
                            saveQos();
                            surfingProgress.startLoading();
                        }
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            case R.id.rv_qos_netchat:
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSChat");
                        qosMode = QosMode.CHATING;
                        qosBean.setQosMode(qosMode);
                        if (hasQosChanged()) {
                            hideAllModeIcons();
                            saveQos();
                            chattingProgress.startLoading();
                        }
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            case R.id.rv_qos_custom:
                // The custom tile skips the change check and always opens the editor, because the
                // custom detail can differ even when the mode is already CUSTOM.
                if (isQosLocked()) {
                    if (!qosViewModel.hasSetBandwidth()) {
                        showBandwidthSetDialog();
                    } else if (qosViewModel.isLocalQosEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionQoS", "QoSCustom");
                        qosMode = QosMode.CUSTOM;
                        qosBean.setQosMode(qosMode);
                        // The icons are cleared before launch. onActivityResult then either saves,
                        // which spins the custom ring, or calls loadQosBean to redraw the stored
                        // mode.
                        hideAllModeIcons();
                        openCustomQosSettings();
                    } else {
                        UiHelper.showUnavailableDialog(QosSettingV2Activity.this);
                    }
                }
                break;

            default:
                break;
        }
    }
}
