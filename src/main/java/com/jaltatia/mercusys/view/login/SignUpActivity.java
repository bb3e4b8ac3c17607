/*
 * A sign-up screen that runs two requests in a row. The button checks the fields and calls
 * RegisterViewModel.register, whose outcome arrives on its exception stream. A CodedException with
 * code 0 triggers VerifyCodeViewModel.sendVerifyCode for the same address. A status of 0 from that
 * call opens VerifyEmailActivity and closes this screen. The email field carries the address from
 * the tap to these later callbacks.
 */
package com.jaltatia.mercusys.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.account.vm.VerifyCodeViewModel;
import app.auth.vm.RegisterViewModel;
import app.error.CodedException;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.account.VerifyEmailActivity;
import com.mercusys.halo.R;

/**
 * Registers a cloud account (RegisterViewModel) in the account's region, then has the cloud send
 * the verify mail (VerifyCodeViewModel) and opens the email's verification. Passwords that do not
 * match, or an empty field, are refused before any request; 16 (taken) and other failures show a message.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Set on each tap and read by both observers, so the verify mail and the next screen use the
     * address that was registered. It is null until the first tap.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setupToolbar(R.string.login_sign_up);
        RegisterViewModel viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        VerifyCodeViewModel verifyCodeViewModel = ViewModelProviders.of(this).get(VerifyCodeViewModel.class);

        EditText emailEt = findViewById(R.id.sign_up_email_et);
        EditText passwordEt = findViewById(R.id.sign_up_password_et);
        EditText confirmEt = findViewById(R.id.sign_up_password_confirm_et);
        findViewById(R.id.sign_up).setOnClickListener(v -> {
            // Only the email is trimmed. The password is compared and sent exactly as typed, so
            // leading or trailing spaces count.
            email = emailEt.getText().toString().trim();
            String password = passwordEt.getText().toString();
            if (email.isEmpty() || password.isEmpty()) {
                UiHelper.showToastRes(this, R.string.sign_up_field_empty);
                return;
            }
            if (!password.equals(confirmEt.getText().toString())) {
                UiHelper.showToastRes(this, R.string.account_check_pwd_passwords_not_match);
                return;
            }
            // With no stored region, the request still goes out, with a null region code.
            RegionCode region = RegionCode.getRegion(this);
            viewModel.register(email, password, region == null ? null : region.getRegionCode(), false);
        });

        viewModel.getExceptionLiveData().observe(this, e -> {
            if (e == null) {
                return;
            }
            // Outcomes arrive as exception objects even on success: code 0 moves on to the verify
            // mail. A non-coded exception falls through to the generic failure, like any unlisted
            // code.
            if (e instanceof CodedException && ((CodedException) e).getCode() == 0) {
                verifyCodeViewModel.sendVerifyCode(email);
            } else if (e instanceof CodedException && ((CodedException) e).getCode() == 16) {
                UiHelper.showToastRes(this, R.string.sign_up_account_exists);
            } else {
                UiHelper.showToastRes(this, R.string.sign_up_failed);
            }
        });
        verifyCodeViewModel.getStatusLiveData().observe(this, status -> {
            // A null status is ignored. Any non-zero status shows the failure toast and leaves the
            // screen open for another try.
            if (status != null && status == 0) {
                Intent intent = new Intent(this, VerifyEmailActivity.class);
                intent.putExtra("EMAIL_TO_VERIFY", email);
                // TITLE carries a string resource id, not text, for the next screen to resolve.
                intent.putExtra("TITLE", R.string.login_verify_account);
                startActivity(intent);
                finish();
            } else if (status != null) {
                UiHelper.showToastRes(this, R.string.sign_up_failed);
            }
        });
    }
}
