package com.jaltatia.mercusys.view.wireless;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessSettingViewModel;

/**
 * Wireless settings: shows the account name the view model loads and refreshes the wireless settings.
 */
public class WirelessSettingActivity extends BaseActivity {
    private WirelessSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessSettingViewModel.class);
        viewModel.getAccountName().observe(this, text::setText);
        viewModel.loadAccountName();
        viewModel.refreshWireless();
    }
}
