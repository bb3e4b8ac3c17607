/*
 * Loads the guest network's bandwidth limit from the view model into the switch and two Mbps
 * fields. On save, it converts the fields back to Kbps and sends them only if something changed;
 * otherwise it just closes. The save result goes through
 * MerWirelessDetailSettingActivity.showSetResult, which decides whether the screen closes.
 */
package com.jaltatia.mercusys.view.wireless.mercusys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessGuestBandwidthViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

/**
 * The guest network's bandwidth limit: on or off, and its upload and download speeds in Mbps
 * (the router keeps Kbps), saved through the view model.
 */
public class WirelessGuestBandwidthActivity extends BaseActivity {
    private WirelessGuestBandwidthViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_guest_bandwidth);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(R.string.wireless_guest_bandwidth);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessGuestBandwidthViewModel.class);
        TPSwitchCompat limitSwitch = findViewById(R.id.wireless_guest_bandwidth_sw);
        EditText upEdit = findViewById(R.id.wireless_guest_upstream_et);
        EditText downEdit = findViewById(R.id.wireless_guest_downstream_et);
        viewModel.getGuest().observe(this, guest -> {
            // With no guest bean or no limit, the fields keep whatever they showed before.
            WirelessGuestBean.BandwidthLimit limit = guest != null ? guest.getBandwidthLimit() : null;
            if (limit != null) {
                limitSwitch.setChecked(limit.isEnable());
                // Integer division truncates, so 10240 Kbps shows 10 but 1500 Kbps shows 1.
                upEdit.setText(String.valueOf(limit.getUpstreamBandwidth() / 1024));
                downEdit.setText(String.valueOf(limit.getDownstreamBandwidth() / 1024));
            }
        });
        findViewById(R.id.wireless_save).setOnClickListener(v -> {
            int up = mbps(upEdit.getText().toString());
            int down = mbps(downEdit.getText().toString());
            // The comparison uses the parsed Mbps values, so a field that fails to parse counts as
            // 0 here too.
            if (!viewModel.isBandwidthChanged(limitSwitch.isChecked(), up, down)) {
                finish();
                return;
            }
            // Mbps back to Kbps, for example 10 becomes 10240.
            viewModel.saveBandwidthLimit(new WirelessGuestBean.BandwidthLimit(limitSwitch.isChecked(), up * 1024, down * 1024));
        });
        viewModel.getResult().observe(this, result -> {
            if (MerWirelessDetailSettingActivity.showSetResult(this, result)) {
                finish();
            }
        });
    }

    /**
     * Non-digits, empty text and 7 or more characters all give 0. The empty check is needed
     * because isDigitsOnly accepts "". The length cap keeps values at most 999999, and 999999 ×
     * 1024 = 1,023,998,976 still fits in an int.
     */
    private static int mbps(String text) {
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 7 ? Integer.parseInt(text) : 0;
    }
}
