package com.jaltatia.mercusys.view.about;

import android.os.Bundle;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * The privacy settings, opened from About.
 */
public class PrivacySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        setupToolbar(R.string.about_privacy_setting_title);
    }
}
