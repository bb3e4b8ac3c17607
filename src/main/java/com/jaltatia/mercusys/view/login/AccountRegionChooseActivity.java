/*
 * Lists every RegionCode with the current region preselected; confirming saves the choice, then
 * leaves to network creation or the main screen and closes itself.
 */
package com.jaltatia.mercusys.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Arrays;

import account.region.RegionAdapter;
import app.account.vm.AccountViewModel;

/**
 * Asks for the account's region. The choice is saved through AccountViewModel.updateRegion; then
 * "extra_no_device" opens network creation, otherwise the main screen.
 */
public class AccountRegionChooseActivity extends BaseActivity {

    private RegionAdapter adapter;
    private AccountViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_region_choose);
        setupToolbar(R.string.account_region_choose_title);
        // Opened from login or startup there is no screen to go back to.
        setBackNavigationEnabled(!getIntent().getBooleanExtra("extra_is_from_login", false));
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        RecyclerView list = findViewById(R.id.region_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets all region values, and RegionCode.getRegion supplies the initial
        // selection.
        adapter = new RegionAdapter(this, new ArrayList<>(Arrays.asList(RegionCode.values())), RegionCode.getRegion(this));
        list.setAdapter(adapter);

        View confirm = findViewById(R.id.region_confirm_btn);
        confirm.setOnClickListener(v -> onRegionConfirmed());
    }

    private void onRegionConfirmed() {
        RegionCode region = adapter.getSelectedRegion();
        // With nothing selected, confirming does nothing and the screen stays open.
        if (region == null) {
            return;
        }
        // The region is saved before navigation so the next screen starts with it.
        viewModel.updateRegion(region);
        if (getIntent().getBooleanExtra("extra_no_device", false)) {
            QuickSetupCommonUtils.startBeginCreateNetwork(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP returns to a MainActivity already in the task, clearing the screens above
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Both paths close this screen, so back does not return to the region choice.
        finish();
    }
}
