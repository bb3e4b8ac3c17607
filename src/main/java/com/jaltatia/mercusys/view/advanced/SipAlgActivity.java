/*
 * Binds one switch to SipAlgViewModel: the view model's enabled state moves the switch, and only
 * toggles made by the user call setEnabled. The observer and the listener are both in place before
 * reset is called.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.SipAlgViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * SIP ALG screen with one switch: shows the router's setting and writes the user's changes.
 */
public class SipAlgActivity extends BaseActivity {
    private SipAlgViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_sip_alg);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SipAlgViewModel.class);
        setupToolbar(R.string.advanced_sip_alg_title);
        TPSwitchCompat switchView = findViewById(R.id.advanced_sip_alg_enable_sw);
        switchView.setOnSwitchCheckedChangeListener((compoundButton, isChecked, isFromUser) -> {
            // Only the user's changes are written back.
            if (isFromUser) {
                viewModel.setEnabled(isChecked);
            }
        });
        // A null state shows as off. Checking the switch from here is not a user change, so the
        // listener does not write it back.
        viewModel.getEnabledState().observe(this, enabled -> switchView.setChecked(enabled != null && enabled));
        viewModel.reset();
    }
}
