/*
 * The monthly-report screen, driven by two view models. M6MonthlyReportViewModel's report list
 * picks one of three panels and fills the report panel. MonthlyReportSettingViewModel turns
 * reports on or off, and a successful save reloads the reports, so they come back through the same
 * observer. showReport fills text views and builds three RecyclerView adapters from one report
 * bean, with fallbacks for its nullable sections.
 */
package com.jaltatia.mercusys.view.monthlyreport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.viewmodel.ViewModelFactory;
import app.ui.home.adapters.ClientFlowAdapter;
import app.ui.home.adapters.OwnerAdapter;
import app.ui.home.adapters.ParentViewInfoAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.NewMonthlyReportBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.AppWebsiteBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.monthlyreport.M6MonthlyReportViewModel;
import com.jaltatia.mercusys.viewmodel.monthlyreport.MonthlyReportSettingViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Monthly reports: the newest report's month, new devices, blocked attacks, scans and
 * optimizations, the clients that used the most data, the owners and the first owner's websites;
 * with no report it offers to turn reports on, and a report can turn them off.
 */
public class M6MonthlyReportActivity extends BaseActivity {
    private M6MonthlyReportViewModel viewModel;
    private MonthlyReportSettingViewModel settingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m6_monthly_report);
        setupToolbar(R.string.monthly_report);
        View empty = findViewById(R.id.m6_monthly_report_empty);
        View error = findViewById(R.id.m6_monthly_report_error);
        View report = findViewById(R.id.m6_monthly_report_not_empty);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(M6MonthlyReportViewModel.class);
        settingViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MonthlyReportSettingViewModel.class);
        viewModel.getReports().observe(this, reports -> {
            // A null list means loading failed and shows the error panel, and an empty list shows
            // the empty panel. Any other list shows the report panel, so exactly one of the three
            // is visible after each value.
            error.setVisibility(reports == null ? View.VISIBLE : View.GONE);
            empty.setVisibility(reports != null && reports.isEmpty() ? View.VISIBLE : View.GONE);
            report.setVisibility(reports != null && !reports.isEmpty() ? View.VISIBLE : View.GONE);
            if (reports != null && !reports.isEmpty()) {
                // Sorting a copy leaves the view model's list untouched. The report shown is the
                // first in NewMonthlyReportBean's own ordering, so that ordering decides which
                // month appears.
                List<NewMonthlyReportBean> sorted = new ArrayList<>(reports);
                Collections.sort(sorted);
                showReport(sorted.get(0));
            }
        });
        settingViewModel.getSaveResult().observe(this, saved -> {
            if (Boolean.TRUE.equals(saved)) viewModel.loadReports();
        });
        findViewById(R.id.monthly_report_top_button).setOnClickListener(v -> settingViewModel.switchReport());
        findViewById(R.id.remove_monthly_report_bn).setOnClickListener(v -> {
            settingViewModel.disableReport();
            // The list is emptied at once, without waiting for the disable to save, so the empty
            // panel shows straight away. A true save result then reloads the list from the view
            // model.
            viewModel.getReports().setValue(new ArrayList<>());
        });
        viewModel.loadReports();
    }

    private void showReport(NewMonthlyReportBean report) {
        ((TextView) findViewById(R.id.monthly_report_say_hello)).setText(getString(R.string.monthly_report_month, report.getMonth(), report.getYear()));
        // Missing sections count as zero: no daily-clients section gives 0 new devices, and no
        // security section or count gives 0 attacks.
        int newDevices = report.getCalculate_daily_clients() == null ? 0 : report.getCalculate_daily_clients().getNew_client_list().size();
        ((TextView) findViewById(R.id.monthly_report_device_connect_item_content)).setText(getString(R.string.monthly_report_new_devices, newDevices));
        Integer attacks = report.getSecurity() == null ? null : report.getSecurity().getSecurity_protect_count();
        ((TextView) findViewById(R.id.monthly_report_security_item_content)).setText(getString(R.string.monthly_report_attacks, attacks == null ? 0 : attacks));
        TextView optimization = findViewById(R.id.monthly_report_network_optimization_item_scan_text);
        // The optimization line is hidden, not shown with zeros, when the report has no
        // optimization section.
        optimization.setVisibility(report.getNetworkOptimization() == null ? View.GONE : View.VISIBLE);
        if (report.getNetworkOptimization() != null) {
            optimization.setText(getString(R.string.monthly_report_optimization,
                    report.getNetworkOptimization().getScanCount(), report.getNetworkOptimization().getOptimizeCount()));
        }
        RecyclerView flows = findViewById(R.id.monthly_report_time_spent_top_client);
        flows.setLayoutManager(new LinearLayoutManager(this));
        // A missing flow section hands the adapter null rather than an empty list.
        flows.setAdapter(new ClientFlowAdapter(this, report.getCalculateDailyFlow() == null ? null : report.getCalculateDailyFlow().getClientFlowList()));
        RecyclerView owners = findViewById(R.id.monthly_report_parent_layout);
        // Owners scroll sideways; the website list below comes only from the first owner's app and
        // web list.
        owners.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        owners.setAdapter(new OwnerAdapter(this, report.getParental_control() == null ? null : report.getParental_control().getOwners()));
        List<String> websites = new ArrayList<>();
        // With a parental-control section but no owners, the website list stays empty.
        if (report.getParental_control() != null && !report.getParental_control().getOwners().isEmpty()) {
            for (AppWebsiteBean website : report.getParental_control().getOwners().get(0).getApp_web_list()) websites.add(website.getUrl());
        }
        RecyclerView ownerWebsites = findViewById(R.id.monthly_report_parent_item_content);
        ownerWebsites.setLayoutManager(new LinearLayoutManager(this));
        ownerWebsites.setAdapter(new ParentViewInfoAdapter(this, websites));
    }
}
