package com.jaltatia.mercusys.view.account;

import android.os.Bundle;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Changing the account's password, opened from the account page.
 */
public class AccountChangePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_password);
        setupToolbar(R.string.account_change_password_title);
    }
}
