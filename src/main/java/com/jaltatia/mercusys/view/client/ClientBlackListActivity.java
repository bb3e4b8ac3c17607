package com.jaltatia.mercusys.view.client;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.blacklist.BlockViewModel;

/**
 * Blocked clients: lists the names of the devices on the router's block list.
 */
public class ClientBlackListActivity extends BaseActivity {
    private BlockViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_black_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BlockViewModel.class);
        viewModel.observeBlockList().observe(this, wrapper -> {
            StringBuilder names = new StringBuilder();
            for (DeviceBlockBean device : viewModel.getBlockedDevices()) names.append(device.getName()).append('\n');
            text.setText(names);
        });
        viewModel.loadBlockList();
    }
}
