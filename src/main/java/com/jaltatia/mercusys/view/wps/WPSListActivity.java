/*
 * Shows the router's WPS entries in a list and lets the user start or stop a WPS session on one
 * entry at a time. onCreate sets up the views, subscribes to the view model's LiveData, then asks
 * for data. Updates from the view model decide which panel is visible: the loading panel, the
 * list, or an unavailable notice when the SSID is hidden. The activity and WpsListAdapter work on
 * one shared wpsInfoList, and the activity rewrites each entry's status before every adapter
 * update.
 */
package com.jaltatia.mercusys.view.wps;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.model.WpsState;
import app.core.ui.viewmodel.ViewModelFactory;
import app.wps.adapter.WpsListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSInfoBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.wps.WPSListViewModel;

import java.util.ArrayList;
import java.util.List;

public class WPSListActivity extends BaseActivity {
    private LinearLayout mainContainer;
    private LinearLayout loadingLayout;
    private LinearLayout notEmptyLayout;
    private TPProgressWheel progressWheel;
    private WpsListAdapter listAdapter;
    private TextView notSupportText;
    private TextView unavailableText;

    private WPSListViewModel viewModel;

    /**
     * Contents are replaced in place with clear and addAll, never by reassignment, so this stays
     * the same list object that was given to the adapter's constructor.
     */
    private List<WPSInfoBean> wpsInfoList = new ArrayList<>();
    /**
     * Starts true, is cleared by the first showWpsResults, and is set again after a failed start
     * result. While it is true, a list that contains a scanning entry is still pushed to the
     * adapter.
     */
    private boolean isFirstInitialize = true;

    /**
     * Gates taps. toggleWps clears it before calling startWps, and every emission of
     * getResultLiveData sets it again.
     */
    private boolean isClicked = true;
    /**
     * Cached from the host LiveData. While it is true, every list update is rendered through
     * showUnavailable instead of the normal list.
     */
    private boolean isSSIDHidden = false;

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an app start state of 0, onCreate returns right after super.onCreate, so no layout,
        // view model or observers are set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_wps_list);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WPSListViewModel.class);

        setupToolbar(R.string.m6_setting_setting_wps);

        initViews();
        observeViewModel();

        // Called after the observers are registered. It starts the view model's countdown and a
        // wireless refresh, and their results come back through those observers.
        requestWpsData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
            // Returns false after handling home, because exitActivity has already finished the
            // activity.
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stops a running WPS session and closes the screen.
     */
    private void exitActivity() {
        // Polling is stopped only while a session runs, but the activity finishes either way.
        if (viewModel.isWpsRunning()) {
            viewModel.stopWpsPolling();
        }
        finish();
    }

    private void showWpsList() {
        loadingLayout.setVisibility(View.GONE);
        notEmptyLayout.setVisibility(View.VISIBLE);
        // Normalises statuses after a busy state. A scanning entry becomes STOP, STOP entries stay
        // as they are, and any other entry that is not UNAVAILABLE is reset. For example, statuses
        // [SCAN, DISABLE, UNAVAILABLE] become [STOP, reset, UNAVAILABLE].
        for (WPSInfoBean wpsInfoBean : wpsInfoList) {
            if (wpsInfoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE) {
                if (wpsInfoBean.getStatus() == WPSInfoBean.STATUS_SCAN) {
                    wpsInfoBean.setStatus(WPSInfoBean.STATUS_STOP);
                } else if (wpsInfoBean.getStatus() != WPSInfoBean.STATUS_STOP) {
                    wpsInfoBean.resetStatus();
                }
            }
        }
        if (null != listAdapter) {
            listAdapter.updateWpsList(wpsInfoList);
        }
        notSupportText.setVisibility(viewModel.shouldRefreshWps() ? View.VISIBLE : View.GONE);
        unavailableText.setVisibility(View.GONE);
    }

