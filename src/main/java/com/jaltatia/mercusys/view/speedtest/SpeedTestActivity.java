/*
 * Runs a router speed test and shows its results and the history of earlier tests. serverParams
 * holds the server the next test uses; it starts automatic and is replaced when the router's
 * server list reports a selected entry or the user taps one. Start sets started and passes
 * serverParams to the view model; the status that comes back shows the result or a failure toast
 * only while started is set, then clears it and rebuilds the history. The history is rebuilt from
 * the result view model at opening, after each status and after clearing.
 */
package com.jaltatia.mercusys.view.speedtest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.viewmodel.ViewModelFactory;
import app.speedtest.model.UsageRecord;
import app.speedtest.ui.SpeedTestResultAdapter;
import app.speedtest.ui.SpeedTestServerAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerParams;
import com.jaltatia.mercusys.Utils.TimeUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.speedtest.SpeedTestResultViewModel;
import com.jaltatia.mercusys.viewmodel.speedtest.SpeedTestServerViewModel;
import com.jaltatia.mercusys.viewmodel.speedtest.SpeedTestViewModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speed test: the server to test against (automatic or one of the router's list, where the router
 * offers the choice), the start button, the last download and upload speeds, and the history of
 * earlier tests.
 */
public class SpeedTestActivity extends BaseActivity {
    private SpeedTestViewModel viewModel;
    private SpeedTestResultViewModel resultViewModel;
    /**
     * Backing lists handed to the adapters, so they are cleared and refilled in place and the
     * adapter notified, never replaced.
     */
    private final List<SpeedTestServerBean> servers = new ArrayList<>();
    private final List<UsageRecord> records = new ArrayList<>();
    private SpeedTestServerAdapter serverAdapter;
    private SpeedTestResultAdapter resultAdapter;
    /**
     * Automatic until a selected server is known, so a start before the list loads leaves the
     * choice to the router.
     */
    private SpeedTestServerParams serverParams = autoParams();
    /**
     * Set only by the start button and cleared by every non-null status.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        setupToolbar(R.string.m6_speed_test_title_new);
        ViewModelFactory factory = new ViewModelFactory(this);
        viewModel = ViewModelProviders.of(this, factory).get(SpeedTestViewModel.class);
        resultViewModel = ViewModelProviders.of(this, factory).get(SpeedTestResultViewModel.class);
        SpeedTestServerViewModel serverViewModel = ViewModelProviders.of(this, factory).get(SpeedTestServerViewModel.class);

        TextView downloadText = findViewById(R.id.speed_test_download_result_tv);
        TextView uploadText = findViewById(R.id.speed_test_upload_result_tv);
        TextView serverText = findViewById(R.id.speed_test_server_info);

        RecyclerView serverList = findViewById(R.id.start_speedtest_rv);
        serverList.setLayoutManager(new LinearLayoutManager(this));
        serverAdapter = new SpeedTestServerAdapter(this, servers);
        serverAdapter.setItemClickListener((view, position) -> {
            SpeedTestServerBean chosen = servers.get(position);
            for (SpeedTestServerBean server : servers) {
                // Compared by identity: only the tapped entry ends selected, every other one is
                // cleared.
                server.setSelect(server == chosen);
            }
            serverParams = paramsFor(chosen);
            // The host name shown comes from the view model resolving the new params, not from the
            // list entry.
            serverText.setText(viewModel.resolveServer(serverParams).getHostName());
            // Redraws the whole list so the old selection mark disappears.
            serverAdapter.notifyDataSetChanged();
        });
        serverList.setAdapter(serverAdapter);
        // Routers without the server choice test against the server they pick themselves.
        serverList.setVisibility(viewModel.isFeatureSupported() ? View.VISIBLE : View.GONE);
        serverViewModel.getServerList().observe(this, list -> {
            servers.clear();
            // A null list leaves the list empty, and serverParams then keeps its earlier value.
            if (list != null) servers.addAll(list);
            // Start tests the server the list shows chosen, as the router last kept it.
            for (SpeedTestServerBean server : servers) {
                // If several entries are selected the last one wins; if none is, serverParams is
                // left as it was.
                if (server.isSelect()) serverParams = paramsFor(server);
            }
            serverAdapter.notifyDataSetChanged();
        });
        // The host name shown follows whichever of this and a tap updates last.
        viewModel.getSelectedServerLiveData().observe(this, server -> {
            if (server != null) serverText.setText(server.getHostName());
        });

        RecyclerView resultList = findViewById(R.id.speed_test_result_lst_rv);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SpeedTestResultAdapter(this, records);
        resultList.setAdapter(resultAdapter);
        // Filled at once from stored results, before any test runs.
        showHistory();

        viewModel.getSpeedInfo().observe(this, speed -> {
            if (speed == null) return;
            downloadText.setText(formatSpeed(speed.getDownloadSpeed()));
            uploadText.setText(formatSpeed(speed.getUploadSpeed()));
        });
        viewModel.getSpeedTestStatus().observe(this, success -> {
            if (success == null) return;
            // Opening the screen reads the last status too; only a test started here reports.
            if (started && success) {
                viewModel.showResult();
            } else if (started) {
                Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
            }
            // Cleared for every non-null status, so a later status without a new start reports
            // nothing.
            started = false;
            showHistory();
        });
        findViewById(R.id.start_speedtest_bt).setOnClickListener(v -> {
            // Set before the request so the status it produces counts as this test's.
            started = true;
            viewModel.startSpeedTest(serverParams);
        });
        findViewById(R.id.speed_test_clear_bt).setOnClickListener(v -> {
            // The history is redrawn right after clearing, which shows the empty text.
            resultViewModel.clearResults();
            showHistory();
        });
    }

    /**
     * Every params object starts automatic; paramsFor switches that off only for a real server.
     */
    private static SpeedTestServerParams autoParams() {
        SpeedTestServerParams params = new SpeedTestServerParams();
        params.setAutoSelect(true);
        return params;
    }

