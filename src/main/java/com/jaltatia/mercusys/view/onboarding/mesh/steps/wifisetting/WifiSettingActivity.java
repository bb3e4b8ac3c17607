/*
 * Hosts the Wi-Fi setting step of mesh onboarding as an activity started for a result. start()
 * packs the flow state into the intent, onCreate reads it back and shows the search-detect
 * fragment first, and onPageEvent returns the updated flow state with RESULT_OK and finishes.
 * Until onPageEvent runs, the result stays RESULT_CANCELED.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wifisetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingConstants;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;

public class WifiSettingActivity extends BaseActivity implements MeshStepListener {
    /**
     * Taken from the shared onboarding counter when the class loads; callers match it when the
     * result comes back.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private final static String TAG = WifiSettingActivity.class.getSimpleName();

    private FlowState content;

    /**
     * Returns null when there is no intent. Otherwise it sets RESULT_CANCELED first, so leaving
     * without onPageEvent reports a cancel.
     */
    private FlowState readContentFromIntent() {
        if (getIntent() == null) {
            return null;
        }

        setResult(Activity.RESULT_CANCELED);
        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showRootFragment() {
        replaceFragment(SearchDetectFragment.newInstance(content), SearchDetectFragment.TAG);
    }

    public static void start(Activity activity, FlowState state) {
        Intent intent = new Intent(activity, WifiSettingActivity.class);
        OnboardingArgs.writeToIntent(intent, state);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onPageEvent(FlowState content) {
        Intent result = new Intent();
        OnboardingArgs.writeToIntent(result, content);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * A fragment that is not yet added goes on top of R.id.content. A back-stack entry is pushed
     * only when the container already holds a fragment, so the first step has none. A fragment
     * that is already added is only shown. An IllegalStateException thrown from commit is logged,
     * and that change is dropped.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            if (fragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.content, fragment, tag);
                if (fragmentManager.findFragmentById(R.id.content) != null) {
                    transaction.addToBackStack(tag);
                }
                transaction.commit();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);

        this.content = readContentFromIntent();
        // Skipped on recreation, because the fragment manager restores the fragments it already
        // had.
        if (savedInstanceState == null) {
            showRootFragment();
        }
    }
}
