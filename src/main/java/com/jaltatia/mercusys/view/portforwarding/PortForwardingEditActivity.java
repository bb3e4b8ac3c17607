/*
 * Edits one port forwarding rule, or creates one when the intent carries no rule. The service type
 * comes back from PortForwardingServiceActivity through onActivityResult, and the target client is
 * picked from the network's clients, each wrapped in a PortForwardingClient whose selected flag
 * records the choice. pickedIp reads those flags, falling back to the rule's own internal IP.
 * onSave builds a new bean from the fields and sends a modify that keeps the old id, or an add;
 * success finishes the screen, and failure shows a tip dialog.
 */
package com.jaltatia.mercusys.view.portforwarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.cloud.repository.RepositoryFactory;
import app.core.network.model.ServiceType;
import app.portforwarding.PortForwardingDeviceAdapter;
import app.session.CloudContextManager;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshPortForwardingRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.SaveMenuActivity;
import com.jaltatia.mercusys.model.portforwarding.PortForwardingClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One port forwarding rule: its name, its service (PortForwardingServiceActivity), its ports and
 * the client it forwards to (PortForwardingDeviceAdapter). Opened without a rule it adds one.
 */
public class PortForwardingEditActivity extends SaveMenuActivity {
    /**
     * Key shared with PortForwardingActivity.edit; the rule is read back with
     * getSerializableExtra.
     */
    static final String EXTRA_RULE = "port_forwarding_rule";
    /**
     * Matched in onActivityResult to take the service picker's answer.
     */
    private static final int REQUEST_SERVICE = 1;

    private MeshPortForwardingRepository repository;
    /**
     * Null means a new rule is being added.
     */
    private PortForwardingBean rule;
    /**
     * Starts as the rule's service, or CUSTOM for a new rule, and is replaced by the picker's
     * result.
     */
    private ServiceType service;
    private TextView serviceText;
    private final List<PortForwardingClient> clients = new ArrayList<>();
    private PortForwardingDeviceAdapter clientAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_forwarding_edit);
        setupToolbar(R.string.port_forwarding_title);
        repository = PortForwardingActivity.repository();
        rule = (PortForwardingBean) getIntent().getSerializableExtra(EXTRA_RULE);
        service = rule != null ? rule.getServiceType() : ServiceType.CUSTOM;
        serviceText = findViewById(R.id.port_forwarding_service_type);
        serviceText.setText(service.toString());
        // The current service goes out under "selected_service", and the picker's answer is read
        // back under the same key.
        serviceText.setOnClickListener(v -> startActivityForResult(
                new Intent(this, PortForwardingServiceActivity.class).putExtra("selected_service", service), REQUEST_SERVICE));
        // Only edit mode fills the fields; a new rule starts with them empty.
        if (rule != null) {
            ((EditText) findViewById(R.id.port_forwarding_service_name)).setText(rule.getServiceName());
            ((EditText) findViewById(R.id.port_forwarding_service_port_external_port)).setText(rule.getExternalPort());
            ((EditText) findViewById(R.id.port_forwarding_service_port_internal)).setText(rule.getInternalPort());
        }

        RecyclerView clientList = findViewById(R.id.port_forwarding_internal_ip);
        clientList.setLayoutManager(new LinearLayoutManager(this));
        clientAdapter = new PortForwardingDeviceAdapter(this, clients);
        clientAdapter.setListener((view, position) -> {
            for (PortForwardingClient client : clients) {
                // Compared by identity with the view's tag, so only the tagged client ends up
                // selected, or none if the tag is not one of these objects.
                client.setSelected(client == view.getTag());
            }
            clientAdapter.notifyDataSetChanged();
        });
        clientList.setAdapter(clientAdapter);
        MeshClientRepository clientRepository = ViewModelProviders.get(RepositoryFactory.get(CloudContextManager.getActiveContext(),
                MeshNetworkManager.class).getCurrentNetwork(), MeshClientRepository.class);
        // The clients of the network's list (loaded with the dashboard), as MAC clone lists them.
        showClients(clientRepository.getAllClients());
    }

    /** The network's clients, the rule's own one picked. */
    private void showClients(List<ClientBean> beans) {
        // Read before the list is cleared: on the first call the list is empty and the rule's IP
        // is used, and on later calls the current pick is kept.
        String picked = pickedIp();
        clients.clear();
        for (ClientBean bean : beans) {
            PortForwardingClient client = new PortForwardingClient(bean);
            // Matched by IP string; clients without an IP are never picked, and if several share
            // the IP all are flagged.
            client.setSelected(bean.getIp() != null && bean.getIp().equals(picked));
            clients.add(client);
        }
        clientAdapter.notifyDataSetChanged();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The picked client's address, else the rule's own. */
    private String pickedIp() {
        String ip = rule != null ? rule.getInternalIp() : null;
        for (PortForwardingClient client : clients) {
            if (client.getSelected()) {
                // The last selected client wins; with no rule and no selection the result is null.
                ip = client.getIp();
            }
        }
        return ip;
    }

    @Override
    protected void onSave() {
        String ip = pickedIp();
        // The protocol is kept from the rule, or taken from a fresh bean's default when adding.
        PortForwardingBean edited = new PortForwardingBean(service, text(R.id.port_forwarding_service_name), ip,
                text(R.id.port_forwarding_service_port_internal), text(R.id.port_forwarding_service_port_external_port),
                rule != null ? rule.getProtocol() : new PortForwardingBean().getProtocol());
        if (rule != null) {
            // Copying the old id makes the modify apply to the same rule on the router.
            edited.setPortForwardingId(rule.getPortForwardingId());
            repository.modifyPortForwarding(edited).subscribe(done -> finish(),
                    error -> UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed));
        } else {
            repository.addPortForwarding(edited).subscribe(id -> finish(),
                    error -> UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current service in place.
        if (requestCode == REQUEST_SERVICE && resultCode == RESULT_OK && data != null) {
            service = (ServiceType) data.getSerializableExtra("selected_service");
            serviceText.setText(service.toString());
        }
    }
}
