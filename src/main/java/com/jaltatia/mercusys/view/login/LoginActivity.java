package com.jaltatia.mercusys.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.account.vm.LoginViewModel2;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.mercusys.halo.R;

/**
 * The cloud account login screen. A result of 0 opens the main screen; any other code tells the
 * user the login failed (null only marks a login in progress).
 */
public class LoginActivity extends BaseActivity {

    private LoginViewModel2 viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel2.class);

        EditText emailEdit = findViewById(R.id.login_email_et);
        EditText passwordEdit = findViewById(R.id.login_password_et);
        findViewById(R.id.login_btn).setOnClickListener(v ->
                viewModel.login(emailEdit.getText().toString().trim(), passwordEdit.getText().toString(), false));

        viewModel.getLoginResultLiveData().observe(this, code -> {
            if (code == null) {
                return;
            }
            if (code == 0) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
