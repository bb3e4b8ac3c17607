/*
 * Three view models work together here. OwnerDetailViewModel loads the owner, pauses it and
 * deletes it; OwnerNameViewModel renames it; DeviceViewModel holds the owner's clients and the
 * unassigned clients, and assigns or removes them. After each remove or assign result, the owner
 * is reloaded through refreshOwner, and getOwner then republishes it. The owner id, the fallback
 * name and the owner hand-off to other screens all come from BaseParentalActivity.
 */
package com.jaltatia.mercusys.view.parentalcontrol.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.mercusys.view.parentalcontrol.blockedwebsite.BlockedWebsiteDetailsActivity;
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.view.parentalcontrol.filter.OwnerFilterActivity;
import com.jaltatia.mercusys.view.parentalcontrol.insight.OwnerInsightsActivity;
import com.jaltatia.mercusys.view.parentalcontrol.timecontrol.OwnerTimeLimitActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.detail.OwnerDetailViewModel;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.detail.OwnerNameViewModel;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.device.DeviceViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.client.adapter.ClientListAdapter;
import app.client.adapter.ClientSelectAdapter;
import app.core.ui.viewmodel.ViewModelFactory;
import app.mesh.clientstate.ClientWrapper;

/**
 * One owner's profile ("owner_bean_update"): its name (tap to rename), pausing its internet, its
 * devices (the minus icon takes one off, "add devices" picks among unassigned clients), and the
 * rows opening its filter level, time limits, insights and blocked websites; it can be deleted.
 */
public class OwnerDetailV2Activity extends BaseParentalActivity {
    private OwnerDetailViewModel viewModel;
    private OwnerNameViewModel nameViewModel;
    private DeviceViewModel deviceViewModel;
    /**
     * The adapter holds this same list instance, so it is refilled in place and never replaced.
     */
    private final List<ClientBean> devices = new ArrayList<>();
    /**
     * Stays null until the first non-null owner arrives. While it is null, device removal is
     * ignored and rename falls back to getOwnerName.
     */
    private OwnerBean owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_detail_v2);
        setupToolbar(R.string.owner_detail_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(OwnerDetailViewModel.class);
        nameViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(OwnerNameViewModel.class);
        deviceViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceViewModel.class);
        TextView nameText = findViewById(R.id.owner_detail_name_tv);
        SwitchCompat pause = findViewById(R.id.owner_detail_internet);
        RecyclerView deviceList = findViewById(R.id.owner_detail_devices_rv);
        ClientListAdapter adapter = new ClientListAdapter(this, devices);
        // The device is read from the clicked view's tag, not looked up by position.
        adapter.setOnItemActionListener((view, position) -> removeDevice((ClientBean) view.getTag()));
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(adapter);
        // A null bean is skipped, so the last owner shown stays on screen. setUpdatedOwner hands
        // each new bean to the base class.
        viewModel.getOwner().observe(this, bean -> {
            if (bean == null) return;
            owner = bean;
            setUpdatedOwner(bean);
            nameText.setText(bean.getName());
            pause.setChecked(bean.isInternetBlock());
        });
        // A null list empties the rows. Each update redraws the whole list.
        deviceViewModel.getOwnerClients().observe(this, clients -> {
            devices.clear();
            if (clients != null) devices.addAll(clients);
            adapter.notifyDataSetChanged();
        });
        // Observed so that its sources run: pickDevices reads its value.
        deviceViewModel.getUnassignedClients().observe(this, clients -> {
        });
        // Removal and assignment results both reload the owner, so its profile shows the change.
        deviceViewModel.getModifySuccess().observe(this, done -> viewModel.refreshOwner(getOwnerId()));
        deviceViewModel.getAssignResult().observe(this, done -> viewModel.refreshOwner(getOwnerId()));
        nameText.setOnClickListener(v -> rename());
        // A switch toggles itself before its click listener runs, so isChecked gives the new
        // state: checked pauses the owner's internet.
        pause.setOnClickListener(v -> viewModel.setOwnerEnabled(getOwnerId(), pause.isChecked()));
        findViewById(R.id.owner_detail_add_device_tv).setOnClickListener(v -> pickDevices());
        findViewById(R.id.owner_detail_filter_level_rv).setOnClickListener(v -> startActivityWithOwner(OwnerFilterActivity.class, true));
        findViewById(R.id.owner_detail_time_limits_rv).setOnClickListener(v -> startActivityWithOwner(OwnerTimeLimitActivity.class, true));
        findViewById(R.id.owner_detail_insight_rv).setOnClickListener(v -> startActivityWithOwner(OwnerInsightsActivity.class, true));
        findViewById(R.id.owner_detail_blocked_website_lv).setOnClickListener(v -> startActivityWithOwner(BlockedWebsiteDetailsActivity.class, true));
        // finish runs right after the delete request is sent, without waiting for its result.
        findViewById(R.id.owner_detail_delete_tv).setOnClickListener(v -> {
            viewModel.deleteOwner(getOwnerId());
            finish();
        });
        viewModel.refreshOwner(getOwnerId());
    }

    private void rename() {
        EditText nameEdit = new EditText(this);
        // The field is prefilled with the loaded owner's name, or with the base class's name if
        // the owner hasn't loaded yet.
        nameEdit.setText(owner == null ? getOwnerName() : owner.getName());
        new TpMaterialDialog.TpMaterialDialogBuilder(this)
                .setTitleRes(R.string.owner_detail_rename)
                .setCustomView(nameEdit)
                .setNegativeTextRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_save, v -> {
                    String name = nameEdit.getText().toString().trim();
                    // The label is updated at once. The owner field itself changes only when a new
                    // bean arrives from getOwner.
                    nameViewModel.renameOwner(getOwnerId(), name);
                    ((TextView) findViewById(R.id.owner_detail_name_tv)).setText(name);
                })
                .showDialog();
    }

    private void removeDevice(ClientBean device) {
        // A null device means the row's tag held no client.
        if (device == null || owner == null) return;
        deviceViewModel.removeOwnerClient(getOwnerId(), device.getMac());
    }

    private void pickDevices() {
        List<ClientWrapper> items = new ArrayList<>();
        // This reads the latest value at the moment the dialog opens; if it is null, the dialog
        // shows no rows.
        List<ClientBean> unassigned = deviceViewModel.getUnassignedClients().getValue();
        if (unassigned != null) {
            for (ClientBean client : unassigned) {
                // Only clients with an empty owner id are offered. Each one starts unselected.
                if (TextUtils.isEmpty(client.getOwner_id())) items.add(new ClientWrapper(client, client.getName(), false));
            }
        }
        ClientSelectAdapter pickAdapter = new ClientSelectAdapter(this, items);
        pickAdapter.setOnItemClickListener(position -> {
            // A tap flips that row's selection and redraws only that row.
            items.get(position).setActive(!items.get(position).isActive());
            pickAdapter.notifyItemChanged(position);
        });
        RecyclerView pickList = new RecyclerView(this);
        pickList.setLayoutManager(new LinearLayoutManager(this));
        pickList.setAdapter(pickAdapter);
        new TpMaterialDialog.TpMaterialDialogBuilder(this)
                .setTitleRes(R.string.owner_detail_add_devices)
                .setCustomView(pickList)
                .setNegativeTextRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_done, v -> {
                    List<String> macs = new ArrayList<>();
                    for (ClientWrapper item : items) {
                        if (item.isActive()) macs.add(item.getClient().getMac());
                    }
                    // Cancel, or Done with nothing selected, sends no request.
                    if (!macs.isEmpty()) deviceViewModel.assignClients(getOwnerId(), macs);
                })
                .showDialog();
    }
}
