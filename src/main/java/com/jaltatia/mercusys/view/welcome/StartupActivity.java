/*
 * Runs the startup screen: it shows the agreement dialog on first use, then lets
 * AutoLoginViewModel decide where to go next. onCreate reads the acceptance flag once and starts
 * observing two LiveData values. onResume asks the view model to check auto-login, but only when
 * the flag was already set. An auto-login result of true leads to login(); any other result sends
 * the user to LoginActivity after one second. The login status value then drives the spinner and
 * the choice between the main screen, region chooser, login, quick setup and device list.
 */
package com.jaltatia.mercusys.view.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.setup.AppPreferences;
import app.ui.binding.StartupBinding;
import app.login.viewmodel.AutoLoginViewModel;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.NotificationHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.login.AccountRegionChooseActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

public class StartupActivity extends BaseActivity {

    private StartupBinding binding;
    private AutoLoginViewModel viewModel = null;
    /**
     * Read once in showAgreementIfNeeded; accepting in the dialog does not update it, because that
     * path leaves this activity through the dialog's own handler.
     */
    private boolean agreementAccepted;

    private void openRegionChooser(boolean forAddDeviceDirectly) {
        Intent intent = new Intent(this, AccountRegionChooseActivity.class);
        // "extra_no_device" tells the region chooser whether it was opened for adding a device
        // directly (state 2) rather than for the normal start (state 0).
        intent.putExtra("extra_is_from_login", true);
        intent.putExtra("extra_no_device", forAddDeviceDirectly);
        startActivity(intent);
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // Passes any notification message extras from the launching intent on to the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationHelper.copyMessageExtra(getIntent(), intent);
        startActivity(intent);
        // The main screen slides up from the bottom instead of using the default transition.
        overridePendingTransition(R.anim.translate_between_interface_bottom_in, R.anim.translate_between_interface_bottom_out);
        finish();
    }

    private void openLoginScreen() {
        // Also reached from the delayed auto-login fallback, so the spinner is stopped here as
        // well.
        hideLoadingIndicator();
        launchActivity(LoginActivity.class);
        finish();
    }

    private void openDeviceList() {
        Intent intent = new Intent(this, MercusysDeviceListActivity.class);

        // Both extras mark the device list as a root screen opened from startup, not from the
        // dashboard.
        intent.putExtra("cannot_back", true);
        intent.putExtra("not_from_dashboard", true);

        startActivity(intent);
        // Clears the tracked activity stack after the device list has been started.
        LifecycleActivityStack.finishAll();
    }

    /**
     * @param state null while loading; 0: main screen or region chooser, 1: login,
     *              2: add device, 3: device list
     */
    private void handleStartupState(Integer state) {
        // A null status means login is still running, so the spinner stays up until a numeric
        // state arrives.
        if (state == null) {
            showLoadingIndicator();
        } else {
            hideLoadingIndicator();
            switch (state) {
                case 0:
                    // Example: state 0 with a usable account opens the main screen and returns at
                    // once; otherwise the region chooser opens and this activity finishes.
                    if (viewModel.isAccountUsable()) {
                        openMainScreen();
                        return;
                    }
                    openRegionChooser(false);
                    finish();
                    break;

                case 1:
                    openLoginScreen();
                    break;

                case 2:
                    // With a usable account the quick setup flow starts directly; otherwise the
                    // region chooser opens with the no-device flag.
                    if (viewModel.isAccountUsable())
                        QuickSetupCommonUtils.startBeginCreateNetwork(this);
                    else
                        openRegionChooser(true);
                    finish();
                    break;

                case 3:
                    openDeviceList();
                    break;
            }
        }
    }

    private void showAgreementIfNeeded() {
        agreementAccepted = AppPreferences.getInstance().isAppAgreementAccepted();

        if (!agreementAccepted) {
            // The dialog is added to this activity's fragment manager, so its agree and disagree
            // handlers finish this activity.
            AppAgreementFragment fragment = (AppAgreementFragment) Fragment.instantiate(StartupActivity.this, AppAgreementFragment.class.getName());
            fragment.show(getSupportFragmentManager(), AppAgreementFragment.class.getSimpleName());
        }
    }

    private void showLoadingIndicator() {
        // Pivot at 0.5, 0.5 relative to the view spins the indicator around its own center, one
        // full turn every 500 ms, repeating without end until hideLoadingIndicator clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        binding.startUpLoading.startAnimation(rotateAnimation);
        binding.startUpLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingIndicator() {
        binding.startUpLoading.clearAnimation();
        binding.startUpLoading.setVisibility(View.GONE);
    }

    private void observeStartupState() {
        viewModel.getAutoLoginState().observe(this, autoLogin -> {
            // The agreement flag is read again from preferences here rather than from the field,
            // so login only runs once acceptance is stored.
            if(autoLogin != null && autoLogin && AppPreferences.getInstance().isAppAgreementAccepted()) {
                viewModel.login();
            } else {
                // Any result other than true, including null, falls back to the login screen after
                // a 1000 ms delay on the base class's handler.
                handler.postDelayed(StartupActivity.this::openLoginScreen, 1000);
            }
        });

        // Every login status update goes through handleStartupState, null included.
        viewModel.getLoginStatus().observe(this, this::handleStartupState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the start state is 0, setup stops here, so binding and viewModel stay null;
        // onResume returns early in the same case so it never touches them.
        if (ConnectionState.getAppStartState() == 0)
            return;

        binding = StartupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Lays the content out behind the status bar and hides the bar for a full-screen splash.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // From Android P on, this lets the content also extend into the display cutout area along
        // the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }

        viewModel = ViewModelProviders.of(this).get(AutoLoginViewModel.class);

        // Showing the dialog must come before observing; both run before onResume, which triggers
        // the auto-login check only when the agreement is accepted.
        showAgreementIfNeeded();
        observeStartupState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionState.getAppStartState() == 0)
            return;

        AnalyticsTracker.getInstance().trackScreen("ScreenStartUp");

        // Without accepted terms no auto-login check is started; the dialog's agree action goes to
        // LoginActivity instead.
        if (agreementAccepted) {
            viewModel.checkAutoLogin();
        }
    }
}
