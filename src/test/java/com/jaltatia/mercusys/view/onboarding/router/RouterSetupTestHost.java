package com.jaltatia.mercusys.view.onboarding.router;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;

/**
 * The router setup pages' host in tests: one container (id 1) for the page, and a note of the
 * flow calls that the tests check.
 */
public class RouterSetupTestHost extends AppCompatActivity implements RouterSetupView {
    public boolean restored;
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(1);
        setContentView(container);
    }

    @Override public void goBack(Bundle bundle) { }
    @Override public void exitFlow() { }
    @Override public void restoreState(Bundle bundle) { restored = true; }
    @Override public void onBack() { }
    @Override public void onSkip() { }
    @Override public void onFragmentOpened(Fragment fragment, String route) { }
    @Override public void onFinish() { finished = true; }
}
