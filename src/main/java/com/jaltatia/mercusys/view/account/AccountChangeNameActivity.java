package com.jaltatia.mercusys.view.account;

import android.os.Bundle;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * Changing the account's nickname, opened from the account page.
 */
public class AccountChangeNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_name);
        setupToolbar(R.string.account_change_name_title);
    }
}