    private void showUnavailable(List<WPSInfoBean> list) {
        loadingLayout.setVisibility(View.GONE);
        notEmptyLayout.setVisibility(View.VISIBLE);
        // A null list keeps the current entries and only disables them; the busy handler and the
        // hide-SSID handler pass null.
        if (null != list) {
            wpsInfoList.clear();
            wpsInfoList.addAll(list);
        }
        // Each entry that is not UNAVAILABLE becomes DISABLE. canSelectItem accepts only IDLE
        // entries or the scanning one, so no entry here can be tapped.
        for (WPSInfoBean wpsInfoBean : wpsInfoList) {
            if (wpsInfoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE) {
                wpsInfoBean.setStatus(WPSInfoBean.STATUS_DISABLE);
            }
        }
        if (null != listAdapter) {
            listAdapter.updateWpsList(wpsInfoList);
        }
        notSupportText.setVisibility(View.GONE);
        unavailableText.setVisibility(View.VISIBLE);
    }

    private void showWpsResults(List<WPSInfoBean> dataList) {
        loadingLayout.setVisibility(View.GONE);
        notEmptyLayout.setVisibility(View.VISIBLE);
        wpsInfoList.clear();
        wpsInfoList.addAll(dataList);
        // With no scanning entry the adapter is refreshed every time. While an entry is scanning,
        // later results still replace wpsInfoList but skip the adapter call, unless
        // isFirstInitialize is set.
        if (findScanningIndex() < 0) {
            if (null != listAdapter) {
                listAdapter.updateWpsList(wpsInfoList);
            }
        } else if (isFirstInitialize) {
            if (null != listAdapter) {
                listAdapter.updateWpsList(wpsInfoList);
            }
        }
        if (isFirstInitialize) {
            isFirstInitialize = false;
        }
        notSupportText.setVisibility(viewModel.shouldRefreshWps() ? View.VISIBLE : View.GONE);
        unavailableText.setVisibility(View.GONE);
    }

    /**
     * Returns the index of the first SCAN entry, or -1 when there is none. Callers treat that
     * entry as the single active session.
     */
    private int findScanningIndex() {
        for (int i = 0; i < wpsInfoList.size(); i++) {
            if (WPSInfoBean.STATUS_SCAN == wpsInfoList.get(i).getStatus()) {
                return i;
            }
        }
        return -1;
    }

    private void requestWpsData() {
        viewModel.startCountdown();
        viewModel.refreshWireless();
    }

