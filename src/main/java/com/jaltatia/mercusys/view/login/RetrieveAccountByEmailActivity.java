/*
 * A password-reset screen. The send button passes the trimmed email to
 * ResetPasswordViewModel.requestPasswordReset, and two LiveData observers report the outcome. The
 * success stream closes the activity on true and shows the failure text on false or null. Any
 * value on the error-code stream shows the not-exist text in the same error view.
 */
package com.jaltatia.mercusys.view.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

import app.auth.vm.ResetPasswordViewModel;

/**
 * Asks for the account's email and has ResetPasswordViewModel send the reset mail. Success closes
 * the screen; -21002 (no such account) and other failures show a message.
 */
public class RetrieveAccountByEmailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_account_by_email);
        setupToolbar(R.string.retrieve_account_title);
        ResetPasswordViewModel viewModel = ViewModelProviders.of(this).get(ResetPasswordViewModel.class);

        EditText emailEt = findViewById(R.id.retrieve_account_email_et);
        TextView errorTv = findViewById(R.id.retrieve_account_error_tv);
        // Each tap sends a new request with the email as it reads at that moment, with surrounding
        // spaces removed.
        findViewById(R.id.retrieve_account_send_btn).setOnClickListener(v ->
                viewModel.requestPasswordReset(emailEt.getText().toString().trim()));

        viewModel.getSuccessLiveData().observe(this, success -> {
            if (Boolean.TRUE.equals(success)) {
                finish();
            } else {
                errorTv.setText(R.string.retrieve_account_failed);
            }
        });
        // Both observers write to the same text view, so whichever value arrives last decides what
        // is shown.
        viewModel.getErrorCodeLiveData().observe(this, code -> errorTv.setText(R.string.retrieve_account_not_exist));
    }
}
