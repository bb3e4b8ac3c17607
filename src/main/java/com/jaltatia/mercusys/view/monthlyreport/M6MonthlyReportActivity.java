package com.jaltatia.mercusys.view.monthlyreport;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.NewMonthlyReportBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.monthlyreport.M6MonthlyReportViewModel;

/**
 * Monthly reports: lists the year and month of each report the view model holds.
 */
public class M6MonthlyReportActivity extends BaseActivity {
    private M6MonthlyReportViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m6_monthly_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(M6MonthlyReportViewModel.class);
        viewModel.getReports().observe(this, reports -> {
            StringBuilder months = new StringBuilder();
            if (reports != null) {
                for (NewMonthlyReportBean report : reports) months.append(report.getYear()).append('-').append(report.getMonth()).append('\n');
            }
            text.setText(months);
        });
    }
}
