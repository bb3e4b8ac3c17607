/*
 * Edits how the router sets its time. The view model is added as a lifecycle observer and holds
 * the setting being edited. Every change goes to it: the type buttons, the NTP servers returned
 * from NtpServerSetActivity, and the phone's time taken with the switch. Each sync-needed signal
 * redraws the whole screen from getSetting(). Both NTP rows open the same child screen and are
 * told apart only by request code. Save from the toolbar sends a request only when the view model
 * reports unsaved changes, and otherwise just closes.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;
import app.ui.binding.SystemTimeSetBinding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerType;
import com.jaltatia.mercusys.Utils.SystemTimeHelper;
import com.jaltatia.mercusys.base.SaveMenuActivity;
import com.jaltatia.mercusys.viewmodel.systemtime.SystemTimeSetMerViewModel;
import com.mercusys.halo.R;

import java.util.TimeZone;

/**
 * How the router sets its time: from the internet (time zone, picked in RouterTimezoneSelectFragment,
 * and two NTP servers, each set in NtpServerSetActivity) or by hand (the phone's time, taken with
 * the switch); saved from the toolbar when changed.
 */
public class SystemTimeSetActivity extends SaveMenuActivity {
    /**
     * Used both to pass the current server into NtpServerSetActivity and to read the edited server
     * back from its result.
     */
    static final String EXTRA_NTP_SERVER = "ntp_server";
    /**
     * These request codes are the only thing that tells the two NTP rows apart when the result
     * comes back.
     */
    private static final int REQUEST_NTP_SERVER_ONE = 1;
    private static final int REQUEST_NTP_SERVER_TWO = 2;
    private SystemTimeSetMerViewModel viewModel;
    private SystemTimeSetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SystemTimeSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.string.system_time);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SystemTimeSetMerViewModel.class);
        // Lets the view model receive this activity's lifecycle events as a LifecycleObserver.
        getLifecycle().addObserver(viewModel);
        // The emitted value is ignored. Any emission redraws every view from the view model's
        // current setting.
        viewModel.getSyncNeededLive().observe(this, sync -> showSetting());
        viewModel.getTimestamp().observe(this, timestamp -> {
            // The manual time here is always shown in 24-hour form, whatever the router's 12/24
            // setting.
            if (timestamp != null) binding.tvManualTime.setText(SystemTimeMerActivity.formatTime(timestamp, true));
        });
        finishWhenSaved(viewModel.getSaveCompleteLive());
        findViewById(R.id.type_get_from_internet).setOnClickListener(v -> viewModel.setTimeType(SystemTimeMerType.FROM_INTERNET));
        findViewById(R.id.type_set_manual).setOnClickListener(v -> viewModel.setTimeType(SystemTimeMerType.FROM_MANUAL));
        findViewById(R.id.ll_timezone).setOnClickListener(v -> RouterTimezoneSelectFragment
                .newInstance(this, TimeZone.getDefault())
                .show(getSupportFragmentManager(), RouterTimezoneSelectFragment.class.getName()));
        // The row's current server goes out as the extra, so the child screen starts from it.
        findViewById(R.id.ll_ntp_server_one).setOnClickListener(v ->
                openNtpServer(viewModel.getSetting().getNtpServer1(), REQUEST_NTP_SERVER_ONE));
        findViewById(R.id.ll_ntp_server_two).setOnClickListener(v ->
                openNtpServer(viewModel.getSetting().getNtpServer2(), REQUEST_NTP_SERVER_TWO));
        // The switch takes the phone's clock as the router's time.
        binding.scFromDeviceSwitch.setOnClickListener(v -> {
            if (binding.scFromDeviceSwitch.isChecked()) {
                // Stored in seconds since the epoch, the unit formatTime expects, e.g.
                // 1,700,000,000,123 ms becomes 1,700,000,000. Unchecking the switch sends nothing,
                // so the last taken time stays.
                viewModel.setTimestamp(System.currentTimeMillis() / 1000);
            }
        });
    }

    private void openNtpServer(String server, int requestCode) {
        startActivityForResult(new Intent(this, NtpServerSetActivity.class).putExtra(EXTRA_NTP_SERVER, server), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            // The boolean picks server one. Any other request code stores the text as server two.
            viewModel.setNtpServer(data.getStringExtra(EXTRA_NTP_SERVER), requestCode == REQUEST_NTP_SERVER_ONE);
        }
    }

    private void showSetting() {
        SystemTimeMerBean setting = viewModel.getSetting();
        // Until the setting has loaded, the views keep whatever they show.
        if (setting == null) return;
        // Every type other than FROM_INTERNET gets the manual layout.
        boolean internet = setting.getType() == SystemTimeMerType.FROM_INTERNET;
        binding.ivFromInternet.setSelected(internet);
        binding.ivFromManual.setSelected(!internet);
        binding.cvFromInternetSettings.setVisibility(internet ? View.VISIBLE : View.GONE);
        binding.cvFromManualSettings.setVisibility(internet ? View.GONE : View.VISIBLE);
        binding.tvFromTypeTips.setText(internet ? R.string.system_time_from_internet : R.string.system_time_manual);
        binding.tvNtpServerOne.setText(setting.getNtpServer1());
        binding.tvNtpServerTwo.setText(setting.getNtpServer2());
        // A null zone id clears the label without a lookup. Otherwise the item from
        // getTimezoneItems().get(zoneId) supplies the title, and a null item also clears the
        // label.
        TimezoneItem zone = setting.getZoneId() == null ? null
                : SystemTimeHelper.getInstance().getTimezoneItems().get(setting.getZoneId());
        binding.tvTimezone.setText(zone == null ? null : zone.getTitle());
    }

    @Override
    protected void onSave() {
        // When nothing changed, the screen closes without sending a request.
        if (viewModel.hasUnsavedChanges()) {
            viewModel.saveSystemTime();
        } else {
            finish();
        }
    }
}