    private static SpeedTestServerParams paramsFor(SpeedTestServerBean chosen) {
        SpeedTestServerParams params = autoParams();
        // The list's auto entry yields automatic params with no server id.
        if (!chosen.isAutoItem()) {
            params.setAutoSelect(false);
            params.setServerId(chosen.getServerId());
        }
        return params;
    }

    /** Speeds are in Kbps, shown in Mbps as the history shows them. */
    private static String formatSpeed(long speed) {
        // Negative speeds show as 0.0; for example 2048 shows as 2.0 and 1536 as 1.5, with the
        // default locale's decimal mark.
        return String.format(Locale.getDefault(), "%.1f", Math.max(speed, 0) / 1024F);
    }

    /**
     * One history row per test, download speed as the record's id and upload as its total; the
     * first test of a day carries the date header, and the timeline runs on while the next test
     * is of the same day.
     */
    private void showHistory() {
        List<SpeedTestBean> results = resultViewModel.getResults();
        records.clear();
        for (int i = 0; i < results.size(); i++) {
            // Multiplied by 1000, turning the stored seconds into the milliseconds Timestamp
            // takes.
            long time = results.get(i).getLastSpeedTestTime() * 1000;
            boolean firstOfDay = i == 0 || !sameDay(results.get(i - 1).getLastSpeedTestTime() * 1000, time);
            // For three results where the first two share a day and the third is later, the rows
            // get firstOfDay true, false, true and dayGoesOn true, false, false.
            boolean dayGoesOn = i + 1 < results.size() && sameDay(time, results.get(i + 1).getLastSpeedTestTime() * 1000);
            records.add(new UsageRecord(results.get(i).getDownloadSpeed(), results.get(i).getUploadSpeed(),
                    firstOfDay, dayGoesOn, new Timestamp(time)));
        }
        resultAdapter.notifyDataSetChanged();
        // With no results the empty text shows in place of the list.
        findViewById(R.id.speedtest_history_empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean sameDay(long first, long second) {
        // Both arguments are milliseconds; the day comparison itself is TimeUtils.isSameDay's.
        return TimeUtils.isSameDay(new Timestamp(first), new Timestamp(second));
    }
}
