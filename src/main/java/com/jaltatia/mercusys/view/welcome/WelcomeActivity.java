/*
 * Shows the splash screen and, after a short delay, hands over to StartupActivity. If the app's
 * task already exists and the launcher opens this activity again, it skips the splash. In that
 * case it routes any message extras either to StartupActivity or to a notification intent, then
 * finishes at once. Otherwise it goes full screen, cancels all shown notifications, starts the
 * cloud check on the view model and posts the delayed launch. onDestroy removes a launch that is
 * still pending.
 */
package com.jaltatia.mercusys.view.welcome;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.login.viewmodel.HelloCloudViewModel;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.NotificationHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.firebase.PushMessage;

public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in milliseconds between showing the splash and opening StartupActivity.
     */
    private static final int WELCOME_TIME = 300;

    /**
     * Kept so onDestroy can remove exactly this callback from the handler.
     */
    private Runnable pendingLaunchTask = null;

    private void openStartupActivity() {
        Intent intent = new Intent(this, StartupActivity.class);
        // Moves the notification message extras from this intent onto the startup intent so later
        // screens can act on them.
        NotificationHelper.restoreMessageExtra(getIntent(), intent);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void scheduleStartupLaunch() {
        // Creates the task only once, so a repeated call reuses the same Runnable and
        // removeCallbacks can still find it.
        if(pendingLaunchTask == null) {
            pendingLaunchTask = () -> {
                openStartupActivity();
                finish();
            };
        }
        handler.postDelayed(pendingLaunchTask, WELCOME_TIME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelloCloudViewModel viewModel = ViewModelProviders.of(this).get(HelloCloudViewModel.class);

        // Matches a launcher start while the app's task already exists; showing the splash again
        // would stack a second flow on the running one.
        if (!this.isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {

            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // A cloud message payload goes through the normal startup path. Any other extras
                // are read as a push message and opened only when they carry a message type that
                // is neither null nor empty.
                if(bundle.containsKey("extra_cloud_message_data")) {
                    openStartupActivity();
                } else {
                    PushMessage message = new PushMessage(bundle);
                    String msgType = message.getMsgType();
                    if (msgType != null && !msgType.isEmpty()) {
                        startActivity(NotificationHelper.getNotificationIntent(this, message,
                                true, viewModel.getMeshApi()));
                    }
                }
            }
            // Finishes in every case of this branch, even when the extras are null and nothing is
            // started.
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);

        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification shown by the app when the splash appears.
        if(manager != null)
            manager.cancelAll();

        // The cloud check starts before the launch is scheduled, so it runs while the splash is on
        // screen.
        viewModel.startHelloCloudCheck();

        scheduleStartupLaunch();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending launch, so a splash destroyed within the delay does not open
        // StartupActivity.
        if(pendingLaunchTask != null) {
            handler.removeCallbacks(pendingLaunchTask);
            pendingLaunchTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenWelcome");
    }
}
