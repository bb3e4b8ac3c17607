package com.jaltatia.mercusys.view.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.account.vm.AccountViewModel;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Changing the account's nickname, opened from the account page: an empty name is not sent.
 */
public class AccountChangeNameActivity extends BaseActivity {

    private AccountViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_name);
        setupToolbar(R.string.account_change_name_title);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getChangeResult().observe(this, code -> {
            if (code == null) {
                UiHelper.showCloudProgress(this);
                return;
            }
            UiHelper.dismissLoadingPopup();
            if (code == 0) {
                finish();
            } else {
                UiHelper.showTipDialogRes(this, R.string.common_save_failed);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.common_save) {
            return super.onOptionsItemSelected(item);
        }
        String name = ((EditText) findViewById(R.id.edit_nick_name_pannel_et)).getText().toString().trim();
        if (!name.isEmpty()) {
            viewModel.changeNickname(name);
        }
        return true;
    }
}
