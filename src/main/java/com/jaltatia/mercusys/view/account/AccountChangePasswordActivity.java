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
 * Changing the account's password, opened from the account page once its password is verified;
 * the new password must be typed twice alike.
 */
public class AccountChangePasswordActivity extends BaseActivity {

    private AccountViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_password);
        setupToolbar(R.string.account_change_password_title);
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
        String password = ((EditText) findViewById(R.id.activity_account_change_password_new_password_et)).getText().toString();
        String confirm = ((EditText) findViewById(R.id.activity_account_change_password_confirm_password_et)).getText().toString();
        if (password.isEmpty() || !password.equals(confirm)) {
            UiHelper.showTipDialogRes(this, R.string.account_check_pwd_passwords_not_match);
            return true;
        }
        viewModel.changePassword(password);
        return true;
    }
}
