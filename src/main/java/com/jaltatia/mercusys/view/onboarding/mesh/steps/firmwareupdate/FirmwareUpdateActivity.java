package com.jaltatia.mercusys.view.onboarding.mesh.steps.firmwareupdate;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingConstants;

/**
 * Loading this class takes one request code and discards it, so nothing can match an activity
 * result to that value.
 */
public class FirmwareUpdateActivity extends BaseActivity {
    // Consumes a request code when the class is loaded.
    static {
        OnboardingConstants.nextRequestCode();
    }
}
