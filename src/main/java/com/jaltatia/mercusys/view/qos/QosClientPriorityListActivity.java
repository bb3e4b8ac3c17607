/*
 * Shows the clients with priority enabled and lets the user remove one or open
 * HomeCareQosClientDialogFragment to add more. Each emission of the merged client data rebuilds
 * the shared list by filtering ClientViewModel's clients on their priority flag. Removal asks for
 * confirmation, then sends a small ClientBean with priority off through applyClientPriority.
 * Adding first compares QosAviraClientViewModel's client count with its maximum, and
 * loadClientList is started only after the observer is attached.
 */
package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clientlist.PriorityDeviceAdapter;
import app.core.ui.viewmodel.ViewModelFactory;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.client.ClientViewModel;
import com.jaltatia.mercusys.viewmodel.qos.QosAviraClientViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Client priority: the clients that have high priority; a tap takes it from one, and the add
 * button opens the picker of online clients (up to the router's limit).
 */
public class QosClientPriorityListActivity extends BaseActivity {
    private QosAviraClientViewModel viewModel;
    private ClientViewModel clientViewModel;
    /**
     * The adapter is built on this list, so it is cleared and refilled in place.
     */
    private final ArrayList<ClientBean> priorityClients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos_client_priority_list);
        setupToolbar(R.string.qos_client_priority_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosAviraClientViewModel.class);
        clientViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(ClientViewModel.class);
        RecyclerView list = findViewById(R.id.qos_priority_list_rv);
        View empty = findViewById(R.id.qos_priority_list_empty_view);
        PriorityDeviceAdapter adapter = new PriorityDeviceAdapter(this, priorityClients);
        // A long press and a tap both lead to the same removal confirmation.
        adapter.setActionListener(new PriorityDeviceAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(View view) {
                confirmRemove((ClientBean) view.getTag());
            }

            @Override
            public void onItemClick(View view) {
                confirmRemove((ClientBean) view.getTag());
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The emitted value is ignored; the list is rebuilt from getClients() every time.
        clientViewModel.getMergedClientData().observe(this, clients -> {
            priorityClients.clear();
            for (ClientBean client : clientViewModel.getClients()) {
                if (client.isEnable_priority()) priorityClients.add(client);
            }
            adapter.notifyDataSetChanged();
            // The empty view and the list are always toggled opposite to each other.
            empty.setVisibility(priorityClients.isEmpty() ? View.VISIBLE : View.GONE);
            list.setVisibility(priorityClients.isEmpty() ? View.GONE : View.VISIBLE);
        });
        findViewById(R.id.client_priority_fab).setOnClickListener(v -> {
            // With a maximum of 5, a fifth client already present shows the limit dialog instead
            // of the picker.
            if (viewModel.getClientCount() >= viewModel.getMaxClients()) {
                new TpMaterialDialog.TpMaterialDialogBuilder(this)
                        .setMessage(getString(R.string.qos_client_priority_count_max, viewModel.getMaxClients()))
                        .setPositiveTextRes(R.string.common_ok)
                        .showDialog();
            } else {
                new HomeCareQosClientDialogFragment().show(getSupportFragmentManager(), HomeCareQosClientDialogFragment.class.getName());
            }
        });
        // Runs after the observer is registered, so the first result is displayed.
        clientViewModel.loadClientList();
    }

    private void confirmRemove(ClientBean client) {
        // A row whose tag holds no client does nothing.
        if (client == null) return;
        new TpMaterialDialog.TpMaterialDialogBuilder(this)
                .setMessage(getString(R.string.qos_priority_remove, DataCodec.base64Decode(client.getName())))
                .setNegativeTextRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_remove, v -> {
                    // Only the MAC, the name and the cleared flag are set, so the change names one
                    // client and turns its priority off.
                    ClientBean change = new ClientBean();
                    change.setMac(client.getMac());
                    change.setName(client.getName());
                    change.setEnable_priority(false);
                    clientViewModel.applyClientPriority(Collections.singletonList(change));
                })
                .showDialog();
    }
}
