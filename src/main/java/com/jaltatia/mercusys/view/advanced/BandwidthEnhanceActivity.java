/*
 * One switch mirrors the router's 160 MHz bandwidth setting and writes the user's changes back.
 * refreshEnable asks for the current value, which arrives through getHt160Live and sets the
 * switch. The listener writes only the user's own taps, and a FALSE on getEnableLiveData shows a
 * failure tip.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.BandwidthEnhanceViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Bandwidth enhance (160 MHz) screen with one switch: shows the router's setting and writes the user's changes.
 */
public class BandwidthEnhanceActivity extends BaseActivity {
    private BandwidthEnhanceViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_bandwidth_enhance);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BandwidthEnhanceViewModel.class);
        setupToolbar(R.string.advanced_bandwidth_enhance_title);
        TPSwitchCompat switchView = findViewById(R.id.advanced_bandwidth_enhance_enable_sw);
        switchView.setOnSwitchCheckedChangeListener((compoundButton, isChecked, isFromUser) -> {
            // Only the user's changes are written back.
            if (isFromUser) {
                viewModel.setEnable(isChecked);
            }
        });
        // A null value shows the switch as off.
        viewModel.getHt160Live().observe(this, enabled -> switchView.setChecked(enabled != null && enabled));
        viewModel.getEnableLiveData().observe(this, saved -> {
            // Only an explicit FALSE shows the tip. TRUE and null do nothing, and the screen stays
            // open either way.
            if (Boolean.FALSE.equals(saved)) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
        viewModel.refreshEnable();
    }
}
