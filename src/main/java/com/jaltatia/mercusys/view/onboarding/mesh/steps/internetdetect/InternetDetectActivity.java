/*
 * Hosts the internet-detection step of mesh onboarding in a single fragment and returns the step's
 * outcome to the activity that launched it. start packs a FlowState into the intent and opens this
 * screen for a result, and onCreate reads that state back and places an InternetDetectFragment,
 * which reports through onPageEvent. The result stays RESULT_CANCELED unless onPageEvent replaces
 * it with RESULT_OK and the next FlowState.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.internetdetect;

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
import com.jaltatia.mercusys.view.onboarding.mesh.steps.softap.SearchDetectFragment;

public class InternetDetectActivity extends BaseActivity implements MeshStepListener {

    /**
     * Taken from OnboardingConstants when the class loads; the launching activity matches the
     * returned result against this code.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private FlowState onboardingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        // Must run before showDetectFragment, which copies onboardingInfo into the fragment's
        // arguments.
        onboardingInfo = readOnboardingInfo();
        showDetectFragment();
    }

    private FlowState readOnboardingInfo() {
        if (getIntent() == null) {
            return null;
        }
        // Sets the default outcome, so leaving the screen by back or close reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showDetectFragment() {
        Fragment fragment = InternetDetectFragment.newInstance(onboardingInfo);
        replaceFragment(fragment, SearchDetectFragment.class.getSimpleName());
    }

    public static void start(Activity context, FlowState onboardingInfo) {
        Intent intent = new Intent(context, InternetDetectActivity.class);
        OnboardingArgs.writeToIntent(intent, onboardingInfo);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onPageEvent(FlowState nextFlowState) {
        Intent data = new Intent();
        OnboardingArgs.writeToIntent(data, nextFlowState);
        // Overwrites the cancel set in readOnboardingInfo, and the caller receives nextFlowState
        // in the result intent.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // An already added fragment is only made visible; a new one replaces whatever sits in
            // R.id.content.
            if (fragment.isAdded()) {
                FragmentTransaction fragmentTransactions = manager.beginTransaction();
                fragmentTransactions.show(fragment);
                fragmentTransactions.commit();
            } else {
                FragmentTransaction fragmentTransactions = manager.beginTransaction();
                fragmentTransactions.replace(R.id.content, fragment, tag);
                fragmentTransactions.commit();
            }
        } catch (IllegalStateException e) {
            Log.e("TAG", Log.getStackTraceString(e));
        }
    }

}
