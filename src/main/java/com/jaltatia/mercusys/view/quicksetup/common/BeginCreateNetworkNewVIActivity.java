/*
 * Shows the start screen for creating a network, with a side drawer that holds account details and
 * menu entries. onCreate builds the UI only when the app start state is not 0; it then gets a
 * UserInfoViewModel, wires the views and observes two LiveData streams. Account data fills the
 * drawer header, and any logout emission closes the screen and opens login. Clicks on the views
 * are handled in one switch that records an analytics event and then opens another screen or
 * starts logout.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;

import com.google.android.material.navigation.NavigationView;
import com.mercusys.halo.R;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpcontrols.TPCircleMaskView;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.about.AboutActivity;
import com.jaltatia.mercusys.view.account.AccountActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;
import com.jaltatia.mercusys.viewmodel.quicksetup.UserInfoViewModel;

public class BeginCreateNetworkNewVIActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All the view fields stay null when onCreate returns early, so code that reads them assumes
     * the full onCreate ran.
     */
    private DrawerLayout drawerLayout = null;
    private TPCircleMaskView avatarView = null;
    private TextView nicknameView = null;
    private TextView usernameView = null;

    private UserInfoViewModel viewModel;

    private void openAccount() {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2JumpToAccount");
        // The drawer closes 100 ms later through a message posted to the drawer view, while the
        // account screen is started at once.
        drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100);
        launchActivity(AccountActivity.class);
    }

    /**
     * Gives the drawer's content a white bar under the status bar where the system draws none.
     */
    private void initStatusBar() {
        StatusBarHelper.setDrawerStatusBar(this, (DrawerLayout) findViewById(R.id.qs_main_drawer_layout),
                androidx.core.content.ContextCompat.getColor(this, R.color.white));
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The navigation icon is the toolbar's home button, so tapping it reaches
        // onOptionsItemSelected as android.R.id.home, which opens the drawer.
        toolbar.setNavigationIcon(R.drawable.shape_hamburger_common);
        findViewById(R.id.btn_begin).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        NavigationView sideMenu = findViewById(R.id.qs_side);
        sideMenu.findViewById(R.id.about_item).setOnClickListener(this);
        sideMenu.findViewById(R.id.help_item).setOnClickListener(this);
        sideMenu.findViewById(R.id.side_menu_network_cl).setOnClickListener(this);
        avatarView = sideMenu.findViewById(R.id.account_avatar);
        avatarView.setOnClickListener(this);
        nicknameView = sideMenu.findViewById(R.id.account_nickname_tv);
        usernameView = sideMenu.findViewById(R.id.account_username_tv);

        drawerLayout = findViewById(R.id.qs_main_drawer_layout);
        drawerLayout.setScrimColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color_primary_alpha_30));
    }

    private void showAvatar(String avatarPath) {
        // avatarPath must be non-null because isEmpty is called on it directly. An empty path
        // loads nothing and removes the avatar's stroke.
        if (!avatarPath.isEmpty()) {
            avatarView.setImageUrl(avatarPath);
        } else {
            avatarView.setStrokeWidth(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionOnBoardingHello", "OnBoardingHelloLetUsBegin");
                QuickSetupCommonUtils.openSetUpDevice(this);
                break;
            case R.id.about_item:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2About");
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100);
                launchActivity(AboutActivity.class);
                break;
            case R.id.help_item:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2Feedback");
                // Here the activity is started before the drawer close is posted; the other drawer
                // entries post first.
                launchActivity(FeedBackWebActivity.class);
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100);
                break;
            case R.id.side_menu_network_cl:
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100);
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2SwitchNetwork");
                Intent intent = new Intent(this, MercusysDeviceListActivity.class);
                intent.putExtra("not_from_dashboard", true);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // The progress popup shown here is only dismissed by the logout observer in
                // observeViewModel.
                UiHelper.showCloudProgress(this);
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionOnBoardingHello", "OnBoardingHelloLogOut");
                viewModel.logout();
                break;
            case R.id.account_avatar:
                openAccount();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With start state 0 the layout is never set and viewModel stays null. onPause guards
        // against that, and onResume still records the screen view.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_begin_create_network_new_vi);
        initStatusBar();
        // Scoped to this activity, so the same UserInfoViewModel is returned after a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        initViews();
        observeViewModel();
    }

    @Override
    protected void onPause() {
        // Runs on every pause after a full onCreate, before the superclass call.
        if (viewModel != null) {
            viewModel.clearDisposables();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenOnBoardingHello");
    }

    /**
     * Nothing is written to outState and super is not called, so not even the view hierarchy's
     * state is saved.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /* empty */
    }

    @Override
    public void onBackPressed() {
        /* empty */
    }

    /**
     * A null user is ignored. The second line prefers the email and falls back to the cloud user
     * name. A non-null avatar URL is shown and also handed to viewModel.updateAvatar; otherwise
     * the path the view model already holds is used.
     */
    private void bindAccountInfo(TCAccountBean cloudUser) {
        if (cloudUser != null) {
            nicknameView.setText(cloudUser.getDisplayUserName());
            if (!TextUtils.isEmpty(cloudUser.getEmail())) {
                usernameView.setText(cloudUser.getEmail());
            } else {
                usernameView.setText(cloudUser.getCloudUserName());
            }
            String avatarUrl = cloudUser.getAvatarUrl();
            if (avatarUrl != null) {
                avatarView.setImageUrl(avatarUrl);
                viewModel.updateAvatar(avatarUrl);
            } else {
                showAvatar(viewModel.getAvatarPath());
            }
        }
    }

    private void observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so they receive values only while
        // it is at least started.
        viewModel.getAccountLiveData().observe(this, this::bindAccountInfo);
        viewModel.getLogoutLiveData().observe(this, logoutState -> {
            // The emitted value is not inspected; any emission dismisses the loading popup, opens
            // login and finishes this screen.
            UiHelper.dismissLoadingPopup();
            launchActivity(LoginActivity.class);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
