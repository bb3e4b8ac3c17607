/*
 * Two LiveData values from one view model drive the screen. The optimize info sets both buttons
 * and the status text, and a null value stands for a scan still running. The countdown holds
 * elapsed seconds, which are subtracted from the info's optimize time to show the time left;
 * reaching zero starts a new scan. Both observers are attached before the first loadOptimizeInfo
 * call, so its first result is shown.
 */
package com.jaltatia.mercusys.view.optimization;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.optimization.NetworkOptimizationViewModel;

/**
 * Network optimization: scans the network, shows whether the router finds it worth optimizing and
 * how long that takes, and starts the optimization with its countdown, after which it scans again.
 */
public class NetworkOptimizationActivity extends BaseActivity {
    private NetworkOptimizationViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_optimization);
        setupToolbar(R.string.setting_network_optimization);
        TextView title = findViewById(R.id.network_optimization_status_title);
        TextView content = findViewById(R.id.network_optimization_status_content);
        TextView progress = findViewById(R.id.network_optimization_progress);
        Button scan = findViewById(R.id.network_optimization_scan);
        Button optimize = findViewById(R.id.network_optimization_action);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(NetworkOptimizationViewModel.class);
        // While the info is null, both buttons stay disabled. Optimize is enabled only when the
        // router reports that the network needs optimizing.
        viewModel.getOptimizeInfo().observe(this, info -> {
            scan.setEnabled(info != null);
            optimize.setEnabled(info != null && info.isNeedOptimize());
            if (info == null) {
                title.setText(R.string.network_optimization_scanning);
                content.setText("");
            } else {
                title.setText(info.isNeedOptimize() ? R.string.network_optimization_needed : R.string.network_optimization_good);
                content.setText(info.isNeedOptimize() ? getString(R.string.network_optimization_time, info.getOptimizeTime()) : "");
            }
        });
        // Example: an optimize time of 60 with 45 elapsed seconds leaves 15, which shows the
        // countdown text. At 60 elapsed, left is 0, so the text clears and a scan starts. If the
        // elapsed seconds go past the total, left is negative: the text clears but no scan starts.
        viewModel.getCountdown().observe(this, seconds -> {
            // Without info there is no total to count down from.
            if (viewModel.getOptimizeInfo().getValue() == null) return;
            int left = viewModel.getOptimizeInfo().getValue().getOptimizeTime() - seconds;
            progress.setText(left > 0 ? getString(R.string.network_optimization_countdown, left) : "");
            // The countdown's end: the router's new state is scanned and shown.
            if (left == 0) viewModel.loadOptimizeInfo();
        });
        scan.setOnClickListener(v -> viewModel.loadOptimizeInfo());
        // Both buttons are disabled so a second countdown can't start; they come back when the
        // info observer runs again. getValue is not null here because the button is only enabled
        // while the info is present.
        optimize.setOnClickListener(v -> {
            optimize.setEnabled(false);
            scan.setEnabled(false);
            viewModel.startCountdown(viewModel.getOptimizeInfo().getValue().getOptimizeTime());
        });
        viewModel.loadOptimizeInfo();
    }
}
