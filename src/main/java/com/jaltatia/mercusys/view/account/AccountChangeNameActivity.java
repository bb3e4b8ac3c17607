package com.jaltatia.mercusys.view.account;

import android.os.Bundle;
import android.widget.EditText;

import com.mercusys.halo.R;

/**
 * Changing the account's nickname, opened from the account page: an empty name is not sent.
 */
public class AccountChangeNameActivity extends AccountChangeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupChange(R.layout.activity_account_change_name, R.string.account_change_name_title, R.string.common_save_failed);
    }

    @Override
    protected void onSave() {
        String name = ((EditText) findViewById(R.id.edit_nick_name_pannel_et)).getText().toString().trim();
        if (!name.isEmpty()) {
            viewModel.changeNickname(name);
        }
    }
}
