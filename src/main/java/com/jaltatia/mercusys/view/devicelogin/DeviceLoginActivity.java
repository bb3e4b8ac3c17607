package com.jaltatia.mercusys.view.devicelogin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Logs in to a local router: hosts RouterLoginFragment, which reads DEVICE_NAME (with DEVICE_ID, DEVICE_MODEL and FACTORY_DEFAULT) from the extras.
 */
public class DeviceLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        setupToolbar(R.string.device_login_title);
        if (savedInstanceState == null) {
            // The launching intent's extras become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, RouterLoginFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, RouterLoginFragment.class.getSimpleName()).commit();
        }
    }
}
