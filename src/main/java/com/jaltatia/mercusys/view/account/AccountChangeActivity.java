package com.jaltatia.mercusys.view.account;

import androidx.lifecycle.ViewModelProviders;

import app.account.vm.AccountViewModel;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.SaveMenuActivity;

/**
 * An account change page, saved from the toolbar through AccountViewModel: the cloud progress shows
 * while the change runs; a done change calls onChanged (which finishes), a failed one shows the
 * page's failure text.
 */
abstract class AccountChangeActivity extends SaveMenuActivity {

    protected AccountViewModel viewModel;

    protected void setupChange(int layoutResId, int titleResId, int failedResId) {
        setContentView(layoutResId);
        setupToolbar(titleResId);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getChangeResult().observe(this, code -> {
            if (code == null) {
                UiHelper.showCloudProgress(this);
                return;
            }
            UiHelper.dismissLoadingPopup();
            if (code == 0) {
                onChanged();
            } else {
                UiHelper.showTipDialogRes(this, failedResId);
            }
        });
    }

    protected void onChanged() {
        finish();
    }
}
