/*
 * Fills the name, password and VLAN fields from the guest bean the view model publishes. It keeps
 * the latest bean so the save can reuse its WPA3 flag and encryption mode. isGuestVlanNeeded is
 * checked on each bean update to show or hide the VLAN field, and again on save to pick the VLAN
 * or plain save call. The result code decides, through showSetResult, whether the screen closes.
 */
package com.jaltatia.mercusys.view.wireless.mercusys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessDetailSettingViewModel;

/**
 * Guest network detail: the guest network's name and password (and its VLAN where the router
 * asks for one), saved through the view model.
 */
public class WirelessGuestNetworkDetailActivity extends BaseActivity {
    private WirelessDetailSettingViewModel viewModel;
    /**
     * Latest bean from the view model; null until the first update, and the save handler reads it.
     */
    private WirelessGuestBean guest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_guest_network_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(R.string.wireless_guest_network);
        EditText ssidEdit = findViewById(R.id.wireless_ssid_et);
        EditText passwordEdit = findViewById(R.id.wireless_password_et);
        EditText vlanEdit = findViewById(R.id.wireless_guest_vlan_et);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessDetailSettingViewModel.class);
        viewModel.getGuestLiveData().observe(this, bean -> {
            guest = bean;
            if (bean != null) {
                ssidEdit.setText(bean.getSsid());
                passwordEdit.setText(bean.getPassword());
                vlanEdit.setText(bean.getVlanStringValue());
            }
            // Runs even for a null bean, so the VLAN field's visibility follows isGuestVlanNeeded
            // on every update.
            vlanEdit.setVisibility(viewModel.isGuestVlanNeeded() ? View.VISIBLE : View.GONE);
        });
        // The router's VLAN, which a guest VLAN must not reuse (validateVlanId).
        viewModel.getVlanLiveData().observe(this, vlan -> { });
        // Asks for the router's VLAN setting at start, feeding the VLAN observer above.
        viewModel.refreshVlanSetting();
        findViewById(R.id.wireless_guest_bandwidth).setOnClickListener(v -> openActivity(WirelessGuestBandwidthActivity.class));
        findViewById(R.id.wireless_save).setOnClickListener(v -> {
            String ssid = ssidEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // Before any bean arrives, the save falls back to WPA3 off and "wpa2".
            boolean wpa3 = guest != null && guest.isEnableWPA3();
            String encryption = guest != null ? guest.getEncryptionMode() : "wpa2";
            if (viewModel.isGuestVlanNeeded()) {
                String vlan = vlanEdit.getText().toString();
                // Empty, non-digit or 6+ character input gives 0, so at most 99999 is parsed.
                int vlanId = TextUtils.isDigitsOnly(vlan) && !vlan.isEmpty() && vlan.length() < 6 ? Integer.parseInt(vlan) : 0;
                viewModel.saveHostSettingsWithVlan(ssid, password, wpa3, vlanId, wpa3, encryption);
            } else {
                viewModel.saveHostSettings(ssid, password, wpa3, wpa3, encryption);
            }
        });
        viewModel.getErrorCode().observe(this, result -> {
            if (MerWirelessDetailSettingActivity.showSetResult(this, result)) {
                finish();
            }
        });
    }
}
