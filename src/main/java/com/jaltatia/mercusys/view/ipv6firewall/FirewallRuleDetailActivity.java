/*
 * Keeps the rule's address choice in a client list whose row 0 is the typed-address entry and
 * whose other rows are rebuilt from FirewallClientListViewModel; the row flagged secure is the one
 * selected. readRule turns the fields and that selection into a FirewallBean for add, update or
 * delete, and the view model's error code decides between closing, marking a field, or a failure
 * dialog. The service picker returns a ServiceType that may prefill the port.
 */
package com.jaltatia.mercusys.view.ipv6firewall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.model.ServiceType;
import app.core.ui.viewmodel.ViewModelFactory;
import app.firewall.ui.FirewallClientAdapter;
import app.mesh.ipv6client.IPv6ClientState;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.IPv6ClientBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.portforwarding.PortForwardingServiceActivity;
import com.jaltatia.mercusys.viewmodel.ipv6firewall.FirewallClientListViewModel;
import com.jaltatia.mercusys.viewmodel.ipv6firewall.FirewallRuleDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One IPv6 firewall rule: its name, its service and port, and the client (or a typed IPv6
 * address) it opens. Opened without extras it adds a rule; with a rule's extras it edits or
 * deletes it.
 */
public class FirewallRuleDetailActivity extends BaseActivity implements FirewallClientAdapter.ClientActionListener {
    public static final String EXTRA_NAME = "firewall_rule_name";
    public static final String EXTRA_IP = "firewall_rule_ip";
    public static final String EXTRA_PORT = "firewall_rule_port";
    private static final int REQUEST_SERVICE = 1;

    private FirewallRuleDetailViewModel viewModel;
    private EditText nameEdit;
    private EditText portEdit;
    private TextView serviceText;
    private ServiceType service;
    private final List<IPv6ClientState> clients = new ArrayList<>();
    private FirewallClientAdapter clientAdapter;
    private String customIp;
    private String ip;
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firewall_rule_detail);
        setupToolbar(R.string.firewall_rules_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FirewallRuleDetailViewModel.class);
        viewModel.init(this);
        FirewallClientListViewModel clientModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FirewallClientListViewModel.class);

        nameEdit = findViewById(R.id.firewall_name);
        portEdit = findViewById(R.id.firewall_port);
        serviceText = findViewById(R.id.service_type);
        Intent intent = getIntent();
        // The presence of EXTRA_NAME alone selects edit mode, and the name is then locked so the
        // rule keeps its identity.
        editing = intent.hasExtra(EXTRA_NAME);
        if (editing) {
            nameEdit.setText(intent.getStringExtra(EXTRA_NAME));
            nameEdit.setEnabled(false);
            ip = intent.getStringExtra(EXTRA_IP);
            // A missing port reads as 0, and the service shown is looked up from that port.
            int port = intent.getIntExtra(EXTRA_PORT, 0);
            portEdit.setText(String.valueOf(port));
            service = viewModel.getServiceTypeByPort(port);
        } else {
            service = ServiceType.CUSTOM;
        }
        // customIp starts as the saved address, so keeping the typed-address row selected saves
        // the original address until the user types another.
        customIp = ip;
        serviceText.setText(viewModel.getServiceName(service));
        serviceText.setOnClickListener(v -> startActivityForResult(
                new Intent(this, PortForwardingServiceActivity.class).putExtra("selected_service", service), REQUEST_SERVICE));

        RecyclerView clientList = findViewById(R.id.firewall_client_list);
        clientList.setLayoutManager(new LinearLayoutManager(this));
        // This placeholder must stay at index 0; showClients, readRule and onClientClick all treat
        // row 0 as the typed-address entry.
        clients.add(new IPv6ClientState());
        clientAdapter = new FirewallClientAdapter(this, clients);
        clientAdapter.setListener(this);
        clientList.setAdapter(clientAdapter);
        clientModel.getClients().observe(this, this::showClients);
        clientModel.refresh();

        View delete = findViewById(R.id.firewall_rule_delete);
        delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> viewModel.deleteRule(readRule()));
        findViewById(R.id.firewall_rule_save).setOnClickListener(v -> {
            if (editing) {
                viewModel.updateRule(readRule());
            } else {
                viewModel.addRule(readRule());
            }
        });
        viewModel.getErrorCode().observe(this, this::showResult);
    }

    private void showClients(List<IPv6ClientBean> beans) {
        // The same row-0 object is kept across refreshes so its state survives a reload of the
        // client list.
        IPv6ClientState custom = clients.get(0);
        clients.clear();
        clients.add(custom);
        boolean found = false;
        for (IPv6ClientBean bean : beans) {
            IPv6ClientState state = new IPv6ClientState();
            state.setClient(bean);
            state.setEnabled(true);
            state.setSecure(ip != null && ip.equals(bean.getIp()));
            found |= state.isSecure();
            clients.add(state);
        }
        // The typed-address row is selected only when no client matches ip; for a new rule ip is
        // null, so row 0 starts selected.
        custom.setSecure(!found);
        clientAdapter.notifyDataSetChanged();
    }

    private FirewallBean readRule() {
        FirewallBean rule = new FirewallBean();
        rule.setName(nameEdit.getText().toString());
        // Row 0 selected sends the typed address; otherwise the last tapped client's ip.
        rule.setIp(clients.get(0).isSecure() ? customIp : ip);
        String port = portEdit.getText().toString();
        // The port is taken only when it is digits, non-empty and at most five characters: "8080"
        // gives 8080, while "" (which isDigitsOnly accepts) and "123456" give null.
        rule.setPort(TextUtils.isDigitsOnly(port) && !port.isEmpty() && port.length() < 6 ? Integer.valueOf(port) : null);
        return rule;
    }

    private void showResult(Integer code) {
        if (code == null) {
            return;
        }
        // 0 closes the screen; -1001, -1002 and -1003 mark the name, the port and the typed
        // address; any other code shows the failure dialog, and null is ignored.
        if (code == 0) {
            finish();
        } else if (code == -1001) {
            nameEdit.setError(getString(R.string.firewall_name_invalid));
        } else if (code == -1002) {
            portEdit.setError(getString(R.string.firewall_port_invalid));
        } else if (code == -1003) {
            clientAdapter.setInvalidIp(customIp);
        } else {
            UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
        }
    }

    @Override
    public void onClientClick(View view, int position) {
        // Exactly one row is flagged, the tapped one.
        for (int i = 0; i < clients.size(); i++) {
            clients.get(i).setSecure(i == position);
        }
        // Row 0 has no client, so tapping it keeps ip and lets readRule use customIp instead.
        if (position > 0) {
            ip = clients.get(position).getClient().getIp();
        }
        clientAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIpChanged(String text) {
        customIp = text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERVICE && resultCode == RESULT_OK && data != null) {
            service = (ServiceType) data.getSerializableExtra("selected_service");
            serviceText.setText(viewModel.getServiceName(service));
            Integer port = viewModel.getDefaultPort(service);
            // The port field is overwritten only when the chosen service has a default port;
            // otherwise the typed port stays.
            if (port != null) {
                portEdit.setText(String.valueOf(port));
            }
        }
    }
}
