package com.jaltatia.mercusys.view.onboarding.mesh.steps.successfulsetup;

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

/**
 * This activity holds the success page fragment
 * <p>
 * Default Layout: R.layout.activity_base_layout
 */
public class SuccessfulSetupActivity extends BaseActivity implements MeshStepListener {
    /**
     * Taken once, when the class is initialised. The caller matches onActivityResult against this
     * code.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private FlowState onboardingState; // stores the FlowState passed in the intent
    private static final String logTag = SuccessfulSetupActivity.class.getSimpleName();

    // Starter function with ONBOARDING state parameter: FlowState
    public static void start(Activity callingActivity, FlowState flowState) {
        Intent intent = new Intent(callingActivity, SuccessfulSetupActivity.class);
        OnboardingArgs.writeToIntent(intent, flowState);
        callingActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_layout);

        this.onboardingState = readStateFromIntent();

        // Display the Complete Setup/Success screen
        if (savedInstanceState == null) {
            showSetupFragment();
        }
    }

    private FlowState readStateFromIntent() {
        if (getIntent() == null) return null;

        // Set before the state is read, so leaving by Back reports RESULT_CANCELED until
        // onPageEvent sets RESULT_OK. With no intent, nothing is set here.
        setResult(Activity.RESULT_CANCELED);

        return OnboardingArgs.readFromIntent(getIntent());
    }

    // Helper function to display the success fragment
    private void showSetupFragment() {
        Fragment setupFragment = SuccessfulSetupFragment.newInstance(onboardingState);
        // Uses the fragment's own tag constant, so a lookup by tag finds this instance.
        replaceFragment(setupFragment, SuccessfulSetupFragment.fragmentTag);
    }

    // Returns the flow state to the caller and closes the activity
    @Override
    public void onPageEvent(FlowState flowState) {
        Intent resultIntent = new Intent();
        // The result carries the state the fragment hands back, so the caller continues from it
        // rather than from the state it sent.
        OnboardingArgs.writeToIntent(resultIntent, flowState);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    // Shows the fragment if already added, otherwise adds it to the back stack
    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            // isAdded is true only for the same instance already in the manager. showSetupFragment
            // always builds a new one.
            if (fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, tag);
                // The first fragment gets no back stack entry, so Back finishes the activity
                // rather than leaving an empty container.
                if (fragmentManager.findFragmentById(R.id.content) != null) {
                    fragmentTransaction.addToBackStack(tag);
                }
                fragmentTransaction.commit();
            }

        } catch (IllegalStateException ex) {
            // A commit after the state is saved throws here. The exception is swallowed and no
            // fragment is shown.
            Log.e(logTag, Log.getStackTraceString(ex));
        }
    }
}
