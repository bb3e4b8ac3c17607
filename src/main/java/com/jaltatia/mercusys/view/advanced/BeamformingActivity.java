/*
 * One switch shows whether beamforming is on and writes the user's changes. refresh loads the
 * value, getEnabledLiveData sets the switch, and setBeamformingEnabled runs only for user taps, so
 * the observer's setChecked never triggers a write.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.BeamformingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Beamforming screen with one switch: shows the router's setting and writes the user's changes.
 */
public class BeamformingActivity extends BaseActivity {
    private BeamformingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_beamforming);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BeamformingViewModel.class);
        setupToolbar(R.string.advanced_beamforming_title);
        TPSwitchCompat switchView = findViewById(R.id.advanced_beamforming_enable_sw);
        switchView.setOnSwitchCheckedChangeListener((compoundButton, isChecked, isFromUser) -> {
            // Only the user's changes are written back.
            if (isFromUser) {
                viewModel.setBeamformingEnabled(isChecked);
            }
        });
        // A null value counts as off. After a tap, the switch changes again only when the view
        // model sends a new value.
        viewModel.getEnabledLiveData().observe(this, enabled -> switchView.setChecked(enabled != null && enabled));
        viewModel.refresh();
    }
}
