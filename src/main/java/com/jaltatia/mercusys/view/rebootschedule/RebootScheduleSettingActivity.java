package com.jaltatia.mercusys.view.rebootschedule;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.rebootschedule.RebootScheduleViewModel;

/**
 * Reboot schedule: shows whether the scheduled reboot is on and its mode.
 */
public class RebootScheduleSettingActivity extends BaseActivity {
    private RebootScheduleViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reboot_schedule_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView text = findViewById(R.id.tv_content);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(RebootScheduleViewModel.class);
        viewModel.getRebootSchedule().observe(this, schedule -> {
            if (schedule != null) {
                text.setText(schedule.isEnable() + (schedule.getSetting() == null ? "" : "\n" + schedule.getSetting().getMode()));
            }
        });
        viewModel.refreshRebootSchedule();
    }
}
