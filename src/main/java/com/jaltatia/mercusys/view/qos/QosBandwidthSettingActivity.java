package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.bandwidth.BandWidthActivity;
import com.jaltatia.mercusys.viewmodel.qos.QosBandwidthViewModel;
import com.mercusys.halo.R;

/**
 * The bandwidth screen QoS opens on networks that can run a speed test. It edits the same upload
 * and download limits as BandWidthActivity and, like it, answers RESULT_OK once they are saved;
 * a speed test run here fills both limits with the speeds the router measured.
 */
public class QosBandwidthSettingActivity extends BandWidthActivity {
    private QosBandwidthViewModel viewModel;
    /** Set while a speed test started here has not yet given its speeds. */
    private boolean speedTestStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0)
            return;
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosBandwidthViewModel.class);
        findViewById(R.id.bandwidth_speed_test).setVisibility(View.VISIBLE);
        Button start = findViewById(R.id.bandwidth_speed_test_button);
        start.setText(R.string.speedtest_start);
        start.setOnClickListener(v -> {
            start.setEnabled(false);
            speedTestStarted = true;
            viewModel.startSpeedTest();
        });
        viewModel.getConfigReady().observe(this, ready -> start.setEnabled(Boolean.TRUE.equals(ready) && !viewModel.isSpeedTestRunning()));
        viewModel.getSpeedTestLive().observe(this, speedTest -> {
            start.setEnabled(!viewModel.isTesting(speedTest));
            if (speedTestStarted && viewModel.isValidResult(speedTest)) {
                speedTestStarted = false;
                ((TextView) findViewById(R.id.edit_upstream_bandwidth)).setText(viewModel.formatUploadSpeed(speedTest));
                ((TextView) findViewById(R.id.edit_downstream_bandwidth)).setText(viewModel.formatDownloadSpeed(speedTest));
            }
        });
        viewModel.getSpeedTestResult().observe(this, ok -> {
            start.setEnabled(true);
            if (!Boolean.TRUE.equals(ok)) {
                speedTestStarted = false;
                UiHelper.showTipDialog(this, getString(R.string.common_failed));
            }
        });
    }
}
