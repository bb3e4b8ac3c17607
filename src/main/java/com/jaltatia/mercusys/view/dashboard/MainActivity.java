/*
 * Hosts the dashboard by attaching a single DashboardFragment, built from the launching intent's
 * extras or reused by tag after recreation, and forwards later intents to it. A receiver
 * registered in onCreate and unregistered in onDestroy finishes the activity when an "action.exit"
 * broadcast arrives. Back goes to BackHandler.BackPressHelper first; if that does not handle it,
 * the task moves to the background instead of closing. The toolbar home item is not acted on.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speedtest.server.BackHandler;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;

public class MainActivity extends BaseActivity {
    private DashboardFragment dashboardFragment;
    private MainActivity.ExitReceiver exitReceiver;

    public MainActivity() {
        this.dashboardFragment = null;
        this.exitReceiver = null;
    }

    private void attachDashboardFragment() {
        DashboardFragment fragment;
        FragmentManager manager = this.getSupportFragmentManager();
        // After recreation the fragment manager has already restored the dashboard under this tag,
        // so it is reused rather than added twice.
        Fragment local = manager.findFragmentByTag("DashboardFragment");
        if (local != null) {
            this.dashboardFragment = (DashboardFragment) local;
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        Intent intent = this.getIntent();
        // The launching intent's extras become the fragment's arguments; with no intent, a bare
        // fragment is created.
        if (intent != null)
            fragment = (DashboardFragment) Fragment.instantiate(this, DashboardFragment.class.getName(), intent.getExtras());
        else
            fragment = new DashboardFragment();
        this.dashboardFragment = fragment;
        transaction.add(R.id.activity_main_fragment_content, this.dashboardFragment, "DashboardFragment");
        transaction.commit();
    }

    private void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.exit");
        // The receiver object is created once and kept, so unregisterExitReceiver finds the same
        // instance.
        if (this.exitReceiver == null)
            this.exitReceiver = new MainActivity.ExitReceiver();
        this.registerReceiver(this.exitReceiver, filter);
    }

    private void unregisterExitReceiver() {
        // When onCreate returned early, no receiver was created, so nothing is unregistered.
        if (this.exitReceiver != null)
            this.unregisterReceiver(this.exitReceiver);
    }

    @Override
    public void onBackPressed() {
        // Keep the app running in the background unless the back press was handled
        if (!BackHandler.BackPressHelper.dispatchBackPress(this))
            this.moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start state of 0 skips all setup and leaves dashboardFragment and exitReceiver null.
        if (ConnectionState.getAppStartState() == 0)
            return;

        this.setContentView(R.layout.activity_main);
        this.initToolbar();
        this.attachDashboardFragment();
        this.registerExitReceiver();
        this.setBackNavigationEnabled(false);
    }

    /**
     * A page above that returns here (CLEAR_TOP, as the units page after deleting the network or
     * setting the gateway) hands its intent to the dashboard, which acts on its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this one.
        setIntent(intent);
        // Skipped when no fragment was attached because onCreate returned early.
        if (this.dashboardFragment != null)
            this.dashboardFragment.interceptIntent(intent);
    }

    @Override
    protected void onDestroy() {
        this.unregisterExitReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 82 is consumed here and never reaches the default handling.
        if (keyCode == 82)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for the home item, so nothing is done for it here.
        if (item.getItemId() == android.R.id.home)
            return false;
        return super.onOptionsItemSelected(item);
    }

    private class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the registered filter finishes this activity.
            MainActivity.this.finish();
        }
    }
}
