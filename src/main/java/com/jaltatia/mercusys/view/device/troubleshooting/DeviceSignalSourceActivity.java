package com.jaltatia.mercusys.view.device.troubleshooting;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;

import java.util.List;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceSignalSourceViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Where a device takes its signal from: the other devices of the network it can connect through.
 */
public class DeviceSignalSourceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_signal_source);
        setupToolbar(R.string.device_signal_source_title);
        DeviceSignalSourceViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceSignalSourceViewModel.class);
        TextView sourcesText = findViewById(R.id.device_signal_source_content_tv);
        viewModel.getNetworkLiveData().observe(this, network -> {
            StringBuilder names = new StringBuilder();
            List<Device> devices = viewModel.getOtherDevices(network);
            if (devices != null) {
                for (Device device : devices) {
                    names.append(device.getDeviceName()).append("\n");
                }
            }
            sourcesText.setText(names.toString().trim());
        });
    }
}
