/*
 * Hosts the negotiation step. start() launches it for a result, with the flow state packed into
 * the Intent. onCreate reads that state back, sets the result to RESULT_CANCELED and adds
 * NegotiationFragment only on a fresh creation. When the fragment calls onPageEvent, the activity
 * returns the updated state with RESULT_OK and finishes. Leaving any other way keeps the cancelled
 * result.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingConstants;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;

public class ComponetNegotiationActivity extends BaseActivity implements MeshStepListener {

    private static final String TAG = ComponetNegotiationActivity.class.getSimpleName();
    private FlowState onboardingInfo;
    /**
     * Set once when the class loads. Callers compare the request code they get in onActivityResult
     * against this value.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private FlowState readOnboardingInfo() {
        if (getIntent() == null) {
            return null;
        }
        // The cancelled result is set before anything else, so a back press or the close button
        // reports RESULT_CANCELED. Only onPageEvent replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showNegotiationFragment() {
        switchFragment(NegotiationFragment.newInstance(onboardingInfo), NegotiationFragment.TAG);

    }

    public static void start(Activity activity, FlowState onboardingInfo) {
        Intent post = new Intent(activity, ComponetNegotiationActivity.class);
        OnboardingArgs.writeToIntent(post, onboardingInfo);
        activity.startActivityForResult(post, REQUEST_CODE);
    }

    @Override
    public void onPageEvent(FlowState onboardingInfo) {
        Intent data = new Intent();
        OnboardingArgs.writeToIntent(data, onboardingInfo);
        setResult(Activity.RESULT_OK, data);
        finish();

    }

    /**
     * Shows the fragment if it is already added; otherwise adds it into R.id.content under the
     * given tag. An IllegalStateException from the commit is logged and swallowed, so in that case
     * the fragment does not appear.
     */
    public void switchFragment(Fragment fragment, String tag) {
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (fragment.isAdded()) {
                supportFragmentManager.beginTransaction().show(fragment).commit();
            } else {
                supportFragmentManager.beginTransaction().add(R.id.content, fragment, tag).commit();
            }

        } catch (IllegalStateException illegalStateException) {
            Log.e(TAG, Log.getStackTraceString(illegalStateException));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);

        onboardingInfo = readOnboardingInfo();
        // After a recreation the FragmentManager restores the existing fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            showNegotiationFragment();
        }
    }
}
