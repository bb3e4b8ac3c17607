/*
 * Edits one NTP server name for SystemTimeSetActivity: the current name comes in and the edited
 * one goes back under the same extra key.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.ui.binding.NtpServerSetBinding;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

/**
 * One NTP server's name, handed back to the time setting from the toolbar's done.
 */
public class NtpServerSetActivity extends BaseActivity {
    private NtpServerSetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NtpServerSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.string.system_time_ntp_server);
        binding.ntpEdit.setText(getIntent().getStringExtra(SystemTimeSetActivity.EXTRA_NTP_SERVER));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, such as the toolbar's up button, keep the base behaviour.
        if (item.getItemId() != R.id.common_done) {
            return super.onOptionsItemSelected(item);
        }
        // Trimmed, so spaces around the name aren't returned; leaving any other way sets no
        // result, so the caller gets RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putExtra(SystemTimeSetActivity.EXTRA_NTP_SERVER,
                binding.ntpEdit.getText().toString().trim()));
        finish();
        return true;
    }
}
