package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.qos.QosSettingViewModel;

/**
 * Custom QoS: the save button saves the "qos_bean" extra and returns result 0xff to the QoS screen.
 */
public class QosCustomV2Setting extends BaseActivity {
    private QosSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos_custom_v2_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosSettingViewModel.class);
        QosBean qosBean = (QosBean) getIntent().getSerializableExtra("qos_bean");
        text.setText(String.valueOf(viewModel.isQosEnabled()));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            viewModel.saveQos(qosBean);
            setResult(0xff);
            finish();
        });
    }
}
