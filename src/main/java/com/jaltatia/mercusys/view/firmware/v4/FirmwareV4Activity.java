/*
 * Runs a firmware update page through loading, listing, downloading, installing and the sync that
 * follows an install, showing one of seven containers at a time through setPageState. Results
 * arrive from FirmwareViewModel live data registered with observeForever. Each observer passes its
 * payload to a handler that picks the next view. Several steps poll again through handler delays:
 * 2 s for progress and 3 s for sync. The install runs a one-second Timer countdown whose ticks
 * move to the UI thread, and shared flags such as destroyed, syncStopped and timerStopped stop
 * late callbacks. onDestroy has to cancel the posted work, the timer and the forever observers,
 * because none of these follow the lifecycle.
 */
package com.jaltatia.mercusys.view.firmware.v4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import app.setup.FirmwareListFilter;
import app.core.ui.viewmodel.ViewModelFactory;
import ui.adapter.firmware.FirmwareInfoAdapter;

import com.jaltatia.libtpcontrols.TPDownloadProgressV2View;
import com.jaltatia.libtpcontrols.TPGifView;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3ResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateProgressBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateSyncBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.UpdateTimeBean;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.timerecorder.TimeRecorder;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.about.CommonWebActivity;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;
import com.jaltatia.mercusys.viewmodel.firmware.FirmwareAutoUpdateViewModel;
import com.jaltatia.mercusys.viewmodel.firmware.FirmwareViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FirmwareV4Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FirmwareV4Activity.class.getSimpleName();

    /**
     * These are the seven page containers. setPageState hides all of them and then shows only the
     * one mapped to the new state, so a new container needs a new state constant and a case there.
     */
    private ViewGroup loadingLayout;
    private ViewGroup failLayout;
    private ViewGroup noInfoLayout;
    private ViewGroup contentLayout;
    private ViewGroup downloadLayout;
    private ViewGroup remainLayout;
    private ViewGroup syncFailLayout;

    /**
     * Shown instead of bottomLayout whenever hasOversizedFirmware reports true for
     * updateDeviceIds, so the download or install button never appears alongside it.
     */
    private TextView incompatibleTip;
    private RecyclerView updateList;
    private LinearLayout bottomLayout;
    /**
     * One button serves both steps: readyToInstall decides whether onBottomClick offers a download
     * or an install, and the button text is set to match.
     */
    private Button bottomButton;

    /**
     * installProgress and installLoadingView animate while the update time request is pending.
     * gifView plays the one-shot failure animation after a failed download or install.
     */
    private TPProgressWheel installProgress;
    private TPLoadingView installLoadingView;
    private TPGifView gifView;
    /**
     * A listener set in initDownloadViews receives this view's animated progress, and that
     * listener moves the page on once the maximum is reached.
     */
    private TPDownloadProgressV2View downloadProgress;
    private TextView downloadText;
    private TextView downloadingTitle;

    private TextView remainTimeText;
    private TextView installText;

    private TextView infoTip;
    private Button retryButton;
    /**
     * Lists the entries from getNoUpdateList under the no-update message. It is hidden together
     * with noUpdateLine when that list is empty.
     */
    private RecyclerView noUpdateList;
    private View noUpdateLine;

    private TPProgressWheel loadingWheel;

    private RecyclerView syncList;

    private FirmwareViewModel viewModel;

    /**
     * A new Timer is made for every countdown, and stopRemainTimer cancels the current one.
     */
    private Timer remainTimer;

    /**
     * Volatile because RemainTimeTask reads both flags on the Timer thread as well as on the UI
     * thread.
     */
    private volatile boolean timerStopped;
    private volatile boolean destroyed;
    /**
     * downloadStarted becomes true once a download is begun here or first seen in a progress
     * reply, so later progress animates instead of jumping. readyToInstall switches the bottom
     * button from download to install.
     */
    private boolean downloadStarted;
    private boolean readyToInstall;
    /**
     * Only one failure text is shown: showFailAnimation prefers installFailed, while retryUpdate
     * retries a failed download first.
     */
    private boolean downloadFailed;
    private boolean installFailed;
    /**
     * Once true, sync replies and pending sync polls are ignored, and stopSync returns at once.
     */
    private boolean syncStopped;
    /**
     * Read by onBackPressed. It is false during an install, so neither back nor the toolbar arrow
     * can leave the page then.
     */
    private boolean navigable = true;

    /**
     * Countdown values, with one unit used per timer tick. remainTime counts down from
     * totalRemainTime, which is upgradeTime plus rebootTime, plus syncTime when sync is awaited.
     */
    private int totalRemainTime;
    private int remainTime;
    private int upgradeTime;
    private int syncTime;
    private int rebootTime;

    /**
     * updateDeviceIds is filled only from entries flagged as needing an upgrade. syncFailedIds
     * comes from the sync reply, and when it is not empty it sends endReboot down the reconnect
     * path.
     */
    private final List<LatestFirmV3Bean> latestFirmList = new ArrayList<>();
    private final List<String> updateDeviceIds = new ArrayList<>();
    private final List<String> syncFailedIds = new ArrayList<>();

    private TimeRecorder timeRecorder;

    /**
     * Starts at STATE_LOADING, and setPageState skips any call with the state it already holds.
     */
    private int currentState = FimwareStateDef.STATE_LOADING;

    /**
     * Ignores replies while the download or install page is shown, so a refresh cannot replace
     * those screens. A null wrapper or a non-zero error code leads to the fail page.
     */
    private final Observer<TMPDataWrapper<LatestFirmV3ResultBean>> latestFirmObserver = latestFirmBean -> {
        AppLog.info(TAG, "latestFirmObserver onChanged");
        if (currentState == FimwareStateDef.STATE_DOWNLOADING || currentState == FimwareStateDef.STATE_INSTALLING) {
            return;
        }
        if (latestFirmBean == null || latestFirmBean.getErrorCode() != 0) {
            AppLog.info(TAG, "latestFirmObserver fail");
            setPageState(FimwareStateDef.STATE_FAIL);
        } else {
            AppLog.info(TAG, "latestFirmObserver success");
            handleLatestFirm(latestFirmBean.getData());
        }
    };

    /**
     * An error falls back to the update list instead of the fail page. No new request is made
     * then, so polling ends.
     */
    private final Observer<TMPDataWrapper<UpdateProgressBean>> updateProgressObserver = tmpDataWrapper -> {
        AppLog.info(TAG, "updateProgressObserver onChanged");
        if (tmpDataWrapper == null || tmpDataWrapper.getErrorCode() != 0) {
            AppLog.info(TAG, "updateProgressObserver fail");
            fallbackToUpdateView();
            return;
        }
        AppLog.info(TAG, "updateProgressObserver success");
        handleUpdateProgress(tmpDataWrapper.getData());
    };

    /**
     * Fires when the download request completes. Success starts the progress polling loop through
     * requestProgress, and failure runs the failure animation.
     */
    private final Observer<TMPDataWrapper<Boolean>> downloadObserver = tmpDataWrapper -> {
        if (tmpDataWrapper == null || tmpDataWrapper.getErrorCode() != 0) {
            AppLog.info(TAG, "firmwareDownloadObserver fail");
            onDownloadFailed();
        } else {
            AppLog.info(TAG, "firmwareDownloadObserver success");
            requestProgress();
        }
    };

    /**
     * Carries the install timings. On failure the install spinner winds down into the failure
     * animation.
     */
    private final Observer<TMPDataWrapper<UpdateTimeBean>> updateTimeObserver = updateTimeBeanTMPDataWrapper -> {
        if (updateTimeBeanTMPDataWrapper == null || updateTimeBeanTMPDataWrapper.getErrorCode() != 0) {
            AppLog.info(TAG, "updateTimeObserver fail");
            finishInstallProgress();
        } else {
            AppLog.info(TAG, "updateTimeObserver success");
            startInstall(updateTimeBeanTMPDataWrapper.getData());
        }
    };

    /**
     * A failed sync query stops sync without retrying. A successful reply is checked and may
     * schedule another query.
     */
    private final Observer<TMPDataWrapper<UpdateSyncBean>> updateSyncObserver = updateSyncBeanTMPDataWrapper -> {
        if (updateSyncBeanTMPDataWrapper == null || updateSyncBeanTMPDataWrapper.getErrorCode() != 0) {
            AppLog.info(TAG, "updateSyncObserver fail");
            stopSync();
        } else {
            AppLog.info(TAG, "updateSyncObserver success");
            checkSyncStatus(updateSyncBeanTMPDataWrapper.getData());
        }
    };

    /**
     * Asks for progress again after 2 s. handleUpdateProgress calls this again for each preparing
     * or downloading status, so the loop ends when any other status arrives or an error falls back
     * to the update list.
     */
    private void pollUpdateProgress() {
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            requestProgress();
        }, 2000L);
    }

    /**
     * observeForever keeps these observers active in every lifecycle state, so removeObservers in
     * onDestroy is needed to drop them.
     */
    private void observeViewModel() {
        viewModel.getLatestFirmV3LiveData().observeForever(latestFirmObserver);
        viewModel.getUpdateProgressLiveData().observeForever(updateProgressObserver);
        viewModel.getUpgradeDoneLiveData().observeForever(downloadObserver);
        viewModel.getUpdateTimeLiveData().observeForever(updateTimeObserver);
        viewModel.getUpdateSyncLiveData().observeForever(updateSyncObserver);
    }

    private void fallbackToUpdateView() {
        showUpdateView();
    }

    /**
     * Login is checked again when Install is tapped, because it may change while the dialog is
     * open. If the user is logged out, the unavailable dialog closes the page instead.
     */
    private void showInstallDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder dialogBuilder =
            new TpMaterialDialog.TpMaterialDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.firmware_install_notice));
        dialogBuilder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        dialogBuilder.setNegativeTextRes(R.string.common_cancel);
        dialogBuilder.setPositiveButtonRes(R.string.install, v -> {
            if (viewModel.isLoggedIn()) {
                sendInstall();
                return;
            }
            showUnavailableDialog();
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Shows the entries from getNeedUpgradeList as ready to install, with the button reading
     * install now. An empty or null list drops to the no-update page.
     */
    private void showDownloadedView() {
        List<LatestFirmV3Bean> downloadList = FirmwareListFilter.getNeedUpgradeList(latestFirmList);
        if (downloadList == null || downloadList.isEmpty()) {
            AppLog.info(TAG, "initDownloadedView empty");
            showNoUpdateView();
        } else {
            AppLog.info(TAG, "initDownloadedView fw list");
            infoTip.setText(getString(R.string.firmware_downloaded_available));
            FirmwareInfoAdapter adapter = new FirmwareInfoAdapter(this, downloadList, viewModel.getCachedDevices());
            updateList.setAdapter(adapter);
            bottomButton.setText(getString(R.string.install_now));
            if (viewModel.hasOversizedFirmware(updateDeviceIds)) {
                bottomLayout.setVisibility(View.GONE);
                incompatibleTip.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                incompatibleTip.setVisibility(View.GONE);
            }
            showContentState();
        }
    }

    /**
     * Entries are narrowed to the devices whose sync failed, and if none are left the page shows
     * no-update instead. Navigation is turned back on because the install is over.
     */
    private void showSyncFailView() {
        setToolbarNavigable(true);
        List<LatestFirmV3Bean> failList = FirmwareListFilter.getNeedUpgradeList(latestFirmList);
        filterFailedDevices(failList);
        if (failList != null && !failList.isEmpty()) {
            AppLog.info(TAG, "showSyncFail fail list");
            FirmwareInfoAdapter adapter = new FirmwareInfoAdapter(this, failList,
                viewModel.getCachedDevices());
            syncList.setAdapter(adapter);
            setPageState(FimwareStateDef.STATE_SYNC_FAIL);
            return;
        }
        AppLog.info(TAG, "showSyncFail empty");
        showNoUpdateView();
    }

    /**
     * Enters the no-data state first, then fills the optional list with the entries from
     * getNoUpdateList.
     */
    private void showNoUpdateView() {
        loadingWheel.stopSpinning();
        setPageState(FimwareStateDef.STATE_NO_DATA);
        List<LatestFirmV3Bean> noUpdateList = FirmwareListFilter.getNoUpdateList(latestFirmList);
        if (noUpdateList == null || noUpdateList.isEmpty()) {
            AppLog.info(TAG, "initNoUpdate empty");
            this.noUpdateList.setVisibility(View.GONE);
            noUpdateLine.setVisibility(View.GONE);
            return;
        }
        AppLog.info(TAG, "initNoUpdate fw list");
        this.noUpdateList.setVisibility(View.VISIBLE);
        noUpdateLine.setVisibility(View.VISIBLE);
        FirmwareInfoAdapter adapter = new FirmwareInfoAdapter(this, noUpdateList,
            viewModel.getCachedDevices());
        this.noUpdateList.setAdapter(adapter);
    }

    /**
     * The dialog can't be cancelled or closed by an outside touch, so OK, which closes the page,
     * is the only way out.
     */
    private void showUnavailableDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder dialogBuilder =
            new TpMaterialDialog.TpMaterialDialogBuilder(this);
        dialogBuilder.setTitle(getString(R.string.tmp_unavailable));
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getString(R.string.tmp_unavailable_message));
        dialogBuilder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        dialogBuilder.setPositiveButtonRes(R.string.common_ok, v -> finish());
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * The sync-fail retry button and the check button both lead to refreshUpdate through onClick.
     */
    private void initSyncView() {
        syncList = findViewById(R.id.rv_sync_list);
        syncList.setLayoutManager(new LinearLayoutManager(this));
        ((Button)findViewById(R.id.btn_sync_retry)).setOnClickListener(this);
    }

    private void showDownloadDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder dialogBuilder =
            new TpMaterialDialog.TpMaterialDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.firmware_download_notice));
        dialogBuilder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        dialogBuilder.setNegativeTextRes(R.string.common_cancel);
        dialogBuilder.setPositiveButtonRes(R.string.common_download, v -> {
            if (viewModel.isLoggedIn()) {
                startDownload();
                return;
            }
            showUnavailableDialog();
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Rebuilds the toolbar on every call. The arrow is drawn in primary or secondary style, and it
     * loses its click listener when navigation is off. The flag is also stored for onBackPressed.
     */
    private void setToolbarNavigable(boolean navigable) {
        this.navigable = navigable;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.firmware_title);
        toolbar.setNavigationIcon(
            ContextCompat.getDrawable(this,
            navigable ?
                R.mipmap.ic_arrow_line_start_primary :
                R.mipmap.ic_arrow_line_start_secondary));
        setSupportActionBar(toolbar);

        if (navigable) {
            toolbar.setNavigationOnClickListener(v -> finish());
        } else {
            toolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * Stops the install spinner and switches to the countdown page. If the bean is null the stored
     * times stay as they were, which is zero after resetState.
     */
    private void startInstall(UpdateTimeBean updateTimeBean) {
        installLoadingView.stopLoading();
        installProgress.setVisibility(View.GONE);
        installText.setText(R.string.firmware_installing);
        setPageState(FimwareStateDef.STATE_INSTALLING);

        if (updateTimeBean != null) {
            this.upgradeTime = updateTimeBean.getUpgrade_time();
            this.rebootTime = updateTimeBean.getReboot_time();
            this.syncTime = updateTimeBean.getSync_time();
        }

        // Sync time counts only when logged in and positive. Example: upgrade 120, reboot 60 and
        // sync 30 while logged in give totalRemainTime 210. Logged out, the same values give 180
        // and no sync query is sent.
        boolean needSync = viewModel.isLoggedIn() && syncTime > 0;
        AppLog.info(TAG, "startInstall isNeedSync=" + needSync);
        this.totalRemainTime = upgradeTime + rebootTime + (needSync ? syncTime : 0);
        this.remainTime = totalRemainTime;
        timeRecorder.mark();
        startRemainTimer();

        if (needSync) {
            AppLog.info(TAG, "startInstall getFwSync");
            viewModel.loadUpdateSync();
        }
    }

    /**
     * Rebuilds latestFirmList and updateDeviceIds from scratch, then takes one of four paths.
     */
    private void handleLatestFirm(LatestFirmV3ResultBean latestFirmV3ResultBean) {
        latestFirmList.clear();
        updateDeviceIds.clear();
        if (latestFirmV3ResultBean != null && latestFirmV3ResultBean.getFw_list() != null
            && !latestFirmV3ResultBean.getFw_list().isEmpty()) {
            AppLog.info(TAG, "initUpdate fw list");
            latestFirmList.addAll(latestFirmV3ResultBean.getFw_list());
            for (LatestFirmV3Bean firmwareBean : latestFirmList) {
                // Only entries flagged for upgrade that have a non-empty device id list add ids.
                // These ids feed hasOversizedFirmware and hasSuccessDevice.
                if (firmwareBean.isNeed_to_upgrade() && firmwareBean.getDevice_id_list() != null && !firmwareBean.getDevice_id_list().isEmpty()) {
                    AppLog.info(TAG, "initUpdate fw need upgrade");
                    updateDeviceIds.addAll(firmwareBean.getDevice_id_list());
                }
            }
        }
        AppLog.info(TAG, "initUpdate latestFirmBeanList.size=" + latestFirmList.size());
        AppLog.info(TAG, "initUpdate updateDeviceIdList.size=" + updateDeviceIds.size());
        List<LatestFirmV3Bean> downloadedList = FirmwareListFilter.getNeedUpgradeList(latestFirmList);
        boolean downloaded = downloadedList != null && !downloadedList.isEmpty();
        List<LatestFirmV3Bean> updatingList = FirmwareListFilter.getNeedDownloadList(latestFirmList);
        boolean updating = updatingList != null && !updatingList.isEmpty();
        // The order matters. Nothing from getNeedUpgradeList means no update. Oversized firmware
        // shows the tip without any button. Anything from getNeedDownloadList means a download may
        // be running, so a progress query decides. Otherwise the install list appears after 300
        // ms.
        if (!downloaded) {
            AppLog.info(TAG, "initUpdate no update");
            showNoUpdateView();
        } else if (viewModel.hasOversizedFirmware(updateDeviceIds)) {
            AppLog.info(TAG, "initUpdate existIncompatibleOversizedFirmware");
            infoTip.setText(getString(R.string.firmware_update_available));
            FirmwareInfoAdapter adapter = new FirmwareInfoAdapter(this, downloadedList,
                viewModel.getCachedDevices());
            updateList.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);
            incompatibleTip.setVisibility(View.VISIBLE);
            showContentState();
        } else if (updating) {
            AppLog.info(TAG, "initUpdate get update progress");
            viewModel.loadUpdateProgress();
        } else {
            AppLog.info(TAG, "initUpdate downloaded");
            delayShowDownloaded();
        }
    }

    /**
     * The first tick comes after 100 ms, then one every 1000 ms. timerStopped is cleared first so
     * the new task does not cancel itself on its first tick.
     */
    private void startRemainTimer() {
        timerStopped = false;
        remainTimer = new Timer();
        remainTimer.schedule(new RemainTimeTask(remainTimer), 100L, 1000L);
    }

    private void initCheckButton() {
        Button checkBtn = findViewById(R.id.btn_try_check);
        checkBtn.setOnClickListener(this);
    }

    /**
     * Does its work at most once per install because of syncStopped.
     */
    private void stopSync() {
        if (syncStopped) {
            AppLog.info(TAG, "stopSync true");
            return;
        }
        syncStopped = true;

        if (hasSuccessDevice()) {
            AppLog.info(TAG, "stopSync have success");
            // Drop the sync share of the countdown that has not elapsed yet
            int endRemain = upgradeTime + rebootTime;
            // Example: upgrade 120 and reboot 60 give endRemain 180. With remainTime 200 and a
            // total of 210, the total drops by 20 to 190 and remainTime becomes 180. At 180 or
            // less nothing changes.
            if (remainTime > endRemain) {
                totalRemainTime -= remainTime - endRemain;
                remainTime = endRemain;
            }
        } else {
            // Reached only when syncFailedIds is not empty, so the countdown ends at zero now and
            // endReboot takes the reconnect path.
            AppLog.info(TAG, "stopSync all fail");
            stopRemainTimer();
            remainTimeText.setText(FirmwareActivityLauncher.formatDuration(0));
            endReboot();
        }
    }

    /**
     * Builds the incompatible tip as two lines joined by a newline. The how-to text inside it
     * becomes a link that opens CommonWebActivity with a "url" extra.
     */
    private void initUpdateViews() {
        infoTip = findViewById(R.id.tv_info_tip);
        bottomLayout = findViewById(R.id.update_bottom_ll);
        incompatibleTip = findViewById(R.id.incompatible_oversized_firmware_tv);

        String tipStr1 = getString(R.string.firmware_update_via_web_ui_tip);
        String tipStr2 = getString(R.string.firmware_update_via_web_ui_guide_tip);
        String allTipStr = String.format("%1$s\n%2$s", tipStr1, tipStr2);
        String tipLinkStr = getString(R.string.firmware_update_how_to_tip);
        int linkColor = UiHelper.getLinkColor(this);
        SpanUtils.setClickableSpan(incompatibleTip, allTipStr, tipLinkStr ,linkColor, () -> {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", "https://www.vendor.example/support/faq/1599/");
            startActivity(intent);
        });

        updateList = findViewById(R.id.rv_update_info_list);
        updateList.setLayoutManager(new LinearLayoutManager(this));
        bottomButton = findViewById(R.id.btn_bottom_content);
        bottomButton.setOnClickListener(this);
    }

    /**
     * Called once per tick on the UI thread. It shows remainTime before decrementing it, so a
     * countdown from 210 shows 210 down to 1, and the next tick shows zero and ends.
     */
    private void updateRemainTime() {
        if (remainTime > 0) {
            // Reaching the upgrade and reboot share means the sync share has run out, so sync is
            // marked stopped here without stopSync's adjustment. With upgrade 120 and reboot 60
            // this happens at 180.
            if (remainTime <= upgradeTime + rebootTime) {
                syncStopped = true;
            }
            // In that example the text switches to rebooting at 60 and below.
            if (remainTime <= rebootTime) {
                installText.setText(getString(R.string.firmware_update_rebooting));
            }
            remainTimeText.setText(FirmwareActivityLauncher.formatDuration(remainTime));
            remainTime--;
        } else {
            // Runs on the tick after remainTime reaches 0. stopRemainTimer keeps later ticks from
            // calling endReboot again.
            AppLog.info(TAG, "updateTimeView end");
            remainTimeText.setText(FirmwareActivityLauncher.formatDuration(0));
            stopRemainTimer();
            endReboot();
        }
    }

    private void initDownloadViews() {
        retryButton = findViewById(R.id.btn_bottom_retry);
        retryButton.setOnClickListener(this);
        retryButton.setVisibility(View.GONE);

        downloadingTitle = findViewById(R.id.tv_downloading_title);
        downloadText = findViewById(R.id.tv_download);
        installProgress = findViewById(R.id.progress);
        installLoadingView = findViewById(R.id.loadingView);
        gifView = findViewById(R.id.gifView);
        downloadProgress = findViewById(R.id.downloadProgress);

        // The listener receives the animated value. Reaching getMaxProgress means the download is
        // done, and the page moves to the install list after 300 ms.
        downloadProgress.setOnProgressListener(progress -> {
            showDownloadProgress((int)progress);
            if (progress == downloadProgress.getMaxProgress()) {
                delayShowDownloaded();
            }
        });
    }

    private void showContentState() {
        loadingWheel.stopSpinning();
        setPageState(FimwareStateDef.STATE_CONTENT);
    }

    private void initLoadingWheel() {
        loadingWheel = findViewById(R.id.progressbar);
    }

    private void initNoUpdateViews() {
        noUpdateList = findViewById(R.id.no_update_version_list);
        noUpdateList.setLayoutManager(new LinearLayoutManager(this));
        noUpdateLine = findViewById(R.id.no_update_version_line);
    }

    private void initRemainViews() {
        remainTimeText = findViewById(R.id.tv_remain_time);
        installText = findViewById(R.id.tv_install);
    }

    /**
     * Shows the entries from getNeedDownloadList with the download button. It is used when no
     * download is running, after a progress error, and when the user is logged out during polling.
     */
    private void showUpdateView() {
        List<LatestFirmV3Bean> hasUpdateList = FirmwareListFilter.getNeedDownloadList(latestFirmList);
        if (hasUpdateList == null || hasUpdateList.isEmpty()) {
            AppLog.info(TAG, "initUpdateView empty");
            showNoUpdateView();
        } else {
            AppLog.info(TAG, "initUpdateView fw list");
            infoTip.setText(getString(R.string.firmware_update_available));
            FirmwareInfoAdapter adapter = new FirmwareInfoAdapter(this, hasUpdateList,
                viewModel.getCachedDevices());
            updateList.setAdapter(adapter);
            bottomButton.setText(getString(R.string.download_firmware));
            if (viewModel.hasOversizedFirmware(updateDeviceIds)) {
                bottomLayout.setVisibility(View.GONE);
                incompatibleTip.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                incompatibleTip.setVisibility(View.GONE);
            }
            showContentState();
        }
    }

    /**
     * Runs on create and again for each accepted new intent, binding every view and listener anew.
     * It ends by starting the wheel and asking for the loading state.
     */
    private void initViews() {
        setToolbarNavigable(true);
        loadingLayout = findViewById(R.id.ll_update_loading);
        failLayout = findViewById(R.id.rl_check_fail);
        noInfoLayout = findViewById(R.id.ll_update_no_info);
        contentLayout = findViewById(R.id.ll_update_content);
        downloadLayout = findViewById(R.id.ll_update_download);
        remainLayout = findViewById(R.id.ll_update_remain);
        syncFailLayout = findViewById(R.id.ll_sync_fail);

        initLoadingWheel();
        initCheckButton();
        initNoUpdateViews();
        initUpdateViews();
        initDownloadViews();
        initRemainViews();
        initSyncView();
        loadingWheel.startSpinning();
        setPageState(FimwareStateDef.STATE_LOADING);
    }

    /**
     * Called when the update time request fails. installFailed is set before the spinning check,
     * so retry and the failure text still take the install path when the spinner is not running.
     */
    private void finishInstallProgress() {
        installFailed = true;
        if (installProgress == null || !installProgress.isSpinning()) {
            return;
        }

        installProgress.stopSpinning();
        // Fires as the wheel settles. At full progress it swaps the loading view for the failure
        // animation, then after 300 ms hides the wheel and recolors the circle with the theme's
        // secondary color.
        installProgress.setCallback(progress -> {
            if (progress == 1.0f) {
                installLoadingView.setVisibility(View.GONE);
                installLoadingView.stopLoading();
                showFailAnimation();

                handler.postDelayed(() -> {
                    if (destroyed) {
                        return;
                    }

                    if (installProgress != null) {
                        installProgress.setVisibility(View.GONE);
                    }

                    if (downloadProgress != null) {
                        downloadProgress.setCircleColor(getResources().getColor(UiHelper.getActivityThemeAttr(this, R.attr.colorSecondary)));
                    }
                }, 300L);
            }
        });
    }

    /**
     * Returns true when no failures were recorded, when no ids were collected, or when some
     * updated id is not in the failed list. Example: updated [A, B] with failed [A] gives true,
     * and failed [A, B] gives false.
     */
    private boolean hasSuccessDevice() {
        if (syncFailedIds == null || syncFailedIds.isEmpty()
                || updateDeviceIds == null || updateDeviceIds.isEmpty()) {
            AppLog.info(TAG, "isHaveDevice all success");
            return true;
        }
        for (String updateId : updateDeviceIds) {
            if (!syncFailedIds.contains(updateId)) {
                AppLog.info(TAG, "isHaveDevice have success");
                return true;
            }
        }
        AppLog.info(TAG, "isHaveDevice all fail");
        return false;
    }

    /**
     * The returned consumer shows the cloud progress popup each time login invokes it. Every
     * result path in endReboot closes that popup again.
     */
    private io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> createReconnectCallback() {
        return task -> {
            UiHelper.showCloudProgress(this);
        };
    }

    /**
     * Mirrors observeViewModel, and is skipped when no view model was ever created.
     */
    private void removeObservers() {
        if (viewModel != null) {
            viewModel.getLatestFirmV3LiveData().removeObserver(latestFirmObserver);
            viewModel.getUpdateProgressLiveData().removeObserver(updateProgressObserver);
            viewModel.getUpgradeDoneLiveData().removeObserver(downloadObserver);
            viewModel.getUpdateTimeLiveData().removeObserver(updateTimeObserver);
            viewModel.getUpdateSyncLiveData().removeObserver(updateSyncObserver);
        }
    }

    /**
     * Sets the flag first, so a tick already queued on the UI thread sees it and returns. cancel
     * is skipped when no timer was ever made.
     */
    private void stopRemainTimer() {
        timerStopped = true;
        if (remainTimer != null) {
            remainTimer.cancel();
        }
    }

    /**
     * A null bean stops sync. Status "sync" asks again after 3 s if sync is still active and the
     * user is logged in, and stops sync if logged out. Any other status replaces syncFailedIds
     * with the reported failures, which may be none, and stops sync.
     */
    private void checkSyncStatus(UpdateSyncBean updateSyncBean) {
        AppLog.info(TAG, "checkSyncStatus");

        if (syncStopped) {
            AppLog.info(TAG, "checkSyncStatus isStopSync");
            return;
        }

        if (updateSyncBean == null) {
            AppLog.info(TAG, "checkSyncStatus syncBean null");
            stopSync();
            return;
        }

        if ("sync".equals(updateSyncBean.getStatus())) {
            AppLog.info(TAG, "checkSyncStatus SYNC");
            handler.postDelayed(() -> {
                if (destroyed) {
                    AppLog.info(TAG, "checkSyncStatus SYNC destroy");
                    return;
                }

                if (syncStopped) {
                    AppLog.info(TAG, "checkSyncStatus SYNC isStopSync");
                    return;
                }

                if (viewModel.isLoggedIn()) {
                    AppLog.info(TAG, "checkSyncStatus SYNC getFwSync");
                    viewModel.loadUpdateSync();
                } else {
                    AppLog.info(TAG, "checkSyncStatus SYNC stopSync");
                    stopSync();
                }
            }, 3000);
        } else {
            syncFailedIds.clear();
            List<String> failedIdList = updateSyncBean.getFailed_device_id_list();
            if (failedIdList != null && !failedIdList.isEmpty()) {
                syncFailedIds.addAll(failedIdList);
            }
            AppLog.info(TAG, "checkSyncStatus syncFailedDeviceIdList.size=" + syncFailedIds.size());
            stopSync();
        }
    }

    /**
     * After 300 ms, and only if the page still exists, marks the page ready to install so the
     * bottom button offers install, and shows the downloaded list.
     */
    private void delayShowDownloaded() {
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }

            readyToInstall = true;
            showDownloadedView();
        }, 300L);
    }

    /**
     * A null bean shows the update list. Every status except idle maps to the download page.
     * upgrading, rebooting and unknown statuses change nothing and schedule no poll, so polling
     * stops.
     */
    private void handleUpdateProgress(UpdateProgressBean updateProgressBean) {
        if (updateProgressBean == null) {
            AppLog.info(TAG, "parseUpdateProgress progress null");
            showUpdateView();
            return;
        }

        switch (updateProgressBean.getStatus()) {
            case "idle":
                AppLog.info(TAG, "STATUS_IDLE");
                showUpdateView();
                break;
            case "preparing":
                setPageState(FimwareStateDef.STATE_DOWNLOADING);
                // If the download started here the view animates to the value. Otherwise it jumps
                // there, the text is set by hand, and downloadStarted is set so later polls
                // animate.
                if (downloadStarted) {
                    AppLog.info(TAG, "STATUS_PREPARING now");
                    downloadProgress.setProgress(0);
                } else {
                    AppLog.info(TAG, "STATUS_PREPARING already");
                    downloadProgress.setProgressDirectly(0);
                    showDownloadProgress(0);
                    downloadStarted = true;
                }
                pollUpdateProgress();
                break;
            case "downloading":
                setPageState(FimwareStateDef.STATE_DOWNLOADING);
                int progress = updateProgressBean.getDownload_progress();
                if (downloadStarted) {
                    AppLog.info(TAG, "STATUS_DOWNLOADING now");
                    downloadProgress.setProgress(progress);
                } else {
                    AppLog.info(TAG, "STATUS_DOWNLOADING already");
                    downloadProgress.setProgressDirectly(progress);
                    showDownloadProgress(progress);
                    downloadStarted = true;
                }
                pollUpdateProgress();
                break;
            case "downloaded":
                setPageState(FimwareStateDef.STATE_DOWNLOADING);
                // When animating, reaching the maximum triggers delayShowDownloaded through the
                // listener. Otherwise it is called directly.
                if (downloadStarted) {
                    AppLog.info(TAG, "STATUS_DOWNLOADED now");
                    downloadProgress.setProgress(downloadProgress.getMaxProgress());
                } else {
                    AppLog.info(TAG, "STATUS_DOWNLOADED already");
                    delayShowDownloaded();
                }
                break;
            // The download page is shown first so the failure animation plays on it.
            case "fail":
                AppLog.info(TAG, "STATUS_FAIL");
                setPageState(FimwareStateDef.STATE_DOWNLOADING);
                onDownloadFailed();
                break;
            case "upgrading":
            case "rebooting":
            default:
                break;
        }
    }

    /**
     * Plays once. When it ends, navigation returns, the text shows the failure (install failure
     * wins if both flags are set), and the retry button appears.
     */
    private void showFailAnimation() {
        gifView.setTimes(1);
        gifView.setMovieResource(R.raw.loading_fail);
        gifView.setVisibility(View.VISIBLE);
        gifView.setOnCompletedListener(() -> {

            setToolbarNavigable(true);

            if (installFailed) {
                downloadText.setText(getString(R.string.firmware_update_fail_download));
            } else if (downloadFailed) {
                downloadText.setText(getString(R.string.firmware_download_fail));
            }

            retryButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Used when login after a failed sync fails or errors. The popup from createReconnectCallback
     * is closed before the page is.
     */
    private void exitOnReconnectFail() {
        UiHelper.dismissLoadingPopup();
        finish();
    }

    /**
     * Returns early for the current state, so repeated calls leave the views as they are.
     * Otherwise every container is hidden and the one for the state is shown. An unknown state
     * leaves all of them hidden.
     */
    private void setPageState(int state) {
        if (currentState == state) {
            return;
        }
        currentState = state;

        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        noInfoLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        remainLayout.setVisibility(View.GONE);
        syncFailLayout.setVisibility(View.GONE);

        switch (state) {
            case FimwareStateDef.STATE_LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_FAIL:
                failLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_NO_DATA:
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_CONTENT:
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_DOWNLOADING:
                downloadLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_INSTALLING:
                remainLayout.setVisibility(View.VISIBLE);
                break;
            case FimwareStateDef.STATE_SYNC_FAIL:
                syncFailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Logged out, it shows the unavailable dialog. Logged in, a failed download is retried before
     * a failed install. With neither flag set nothing happens and no event is tracked.
     */
    private void retryUpdate() {
        if (viewModel.isLoggedIn()) {
            AnalyticsTracker tracker;
            String action;

            if (downloadFailed) {
                AppLog.info(TAG, "reTry download");
                startDownload();
                tracker = AnalyticsTracker.getInstance();
                action = "FirmwareUpdateV4DownloadRetry";
            } else if (installFailed) {
                AppLog.info(TAG, "reTry install");
                sendInstall();
                tracker = AnalyticsTracker.getInstance();
                action = "FirmwareUpdateV4InstallRetry";
            } else {
                return;
            }

            tracker.trackEvent(
                    "CategoryButtonClicks",
                    "ActionFirmwareUpdateV4",
                    action);
        } else {
            AppLog.info(TAG, "reTry offline");
            showUnavailableDialog();
        }
    }

    /**
     * The progress view moves to the center first. Its callback then plays the failure animation
     * and, 300 ms later if the page still exists, recolors the circle with the theme's secondary
     * color.
     */
    private void onDownloadFailed() {
        downloadFailed = true;

        downloadProgress.moveToCenter();
        downloadProgress.setOnMoveToCenterCallback(() -> {
            showFailAnimation();

            handler.postDelayed(() -> {
                if (destroyed) {
                    return;
                }

                if (downloadProgress != null) {
                    downloadProgress.setCircleColor(getResources().getColor(UiHelper.getActivityThemeAttr(this, R.attr.colorSecondary)));
                }
            }, 300L);
        });
    }

    /**
     * Reports completion to the view model, then shows the up-to-date page with navigation
     * enabled, its list read again from the router: the units on the version they now run.
     */
    private void finishRebootSuccess() {
        // Delayed by 150 ms, and skipped if the page is destroyed in the meantime.
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            viewModel.startUpgrade();
            setToolbarNavigable(true);
            showNoUpdateView();
            viewModel.loadLatestFirmV3();
        }, 150L);
    }

    /**
     * Login is checked before either dialog and again inside each dialog. The tracked event names
     * the dialog that was shown.
     */
    private void onBottomClick() {
        if (viewModel.isLoggedIn()) {
            AnalyticsTracker tracker;
            String action;

            if (readyToInstall) {
                showInstallDialog();
                tracker = AnalyticsTracker.getInstance();
                action = "FirmwareUpdateV4Install";
            } else {
                showDownloadDialog();
                tracker = AnalyticsTracker.getInstance();
                action = "FirmwareUpdateV4Download";
            }

            tracker.trackEvent(
                    "CategoryButtonClicks",
                    "ActionFirmwareUpdateV4",
                    action);
        } else {
            showUnavailableDialog();
        }
    }

    /**
     * Clears every flag, list and text before reloading, so an earlier download or failure cannot
     * carry into the new result.
     */
    private void refreshUpdate() {
        if (viewModel.isLoggedIn()) {
            AppLog.info(TAG, "refresh online");
            resetState();
            loadingWheel.startSpinning();
            setPageState(FimwareStateDef.STATE_LOADING);
            viewModel.loadLatestFirmV3();
        } else {
            AppLog.info(TAG, "refresh offline");
            showUnavailableDialog();
        }
    }

    /**
     * Restores the fields and texts set during download, install and sync, and the circle color
     * returns to yellow. navigable is reset only as a field; the toolbar icon changes only through
     * setToolbarNavigable.
     */
    private void resetState() {
        timerStopped = false;
        downloadStarted = false;
        readyToInstall = false;
        navigable = true;
        downloadFailed = false;
        installFailed = false;
        syncStopped = false;

        syncFailedIds.clear();
        updateDeviceIds.clear();
        latestFirmList.clear();

        totalRemainTime = 0;
        remainTime = 0;
        upgradeTime = 0;
        syncTime = 0;
        rebootTime = 0;

        noUpdateList.setVisibility(View.GONE);
        noUpdateLine.setVisibility(View.GONE);

        infoTip.setText(getString(R.string.firmware_update_available));
        bottomButton.setText(getString(R.string.download_firmware));

        downloadText.setText(getString(R.string.firmware_downloading));
        downloadingTitle.setText(R.string.firmware_downloading_title);
        retryButton.setVisibility(View.GONE);

        installText.setText(R.string.firmware_installing);
        remainTimeText.setText("");

        installProgress.setVisibility(View.VISIBLE);
        downloadProgress.setCircleColor(ContextCompat.getColor(this, R.color.yellow));
        installLoadingView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
    }

    /**
     * Edits in place. Each entry keeps only the device ids found in syncFailedIds, and entries
     * left with none, or with no ids at all, are removed. Example: entries [A, B] and [C] with
     * failed [B] become a single entry [B].
     */
    private List<LatestFirmV3Bean> filterFailedDevices(List<LatestFirmV3Bean> data) {
        if (data == null || data.isEmpty()) {
            return data;
        }

        Iterator<LatestFirmV3Bean> iter = data.iterator();
        while (iter.hasNext()) {
            LatestFirmV3Bean bean = iter.next();
            List<String> ids = bean.getDevice_id_list();

            if (ids == null || ids.isEmpty()) {
                iter.remove();
                continue;
            }

            Iterator<String> idIter = ids.iterator();
            while (idIter.hasNext()) {
                String id = idIter.next();
                if (!syncFailedIds.contains(id)) {
                    idIter.remove();
                }
            }

            if (ids.isEmpty()) {
                iter.remove();
            }
        }
        return data;
    }

    /**
     * Resets the download view to progress style and asks the view model after 1 s, and the result
     * arrives through downloadObserver. downloadStarted is set so that progress animates.
     */
    private void startDownload() {
        AppLog.info(TAG, "sendDownload");
        downloadStarted = true;
        downloadFailed = false;
        setPageState(FimwareStateDef.STATE_DOWNLOADING);

        downloadProgress.reset();
        downloadProgress.showProgressStyle();

        retryButton.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        downloadText.setText(getString(R.string.firmware_downloading));
        downloadingTitle.setText(R.string.firmware_downloading_title);

        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            viewModel.checkUpdate();
        }, 1000L);
    }

    /**
     * When logged out it goes to the fail page, whose check button tries again through
     * refreshUpdate.
     */
    private void loadUpdateData() {
        if (viewModel.isLoggedIn()) {
            AppLog.info(TAG, "getUpdateData online");
            viewModel.loadLatestFirmV3();
        } else {
            AppLog.info(TAG, "getUpdateData offline");
            setPageState(FimwareStateDef.STATE_FAIL);
        }
    }

    /**
     * Turns navigation off for the whole install. It reuses the download layout with install texts
     * and spinners while the update time request is pending, and the result arrives through
     * updateTimeObserver.
     */
    private void sendInstall() {
        AppLog.info(TAG, "sendInstall");

        setToolbarNavigable(false);

        downloadProgress.reset();
        downloadProgress.showCenterStyle();

        installProgress.setVisibility(View.VISIBLE);
        installProgress.startSpinning();
        gifView.setVisibility(View.GONE);
        installLoadingView.setVisibility(View.VISIBLE);
        installLoadingView.startLoading();

        retryButton.setVisibility(View.GONE);
        downloadText.setText(getString(R.string.firmware_installing));
        downloadingTitle.setText(R.string.firmware_installing_title);
        setPageState(FimwareStateDef.STATE_DOWNLOADING);

        viewModel.loadUpdateTime();
    }

    /**
     * When logged out, polling ends and the update list is shown.
     */
    private void requestProgress() {
        if (viewModel.isLoggedIn()) {
            viewModel.loadUpdateProgress();
        } else {
            fallbackToUpdateView();
        }
    }

    /**
     * Example: 42 gives the progress label followed by "(42%)".
     */
    private void showDownloadProgress(int percentage) {
        String text = getString(R.string.firmware_update_downloading_progress) +
                        "(" +
                        percentage +
                        "%)";
        downloadText.setText(text);
    }

    @Override
    public void onBackPressed() {
        // navigable is false during an install, so back does nothing then.
        if (navigable) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The sync-fail retry and the check retry both restart the whole check.
        switch (v.getId()) {
            case R.id.btn_bottom_content:
                onBottomClick();
                break;
            case R.id.btn_bottom_retry:
                retryUpdate();
                break;
            case R.id.btn_sync_retry:
            case R.id.btn_try_check:
                refreshUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the start state is 0 the page skips all setup. onDestroy checks the same value, so
        // it does not touch the unset fields.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_firmware_v4);

        ViewModelFactory factory = new ViewModelFactory(this);
        viewModel = ViewModelProviders.of(this, factory).get(FirmwareViewModel.class);
        observeAutoUpdate(ViewModelProviders.of(this, factory).get(FirmwareAutoUpdateViewModel.class));

        timeRecorder = new TimeRecorder(this, new FirmwareV4TimeRecorderCallback(this));

        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.teal_23a2b3));

        // Views are bound before the observers are attached, since observer callbacks write to
        // them. loadUpdateData then starts the first check.
        initViews();
        observeViewModel();
        loadUpdateData();
    }

    /** The auto update switch shows the router's setting and saves each change, keeping its times. */
    private void observeAutoUpdate(FirmwareAutoUpdateViewModel autoUpdateViewModel) {
        CompoundButton autoUpdateSwitch = findViewById(R.id.firmware_auto_update_tv);
        autoUpdateViewModel.getAutoUpdateLive().observe(this, autoUpdate ->
                autoUpdateSwitch.setChecked(autoUpdate != null && Boolean.TRUE.equals(autoUpdate.getEnableAutoUpdate())));
        autoUpdateSwitch.setOnClickListener(v -> {
            AutoUpdateBean autoUpdate = autoUpdateViewModel.getAutoUpdateLive().getValue();
            AutoUpdateBean changed = new AutoUpdateBean();
            if (autoUpdate != null) {
                changed.setTimeBegin(autoUpdate.getTimeBegin());
                changed.setTimeEnd(autoUpdate.getTimeEnd());
            }
            // CompoundButton toggles itself before its click listeners run, so isChecked already
            // holds the new value.
            changed.setEnableAutoUpdate(autoUpdateSwitch.isChecked());
            autoUpdateViewModel.setAutoUpdate(changed);
        });
        autoUpdateViewModel.refreshAutoUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        // Set first so that delayed runnables and timer ticks already in flight return without
        // touching the page.
        destroyed = true;

        if (handler != null) {
            // A null token removes every pending callback and message posted on this handler.
            handler.removeCallbacksAndMessages(null);
        }

        stopRemainTimer();

        if (downloadProgress != null) {
            downloadProgress.release();
        }

        removeObservers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent is ignored while the download or install page is shown. Otherwise the page
        // resets and checks again.
        if (currentState == FimwareStateDef.STATE_DOWNLOADING ||
            currentState == FimwareStateDef.STATE_INSTALLING) {
            return;
        }

        resetState();
        initViews();
        loadUpdateData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen("ScreenFirmwareUpdateV4");
    }

    /**
     * Runs on the Timer thread and moves to the UI thread for all view work. It holds its own
     * timer, so a stopped tick cancels the timer that scheduled it, not a newer one.
     */
    private class RemainTimeTask extends TimerTask {
        private final Timer timer;

        RemainTimeTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            // destroyed is checked on both threads, because it may change between the tick and the
            // run on the UI thread.
            if (destroyed) {
                return;
            }

            runOnUiThread(() -> {
                if (destroyed) {
                    return;
                }

                if (timerStopped) {
                    AppLog.info(TAG, "RemainTimeTimerTask cancel");
                    timer.cancel();
                    return;
                }

                updateRemainTime();
            });
        }
    }

    /**
     * Ends the countdown; called from updateRemainTime and stopSync. With no failed sync ids the
     * success path runs. Otherwise login is retried, and if it succeeds the failed devices are
     * listed.
     */
    public void endReboot() {
        AppLog.info(TAG, "endReboot");

        if (syncFailedIds == null || syncFailedIds.isEmpty()) {
            AppLog.info(TAG, "endReboot all success");
            finishRebootSuccess();
            return;
        }

        viewModel
                .login(createReconnectCallback())
                .doOnNext(isSuccess -> {
                    if (isSuccess) {
                        AppLog.info(TAG, "autoReconnect success");
                        UiHelper.dismissLoadingPopup();
                        showSyncFailView();
                    } else {
                        AppLog.info(TAG, "autoReconnect fail");
                        exitOnReconnectFail();
                    }
                })
                .doOnError(throwable -> {
                    AppLog.info(TAG, "autoReconnect error fail");
                    exitOnReconnectFail();
                })
                .doFinally(() -> {
                    AppLog.info(TAG, "autoReconnect registerAutoConnectObserver");
                    // doFinally runs after success, failure or error alike.
                    viewModel.openUpgradePage();
                })
                .subscribe();
    }
}

// Page states shown by FirmwareV4Activity
class FimwareStateDef {
    /**
     * Distinct values compared by setPageState. STATE_DOWNLOADING also covers the install request
     * and the failure animations, and STATE_INSTALLING covers the countdown.
     */
    public static final int STATE_LOADING = 0x01;
    public static final int STATE_FAIL = 0x02;
    public static final int STATE_NO_DATA = 0x03;
    public static final int STATE_CONTENT = 0x04;
    public static final int STATE_DOWNLOADING = 0x05;
    public static final int STATE_INSTALLING = 0x06;
    public static final int STATE_SYNC_FAIL = 0x07;

    private FimwareStateDef() {}
}
