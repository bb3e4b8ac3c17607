/*
 * Hosts one onboarding step in an activity whose page is a CreateNetworkFragment. start() launches
 * it for a result with a FlowState in the intent. onCreate reads that state into onboardingState
 * and, on first creation only, builds the fragment from it. The result stays RESULT_CANCELED until
 * onPageEvent arrives through MeshStepListener. That call returns the received FlowState in a
 * result intent with RESULT_OK and finishes the activity.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wificonnect;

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

public class WifiConnectActivity extends BaseActivity implements MeshStepListener {
    /**
     * Obtained once at class initialization and handed to startActivityForResult by start(), so
     * results from this step can be matched against it.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private FlowState onboardingState; // stores the FlowState passed in the intent

    public static void start(Activity callingActivity, FlowState flowState) {
        Intent intent = new Intent(callingActivity, WifiConnectActivity.class);
        OnboardingArgs.writeToIntent(intent, flowState);

        callingActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_layout);

        // Must be read before showSetupFragment, which passes onboardingState into
        // CreateNetworkFragment.newInstance; a missing intent leaves it null.
        this.onboardingState = readStateFromIntent();

        // A recreated activity already has its restored fragment, so the page is added only on
        // first creation.
        if (savedInstanceState == null) {
            showSetupFragment();
        }
    }

    private FlowState readStateFromIntent() {
        if (getIntent() == null) return null;

        // Presetting a cancel makes Back or any other exit without onPageEvent report
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);

        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showSetupFragment() {
        CreateNetworkFragment setupFragment = CreateNetworkFragment.newInstance(this.onboardingState);

        replaceFragment(setupFragment, CreateNetworkFragment.TAG);
    }

    @Override
    public void onPageEvent(FlowState flowState) {
        Intent resultIntent = new Intent();

        // The updated state travels back in the result intent and can be read there with
        // OnboardingArgs.readFromIntent.
        OnboardingArgs.writeToIntent(resultIntent, flowState);
        setResult(Activity.RESULT_OK, resultIntent);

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
            // commit() after the state is saved throws IllegalStateException; it is logged, and
            // the page is not shown.
            Log.e("TAG", Log.getStackTraceString(ex));
        }
    }

}
