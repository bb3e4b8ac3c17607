/*
 * Ties the unit's signal-source choice to DeviceSignalSourceViewModel through three observers: the
 * network fills the list with the other units and sets the switch and selection from the saved
 * topology, the signal-level result adds each unit's level, and the topology result drives the
 * progress popup and the page's close. Taps on a unit and the switch both go through setTopology,
 * and showPreferList keeps the unit list hidden while automatic choice is on.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceTopologyBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceIdParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceTopologyParams;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceSignalSourceViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;

import app.core.ui.viewmodel.ViewModelFactory;
import app.mesh.adapter.DeviceListAdapter;

/**
 * Where a unit ("device_id") takes its signal from: the current source ("current_signal_source"),
 * automatic choice, or one of the network's other units, each with the signal level at which the
 * unit hears it. A choice is sent as the unit's topology; the page closes once the router took it.
 */
public class DeviceSignalSourceActivity extends BaseActivity {

    private DeviceSignalSourceViewModel viewModel;
    private String deviceId;
    private SwitchCompat autoSwitch;
    private DeviceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_signal_source);
        setupToolbar(R.string.device_signal_source_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceSignalSourceViewModel.class);
        deviceId = getIntent().getStringExtra("device_id");

        TextView currentText = findViewById(R.id.current_signal_source_content_tv);
        currentText.setText(getIntent().getStringExtra("current_signal_source"));
        autoSwitch = findViewById(R.id.signal_source_enable_switch);
        RecyclerView list = findViewById(R.id.device_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceListAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);

        // A tap always sends a manual choice with whatever mac the adapter then reports as
        // selected.
        adapter.setOnDeviceClickListener(view -> setTopology(false, adapter.getSelectedMac()));
        autoSwitch.setOnClickListener(view -> {
            // Turning automatic off with no unit selected only reveals the list and sends nothing,
            // so the router is asked only once a unit is tapped.
            if (!autoSwitch.isChecked() && adapter.getSelectedMac() == null) {
                showPreferList(false);
                return;
            }
            // Turning automatic on still sends the adapter's selected mac, if any, alongside the
            // auto flag.
            setTopology(autoSwitch.isChecked(), adapter.getSelectedMac());
        });

        // Names the unit, which getOtherDevices leaves out of the list.
        viewModel.loadSignalLevel(new DeviceIdParams(deviceId));
        viewModel.getNetworkLiveData().observe(this, network -> {
            adapter.setDevices(viewModel.getOtherDevices(network), true);
            DeviceTopologyBean topology = viewModel.getSelectedTopology();
            // No saved topology counts as automatic, which checks the switch, clears the selection
            // and hides the list.
            boolean auto = topology == null || topology.isAuto();
            autoSwitch.setChecked(auto);
            // The ternary never dereferences a null topology, because auto is true whenever
            // topology is null.
            adapter.setSelectedMac(auto ? null : topology.getDeviceId());
            showPreferList(auto);
        });
        viewModel.getSignalLevelLiveData().observe(this, result -> {
            if (result != null && result.getDeviceList() != null) {
                adapter.updateSignalLevels(result.getDeviceList());
            }
        });
        viewModel.getTopologyResult().observe(this, code -> {
            // Null marks a request still in flight, so the progress popup shows until a code
            // arrives and dismisses it.
            if (code == null) {
                UiHelper.showCloudProgress(this);
                return;
            }
            UiHelper.dismissLoadingPopup();
            // Only code 0 closes the page; any other code leaves it open with a failure toast so
            // the user can choose again.
            if (code == 0) {
                finish();
            } else {
                UiHelper.showToastRes(this, R.string.common_failed);
            }
        });
    }

    private void showPreferList(boolean auto) {
        int visibility = auto ? View.GONE : View.VISIBLE;
        findViewById(R.id.signal_source_prefer_title).setVisibility(visibility);
        findViewById(R.id.device_list_rv).setVisibility(visibility);
    }

    private void setTopology(boolean auto, String sourceId) {
        // The list visibility is set before the request goes out, so the page reflects the choice
        // while the router answers.
        showPreferList(auto);
        DeviceTopologyBean topology = new DeviceTopologyBean();
        topology.setAuto(auto);
        topology.setDeviceId(sourceId);
        viewModel.updateTopology(new DeviceTopologyParams(deviceId, topology));
    }
}
