package com.jaltatia.mercusys.view.about;

import android.os.Bundle;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * The open-source licences of the libraries the app uses, opened from About.
 */
public class LicensesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        setupToolbar(R.string.about_licenses_title);
    }
}
