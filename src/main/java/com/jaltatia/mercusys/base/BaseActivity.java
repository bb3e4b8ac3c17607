package com.jaltatia.mercusys.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.mercusys.halo.R;

/**
 * Base of the app's screens: the toolbar (R.id.toolbar in the screen's layout) as action bar with
 * an up arrow that goes back, its title, starting other screens, and a SafeHandler made in
 * onCreate (null before then) whose messages come to handleMessage.
 */
public class BaseActivity extends AppCompatActivity implements SafeHandler.HandlerCallback {
    protected SafeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SafeHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.destroyed = true;
    }

    /**
     * Does nothing by default. Subclasses override this to receive messages sent through the
     * handler.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Makes the layout's R.id.toolbar the action bar and shows the up arrow.
     */
    protected void initToolbar() {
        setToolbar(findViewById(R.id.toolbar));
    }

    protected void setupToolbar(int titleResId) {
        setToolbar(findViewById(R.id.toolbar));
        setToolbarTitle(titleResId);
    }

    /**
     * Makes toolbar (a screen's or a fragment's) the action bar, with the up arrow.
     */
    public void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows or hides the toolbar's up arrow.
     */
    protected void setBackNavigationEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    protected void setToolbarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The fragments shown in this screen go back through this.
     */
    public FragmentManager getNavigationController() {
        return getSupportFragmentManager();
    }

    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openActivity(Class<?> activityClass) {
        launchActivity(activityClass);
    }

    /**
     * The up arrow does what the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
