package com.jaltatia.mercusys.view.about;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Hosts AboutFragment, opened from the dashboard's side menu.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        setupToolbar(R.string.common_about);
        if (savedInstanceState == null) {
            // The launching intent's extras become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, AboutFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, AboutFragment.class.getSimpleName()).commit();
        }
    }
}
