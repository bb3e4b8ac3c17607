package com.jaltatia.mercusys.view.account;

import android.os.Bundle;
import android.widget.EditText;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.mercusys.halo.R;

/**
 * Changing the account's password, opened from the account page once its password is verified;
 * the new password must be typed twice alike.
 */
public class AccountChangePasswordActivity extends AccountChangeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupChange(R.layout.activity_account_change_password, R.string.account_change_password_title, R.string.common_save_failed);
    }

    @Override
    protected void onSave() {
        String password = ((EditText) findViewById(R.id.activity_account_change_password_new_password_et)).getText().toString();
        String confirm = ((EditText) findViewById(R.id.activity_account_change_password_confirm_password_et)).getText().toString();
        if (password.isEmpty() || !password.equals(confirm)) {
            UiHelper.showTipDialogRes(this, R.string.account_check_pwd_passwords_not_match);
            return;
        }
        viewModel.changePassword(password);
    }
}
