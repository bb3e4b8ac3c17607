/*
 * Shows one client passed in the intent and acts on it. The client bean is read once and stays the
 * screen's record of the client's priority; speed reports, the priority switch and the block
 * button each go through a view model and react to its result. Speed reports are filtered to this
 * client's MAC, the priority switch changes the bean at once and flips it back if the result
 * reports failure, and the block button turns into a disabled blocked label once the block request
 * succeeds.
 */
package com.jaltatia.mercusys.view.subpage;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.ui.viewmodel.ViewModelFactory;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientMacBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;
import com.jaltatia.mercusys.view.client.ClientUtils;
import com.jaltatia.mercusys.viewmodel.blacklist.BlockViewModel;
import com.jaltatia.mercusys.viewmodel.client.ClientViewModel;

import java.util.Collections;

/**
 * The page of one client of the network (the "client" extra): its name (stored Base64-encoded),
 * type, MAC and IP, its speed as the router reports it, its owner, its high priority switch (up to
 * the router's number of high priority clients) and blocking it on the router's block list.
 */
public class SubPageNetworkDeviceActivity extends BaseActivity {
    /**
     * Key for the ClientBean; SubPageNetworkDeviceLauncher puts it in and onCreate reads it back,
     * and without it client is null and the title line fails.
     */
    public static final String EXTRA_CLIENT = "client";

    private ClientViewModel viewModel;
    /**
     * The client as passed in; its priority flag changes with the switch and is read back by the
     * result observer.
     */
    private ClientBean client;
    private CompoundButton prioritySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subpage_network_device);
        client = (ClientBean) getIntent().getSerializableExtra(EXTRA_CLIENT);
        viewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(ClientViewModel.class);
        setToolbar(findViewById(R.id.toolbar));
        // Only the title is decoded; the requests below send the name as stored.
        setToolbarTitle(DataCodec.base64Decode(client.getName()));

        ((ImageView) findViewById(R.id.client_type_icon)).setImageResource(ClientDisplayUtils.getClientLargeIcon(client));
        ((TextView) findViewById(R.id.client_mac)).setText(getString(R.string.subpage_network_device_info, client.getMac(), client.getIp()));
        ((TextView) findViewById(R.id.client_owner_tv)).setText(viewModel.getOwnerName(client));

        TextView uploadNum = findViewById(R.id.detail_client_upload_num_tv);
        TextView uploadUnit = findViewById(R.id.detail_client_upload_unit_tv);
        TextView downNum = findViewById(R.id.detail_client_down_num_tv);
        TextView downUnit = findViewById(R.id.detail_client_down_unit_tv);
        // -1 goes in as the speed until a matching report arrives.
        ClientUtils.showFormattedSpeed(this, uploadNum, uploadUnit, -1);
        ClientUtils.showFormattedSpeed(this, downNum, downUnit, -1);
        viewModel.getClientSpeedData().observe(this, speed -> {
            // Reports with a nonzero error code, no data or another client's MAC leave the shown
            // speeds as they are.
            if (speed != null && speed.getErrorCode() == 0 && speed.getData() != null
                    && client.getMac().equals(speed.getData().getMac())) {
                ClientUtils.showFormattedSpeed(this, uploadNum, uploadUnit, speed.getData().getUp_speed());
                ClientUtils.showFormattedSpeed(this, downNum, downUnit, speed.getData().getDown_speed());
            }
        });
        // Passes this client's MAC to the view model, the same MAC the speed observer compares
        // with.
        viewModel.updateClientMac(new ClientMacBean(client.getMac()));

        prioritySwitch = findViewById(R.id.client_priority_switch);
        // A null priority counts as off.
        prioritySwitch.setChecked(Boolean.TRUE.equals(client.isEnable_priority()));
        prioritySwitch.setOnCheckedChangeListener((button, checked) -> {
            // Returns when the switch already matches the bean, which also stops the setChecked
            // calls below and in the result observer from sending again.
            if (checked == Boolean.TRUE.equals(client.isEnable_priority())) return;
            // For example, with a limit of 3 and 3 clients already at high priority, turning one
            // more on is refused.
            if (checked && viewModel.countPriorityClients() >= viewModel.getClientLimit()) {
                // Re-enters this listener with false while the bean is still off, so it returns at
                // the first check.
                button.setChecked(false);
                UiHelper.showTipDialog(this, getString(R.string.qos_client_priority_count_max, String.valueOf(viewModel.getClientLimit())));
                return;
            }
            // The change carries only MAC, name and the new flag.
            ClientBean change = new ClientBean();
            change.setMac(client.getMac());
            change.setName(client.getName());
            change.setEnable_priority(checked);
            viewModel.applyClientPriority(Collections.singletonList(change));
            // The bean changes before the result comes, so a failure has to undo it.
            client.setEnable_priority(checked);
            viewModel.setClientPriority(client);
        });
        viewModel.getPriorityResultData().observe(this, done -> {
            // A failure puts the switch back to the client's priority before the change.
            if (!Boolean.TRUE.equals(done)) {
                // Flips the bean back; the setChecked below then matches the bean, so the listener
                // returns without resending.
                client.setEnable_priority(!Boolean.TRUE.equals(client.isEnable_priority()));
                prioritySwitch.setChecked(client.isEnable_priority());
                UiHelper.showTipDialog(this, getString(R.string.common_failed));
            }
        });

        // Blocking puts the client on the router's block list, which isClientBlocked reads
        // (ClientViewModel.blockClients sends the client's settings, which block nothing).
        Button block = findViewById(R.id.client_block_btn);
        // The button starts from whether the client is already on the block list.
        showBlocked(block, viewModel.isClientBlocked(client));
        BlockViewModel blockViewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(BlockViewModel.class);
        block.setOnClickListener(v -> blockViewModel.blockDevices(Collections.singletonList(
                new DeviceBlockBean(client.getMac(), client.getName(), client.getClient_type()))));
        blockViewModel.getBlockResultData().observe(this, result -> {
            if (result != null && result.getErrorCode() == 0) {
                // Only error code 0 marks the client blocked; a null result or another code shows
                // the failure tip and leaves the button as it was.
                showBlocked(block, true);
            } else {
                UiHelper.showTipDialog(this, getString(R.string.common_failed));
            }
        });
    }

    /**
     * Blocked shows the blocked label and disables the button, so the request can't be sent twice.
     */
    private static void showBlocked(Button block, boolean blocked) {
        block.setText(blocked ? R.string.subpage_network_device_blocked : R.string.subpage_network_device_block);
        block.setEnabled(!blocked);
    }
}
