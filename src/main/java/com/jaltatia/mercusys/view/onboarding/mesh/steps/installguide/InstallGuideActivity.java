/*
 * Hosts the install guide as one pager-fragment step of onboarding and reports to the activity
 * that launched it for a result. start puts the flow state into the intent and launches with
 * REQUEST_CODE. onCreate adds an InstallGuideStep fragment and registers this activity as its
 * pager callbacks. Back, skip and finish all end the activity with RESULT_OK (-1). Only the back
 * paths attach a NAVIGATE_PREV_STEP flow-control value to that result.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speedtest.server.BackHandler;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingConstants;
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;

public class InstallGuideActivity extends BaseActivity implements PagerCallbacks {
    private static final String TAG = InstallGuideActivity.class.getSimpleName();
    /**
     * Drawn from OnboardingConstants.nextRequestCode() once, when the class loads; start passes it
     * to startActivityForResult so the caller can match the returned result to this step.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    /**
     * The guide step is itself the first back-stack entry, so only a count above one means there
     * is an earlier fragment to pop; with exactly one entry, back leaves the activity instead.
     */
    private boolean hasPreviousStep() {
        return getSupportFragmentManager().getBackStackEntryCount() > 1;
    }

    /**
     * Returns null when there is no launching intent, and in that case the default cancel result
     * is not set either.
     */
    private FlowState parseIntentParams() {
        if (getIntent() == null) {
            return null;
        }
        // The caller sees a cancel unless a later path sets RESULT_OK.
        setResult(RESULT_CANCELED);
        return OnboardingArgs.readFromIntent(getIntent());
    }

    /**
     * Reports RESULT_OK (-1) carrying NAVIGATE_PREV_STEP, so the caller can tell a back navigation
     * from a completed step.
     */
    private void finishWithPrevStep() {
        Intent intent = new Intent();
        FlowControlState.writeToIntent(intent, FlowControlState.NAVIGATE_PREV_STEP);
        setResult(-1, intent);
        finish();
    }

    /**
     * Goes through onFragmentOpened so the first step is also pushed on the back stack, which is
     * the entry hasPreviousStep counts.
     */
    private void addInstallGuideStep() {
        InstallGuideStep newStance = new InstallGuideStep();
        newStance.setCallbacks(this);
        onFragmentOpened(newStance, InstallGuideStep.TAG);
    }

    @Override
    public void onFragmentOpened(Fragment fragment, String tag) {
        // A fragment that is already added is shown again rather than added twice. A new one is
        // added under the tag and pushed on the back stack. An IllegalStateException is logged
        // and swallowed, so the fragment is not shown.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * The flow state travels in the intent extras and is read back by parseIntentParams in the new
     * activity.
     */
    public static void start(Activity activity, FlowState flowState) {
        Intent intent = new Intent(activity, InstallGuideActivity.class);
        OnboardingArgs.writeToIntent(intent, flowState);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // A press that the back-press helper reports as handled stops here, before any fragment is
        // popped or the activity is finished.
        if (BackHandler.BackPressHelper.dispatchBackPress(this)) {
            return;
        }
        if (hasPreviousStep()) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishWithPrevStep();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_layout);
        parseIntentParams();
        // Only a fresh start adds the step. After recreation the fragment manager restores the
        // fragment itself, and only this activity needs registering again as its callbacks,
        // because the restored instance does not keep the callbacks set in addInstallGuideStep.
        if (bundle == null) {
            addInstallGuideStep();
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(InstallGuideStep.TAG);
            if (restored instanceof InstallGuideStep) {
                ((InstallGuideStep) restored).setCallbacks(this);
            }
        }
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        FlowControlState.writeToIntent(intent, FlowControlState.NAVIGATE_PREV_STEP);
        setResult(-1, intent);
        finish();
    }

    /**
     * Skip and finish both return RESULT_OK with no data, so the caller gets the same result for
     * either.
     */
    @Override
    public void onSkip() {
        setResult(-1);
        finish();
    }

    @Override
    public void onFinish() {
        setResult(-1);
        finish();
    }
}
