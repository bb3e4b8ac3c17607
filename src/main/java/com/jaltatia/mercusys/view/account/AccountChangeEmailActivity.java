package com.jaltatia.mercusys.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.account.vm.AccountViewModel;
import app.util.StringUtils;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Changing the account's email, opened from the account page once its password is verified; an
 * address that is not an email is refused, and a changed one goes on to its verification.
 */
public class AccountChangeEmailActivity extends BaseActivity {

    private AccountViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_email);
        setupToolbar(R.string.account_change_email_title);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getChangeResult().observe(this, code -> {
            if (code == null) {
                UiHelper.showCloudProgress(this);
                return;
            }
            UiHelper.dismissLoadingPopup();
            if (code == 0) {
                Intent intent = new Intent(this, VerifyEmailActivity.class);
                intent.putExtra("EMAIL_TO_VERIFY", ((EditText) findViewById(R.id.new_email)).getText().toString().trim());
                startActivity(intent);
                finish();
            } else {
                UiHelper.showTipDialogRes(this, R.string.account_change_email_failed);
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
        String email = ((EditText) findViewById(R.id.new_email)).getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            UiHelper.showTipDialogRes(this, R.string.account_change_email_invalid);
            return true;
        }
        viewModel.changeEmail(email);
        return true;
    }
}
