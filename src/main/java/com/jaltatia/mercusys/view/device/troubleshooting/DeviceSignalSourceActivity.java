package com.jaltatia.mercusys.view.device.troubleshooting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.SignalLevelListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceTopologyBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceIdParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceTopologyParams;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceSignalSourceViewModel;
import com.mercusys.halo.R;

import java.util.List;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Where a device ("device_id") takes its signal from: the current source ("current_signal_source"),
 * the switch that lets the network choose it, and otherwise the other devices of the network, with
 * their signal levels, one of which the user prefers. Each choice is saved as the device's topology.
 */
public class DeviceSignalSourceActivity extends BaseActivity {

    private DeviceSignalSourceViewModel viewModel;
    private CompoundButton autoSwitch;
    private RadioGroup sourceList;
    private List<Device> otherDevices;
    private SignalLevelListResult signalLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_signal_source);
        setupToolbar(R.string.device_signal_source_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceSignalSourceViewModel.class);
        String deviceId = getIntent().getStringExtra("device_id");
        ((TextView) findViewById(R.id.current_signal_source_content_tv)).setText(getIntent().getStringExtra("current_signal_source"));
        autoSwitch = findViewById(R.id.signal_source_enable_switch);
        sourceList = findViewById(R.id.signal_source_list);

        viewModel.getNetworkLiveData().observe(this, network -> {
            otherDevices = viewModel.getOtherDevices(network);
            showTopology();
        });
        viewModel.getSignalLevelLiveData().observe(this, levels -> {
            signalLevels = levels;
            showTopology();
        });
        viewModel.getTopologyResult().observe(this, code -> {
            if (code == null) {
                UiHelper.showCloudProgress(this);
                return;
            }
            UiHelper.dismissLoadingPopup();
            if (code != 0) {
                UiHelper.showTipDialogRes(this, R.string.common_save_failed);
            }
            showTopology();
        });
        autoSwitch.setOnClickListener(v -> saveTopology(autoSwitch.isChecked(), null));
        viewModel.loadSignalLevel(new DeviceIdParams(deviceId));
    }

    /** The switch and the list as the selected device's topology has them. */
    private void showTopology() {
        DeviceTopologyBean topology = viewModel.getSelectedTopology();
        boolean auto = topology == null || topology.isAuto();
        autoSwitch.setChecked(auto);
        findViewById(R.id.signal_source_prefer_title).setVisibility(auto ? View.GONE : View.VISIBLE);
        sourceList.setVisibility(auto ? View.GONE : View.VISIBLE);
        sourceList.setOnCheckedChangeListener(null);
        sourceList.removeAllViews();
        if (otherDevices == null) {
            return;
        }
        for (Device device : otherDevices) {
            RadioButton row = new RadioButton(this);
            row.setId(View.generateViewId());
            row.setTag(device.getDeviceId());
            row.setText(getString(R.string.signal_source_device_level, device.getDeviceName(), levelOf(device.getDeviceId())));
            sourceList.addView(row);
            if (topology != null && device.getDeviceId().equals(topology.getDeviceId())) {
                row.setChecked(true);
            }
        }
        sourceList.setOnCheckedChangeListener((group, checkedId) ->
                saveTopology(false, (String) group.findViewById(checkedId).getTag()));
    }

    private int levelOf(String deviceId) {
        if (signalLevels != null && signalLevels.getDeviceList() != null) {
            for (SignalLevelListResult.SignalLevelBean level : signalLevels.getDeviceList()) {
                if (level.getDeviceId().equals(deviceId)) {
                    return level.getSignalLevel();
                }
            }
        }
        return 0;
    }

    private void saveTopology(boolean auto, String sourceId) {
        DeviceTopologyBean topology = new DeviceTopologyBean();
        topology.setAuto(auto);
        topology.setDeviceId(sourceId);
        viewModel.updateTopology(new DeviceTopologyParams(viewModel.getDeviceId(), topology));
    }
}
