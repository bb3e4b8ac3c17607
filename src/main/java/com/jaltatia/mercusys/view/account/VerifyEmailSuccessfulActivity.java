/*
 * Confirmation page shown after an email verification succeeds. It takes its title from the TITLE
 * extra, defaulting to the change-email title. Both toolbar home and back log a success event, set
 * RESULT_OK and close, and VerifyEmailActivity passes that result on to its own caller.
 */
package com.jaltatia.mercusys.view.account;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.analytics.AnalyticsTracker;

public class VerifyEmailSuccessfulActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the start state is 0, the page has no layout or toolbar.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_verify_email_successful);
        setupToolbar(getIntent().getIntExtra("TITLE", R.string.title_change_email));
        int color = ContextCompat.getColor(this, R.color.teal_23a2b3);
        StatusBarHelper.setTranslucentStatusBar(this, color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenAccountVerifyEmailSuccess");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithSuccess();
            // Returning false after finishing skips the base class's own home handling.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The base class is skipped, so this page always closes through finishWithSuccess.
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountVerifyEmail", "AccountVerifyEmailSuccess");
        // The result is set before finish so the caller receives OK.
        setResult(RESULT_OK);
        finish();
    }
}
