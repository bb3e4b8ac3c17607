/*
 * Shows one UPnP switch and keeps it in step with UPnPViewModel. User toggles go to setEnabled,
 * and the enabled LiveData sets the switch. Views are found with findViewById, not a binding.
 * onCreate gets the view model, sets up the views, starts observing and only then calls reset().
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.UPnPViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

public class UPnPSettingActivity extends BaseActivity {
    private UPnPViewModel viewModel;

    private TPSwitchCompat switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a start state of 0 nothing below runs, and switchView and viewModel stay null.
        if (ConnectionState.getAppStartState() == 0) return;
        setContentView(R.layout.activity_advanced_upnp_setting);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(UPnPViewModel.class);
        initViews();
        observeViewModel();
        viewModel.reset();
    }

    private void initViews() {
        setToolbar(findViewById(R.id.toolbar));
        setToolbarTitle(R.string.advanced_upnp_title);
        // switchView must be assigned before observeViewModel runs, because its observer writes to
        // this field.
        switchView = findViewById(R.id.advanced_upnp_enable_sw);
        switchView.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean isFromUser) {
                // Changes the listener does not report as from the user are not sent back, such as
                // setChecked calls from the observer.
                if (isFromUser) {
                    viewModel.setEnabled(isChecked);
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel.getEnabledState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                // A null value shows the switch off.
                switchView.setChecked(enabled != null && enabled);
            }
        });
    }
}
