/*
 * BlockViewModel's block list reaches showBlocked, which refills the blocked list that
 * BlacklistAdapter shows. A tap or long press on a row asks to unblock that client. The add menu
 * item opens a picker built from viewModel.getClients(). Done in the picker sends the chosen
 * clients to blockDevices, and Remove in the unblock dialog sends one MAC to unblockDevices. The
 * block list observer is attached before loadBlockList runs, and ClientViewModel.loadClientList
 * also runs at creation.
 */
package com.jaltatia.mercusys.view.client;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clientlist.BlacklistAdapter;
import app.core.ui.viewmodel.ViewModelFactory;
import app.model.client.ClientWrapper;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.blacklist.BlockViewModel;
import com.jaltatia.mercusys.viewmodel.client.ClientViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.selectclient.CheckableClientAdapter;

/**
 * Blocked clients: the router's block list (offline ones masked), unblocking one from its more
 * icon, and blocking more clients picked from the client list (those already blocked masked).
 */
public class ClientBlackListActivity extends BaseActivity {
    private BlockViewModel viewModel;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place and never replaced,
     * so the adapter keeps reading the same list.
     */
    private final List<ClientBean> blocked = new ArrayList<>();
    private BlacklistAdapter adapter;
    private View emptyView;
    private RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_black_list);
        setupToolbar(R.string.m6_setting_setting_blacklist);
        listView = findViewById(R.id.black_list_rv);
        emptyView = findViewById(R.id.black_list_empty_view);
        adapter = new BlacklistAdapter(blocked, false);
        adapter.setActionListener(new BlacklistAdapter.OnDeviceClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                confirmUnblock(position);
            }

            @Override
            public void onItemClick(View view, int position) {
                confirmUnblock(position);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BlockViewModel.class);
        viewModel.observeBlockList().observe(this, wrapper -> {
            // A null wrapper or null data leaves the list as it was.
            if (wrapper != null && wrapper.getData() != null) showBlocked(wrapper.getData());
        });
        viewModel.loadBlockList();
        // The picker lists the router's clients, which the client repository holds once loaded.
        ViewModelProviders.of(this, new ViewModelFactory(this)).get(ClientViewModel.class).loadClientList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_add) {
            showBlockPicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each blocked device becomes a ClientBean with its MAC, name and type. The online flag is
     * copied from a known client whose MAC matches, ignoring case, so a blocked "AA:BB" takes the
     * flag of a known "aa:bb". A device with a null MAC or no match keeps the bean's default flag,
     * and if several known clients match, the last one wins.
     */
    private void showBlocked(List<DeviceBlockBean> devices) {
        blocked.clear();
        for (DeviceBlockBean device : devices) {
            ClientBean client = new ClientBean();
            client.setMac(device.getMac());
            client.setName(device.getName());
            client.setClient_type(device.getClient_type());
            for (ClientBean known : viewModel.getClients()) {
                if (device.getMac() != null && device.getMac().equalsIgnoreCase(known.getMac())) client.setOnline(known.isOnline());
            }
            blocked.add(client);
        }
        adapter.notifyDataSetChanged();
        // The empty view and the list swap visibility, so only one of them shows.
        emptyView.setVisibility(blocked.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(blocked.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void confirmUnblock(int position) {
        // Positions outside the current list are ignored, such as a click reported for a row that
        // a reload has removed.
        if (position < 0 || position >= blocked.size()) return;
        ClientBean client = blocked.get(position);
        // The stored name goes through DataCodec.base64Decode for the message; Remove sends only
        // the MAC.
        new TpMaterialDialog.TpMaterialDialogBuilder(this)
                .setMessage(getString(R.string.black_list_unblock, DataCodec.base64Decode(client.getName())))
                .setNegativeButtonRes(R.string.common_cancel, null)
                .setPositiveButtonRes(R.string.common_remove,
                        v -> viewModel.unblockDevices(Collections.singletonList(client.getMac())))
                .showDialog();
    }

    private void showBlockPicker() {
        List<ClientWrapper> clients = new ArrayList<>();
        for (ClientBean client : viewModel.getClients()) {
            // Each wrapper records whether the client is already blocked. The list is rebuilt
            // every time the picker opens, so no selection survives a reopen.
            clients.add(new ClientWrapper(client, viewModel.isClientBlocked(client)));
        }
        CheckableClientAdapter pickAdapter = new CheckableClientAdapter(clients);
        pickAdapter.setOnItemClickListener(position -> {
            // A negative position is ignored; otherwise the tap flips that client's selection and
            // redraws only that row.
            if (position < 0) return;
            clients.get(position).setSelected(!clients.get(position).isSelected());
            pickAdapter.notifyItemChanged(position);
        });
        RecyclerView pickList = new RecyclerView(this);
        pickList.setLayoutManager(new LinearLayoutManager(this));
        pickList.setAdapter(pickAdapter);
        new TpMaterialDialog.TpMaterialDialogBuilder(this)
                .setTitleRes(R.string.black_list_add)
                .setCustomView(pickList)
                .setNegativeButtonRes(R.string.common_cancel, null)
                .setPositiveButtonRes(R.string.common_done, v -> {
                    List<DeviceBlockBean> toBlock = new ArrayList<>();
                    for (ClientWrapper wrapper : clients) {
                        ClientBean client = wrapper.getClient();
                        // Selected clients are sent with their name as stored (not decoded) and
                        // with their type.
                        if (wrapper.isSelected()) toBlock.add(new DeviceBlockBean(client.getMac(), client.getName(), client.getClient_type()));
                    }
                    // No request is made when nothing is selected.
                    if (!toBlock.isEmpty()) viewModel.blockDevices(toBlock);
                })
                .showDialog();
    }
}
