package com.jaltatia.mercusys.view.device.troubleshooting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceGatewayViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.viewmodel.ViewModelFactory;
import app.devicelist.model.ClientInfo;

/**
 * Lists the devices that can become the network's gateway. Tapping one asks DeviceGatewayViewModel
 * to make it the gateway; a wait time of 0 or more ends the screen with RESULT_OK, -1 keeps it
 * open for another try.
 */
public class DeviceSetGatewayActivity extends BaseActivity {

    private final List<ClientInfo> devices = new ArrayList<>();
    private String gatewayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            gatewayId = savedInstanceState.getString("gateway_id");
        }
        setContentView(R.layout.activity_device_set_gateway);
        setupToolbar(R.string.device_set_gateway_title);
        DeviceGatewayViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceGatewayViewModel.class);

        ListView list = findViewById(R.id.device_set_gateway_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The device id travels as the client's alias.
        list.setOnItemClickListener((parent, view, position, id) -> {
            gatewayId = devices.get(position).getAlias();
            viewModel.configureGateway(gatewayId);
        });

        viewModel.getGatewayDevices().observe(this, clients -> {
            devices.clear();
            adapter.clear();
            if (clients != null) {
                devices.addAll(clients);
                for (ClientInfo client : clients) {
                    adapter.add(client.getName());
                }
            }
        });
        viewModel.getWaitTime().observe(this, waitTime -> {
            if (waitTime != null && waitTime >= 0) {
                // As DeviceListActivity hands it to the dashboard: the new gateway to reconnect to.
                setResult(RESULT_OK, new Intent().putExtra("is_set_gateway", true).putExtra("new_gateway_id", gatewayId));
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gateway_id", gatewayId);
    }
}
