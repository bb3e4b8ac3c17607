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
 * Guest network detail: shows the guest network's encryption mode.
 */
public class WirelessGuestNetworkDetailActivity extends BaseActivity {
    private WirelessDetailSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_guest_network_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessDetailSettingViewModel.class);
        viewModel.getGuestLiveData().observe(this, guest -> {
            if (guest != null) text.setText(guest.getEncryptionMode());
        });
    }
}
