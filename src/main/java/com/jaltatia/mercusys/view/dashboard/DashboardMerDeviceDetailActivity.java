/*
 * Hosts the device detail fragment for the ID passed in the intent's "device_id" extra. It
 * forwards that ID to the fragment's arguments under the same key.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceDetailV3Fragment;

public class DashboardMerDeviceDetailActivity extends BaseActivity {
    private String deviceId;

    private void readDeviceId() {
        if (getIntent() != null) {
            this.deviceId = getIntent().getStringExtra("device_id");
        }
    }

    private void showDeviceDetail(String deviceId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        beginTransaction.add(R.id.device_detail_fragment_container, (DeviceDetailV3Fragment) Fragment.instantiate(this, DeviceDetailV3Fragment.class.getName(), bundle));
        beginTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the app start state is 0, onCreate stops right after super, so no layout, toolbar
        // or fragment is set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_dashboard_mer_device_detail);
        initToolbar();
        readDeviceId();
        // The fragment is added only when an ID arrived and the container is still empty. After
        // recreation the fragment manager restores the existing fragment, and adding again would
        // place a second one.
        if (this.deviceId != null && getSupportFragmentManager().findFragmentById(R.id.device_detail_fragment_container) == null) {
            showDeviceDetail(this.deviceId);
        }
    }
}
