package com.jaltatia.mercusys.view.account;

import android.os.Bundle;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Changing the account's email, opened from the account page.
 */
public class AccountChangeEmailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_email);
        setupToolbar(R.string.account_change_email_title);
    }
}
