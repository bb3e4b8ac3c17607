/*
 * Shows the address being verified, runs a 60-second wait before the resend link can be used, and
 * passes resend and verify taps to a VerifyEmailViewModel whose LiveData results drive the screen.
 * The wait is a chain of delayed handler posts. Each post lowers countdownSeconds and sends
 * message 0x00ffffff, which handleMessage renders as grey, unclickable text or, at zero, as a teal
 * clickable link. A successful verify opens VerifyEmailSuccessfulActivity for a result, and an OK
 * result from it finishes this page with OK as well.
 */
package com.jaltatia.mercusys.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;

import shared.core.model.account.email.VerifyEmailViewModel;

import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.analytics.AnalyticsTracker;
import app.core.util.display.DisplayUtils;

public class VerifyEmailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until initViews runs; handleMessage and the click listener both rely on it being
     * set.
     */
    private TextView resendTextView = null;

    /**
     * Starts at 60. The first tick runs with no delay and lowers it to 59, so the "60s" label set
     * in initViews is replaced at once. The link unlocks when the 60th tick reaches 0.
     */
    private int countdownSeconds = 60;

    /**
     * Replaced in initData by the EMAIL_TO_VERIFY extra. It is passed as is to both view model
     * calls, while the screen shows a trimmed copy.
     */
    private String email = "";
    private VerifyEmailViewModel viewModel = null;

    @Override
    public void handleMessage(Message msg) {
        // Refreshes the resend label for the current countdown value
        if (msg.what == 0x00ffffff) {
            // Any value of zero or below takes the else branch, so a leftover tick that drives the
            // counter to -1 still leaves the link enabled.
            if (countdownSeconds > 0) {
                String canResendString = getString(R.string.account_resend_notice) + " " + countdownSeconds + "s";
                resendTextView.setText(canResendString);
                resendTextView.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                resendTextView.setClickable(false);
            } else {
                resendTextView.setText(getString(R.string.account_resend_notice));
                resendTextView.setTextColor(ContextCompat.getColor(this, R.color.teal));
                resendTextView.setClickable(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the success page is started for a result here, so OK means verification finished.
        // This page closes and passes OK on to its own caller; any other result goes to the base
        // class.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_email_resend_tv:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountVerifyEmail", "AccountVerifyEmailResend");
                // The outcome comes back through getResendResult and is handled in onResendResult.
                viewModel.resendEmail(email);
                break;
            case R.id.verify_email_activated_action_bt: {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountVerifyEmail", "AccountVerifyEmailActivated");
                // The keyboard is closed before the verify request, whose progress popup is shown
                // by onVerifyResult.
                DisplayUtils.hideKeyboard(VerifyEmailActivity.this);
                viewModel.verifyEmail(email);
                break;
            }
        }
    }

    private void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Titled for the change of email unless the page that opened it (sign-up) names its own.
        setToolbarTitle(getIntent().getIntExtra("TITLE", R.string.title_change_email));
        email = getIntent().getStringExtra("EMAIL_TO_VERIFY");

        initViews();

        // No delay, so the label drops from 60s to 59s as soon as the screen opens.
        startCountdown(0);
    }

    private void initViews() {
        resendTextView = findViewById(R.id.verify_email_resend_tv);
        // The literal 60 matches the starting value of countdownSeconds and stays only until the
        // first tick.
        String canResendString = getString(R.string.account_resend_notice) + " " + 60 + "s";
        resendTextView.setText(canResendString);

        TextView verifyEmailTextView = findViewById(R.id.email_to_varify_tv);
        verifyEmailTextView.setText(email.trim());

        Button actionButton = findViewById(R.id.verify_email_activated_action_bt);
        resendTextView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the start state is 0, no layout, view model or observers are set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_account_verify_email);

        // Obtained through ViewModelProviders for this activity, so the same instance and its
        // LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(VerifyEmailViewModel.class);
        initData();

        int color = ContextCompat.getColor(this, R.color.teal_23a2b3);
        StatusBarHelper.setTranslucentStatusBar(this, color);

        observeViewModel();
    }

    private void observeViewModel() {

        viewModel.getResendResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                onResendResult(code);
            }
        });

        viewModel.getVerifyResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                onVerifyResult(code);
            }
        });
    }

    /**
     * A null result restarts the wait from 60, and the first tick then shows 59s. -99 shows the
     * cloud-unavailable dialog, any other nonzero code shows the failure tip, and 0 changes
     * nothing.
     */
    private void onResendResult(Integer code) {
        if (code == null) {
            countdownSeconds = 60;
            startCountdown(0);
        } else if (code == -99) {
            UiHelper.showCloudUnavailableDialog(VerifyEmailActivity.this);
        } else if (code != 0) {
            UiHelper.showTipDialogRes(VerifyEmailActivity.this,R.string.account_change_email_failed);
        }
    }

    /**
     * A null result means the request is running and shows progress. Any code dismisses that popup
     * first. 0 opens the success page and forwards the same TITLE extra, so both pages share one
     * title.
     */
    private void onVerifyResult(Integer code) {
        if (code == null) {
            UiHelper.showCloudProgress(VerifyEmailActivity.this);
        } else {
            UiHelper.dismissLoadingPopup();
            if (code == -99) {
                UiHelper.showCloudUnavailableDialog(this);
            } else if (code == 0) {
                Intent intent = new Intent(this, VerifyEmailSuccessfulActivity.class);
                intent.putExtra("TITLE", getIntent().getIntExtra("TITLE", R.string.title_change_email));
                startActivityForResult(intent, 0);
            } else {
                // Setting 0 and then refreshing unlocks resend at once. A countdown chain that is
                // still running will lower the counter below zero on its next tick, send one more
                // refresh, and then stop.
                countdownSeconds = 0;
                handler.obtainMessage(0x00ffffff).sendToTarget();
                // Shows the resend panel and hides the checkbox hint, prompting the user to check
                // the mailbox or resend.
                findViewById(R.id.verify_email_resend_pannel_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.checkbox_text_hint).setVisibility(View.GONE);
                UiHelper.showTipDialogRes(VerifyEmailActivity.this, R.string.account_change_email_check_mailbox);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logs only the cancel event; navigation is left to the base class.
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountVerifyEmail", "AccountVerifyEmailCancel");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each run lowers the counter, refreshes the label, and schedules itself again one second
     * later while the counter is above zero. defaultTime applies only to the first run.
     */
    private void startCountdown(long defaultTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                handler.obtainMessage(0x00ffffff).sendToTarget();
                if (countdownSeconds > 0) {
                    startCountdown(1000);
                }
            }
        }, defaultTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including the return from the success page.
        AnalyticsTracker.getInstance().trackScreen("ScreenAccountVerifyEmail");
    }
}
