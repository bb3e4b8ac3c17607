/*
 * Hosts the room-naming step of mesh onboarding and returns its result to the caller. start() puts
 * a FlowState into the intent and launches the activity for result under REQUEST_CODE. onCreate
 * reads that state, sets a cancelled result as the default and adds DeviceLocationFragment on
 * first creation. When the fragment reports a choice through onPageEvent, the updated state goes
 * into the result intent with RESULT_OK and the activity finishes.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.devicesetting;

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

public class DeviceSettingActivity extends BaseActivity implements MeshStepListener {

    private static final String TAG = DeviceSettingActivity.class.getSimpleName();
    /**
     * Assigned once when the class loads; callers compare results in onActivityResult against this
     * value.
     */
    public static final int REQUEST_CODE = OnboardingConstants.nextRequestCode();

    private FlowState device;

    private FlowState readDeviceFromIntent() {
        // Without an intent the state stays null and no default result is set.
        if (getIntent() == null) {
            return null;
        }
        // Closing or pressing Back before a choice reports RESULT_CANCELED, because only
        // onPageEvent replaces this result.
        setResult(RESULT_CANCELED);
        return OnboardingArgs.readFromIntent(getIntent());
    }

    private void showInitialFragment() {
        replaceFragment(DeviceLocationFragment.newInstance(device), DeviceLocationFragment.FRAGMENT_TAG);

    }

    public static void start(Activity activity, FlowState device) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        OnboardingArgs.writeToIntent(intent, device);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onPageEvent(FlowState device) {

        Intent intent = new Intent();
        OnboardingArgs.writeToIntent(intent, device);
        setResult(RESULT_OK, intent);

        finish();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment that is already added takes a different transaction than a new one. No
            // back stack entry is added, so Back finishes the activity with its cancelled result.
            if (fragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.content, fragment, tag);
                transaction.commit();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        device = readDeviceFromIntent();
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showInitialFragment();
        }
    }
}
