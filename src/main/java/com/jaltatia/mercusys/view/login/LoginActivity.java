package com.jaltatia.mercusys.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.account.vm.AccountLoginViewModel;
import app.ui.binding.LoginActivityBinding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.mercusys.halo.R;

/**
 * The cloud account login screen, on LoginActivityBinding. The button is enabled while both fields
 * hold text. The result routes as the startup screen does: 0 opens the main screen (the region
 * chooser while the account has no region), 4 and 5 (no router yet) network creation, 14 the router
 * list; any other code shows the error tip, with the attempts left or the lock time once the cloud
 * counts wrong passwords (null only marks a login in progress).
 */
public class LoginActivity extends BaseActivity {

    private LoginActivityBinding binding;
    private AccountLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(AccountLoginViewModel.class);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.errorTipText.setVisibility(View.GONE);
                binding.loginButton.setEnabled(!TextUtils.isEmpty(binding.accountEdit.getText().toString().trim())
                        && !TextUtils.isEmpty(binding.passwordEdit.getText()));
            }
        };
        binding.accountEdit.addTextChangedListener(watcher);
        binding.passwordEdit.addTextChangedListener(watcher);
        binding.loginButton.setEnabled(false);
        binding.loginButton.setOnClickListener(v -> viewModel.login(
                binding.accountEdit.getText().toString().trim(), binding.passwordEdit.getText().toString(), false));
        binding.forgetPasswordNotice.setOnClickListener(v ->
                startActivity(new Intent(this, RetrieveAccountByEmailActivity.class)));
        binding.signUpText.setOnClickListener(v -> startActivity(new Intent(this, SignUpActivity.class)));

        viewModel.getLoginResultLiveData().observe(this, this::handleLoginResult);
    }

    private void handleLoginResult(Integer code) {
        binding.loginButton.setEnabled(code != null);
        if (code == null) {
            return;
        }
        if (code == 0 && viewModel.isCountryCodeKnown()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (code == 0 || code == 4 || code == 5) {
            if (code != 0 && viewModel.isCountryCodeKnown()) {
                QuickSetupCommonUtils.startBeginCreateNetwork(this);
            } else {
                Intent intent = new Intent(this, AccountRegionChooseActivity.class);
                intent.putExtra("extra_is_from_login", true);
                intent.putExtra("extra_no_device", code != 0);
                startActivity(intent);
            }
        } else if (code == 14) {
            Intent intent = new Intent(this, MercusysDeviceListActivity.class);
            intent.putExtra("cannot_back", true);
            intent.putExtra("not_from_dashboard", true);
            startActivity(intent);
        } else {
            // A wrong password's refusal carries the attempts left and the lock time, shown as the
            // account page's password check shows them.
            LoginErrResult error = code == -20601 || code == -20661 ? viewModel.getLoginError() : null;
            if (error != null && error.getRemainAttempts() == 0) {
                binding.errorTipText.setText(getString(R.string.login_cloud_v2_account_lock_tip, error.getLockedMinute()));
            } else if (error != null && error.getFailedAttempts() > 3) {
                binding.errorTipText.setText(getString(R.string.login_cloud_password_input_attempts_remaining_tip, error.getRemainAttempts())
                        + "\n" + getString(R.string.login_cloud_password_input_attempts_tip,
                        error.getFailedAttempts() + error.getRemainAttempts(), error.getLockedMinute()));
            } else {
                binding.errorTipText.setText(R.string.login_failed);
            }
            binding.errorTipText.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }
}
