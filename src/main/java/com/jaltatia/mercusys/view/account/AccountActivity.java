package com.jaltatia.mercusys.view.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Hosts AccountInfoFragment, opened from the avatar in the dashboard's side menu.
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        // The fragment makes its own toolbar the action bar, which takes this title; the shared
        // layout's toolbar stays hidden.
        setTitle(R.string.account_info_title);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        if (savedInstanceState == null) {
            // The launching intent's extras become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, AccountInfoFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, AccountInfoFragment.class.getSimpleName()).commit();
        }
    }
}
