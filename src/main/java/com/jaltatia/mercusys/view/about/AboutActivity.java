package com.jaltatia.mercusys.view.about;

import android.os.Bundle;
import android.view.View;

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
        // The fragment makes its own toolbar the action bar, which takes this title; the shared
        // layout's toolbar stays hidden.
        setTitle(R.string.common_about);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        if (savedInstanceState == null) {
            // The launching intent's extras become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, AboutFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, AboutFragment.class.getSimpleName()).commit();
        }
    }
}