    /**
     * Reports a failure when any entry has a non-success error code and is either STOP, or IDLE
     * while the view model hasWpsInfo.
     */
    private boolean hasWpsError() {
        for (WPSInfoBean wpsInfoBean : wpsInfoList) {
            if (wpsInfoBean.getWPSErrorCode() != WPSInfoBean.LAST_ERROR_SUCCESS) {
                if (wpsInfoBean.getStatus() == WPSInfoBean.STATUS_STOP) {
                    return true;
                }
                if (wpsInfoBean.getStatus() == WPSInfoBean.STATUS_IDLE && viewModel.hasWpsInfo()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initViews() {
        mainContainer = findViewById(R.id.wps_main_containtor);
        loadingLayout = findViewById(R.id.wps_loading);
        notEmptyLayout = findViewById(R.id.wps_not_empty);
        progressWheel = findViewById(R.id.wait_progressbar);
        notSupportText = findViewById(R.id.wps_has_not_support);
        unavailableText = findViewById(R.id.wps_unavailable);
        notSupportText.setVisibility(View.GONE);
        unavailableText.setVisibility(View.GONE);
        RecyclerView wpsListRecyclerView = findViewById(R.id.wps_list);
        wpsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new WpsListAdapter(this, wpsInfoList);
        wpsListRecyclerView.setAdapter(listAdapter);
        // Cancelling from the progress callback resets every available entry and calls cancelWps.
        // The callback's own arguments are not read.
        listAdapter.setProgressListener((isStopWps, model) -> {
            for (WPSInfoBean wpsInfoBean : wpsInfoList) {
                if (wpsInfoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE) {
                    wpsInfoBean.resetStatus();
                }
            }
            viewModel.cancelWps();
        });
        listAdapter.setClickListener((view, index) -> {
            // Ignores click indexes that fall outside the current list.
            if (index < 0 || index >= wpsInfoList.size()) {
                return;
            }
            if (canSelectItem(index)) {
                toggleWps(index);
            }
        });
        // While the wheel spins, no list has arrived yet. The first list or busy update stops it,
        // and onHideSsidChanged re-renders only after that.
        progressWheel.startSpinning();
    }

    private boolean canSelectItem(int position) {
        if (!isClicked) {
            return false;
        }
        // An IDLE entry passes this check even while another entry is scanning. For example, with
        // [IDLE, SCAN], tapping index 0 passes here, but toggleWps then returns because index 0 is
        // not the scanning index 1.
        if (wpsInfoList.get(position).getStatus() == WPSInfoBean.STATUS_IDLE) {
            return true;
        }
        return WPSInfoBean.STATUS_SCAN == wpsInfoList.get(position).getStatus()
                && position == findScanningIndex();
    }

    private void toggleWps(int index) {
        int scanningIndex = findScanningIndex();
        WPSInfoBean wpsInfoBean;
        // No session is running, so this starts one. Every available entry is disabled, and the
        // tapped entry is marked SCAN with WpsState.SCANNING.
        if (scanningIndex < 0) {
            isClicked = false;
            wpsInfoBean = wpsInfoList.get(index);
            if (wpsInfoBean == null) {
                return;
            }
            for (WPSInfoBean infoBean : wpsInfoList) {
                if (infoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE) {
                    infoBean.setStatus(WPSInfoBean.STATUS_DISABLE);
                }
            }
            wpsInfoBean.setStatus(WPSInfoBean.STATUS_SCAN);
            wpsInfoBean.getWpsBean().setWps_state(WpsState.SCANNING);
        } else {
            // A session is running, so only a tap on the scanning entry is acted on, and it marks
            // that entry STOP with WpsState.IDLE.
            if (index != scanningIndex) {
                return;
            }
            isClicked = false;
            wpsInfoBean = wpsInfoList.get(index);
            if (wpsInfoBean == null) {
                return;
            }
            wpsInfoBean.setStatus(WPSInfoBean.STATUS_STOP);
            wpsInfoBean.getWpsBean().setWps_state(WpsState.IDLE);
        }
        // Both branches reset the remaining time to the entry's maximum and send the same startWps
        // call. The bean's wps_state tells the view model whether to start or stop.
        wpsInfoBean.getWpsBean().setRemaing_time(wpsInfoBean.getMaxScanningTime());
        listAdapter.updateWpsList(wpsInfoList);
        viewModel.startWps(wpsInfoBean.getWpsBean());
    }

    private void onHideSsidChanged(WirelessHostBean wirelessHostBean) {
        if (wirelessHostBean != null) {
            isSSIDHidden = wirelessHostBean.isEnableHideSSID();
            // Before the first list arrives, the wpsInfoList observer reads isSSIDHidden itself,
            // so only an already-loaded screen is switched to unavailable here.
            if (!progressWheel.isSpinning()) {
                if (isSSIDHidden) {
                    showUnavailable(null);
                }
            }
        }
    }

    private void showSnackbar(String msg) {
        UiHelper.showSnackbar(mainContainer, msg);
    }

    private void observeViewModel() {
        // The loading state is observed but not used on this screen.
        viewModel.getLoadingLiveData().observe(this, loading -> {
        });
        viewModel.getWpsInfoList().observe(this, wpsInfoBeans -> {
            if (wpsInfoBeans == null) {
                return;
            }
            // The first delivered list ends the loading spinner.
            if (progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            }
            if (!isSSIDHidden) {
                showWpsResults(wpsInfoBeans);
            } else {
                showUnavailable(wpsInfoBeans);
            }
            // Checked after wpsInfoList has been refreshed, so the error codes come from the
            // latest data.
            if (hasWpsError()) {
                showSnackbar(getString(R.string.wps_setting_failed_hint));
            }
        });
        viewModel.getWpsBusyState().observe(this, isBusy -> {
            // Acts only on an explicit false; null and true are ignored. A false value redraws the
            // list, or the unavailable state when the SSID is hidden, and always shows the failure
            // snackbar.
            if (isBusy == null || isBusy) {
                return;
            }
            if (progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            }
            if (!isSSIDHidden) {
                showWpsList();
            } else {
                showUnavailable(null);
            }
            showSnackbar(getString(R.string.wps_setting_failed_hint));
        });
        viewModel.getResultLiveData().observe(this, result -> {
            // Any result, even null, re-enables taps. A false result also sets isFirstInitialize,
            // so the next list that contains a scanning entry reaches the adapter.
            isClicked = true;
            if (result == null || result) {
                return;
            }
            isFirstInitialize = true;
        });
        viewModel.getHostLiveData().observe(this, this::onHideSsidChanged);
    }
}
