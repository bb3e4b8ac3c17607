package com.jaltatia.mercusys.view.systemtime;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;
import app.ui.binding.SystemTimeMerBinding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerType;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.systemtime.SystemTimeMerViewModel;
import com.mercusys.halo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * System time of the router: its clock, how the time is set (opens the time setting), whether
 * daylight saving is on (opens the DST setting), and the 12/24-hour switch, saved at once.
 */
public class SystemTimeMerActivity extends BaseActivity {
    private SystemTimeMerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemTimeMerBinding binding = SystemTimeMerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.string.system_time);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SystemTimeMerViewModel.class);
        viewModel.getTimestampLive().observe(this, timestamp -> {
            if (timestamp != null) binding.systemTimeCurrentTime.setText(formatTime(timestamp, viewModel.is24HourFormat()));
        });
        viewModel.getSystemTimeLive().observe(this, systemTime -> {
            if (systemTime == null) return;
            binding.systemTime24HourSwitch.setChecked(viewModel.is24HourFormat());
            binding.systemTimeSetTime.setText(systemTime.getType() == SystemTimeMerType.FROM_INTERNET
                    ? R.string.system_time_from_internet : R.string.system_time_manual);
            binding.dstStatusTv.setText(getString(R.string.system_time_dst_state, getString(
                    systemTime.getDst() != null && systemTime.getDst().isDstEnable() ? R.string.common_on : R.string.common_off)));
        });
        viewModel.getSaveComplete().observe(this, saved -> {
            if (saved != null && !saved) Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
        });
        binding.systemTime24HourSwitch.setOnClickListener(v -> viewModel.set24HourFormat(binding.systemTime24HourSwitch.isChecked()));
        findViewById(R.id.system_time_set_time_rl).setOnClickListener(v -> launchActivity(SystemTimeSetActivity.class));
        findViewById(R.id.system_time_dst_rl).setOnClickListener(v -> launchActivity(DstSettingActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refreshSystemTime();
    }

    /**
     * The router's time in seconds as the repository keeps it (moved by the router's zone against
     * the phone's), so the phone's zone shows it as it reads on the router.
     */
    static String formatTime(long seconds, boolean is24Hour) {
        SimpleDateFormat format = new SimpleDateFormat(is24Hour ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd hh:mm a", Locale.getDefault());
        return format.format(new Date(seconds * 1000));
    }
}
