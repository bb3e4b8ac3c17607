/*
 * Configures MAC clone: a switch turns it on, and the user either picks one of the listed clients'
 * MAC addresses or types one in. Two view models feed the screen: MacCloneClientViewModel supplies
 * the client list, and MacCloneViewModel supplies the stored setting, its editable state and the
 * save result. The choice is held in the ClientSnapshot selected flags plus the custom radio, and
 * select leaves just one of them checked. Save compares the choice with the stored one through
 * isCloneChanged and closes without writing when nothing changed.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advanced.adapter.MacCloneClientAdapter;
import app.core.network.model.MacCloneMode;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import app.model.config.ClientSnapshot;
import com.jaltatia.mercusys.Utils.MacInputHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.MacCloneClientViewModel;
import com.jaltatia.mercusys.viewmodel.advanced.MacCloneViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * MAC clone: whether the WAN takes another MAC address, either an online client's (picked from
 * the list) or one typed in, saved through the view model.
 */
public class MacCloneActivity extends BaseActivity {
    private MacCloneViewModel viewModel;
    /**
     * The client observer refills this list in place, and select and save read the selected flags
     * from these objects.
     */
    private final List<ClientSnapshot> clients = new ArrayList<>();
    private MacCloneClientAdapter clientAdapter;
    private TPSwitchCompat enableSwitch;
    private RadioButton customRadio;
    private EditText customEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mac_clone);
        setupToolbar(R.string.advanced_mac_clone_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MacCloneViewModel.class);
        MacCloneClientViewModel clientModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MacCloneClientViewModel.class);
        enableSwitch = findViewById(R.id.advanced_mac_clone_enable_sw);
        customRadio = findViewById(R.id.advanced_mac_clone_custom_radio);
        customEdit = findViewById(R.id.advanced_mac_clone_custom_edit);
        MacInputHelper.setup(customEdit);
        RecyclerView clientList = findViewById(R.id.advanced_mac_clone_client_rl);
        clientList.setLayoutManager(new LinearLayoutManager(this));
        clientAdapter = new MacCloneClientAdapter(this, clients);
        clientAdapter.setOnClientClickListener((view, position) -> select(position));
        clientList.setAdapter(clientAdapter);
        customRadio.setOnClickListener(v -> select(-1));

        // The list contents are replaced with the new snapshots, so flags that select set on the
        // previous objects do not carry over.
        clientModel.getClients().observe(this, snapshots -> {
            clients.clear();
            clients.addAll(snapshots);
            clientAdapter.notifyDataSetChanged();
        });
        viewModel.getCloneBeanLiveData().observe(this, bean -> {
            enableSwitch.setChecked(bean != null && bean.isEnable());
            // In CUSTOM mode, the stored address goes into the text field and the custom radio is
            // checked.
            if (bean != null && bean.getMode() == MacCloneMode.CUSTOM) {
                customEdit.setText(bean.getMac());
                select(-1);
            } else if (bean != null) {
                // Otherwise, the stored address is matched against the loaded clients, ignoring
                // case. select runs once per match, so with two matches the later one stays
                // checked, and with none nothing changes. String.valueOf turns a null address into
                // the text "null", so the comparison does not throw.
                for (int i = 0; i < clients.size(); i++) {
                    if (clients.get(i).getMac().equalsIgnoreCase(String.valueOf(bean.getMac()))) {
                        select(i);
                    }
                }
            }
        });
        // Only an explicit FALSE disables the switch; null and TRUE leave it enabled.
        viewModel.getEditableState().observe(this, editable -> enableSwitch.setEnabled(!Boolean.FALSE.equals(editable)));
        viewModel.getOperationResult().observe(this, saved -> {
            if (Boolean.TRUE.equals(saved)) {
                finish();
            } else if (saved != null) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
        findViewById(R.id.advanced_mac_clone_save).setOnClickListener(v -> save());
        viewModel.loadCloneBean();
    }

    /** Checks the client at position, or the typed address for -1. */
    private void select(int position) {
        for (int i = 0; i < clients.size(); i++) {
            clients.get(i).setSelected(i == position);
        }
        // A negative position checks the custom radio and shows the text field. Any client index
        // hides the field: select(2), for example, checks client 2 and unchecks every other client
        // and the radio.
        customRadio.setChecked(position < 0);
        customEdit.setVisibility(position < 0 ? View.VISIBLE : View.GONE);
        clientAdapter.notifyDataSetChanged();
    }

    private void save() {
        // CURRENT stands for a picked client. mac stays null if no client is selected, and if
        // several are selected the last one wins.
        MacCloneMode mode = customRadio.isChecked() ? MacCloneMode.CUSTOM : MacCloneMode.CURRENT;
        String mac = null;
        if (customRadio.isChecked()) {
            mac = customEdit.getText().toString();
        } else {
            for (ClientSnapshot client : clients) {
                if (client.isSelected()) {
                    mac = client.getMac();
                }
            }
        }
        // If nothing changed, the screen closes without a request. Otherwise saveCloneConfig runs,
        // and the operation-result observer either closes the screen or shows the tip.
        if (!viewModel.isCloneChanged(false, enableSwitch.isChecked(), mode, mac)) {
            finish();
            return;
        }
        viewModel.saveCloneConfig(enableSwitch.isChecked(), mode, mac);
    }
}
