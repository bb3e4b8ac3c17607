/*
 * Shows the router's name and account, opens the system time page, and changes the router password
 * in two steps. The change button checks the three fields and asks the view model to verify the
 * old password; a true verify result sends the new password, and the change result ends in a tip.
 */
package com.jaltatia.mercusys.view.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.systemtime.SystemTimeMerActivity;
import com.jaltatia.mercusys.viewmodel.system.ManagePasswordViewModel;

/**
 * System: the router's name and the account that manages it, its system time (opened from its
 * row), and the router password change (the old password checked first, then the new one set).
 */
public class SystemActivity extends BaseActivity {
    private ManagePasswordViewModel viewModel;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        setupToolbar(R.string.mercusys_system);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(ManagePasswordViewModel.class);
        ((TextView) findViewById(R.id.device_name_tv)).setText(viewModel.getDeviceName());
        ((TextView) findViewById(R.id.account_username_tv)).setText(viewModel.getCurrentAccount());
        findViewById(R.id.ll_system_time).setOnClickListener(v -> launchActivity(SystemTimeMerActivity.class));
        oldPasswordEdit = findViewById(R.id.password_et);
        newPasswordEdit = findViewById(R.id.new_password_et);
        confirmPasswordEdit = findViewById(R.id.confirm_password_et);
        tipText = findViewById(R.id.password_tip_tv);
        findViewById(R.id.system_manage_password).setOnClickListener(v -> {
            String newPassword = newPasswordEdit.getText().toString();
            // Checks run in order: an empty old or new password is reported first, then a
            // confirmation that differs from the new one, so an empty confirmation with a new
            // password shows the mismatch.
            if (TextUtils.isEmpty(oldPasswordEdit.getText()) || TextUtils.isEmpty(newPassword)) {
                tipText.setText(R.string.system_password_empty);
            } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
                tipText.setText(R.string.system_password_mismatch);
            } else {
                // Clears an earlier tip before the request goes out.
                tipText.setText(null);
                viewModel.verifyOldPassword(oldPasswordEdit.getText().toString());
            }
        });
        viewModel.getVerifyResult().observe(this, verified -> {
            // A null result is ignored.
            if (verified == null) return;
            if (verified) {
                // The new password is read from the field when the result arrives, not when the
                // button was tapped.
                viewModel.changePassword(newPasswordEdit.getText().toString());
            } else {
                tipText.setText(R.string.system_password_wrong);
            }
        });
        viewModel.getChangePwdResult().observe(this, changed -> {
            // A null result leaves the tip as it is.
            if (changed != null) {
                tipText.setText(changed ? R.string.system_password_changed : R.string.common_failed);
            }
        });
    }
}
