package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.DslWanViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The DSL internet settings: DslWanViewModel loads them for the device named at the top.
 */
public class DSLWanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsl_wan);
        setupToolbar(R.string.dsl_wan_title);
        DslWanViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DslWanViewModel.class);
        TextView deviceText = findViewById(R.id.dsl_wan_content_tv);
        deviceText.setText(viewModel.getDeviceName());
        viewModel.refresh();
    }
}
