package com.jaltatia.mercusys.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.util.StringUtils;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.mercusys.halo.R;

/**
 * Changing the account's email, opened from the account page once its password is verified; an
 * address that is not an email is refused, and a changed one goes on to its verification.
 */
public class AccountChangeEmailActivity extends AccountChangeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupChange(R.layout.activity_account_change_email, R.string.account_change_email_title, R.string.account_change_email_failed);
    }

    @Override
    protected void onChanged() {
        Intent intent = new Intent(this, VerifyEmailActivity.class);
        intent.putExtra("EMAIL_TO_VERIFY", ((EditText) findViewById(R.id.new_email)).getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSave() {
        String email = ((EditText) findViewById(R.id.new_email)).getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            UiHelper.showTipDialogRes(this, R.string.account_change_email_invalid);
            return;
        }
        viewModel.changeEmail(email);
    }
}
