/*
 * Shows the router's IPTV settings without allowing edits. onCreate binds the views, fills the
 * mode and VLAN rows from the Singapore Singtel preset, subscribes to IPTVViewModel's bean
 * LiveData and then asks it to load. Each IPTVBean it emits goes to updateIptvViews. That method
 * sets the switch and the texts, then derives each row's visibility from the switch state and the
 * bean's type.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.network.model.IptvMode;
import app.core.network.model.VlanPreset;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.IPTVViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class IPTVSettingReadOnlyActivity extends BaseActivity {
    private IPTVViewModel viewModel;
    private TPSwitchCompat enableSwitch;
    private View modeLayout;
    private View vlanIdLayout;
    private View vlanPriorityLayout;
    private TextView tipText;
    private TextView modeText;
    private TextView vlanIdText;
    private TextView vlanPriorityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start state of 0 ends setup right after super.onCreate, so no layout is set and none
        // of the view fields are assigned.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_advanced_iptv_setting_read_only);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPTVViewModel.class);
        // initViews must run before the observer is registered because updateIptvViews
        // dereferences every view field it assigns.
        initViews();
        observeIptv();
        viewModel.loadBean();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle(R.string.advanced_iptv_title);
        enableSwitch = findViewById(R.id.advanced_iptv_enable_sw);
        modeLayout = findViewById(R.id.advanced_iptv_mode_rl);
        vlanIdLayout = findViewById(R.id.advanced_iptv_vlan_id_rl);
        vlanPriorityLayout = findViewById(R.id.advanced_iptv_vlan_priority_rl);
        tipText = findViewById(R.id.advanced_iptv_tip_tv);
        modeText = findViewById(R.id.advanced_iptv_mode_tv);
        vlanIdText = findViewById(R.id.advanced_iptv_vlan_id_tv);
        vlanPriorityText = findViewById(R.id.advanced_iptv_vlan_priority_tv);
        // These preset values stay on screen when a later non-bridge bean has a null mode, because
        // updateIptvViews then leaves the texts untouched.
        modeText.setText(VlanPreset.SINGAPORE_SINGTEL.getMode());
        vlanIdText.setText(String.valueOf(VlanPreset.SINGAPORE_SINGTEL.getVlanId()));
        vlanPriorityText.setText(String.valueOf(VlanPreset.SINGAPORE_SINGTEL.getVlanPriority()));
    }

    private void observeIptv() {
        viewModel.getBeanLiveData().observe(this, new Observer<IPTVBean>() {
            @Override
            public void onChanged(IPTVBean iptvBean) {
                updateIptvViews(iptvBean);
            }
        });
    }

    private void updateIptvViews(IPTVBean iptvBean) {
        // A null bean is treated as IPTV off: the switch is unchecked, so below only the tip is
        // shown and the mode and VLAN rows are hidden.
        if (iptvBean == null) {
            enableSwitch.setChecked(false);
        } else {
            enableSwitch.setChecked(iptvBean.isEnable());
            // Bridge type rewrites only the mode label; the VLAN texts are left alone because
            // their rows are hidden below.
            if (iptvBean.getType() == IptvMode.BRIDGE) {
                modeText.setText(R.string.advanced_bridge_ipv6);
            } else if (iptvBean.getMode() != null) {
                // The custom preset's raw mode string is replaced by the localized Custom label,
                // while any other mode string is shown as received.
                if (VlanPreset.CUSTOM.getMode().equals(iptvBean.getMode())) {
                    modeText.setText(R.string.location_custom);
                } else {
                    modeText.setText(iptvBean.getMode());
                }
                vlanIdText.setText(String.valueOf(iptvBean.getVlanId()));
                vlanPriorityText.setText(String.valueOf(iptvBean.getVlanPriority()));
            }
        }

        // Visibility is read back from the switch after it was set, so the tip and the mode row
        // are mutually exclusive; the VLAN rows also need a non-null, non-bridge bean.
        tipText.setVisibility(!enableSwitch.isChecked() ? View.VISIBLE : View.GONE);
        modeLayout.setVisibility(enableSwitch.isChecked() ? View.VISIBLE : View.GONE);
        vlanIdLayout.setVisibility(enableSwitch.isChecked() && iptvBean != null && iptvBean.getType() != IptvMode.BRIDGE ? View.VISIBLE : View.GONE);
        vlanPriorityLayout.setVisibility(enableSwitch.isChecked() && iptvBean != null && iptvBean.getType() != IptvMode.BRIDGE ? View.VISIBLE : View.GONE);
    }
}
