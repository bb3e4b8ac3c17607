/*
 * Edits daylight saving time through DstViewModel, which holds the setting and signals each change
 * through its dirty value. The views redraw from the view model's setting only when dirty changes;
 * the switch and the two time rows write into that setting, and save sends it only if it differs
 * from what was loaded.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;
import app.ui.binding.DstSettingBinding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstTimeBean;
import com.jaltatia.mercusys.Utils.SystemTimeHelper;
import com.jaltatia.mercusys.base.SaveMenuActivity;
import com.jaltatia.mercusys.viewmodel.systemtime.DstViewModel;
import com.mercusys.halo.R;

/**
 * Daylight saving time: on or off, and when it starts and ends (month, week, day and hour, picked
 * in TimezonePickerDialog); saved from the toolbar when changed.
 */
public class DstSettingActivity extends SaveMenuActivity {
    private DstViewModel viewModel;
    private DstSettingBinding binding;
    private TimezonePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DstSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setupToolbar(R.string.system_time_dst);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DstViewModel.class);
        // Registered as a lifecycle observer, so the view model receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
        viewModel.getDirty().observe(this, dirty -> {
            // Nothing is shown until the setting has loaded.
            if (viewModel.getDst() == null) return;
            binding.dstTimeSwitch.setChecked(viewModel.getDst().isDstEnable());
            binding.dstStartText.setText(SystemTimeHelper.getInstance().dstTimeToString(viewModel.getDst().getDstStartTime()));
            binding.dstEndText.setText(SystemTimeHelper.getInstance().dstTimeToString(viewModel.getDst().getDstEndTime()));
        });
        finishWhenSaved(viewModel.getSaveDone());
        // A click listener, not a checked-change one, so the observer's setChecked doesn't write
        // back into the view model.
        binding.dstTimeSwitch.setOnClickListener(v -> viewModel.setDstEnable(binding.dstTimeSwitch.isChecked()));
        binding.dstStartTimeLayout.setOnClickListener(v -> pickTime(true));
        binding.dstEndTimeLayout.setOnClickListener(v -> pickTime(false));
    }

    private void pickTime(boolean start) {
        // Before the setting loads, tapping a row opens nothing.
        if (viewModel.getDst() == null) return;
        DstTimeBean time = start ? viewModel.getDst().getDstStartTime() : viewModel.getDst().getDstEndTime();
        SystemTimeHelper helper = SystemTimeHelper.getInstance();
        // The picker opens on the row's current month, week, day and hour, with the helper's name
        // lists as choices.
        picker = new TimezonePickerDialog.TimezonePickerBuilder(this)
                .setFirstItems(helper.getMonthNames())
                .setSecondItems(helper.getWeekNames())
                .setThirdItems(helper.getDayNames())
                .setFourthItems(helper.getHourNames())
                .setFirstSelected(time.getMonth())
                .setSecondSelected(time.getWeek())
                .setThirdSelected(time.getDay())
                .setFourthSelected(time.getHour())
                .setListener(new TimezonePickerDialog.TimezonePickerListener() {
                    @Override
                    public void onCancel() {
                        // picker is a field so these callbacks, which run after build has assigned
                        // it, can dismiss it.
                        picker.dismiss();
                    }

                    @Override
                    public void onConfirm(int month, int week, int day, int hour) {
                        // start chooses whether the start or the end time is replaced.
                        viewModel.setDstTime(start, month, week, day, hour);
                        picker.dismiss();
                    }
                })
                .build();
        picker.show();
    }

    @Override
    protected void onSave() {
        // An unchanged setting closes the screen without a request.
        if (viewModel.isDstChanged()) {
            viewModel.saveDst();
        } else {
            finish();
        }
    }
}
