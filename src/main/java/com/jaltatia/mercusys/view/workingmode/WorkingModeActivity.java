/*
 * Lists the router's working modes in a RecyclerView whose adapter reads the shared modes list.
 * Each update of the view model's items replaces that list in place. A tapped mode's title is sent
 * to switchMode. The switch outcome arrives as a reboot time: positive opens MainActivity's reboot
 * page and negative shows a failure toast. A backup row flips its own bean and sends it to
 * BackupViewModel, whose result redraws the list.
 */
package com.jaltatia.mercusys.view.workingmode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.viewmodel.ViewModelFactory;
import app.workingmode.ui.WorkingModeAdapter;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.model.workingmode.WorkingModeItem;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.viewmodel.workingmode.BackupViewModel;
import com.jaltatia.mercusys.viewmodel.workingmode.WorkingModeViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Working mode, from its advanced settings row: the router's modes with the current one chosen;
 * choosing another switches to it (the router tells how long it reboots) and opens the overview's
 * reboot page for that time, and a mode's backup row turns its backup link on or off.
 */
public class WorkingModeActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    private final List<WorkingModeItem> modes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_mode);
        setupToolbar(R.string.working_mode);
        ViewModelFactory factory = new ViewModelFactory(this);
        WorkingModeViewModel viewModel = ViewModelProviders.of(this, factory).get(WorkingModeViewModel.class);
        BackupViewModel backupViewModel = ViewModelProviders.of(this, factory).get(BackupViewModel.class);
        TextView rebootNote = findViewById(R.id.dashboard_working_mode_reboot_note);

        RecyclerView list = findViewById(R.id.working_mode_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // isModeRestricted is read once here; later changes reach the adapter through setDisabled.
        WorkingModeAdapter adapter = new WorkingModeAdapter(this, modes, viewModel.isModeRestricted());
        adapter.setListener(new WorkingModeAdapter.WorkingModeClickListener() {
            @Override
            public void onSelected(android.view.View v) {
                // Each mode row carries its WorkingModeItem as the view tag, and only its title
                // goes to the view model.
                viewModel.switchMode(((WorkingModeItem) v.getTag()).getTitle());
            }

            @Override
            public void onBackupClick(android.view.View v) {
                BackupBean backup = (BackupBean) v.getTag();
                // The bean is flipped in place before sending, so the row shows the new state as
                // soon as the list redraws.
                backup.setEnable(!backup.isEnable());
                backupViewModel.backup(backup);
            }
        });
        list.setAdapter(adapter);
        viewModel.getModeItems().observe(this, items -> {
            // Cleared even when items is null, which leaves an empty list.
            modes.clear();
            if (items != null) modes.addAll(items);
            adapter.notifyDataSetChanged();
        });
        // A TRUE value disables the rows; false or null enables them.
        viewModel.getModeSwitchEnabled().observe(this, restricted -> adapter.setDisabled(Boolean.TRUE.equals(restricted)));
        viewModel.getSwitchError().observe(this, rebootTime -> {
            // Null is ignored, and 0 matches neither branch, so neither does anything.
            if (rebootTime == null) return;
            if (rebootTime > 0) {
                rebootNote.setText(getString(R.string.working_mode_rebooting, rebootTime));
                // The overview shows its reboot page for the time the router gave.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("is_working_mode_reboot", true);
                // The reboot time travels as an int extra for MainActivity's reboot page.
                intent.putExtra("working_mode_reboot_time", rebootTime.intValue());
                // CLEAR_TOP returns to an existing MainActivity, closing the screens above it,
                // including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (rebootTime < 0) {
                Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
            }
        });
        backupViewModel.getSuccess().observe(this, saved -> {
            // Only false shows the toast, but the list redraws on every result.
            if (saved != null && !saved) Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        });
        // Called after all observers are registered, so values it produces reach them.
        viewModel.confirmPendingMode();
    }
}
