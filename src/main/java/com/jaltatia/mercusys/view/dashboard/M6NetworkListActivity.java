/*
 * Shows the networks from NetworkDeviceViewModel as a horizontal, scaling carousel, sorted by
 * version and opened on the first entry compatible with the current device. Picking an entry not
 * compatible with the current network ends the screen with RESULT_OK and the chosen device's name
 * under "switch_network_key". The create-network action opens the device list and sets
 * refreshOnResume, so the next onResume saves the current network once. A help dialog, built on
 * first use, toggles from the notice link, and back closes it before back leaves for MainActivity.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import dashboard.devices.NetworkListAdapter;
import app.speedtest.server.SelectionListener;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.HelperDialog;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.viewmodel.dashboard.NetworkDeviceViewModel;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

public class M6NetworkListActivity extends BaseActivity {
    private NetworkListAdapter networkAdapter;
    private DiscreteScrollView networkListView;
    private TextView noticeView;
    /**
     * Set when the device list is opened from the carousel; onResume reads it and clears it.
     */
    private boolean refreshOnResume;
    /**
     * Built on first use in showWhatIsThisDialog and reused afterwards.
     */
    private HelperDialog whatIsThisDialog;
    private NetworkDeviceViewModel viewModel;

    public M6NetworkListActivity() {
        this.networkListView = null;
        this.noticeView = null;
        this.whatIsThisDialog = null;
        this.viewModel = null;
        this.networkAdapter = null;
        this.refreshOnResume = false;
    }

    private void bindViews() {
        this.networkListView = findViewById(R.id.m6_network_list_dsv);
        this.noticeView = findViewById(R.id.m6_network_list_what_is_this_notice);
    }

    private void returnToMain() {
        launchActivity(MainActivity.class);
        finish();
    }

    private void setupNetworkList() {
        this.networkListView.setOrientation(DSVOrientation.HORIZONTAL);
        DeviceComponent currentDevice = this.viewModel.getCurrentDevice();
        List<DeviceComponent> list = this.viewModel.getDeviceList();
        // Sorts the list in place by version text, ignoring case, before the adapter gets it, so
        // carousel positions follow this order.
        ListUtils.sort(list, (deviceComponent, deviceComponent2) -> {
            return deviceComponent.getVersion().compareToIgnoreCase(deviceComponent2.getVersion());
        });
        this.networkAdapter = new NetworkListAdapter(this, list, currentDevice);
        this.networkAdapter.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(DeviceComponent deviceComponent) {
                // A null selection, or one compatible with the adapter's current network, is
                // ignored, so landing on the current network does nothing.
                if (deviceComponent != null && !deviceComponent.isCompatible(M6NetworkListActivity.this.networkAdapter.getCurrentNetwork())) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSwitchDeviceNetworkV2", "SwitchDeviceNetworkV2SwitchNetwork");
                    String deviceName = M6NetworkListActivity.this.viewModel.getDeviceName(deviceComponent);
                    Intent intent = new Intent();
                    intent.putExtra("switch_network_key", deviceName);
                    M6NetworkListActivity.this.setResult(RESULT_OK, intent);
                    M6NetworkListActivity.this.finish();
                }
            }

            @Override
            public void onRefresh() {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSwitchDeviceNetworkV2", "SwitchDeviceNetworkV2CreateNewNetwork");
                QuickSetupCommonUtils.goToDeviceList(M6NetworkListActivity.this);
                // Set after starting the device list, so that coming back here makes onResume call
                // saveCurrentNetwork.
                M6NetworkListActivity.this.refreshOnResume = true;
            }
        });
        this.networkListView.setAdapter(this.networkAdapter);
        this.networkListView.setItemTransitionTimeMillis(200);
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        transformerBuilder.setMinScale(0.95f);
        this.networkListView.setItemTransformer(transformerBuilder.build());
        // Scans for the first entry compatible with the current device. With no current device, an
        // empty list or no match, the carousel starts at position 0. For example, if the third
        // entry matches, startPosition is 2.
        int startPosition = 0;
        if (currentDevice != null && list.size() > 0) {
            int index = 0;
            while (true) {
                if (index >= list.size()) {
                    break;
                } else if (currentDevice.isCompatible(list.get(index))) {
                    startPosition = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        // Right-to-left layouts count positions from the other end
        this.networkListView.scrollToPosition(AppUtils.isRtlLayout(this) ? list.size() - startPosition : startPosition);
    }

    private void setupViews() {
        bindViews();
        setupNetworkList();
        this.noticeView.setPaintFlags(9);
        this.noticeView.setOnClickListener(view -> {
            showWhatIsThisDialog();
        });
    }

    private void showWhatIsThisDialog() {
        // The dialog and its OK handler are created once; later calls only show or hide it.
        if (this.whatIsThisDialog == null) {
            HelperDialog.Builder dialogBuilder = new HelperDialog.Builder(this, getSupportFragmentManager());
            dialogBuilder.setBackgroundColor(R.color.common_helper_blur_background);
            dialogBuilder.setScale(1.0f, 1.0f);
            dialogBuilder.setLayout(R.layout.what_is_network_notice);
            this.whatIsThisDialog = dialogBuilder.build();
            this.whatIsThisDialog.getContentView().findViewById(R.id.button_ok).setOnClickListener(view -> {
                whatIsThisDialog.dismiss();
            });
        }
        // A call while the dialog is showing dismisses it instead of showing it.
        if (!this.whatIsThisDialog.isShowing()) {
            this.whatIsThisDialog.show();
        } else {
            this.whatIsThisDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        HelperDialog dialog = this.whatIsThisDialog;
        // Back first closes an open help dialog. Only when none is showing does it go to
        // MainActivity and finish.
        if (dialog != null && dialog.isShowing()) {
            this.whatIsThisDialog.dismiss();
        } else {
            returnToMain();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the app start state is 0, all setup is skipped and viewModel stays null.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_m6_network_list);
        this.viewModel = ViewModelProviders.of(this).get(NetworkDeviceViewModel.class);
        setupViews();
        StatusBarHelper.setTranslucentStatusBar(this, R.color.light_gray);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button goes to MainActivity instead of taking the default handling.
        if (android.R.id.home == menuItem.getItemId()) {
            returnToMain();
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        this.viewModel.clearDisposables();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The save runs once per trip to the device list, because the flag is cleared right after
        // it.
        if (this.refreshOnResume) {
            this.viewModel.saveCurrentNetwork();
            this.refreshOnResume = false;
        }
    }
}
