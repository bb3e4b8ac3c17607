/*
 * Runs the WAN setting step as its own activity. start() writes a FlowState into the intent and
 * launches the activity for a result, and onCreate shows a WanSettingFragment in R.id.content on
 * first creation. readStateFromIntent presets RESULT_CANCELED, so closing the screen reports a
 * cancel. When onPageEvent fires through MeshStepListener, the activity finishes with RESULT_OK
 * and no result intent, so unlike the other step activities here it hands no FlowState back to its
 * caller.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wansetting;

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

public class WanSettingActivity extends BaseActivity implements MeshStepListener {
    /**
     * Obtained once at class initialization and passed to startActivityForResult by start(), so
     * the caller can tell this step's result apart.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();
    private static final String logTag = WanSettingActivity.class.getSimpleName();


    // Start the activity
    public static void start(Activity callingActivity, FlowState flowState) {
        Intent intent = new Intent(callingActivity, WanSettingActivity.class);
        OnboardingArgs.writeToIntent(intent, flowState);

        callingActivity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        // Called for its side effect of presetting RESULT_CANCELED; the parsed FlowState is not
        // stored, and the fragment is built without it.
        readStateFromIntent();

        // Continue with the flow; on recreation the restored fragment is kept
        if (savedInstanceState == null) {
            showSetupFragment();
        }
    }

    private FlowState readStateFromIntent() {
        if (getIntent() == null) return null;

        setResult(Activity.RESULT_CANCELED);

        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showSetupFragment() {
        // newInstance takes no FlowState, so the fragment receives an empty arguments bundle.
        Fragment setupFragment = WanSettingFragment.newInstance();

        replaceFragment(setupFragment, WanSettingFragment.fragmentTag);
    }

    @Override
    public void onPageEvent(FlowState flowState) {
        // No data intent is attached, so the flowState argument is not passed on to the caller.
        setResult(Activity.RESULT_OK);

        finish();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, tag);
                // Only a fragment added over another gets a back stack entry, so Back on the first
                // page finishes the activity.
                if (fragmentManager.findFragmentById(R.id.content) != null) {
                    fragmentTransaction.addToBackStack(tag);
                }
                fragmentTransaction.commit();
            }

        } catch (IllegalStateException ex) {
            // A commit after the activity state is saved throws IllegalStateException; it is
            // logged and the page is not shown.
            Log.e(logTag, Log.getStackTraceString(ex));
        }
    }
}
