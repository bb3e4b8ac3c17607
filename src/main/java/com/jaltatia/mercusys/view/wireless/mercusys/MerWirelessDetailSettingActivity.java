package com.jaltatia.mercusys.view.wireless.mercusys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessDetailSettingViewModel;

/**
 * Wireless detail: shows the SSID of the host network the view model holds.
 */
public class MerWirelessDetailSettingActivity extends BaseActivity {
    private WirelessDetailSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_wireless_detail_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessDetailSettingViewModel.class);
        viewModel.getHostLiveData().observe(this, host -> {
            if (host != null) text.setText(host.getSsid());
        });
    }
}
