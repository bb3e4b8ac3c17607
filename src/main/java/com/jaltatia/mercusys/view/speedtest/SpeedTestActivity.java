package com.jaltatia.mercusys.view.speedtest;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.speedtest.SpeedTestViewModel;

/**
 * Speed test: shows the last download speed the view model holds.
 */
public class SpeedTestActivity extends BaseActivity {
    private SpeedTestViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SpeedTestViewModel.class);
        viewModel.getSpeedInfo().observe(this, speed -> {
            if (speed != null) text.setText(String.valueOf(speed.getDownloadSpeed()));
        });
        viewModel.refreshServers();
    }
}
