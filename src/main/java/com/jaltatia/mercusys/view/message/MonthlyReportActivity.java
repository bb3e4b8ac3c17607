package com.jaltatia.mercusys.view.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.monthly_report);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        MonthlyReportViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MonthlyReportViewModel.class);
        TMPMessageBean message = viewModel.getMonthlyReport(getIntent().getStringExtra("message_id"));
        MonthReportBeanV2 report = message == null ? null : message.getMonthReportV1Bean();
        if (report != null) {
            text.setText(getString(R.string.monthly_report_summary, report.getYear(), report.getMonth(),
                    report.getNewConnectedDevicesCount(), report.getAttacksBlockedCount(), report.getHighestSpeed()));
        }
    }
}
