/*
 * Maps onboarding steps to the screens that carry them out, for flows whose payload is a
 * DeviceModel, and leaves the step list to subclasses through getSteps. When
 * BaseFlowController.navigate asks for a step, this starts the matching activity with the current
 * flow state and reports success, so navigate stops there. A step without a case falls through to
 * the base method, which logs and reports failure so that navigate tries the next step. The
 * FlowControlState argument plays no part in the choice.
 */
package com.jaltatia.mercusys.view.onboarding.flow.activity;

import android.app.Activity;

import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.flow.BaseFlowController;
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.devicesetting.DeviceSettingActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide.InstallGuideActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.internetdetect.InternetDetectActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation.ComponetNegotiationActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.softap.SoftAPSetupActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.successfulsetup.SuccessfulSetupActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wansetting.WanSettingActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wificonnect.WifiConnectActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wifisetting.WifiSettingActivity;

public abstract class ActivityFlowController extends BaseFlowController<DeviceModel> {
    @Override
    protected boolean launchStepActivity(Activity currentActivity,
                                         FlowState<DeviceModel> flowState,
                                         OnboardingStep stepToActivate,
                                         FlowControlState state) {

        // Nine steps have screens here; any other step, such as BLE_CONNECT, GUIDE or LOGIN, falls
        // through. navigate never passes a null step, since it returns early on one.
        switch (stepToActivate) {
            case INSTALL_GUIDE:
                // The flowState passed on already carries the step being launched, because
                // navigate builds it with that step before calling.
                InstallGuideActivity.start(currentActivity, flowState);
                return true;
            case COMPONENT_NEGOTIATION:
                ComponetNegotiationActivity.start(currentActivity, flowState);
                return true;
            case DEVICE_SETTING:
                DeviceSettingActivity.start(currentActivity, flowState);
                return true;
            case INTERNET_DETECT:
                InternetDetectActivity.start(currentActivity, flowState);
                return true;
            case WAN_SETTING:
                WanSettingActivity.start(currentActivity, flowState);
                return true;
            case WIFI_SETTING:
                WifiSettingActivity.start(currentActivity, flowState);
                return true;
            case SUCCESSFUL_SETUP:
                SuccessfulSetupActivity.start(currentActivity, flowState);
                return true;
            case SOFT_AP_CONNECT:
                SoftAPSetupActivity.start(currentActivity, flowState);
                return true;
            case WIFI_CONNECT:
                WifiConnectActivity.start(currentActivity, flowState);
                return true;
        }

        // Gives false, which makes navigate move on to the following step.
        return super.launchStepActivity(currentActivity, flowState, stepToActivate, state);
    }
}
