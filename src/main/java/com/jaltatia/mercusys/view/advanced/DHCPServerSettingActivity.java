/*
 * Edits the DHCP server's address pool, gateway and DNS servers. reload fetches the bean; the
 * observer remembers it in shown and copies its five values into the text fields. Save builds the
 * bean to send from shown plus whatever is currently typed.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DHCPServerBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.DHCPServerSettingViewModel;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The DHCP server: its address pool, gateway and DNS servers as the router holds them, saved
 * back through the view model.
 */
public class DHCPServerSettingActivity extends BaseActivity {
    private DHCPServerSettingViewModel viewModel;
    /**
     * This is the last bean received, and it stays null until the first load. Save starts from a
     * clone of it instead of the instance itself, so editing never changes the bean held by the
     * LiveData.
     */
    private DHCPServerBean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhcp_server_setting);
        setupToolbar(R.string.advanced_dhcp_server_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DHCPServerSettingViewModel.class);
        EditText startIp = findViewById(R.id.dhcp_start_ip);
        EditText endIp = findViewById(R.id.dhcp_end_ip);
        EditText gateway = findViewById(R.id.dhcp_default_gateway);
        EditText primaryDns = findViewById(R.id.dhcp_pri_dns);
        EditText secondaryDns = findViewById(R.id.dhcp_sec_dns);
        viewModel.getDhcpServer().observe(this, bean -> {
            // The bean is stored even when it is null. A null result then makes Save start from an
            // empty bean, while the fields keep the text they already had.
            shown = bean;
            if (bean != null) {
                startIp.setText(bean.getStartIP());
                endIp.setText(bean.getEndIP());
                gateway.setText(bean.getGateway());
                primaryDns.setText(bean.getPrimaryDNS());
                secondaryDns.setText(bean.getSecondaryDNS());
            }
        });
        findViewById(R.id.dhcp_save).setOnClickListener(v -> {
            // No address checks happen here: the five strings go to saveDhcpServer exactly as
            // typed, empty ones included.
            DHCPServerBean bean = shown != null ? shown.clone() : new DHCPServerBean();
            bean.setStartIP(startIp.getText().toString());
            bean.setEndIP(endIp.getText().toString());
            bean.setGateway(gateway.getText().toString());
            bean.setPrimaryDNS(primaryDns.getText().toString());
            bean.setSecondaryDNS(secondaryDns.getText().toString());
            viewModel.saveDhcpServer(bean);
        });
        // This is called after the observer is attached, so the loaded bean fills the fields.
        viewModel.reload();
    }
}
