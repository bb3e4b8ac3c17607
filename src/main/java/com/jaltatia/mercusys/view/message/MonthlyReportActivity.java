/*
 * Shows one stored monthly report, read at once from MonthlyReportViewModel by the message id in
 * the intent. When the message or its report bean is missing, the error panel is shown. Otherwise
 * the report panel shows the month and year, the new-device count and the blocked-attack count.
 * The shared layout's remove button is hidden on this screen.
 */
package com.jaltatia.mercusys.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1.MonthReportBeanV2;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.message.MonthlyReportViewModel;

/**
 * The monthly report of one message (extra "message_id"): its month and its counts.
 */
public class MonthlyReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m6_monthly_report);
        setupToolbar(R.string.monthly_report);
        MonthlyReportViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MonthlyReportViewModel.class);
        // A missing extra passes null as the id; a null message from the view model takes the
        // error path.
        TMPMessageBean message = viewModel.getMonthlyReport(getIntent().getStringExtra("message_id"));
        MonthReportBeanV2 report = message == null ? null : message.getMonthReportV1Bean();
        // Only one of the two panels is made visible; the other keeps the visibility the layout
        // gives it.
        findViewById(report == null ? R.id.m6_monthly_report_error : R.id.m6_monthly_report_not_empty).setVisibility(View.VISIBLE);
        findViewById(R.id.remove_monthly_report_bn).setVisibility(View.GONE);
        if (report != null) {
            ((TextView) findViewById(R.id.monthly_report_say_hello)).setText(getString(R.string.monthly_report_month,
                    report.getMonth(), report.getYear()));
            ((TextView) findViewById(R.id.monthly_report_device_connect_item_content)).setText(getString(R.string.monthly_report_new_devices,
                    report.getNewConnectedDevicesCount()));
            ((TextView) findViewById(R.id.monthly_report_security_item_content)).setText(getString(R.string.monthly_report_attacks,
                    report.getAttacksBlockedCount()));
        }
    }
}
