/*
 * Loading the class calls OnboardingConstants.nextRequestCode once and keeps no result; nothing
 * else is added to BaseActivity.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.bleconnect;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingConstants;

public class BleConnectActivity extends BaseActivity {
    static {
        OnboardingConstants.nextRequestCode();
    }
}
