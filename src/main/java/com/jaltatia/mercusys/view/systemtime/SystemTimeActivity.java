/*
 * Shows the router's clock, date and time zone, and lets the user change the zone. onCreate
 * registers three view-model observers and the zone row's click handler, and only then asks for
 * the device time. This order means the observers are in place before any data arrives. The zone
 * field links the two display observers: the system-time observer sets it from the region string,
 * and the current-time observer formats with whatever zone it holds at that moment. A zone picked
 * in the sheet is saved through the view model, and a successful save reloads the device time so
 * the new zone and clock are shown.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.systemtime.SystemTimeViewModel;
import com.mercusys.halo.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * System time of a mesh network, from its advanced settings row: the router's clock and date in
 * its time zone, and the time zone, picked in TimezoneSelectFragment and saved at once.
 */
public class SystemTimeActivity extends BaseActivity {
    private SystemTimeViewModel viewModel;
    /**
     * Holds the phone's zone until a non-empty region arrives. Times formatted before then use the
     * phone's zone; each later region replaces it.
     */
    private TimeZone zone = TimeZone.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_time);
        setupToolbar(R.string.system_time);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SystemTimeViewModel.class);
        TextView timeText = findViewById(R.id.system_time_tv);
        TextView dateText = findViewById(R.id.system_time_date_tv);
        TextView zoneText = findViewById(R.id.advanced_system_time_zone_tv);
        viewModel.getSystemTime().observe(this, systemTime -> {
            // A null bean or an empty region keeps both the previous zone and the previous label.
            if (systemTime == null || TextUtils.isEmpty(systemTime.getRegion())) return;
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown
            // region shows GMT times with the raw region text as its label.
            zone = TimeZone.getTimeZone(systemTime.getRegion());
            zoneText.setText(systemTime.getRegion());
        });
        viewModel.getCurrentTime().observe(this, millis -> {
            if (millis == null) return;
            // The formatters are built on each update because each one must take the zone in
            // effect at that moment. SHORT time and MEDIUM date follow the phone's locale.
            DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
            DateFormat date = DateFormat.getDateInstance(DateFormat.MEDIUM);
            time.setTimeZone(zone);
            date.setTimeZone(zone);
            // The value is used as epoch milliseconds as it stands, with no scaling.
            timeText.setText(time.format(new Date(millis)));
            dateText.setText(date.format(new Date(millis)));
        });
        viewModel.getSaveResult().observe(this, saved -> {
            if (saved == null) return;
            // On success the whole time is loaded again, not patched on the screen. On failure
            // only a toast shows, and the screen keeps its old values.
            if (saved) {
                viewModel.loadDeviceTime();
            } else {
                Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.advanced_system_time_zone_rl).setOnClickListener(v -> {
            // The sheet opens with the zone in effect as its selection, so tapping Done without
            // picking returns that same zone.
            TimezoneSelectFragment picker = TimezoneSelectFragment.newInstance(this, zone);
            picker.setOnTimezoneSelectListener(info -> {
                // A fresh bean carries only the region name and the offset from the picked row. No
                // other field is set here.
                SystemTimeBean systemTime = new SystemTimeBean();
                systemTime.setRegion(info.getName());
                systemTime.setTimezone(info.getTimezone());
                viewModel.saveSystemTime(systemTime);
            });
            picker.show(getSupportFragmentManager(), TimezoneSelectFragment.class.getName());
        });
        // Runs after every observer and listener above is registered.
        viewModel.loadDeviceTime();
    }
}
