package com.jaltatia.mercusys.view.optimization;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.optimization.NetworkOptimizationViewModel;

/**
 * Network optimization: shows the optimization status the router reports.
 */
public class NetworkOptimizationActivity extends BaseActivity {
    private NetworkOptimizationViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_optimization);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(NetworkOptimizationViewModel.class);
        viewModel.getOptimizeInfo().observe(this, info -> {
            if (info != null) text.setText(info.getStatus());
        });
        viewModel.loadOptimizeInfo();
    }
}
