/*
 * The setting observer drives the switch, the domain row and the status line. It also keeps the
 * last domain, so a user toggle can send it with applyDomain. onResume refreshes and resumes
 * polling if the status is connecting, and onPause stops polling. A false apply result shows a
 * failure tip.
 */
package com.jaltatia.mercusys.view.ddns;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSInfoBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.ddns.DDNSViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

/**
 * DDNS: whether the router keeps its domain name pointed at its address, the domain and its
 * connection state; the domain row opens its edit page.
 */
public class DDNSActivity extends BaseActivity {
    private DDNSViewModel viewModel;
    /**
     * Domain from the latest setting; it is null before the first setting arrives or when the
     * setting carries no DDNS info.
     */
    private String domain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddns);
        setupToolbar(R.string.ddns_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DDNSViewModel.class);
        TPSwitchCompat enableSwitch = findViewById(R.id.ddns_enable_switch);
        TextView domainText = findViewById(R.id.ddns_domain_name);
        TextView statusText = findViewById(R.id.ddns_connecting_tv);
        // The offline notice is set once, from the login state at creation.
        findViewById(R.id.ddns_offline).setVisibility(viewModel.isLoggedIn() ? View.GONE : View.VISIBLE);
        enableSwitch.setOnSwitchCheckedChangeListener((button, isChecked, isFromUser) -> {
            if (isFromUser) {
                viewModel.applyDomain(isChecked, domain);
            }
        });
        findViewById(R.id.ddns_domain).setOnClickListener(v -> openActivity(DDNSEditActivity.class));
        viewModel.getDdnsSetting().observe(this, setting -> {
            DDNSInfoBean info = setting != null ? setting.getDDNSInfo() : null;
            enableSwitch.setChecked(setting != null && setting.isDdnsEnable());
            domain = info != null ? info.getDomainName() : null;
            domainText.setText(domain);
            // No info, or a DDNS status that is off, reads as off. "connecting" reads as
            // reacquiring and "fail" as failed. Any other connection status, null included, reads
            // as enabled.
            if (info == null || !info.isDdnsStatus()) {
                statusText.setText(R.string.ddns_status_off);
            } else if ("connecting".equals(info.getConnectionStatus())) {
                statusText.setText(R.string.dashboard_network_reacquiring_network);
            } else if ("fail".equals(info.getConnectionStatus())) {
                statusText.setText(R.string.common_connection_failed);
            } else {
                statusText.setText(R.string.common_enabled);
            }
        });
        viewModel.getApplyStatus().observe(this, applied -> {
            // Only an explicit false shows the tip; null and true are ignored.
            if (Boolean.FALSE.equals(applied)) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh runs on every resume. Polling stopped in onPause restarts only through
        // resumePollingIfConnecting.
        viewModel.refresh();
        viewModel.resumePollingIfConnecting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.stopPolling();
    }
}
