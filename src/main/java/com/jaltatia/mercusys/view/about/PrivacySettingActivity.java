package com.jaltatia.mercusys.view.about;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

import app.core.analytics.AnalyticsTracker;
import app.setup.AppPreferences;

/**
 * The privacy settings, opened from About: the user-experience switch that the agreement set at
 * the first start, kept in the stored GA flag and the live tracker alike.
 */
public class PrivacySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        setupToolbar(R.string.about_privacy_setting_title);
        CompoundButton userExperience = findViewById(R.id.user_experience_sw);
        userExperience.setChecked(AppPreferences.getInstance().isGaEnabled());
        userExperience.setOnCheckedChangeListener((button, checked) -> {
            AppPreferences.getInstance().setGaEnabled(checked);
            AnalyticsTracker.getInstance().setCollectionEnabled(checked);
        });
    }
}
