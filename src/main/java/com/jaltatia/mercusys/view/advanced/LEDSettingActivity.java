/*
 * Two switches control the router's LEDs: one turns them on or off, and the other toggles night
 * mode, which appears only when isLedSupported is true. refreshLed loads an LEDBean that sets both
 * switches. User changes go back by two routes: setLedEnabled for the main switch, and a cloned
 * bean with the new night-mode flag passed to saveLed. A FALSE save status shows a failure tip.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LEDBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.LEDSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The router's lights: on or off, and (where the router has it) the night mode that turns them
 * off at night.
 */
public class LEDSettingActivity extends BaseActivity {
    private LEDSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_setting);
        setupToolbar(R.string.advanced_led);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(LEDSettingViewModel.class);
        TPSwitchCompat enableSwitch = findViewById(R.id.advanced_led_enable_sw);
        TPSwitchCompat nightSwitch = findViewById(R.id.advanced_auto_led_sw);
        // Visibility is decided once, at creation.
        nightSwitch.setVisibility(viewModel.isLedSupported() ? View.VISIBLE : View.GONE);
        enableSwitch.setOnSwitchCheckedChangeListener((button, isChecked, isFromUser) -> {
            if (isFromUser) {
                viewModel.setLedEnabled(isChecked);
            }
        });
        // Night mode is saved as a whole bean, so it needs the last loaded one. If getLedBean
        // gives null, the tap is not saved, but the switch stays where the user put it.
        nightSwitch.setOnSwitchCheckedChangeListener((button, isChecked, isFromUser) -> {
            LEDBean bean = viewModel.getLedBean();
            if (isFromUser && bean != null) {
                // The bean is cloned so the one held by the view model keeps its old flag.
                bean = bean.clone();
                bean.setEnable_night_mode(isChecked);
                viewModel.saveLed(bean);
            }
        });
        viewModel.getLedLiveData().observe(this, bean -> {
            // Both switches show off for a null bean or a null flag.
            enableSwitch.setChecked(bean != null && Boolean.TRUE.equals(bean.isEnable()));
            nightSwitch.setChecked(bean != null && Boolean.TRUE.equals(bean.isEnable_night_mode()));
        });
        viewModel.getSaveStatus().observe(this, saved -> {
            if (Boolean.FALSE.equals(saved)) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
        viewModel.refreshLed();
    }
}
