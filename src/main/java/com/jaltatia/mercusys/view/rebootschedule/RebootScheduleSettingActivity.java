/*
 * Shows the router's reboot schedule and lets the user change whether it is on, how it repeats and
 * at what time, then saves it. The view model's schedule is copied into the fields everyday, day
 * and time, which both the views and the save read. The repeat row and the time picker change
 * those fields, and each change redraws through showSetting. On save, an unchanged schedule just
 * closes the screen, and a changed one is built into a new bean and handed to the view model.
 */
package com.jaltatia.mercusys.view.rebootschedule;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.rebootschedule.RebootScheduleBean;
import com.jaltatia.mercusys.base.SaveMenuActivity;
import com.jaltatia.mercusys.viewmodel.rebootschedule.RebootScheduleViewModel;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reboot schedule: whether the router reboots on its own, every day or on one day of the week,
 * and at what time of the day (minutes after midnight); saved from the toolbar.
 */
public class RebootScheduleSettingActivity extends SaveMenuActivity {
    private RebootScheduleViewModel viewModel;
    private CompoundButton enableSwitch;
    private TextView repeatText;
    private TextView timeText;
    private boolean everyday = true;
    /**
     * Holds a Calendar weekday constant, 1 for Sunday to 7 for Saturday, which is also the index
     * into DateFormatSymbols weekdays; it keeps its last value while the schedule is every day.
     */
    private int day = Calendar.SUNDAY;
    /**
     * Minutes after midnight; it stays 0, shown as 00:00, until a schedule arrives.
     */
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reboot_schedule_setting);
        setupToolbar(R.string.reboot_schedule);
        enableSwitch = findViewById(R.id.reboot_schedule_enable_switch);
        repeatText = findViewById(R.id.reboot_repeat_setting_tv);
        timeText = findViewById(R.id.reboot_time_illusion_tv);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(RebootScheduleViewModel.class);
        viewModel.getRebootSchedule().observe(this, schedule -> {
            if (schedule == null) return;
            enableSwitch.setChecked(schedule.isEnable());
            RebootScheduleBean.ScheduleSetting setting = schedule.getSetting();
            if (setting != null) {
                // Only the EVERY_DAY mode counts as every day; any other mode, null included, is
                // treated as weekly.
                everyday = RebootScheduleBean.RepeatMode.EVERY_DAY.equals(setting.getMode());
                // A setting without a day, as every-day schedules are saved, keeps the day already
                // held.
                day = setting.getDay() != null ? setting.getDay() : day;
                time = setting.getTime();
            }
            showSetting();
        });
        finishWhenSaved(viewModel.getSaveState());
        findViewById(R.id.reboot_repeat_setting_rl).setOnClickListener(v -> {
            // Each tap moves on: every day, then each day of the week, then every day again.
            if (everyday) {
                everyday = false;
                day = viewModel.getSystemCalendar().get(Calendar.DAY_OF_WEEK);
            } else if (day % 7 + 1 == viewModel.getSystemCalendar().get(Calendar.DAY_OF_WEEK)) {
                // Reached when the next day would be today again, so each weekday is offered once
                // per round; with Wednesday (4) as today, taps give 4, 5, 6, 7, 1, 2, 3, then
                // every day.
                everyday = true;
            } else {
                // 7 % 7 + 1 is 1, so Saturday wraps to Sunday.
                day = day % 7 + 1;
            }
            showSetting();
        });
        findViewById(R.id.reboot_time_setting_rl).setOnClickListener(v ->
                new TimePickerDialog(this, (picker, hour, minute) -> {
                    // For example, 1:30 gives 90; the dialog opens on time / 60 and time % 60 in
                    // 24-hour form.
                    time = hour * 60 + minute;
                    showSetting();
                }, time / 60, time % 60, true).show());
        // The repeat row's cycle starts from the system calendar's weekday, so the system time is
        // fetched along with the schedule.
        viewModel.refreshSystemTime();
        viewModel.refreshRebootSchedule();
    }

    private void showSetting() {
        // Every day shows its string; otherwise day picks the locale's weekday name.
        repeatText.setText(everyday ? getString(R.string.reboot_schedule_every_day)
                : new DateFormatSymbols().getWeekdays()[day]);
        // 90 prints as 01:30.
        timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60));
    }

    @Override
    protected void onSave() {
        boolean enable = enableSwitch.isChecked();
        // Nothing is sent when the four values match the loaded schedule.
        if (!viewModel.isScheduleChanged(enable, everyday, day, time)) {
            finish();
            return;
        }
        RebootScheduleBean.ScheduleSetting setting = new RebootScheduleBean.ScheduleSetting();
        setting.setMode(everyday ? RebootScheduleBean.RepeatMode.EVERY_DAY : RebootScheduleBean.RepeatMode.EVERY_WEEK);
        // An every-day schedule sends no day; only a weekly one carries it.
        setting.setDay(everyday ? null : day);
        setting.setTime(time);
        RebootScheduleBean schedule = new RebootScheduleBean();
        schedule.setEnable(enable);
        schedule.setSetting(setting);
        viewModel.saveRebootSchedule(schedule);
    }
}
