package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.qos.QosAviraClientViewModel;

/**
 * Client priority: shows how many clients the view model loaded.
 */
public class QosClientPriorityListActivity extends BaseActivity {
    private QosAviraClientViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos_client_priority_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosAviraClientViewModel.class);
        viewModel.loadClients();
        text.setText(String.valueOf(viewModel.getClientCount()));
    }
}
