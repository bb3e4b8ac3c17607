/*
 * Screen with one switch for fast roaming. Setup finds the toolbar and switch, forwards user
 * toggles to the view model, and observes the roaming status to set the switch. It then asks the
 * view model to load the current value.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.FastRoamingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

public class FastRoamingActivity extends BaseActivity {
    private FastRoamingViewModel viewModel;
    private TPSwitchCompat switchView;
    private boolean switchChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the start state is 0, onCreate returns before any layout, view model or listener is
        // set up, and none of the setup below runs.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_advanced_11r_setting);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FastRoamingViewModel.class);

        initToolbar();
        bindSwitchListener();
        observeViewModel();

        viewModel.loadRoaming();
    }

    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle(R.string.advanced_11r_title);
        // The switch is found here, so initToolbar must run before bindSwitchListener uses
        // switchView.
        switchView = findViewById(R.id.advanced_11r_enable_sw);
    }

    private void bindSwitchListener() {
        switchView.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
                // Only user-made changes reach the view model; any other change returns here.
                if (!fromUser) {
                    return;
                }
                switchChecked = isChecked;
                viewModel.setFastRoaming(isChecked);
            }
        });
    }

    private void observeViewModel() {
        viewModel.getRoamingStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // A null status is shown as off.
                updateSwitchState(bool != null && bool);
            }
        });
    }

    private void updateSwitchState(boolean bool) {
        switchChecked = bool;
        switchView.setChecked(bool);
    }
}
