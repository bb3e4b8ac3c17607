package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import app.model.config.ConfigItem;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.AdvancedSettingViewModel;

/**
 * Advanced settings: lists the labels of the advanced setting items the view model loads.
 */
public class AdvancedSettingV2Activity extends BaseActivity {
    private AdvancedSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting_v2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(AdvancedSettingViewModel.class);
        viewModel.getItems().observe(this, items -> {
            StringBuilder labels = new StringBuilder();
            for (ConfigItem item : items) labels.append(item.getLabel()).append('\n');
            text.setText(labels);
        });
        viewModel.loadAdvancedSources();
    }
}
