package com.jaltatia.mercusys.view.onboarding;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

import app.ui.binding.SetUpDeviceBinding;

/**
 * Starts setting up a new device: the kinds of device to choose from, and a link to the
 * compatibility list.
 */
public class SetUpDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetUpDeviceBinding binding = SetUpDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.string.set_up_device_title);
        binding.deviceTypeChooseRv.setLayoutManager(new LinearLayoutManager(this));
        binding.seeCompatibilityListTv.setOnClickListener(v -> launchActivity(CompatibilityListActivity.class));
    }
}
