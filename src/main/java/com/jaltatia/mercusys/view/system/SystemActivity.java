package com.jaltatia.mercusys.view.system;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.system.ManagePasswordViewModel;

/**
 * System: shows the device name and the account that manages it.
 */
public class SystemActivity extends BaseActivity {
    private ManagePasswordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(ManagePasswordViewModel.class);
        text.setText(viewModel.getDeviceName() + "\n" + viewModel.getCurrentAccount());
    }
}
