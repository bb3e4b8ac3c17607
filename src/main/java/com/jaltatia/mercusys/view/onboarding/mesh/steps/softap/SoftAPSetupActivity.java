/*
 * Hosts one onboarding step in its own activity and returns the updated FlowState to whoever
 * started it. start() writes a FlowState into the intent and launches this screen for a result
 * under REQUEST_CODE. onCreate reads that state back and, on first creation only, places a
 * SearchDetectFragment built from it in R.id.content. When onPageEvent arrives through
 * MeshStepListener, the received state is returned with RESULT_OK and the activity finishes.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.softap;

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

public class SoftAPSetupActivity extends BaseActivity implements MeshStepListener {
    /**
     * Obtained once when the class is initialized; start() passes it to startActivityForResult, so
     * the caller matches returned results against this field.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();
    private FlowState onboardingState;

    public static void start(Activity callingActivity, FlowState flowState) {
        Intent intent = new Intent(callingActivity, SoftAPSetupActivity.class);
        OnboardingArgs.writeToIntent(intent, flowState);
        callingActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_layout);

        this.onboardingState = readStateFromIntent();

        // On recreation the FragmentManager restores the earlier fragment itself, so showing it
        // again here would add a second copy.
        if (savedInstanceState == null) {
            showSetupFragment();
        }
    }

    private FlowState readStateFromIntent() {
        if (getIntent() == null) return null;
        // Presetting a cancel means leaving the screen without an onPageEvent reports
        // RESULT_CANCELED; with no intent this preset is skipped and null is returned.
        setResult(Activity.RESULT_CANCELED);

        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showSetupFragment() {
        Fragment setupFragment = SearchDetectFragment.newInstance(onboardingState);

        replaceFragment(setupFragment, SearchDetectFragment.class.getSimpleName());
    }

    @Override
    public void onPageEvent(FlowState flowState) {
        Intent resultIntent = new Intent();
        OnboardingArgs.writeToIntent(resultIntent, flowState);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            // A fragment that is already attached is only made visible; any other one replaces the
            // container's content under the given tag, and no back stack entry is recorded.
            if (fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content, fragment, tag);
                fragmentTransaction.commit();
            }

        } catch (IllegalStateException ex) {
            // commit() throws IllegalStateException once the activity state has been saved; the
            // error is logged and the fragment is not shown.
            Log.e("TAG", Log.getStackTraceString(ex));
        }
    }

}
