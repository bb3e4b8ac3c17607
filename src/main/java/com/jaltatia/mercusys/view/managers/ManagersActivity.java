package com.jaltatia.mercusys.view.managers;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.managers.ManagerViewModel;

/**
 * Managers of the network: shows the current user's name and role.
 */
public class ManagersActivity extends BaseActivity {
    private ManagerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(ManagerViewModel.class);
        viewModel.getCurrentUser().observe(this, user -> {
            if (user != null) text.setText(user.getName() + "\n" + user.getRole());
        });
        viewModel.refreshDeviceOwner();
    }
}
