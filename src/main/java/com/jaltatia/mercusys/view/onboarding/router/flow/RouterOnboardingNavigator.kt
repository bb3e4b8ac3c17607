/*
 * Drives the router onboarding flow by mapping each OnboardingStep to a fragment shown in
 * R.id.container of the host activity. It overrides BaseFlowController's step navigation with a
 * one-shot pair of markers on FlowState. getNextStep uses previousStep up and sets nextStep to the
 * current step, and getPreviousStep then uses nextStep up once. The effect is that going forward
 * and then back returns to the step that was current. launchStepActivity swaps the container's
 * fragment, and for two steps FlowControlState picks one of two fragments.
 */
package com.jaltatia.mercusys.view.onboarding.router.flow

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mercusys.halo.R
import com.jaltatia.mercusys.view.onboarding.flow.BaseFlowController
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState
import com.jaltatia.mercusys.view.onboarding.flow.FlowState
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState
import com.jaltatia.mercusys.view.onboarding.router.e.guide.RouterIntroductionFragment
import com.jaltatia.mercusys.view.onboarding.router.connect.ConnectNetworkFragment
import com.jaltatia.mercusys.view.onboarding.router.devicesearch.DevicesSearchingFragment
import com.jaltatia.mercusys.view.onboarding.router.devicesearch.RouterSearchingFragment
import com.jaltatia.mercusys.view.devicelogin.RouterLoginFragment
import onboarding.router.password.CreatePasswordFragment
import com.jaltatia.mercusys.view.onboarding.router.connectionanim.ConnectionAnimFragment
import com.jaltatia.mercusys.view.onboarding.router.setup.page.internet.IpSettingFragment
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.wireless.WirelessSettingFragment
import com.jaltatia.mercusys.view.onboarding.router.setup.summary.RouterSummaryFragment
import com.jaltatia.mercusys.view.onboarding.router.done.ApplyingFragment
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.internet.failure.QsInternetFailedFragment
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.internet.failure.RouterApplyingFragment
import com.jaltatia.mercusys.view.onboarding.router.doublenat.DoubleNatIssueNoFragment

abstract class RouterOnboardingNavigator : BaseFlowController<DeviceSetupState>() {

    private fun replaceFragment(
        activity: Activity?,
        fragment: Fragment,
        enterAnim: Int = 0,
        exitAnim: Int = 0
    ) {
        // The cast throws if the activity is not a FragmentActivity, including when it is null.
        val ft =
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
        // The default of 0 for both animations means no custom transition.
        ft.setCustomAnimations(enterAnim, exitAnim)
        // Tagged with the fragment's simple class name, which is the same for every instance of a
        // step.
        ft.replace(
            R.id.container,
            fragment,
            fragment.javaClass.simpleName
        )
        // commit runs the transaction later, not at once, and throws if the activity has already
        // saved its state.
        ft.commit()
    }

    // A remembered previous step takes precedence over the regular next step, as long as it is still part of the flow
    override fun getNextStep(stepState: FlowState<DeviceSetupState>?): OnboardingStep? {
        // With a null state every access is skipped, preStep is null and super decides the step.
        val preStep = stepState?.previousStep
        stepState?.previousStep = null
        // Set on every call, whether or not a previous step was remembered. Example: step is
        // SUMMARY with previousStep INTERNET_CONNECTION, so INTERNET_CONNECTION is returned and
        // nextStep becomes SUMMARY.
        stepState?.nextStep = stepState?.step

        return if (preStep != null) {
            // A remembered step missing from steps falls back to the normal order, but
            // previousStep has already been cleared.
            if (steps.indexOf(preStep) < 0)
                super.getNextStep(stepState)
            else
                preStep
        } else {
            super.getNextStep(stepState)
        }
    }


    override fun getPreviousStep(stepState: FlowState<DeviceSetupState>?): OnboardingStep? {
        return if (stepState?.nextStep != null) {
            // Cleared as soon as it is returned, so a second back press uses BaseFlowController's
            // order. Continuing the example, this back press returns SUMMARY.
            stepState.nextStep.also {
                stepState.nextStep = null
            }
        } else {
            super.getPreviousStep(stepState)
        }
    }

    override fun launchStepActivity(
        activity: Activity,
        onboardingContext: FlowState<DeviceSetupState>,
        onboardingStep: OnboardingStep,
        flowControlState: FlowControlState?
    ): Boolean {
        when (onboardingStep) {
            OnboardingStep.GUIDE -> {
                val fragment = RouterIntroductionFragment.newInstance()
                // Callbacks are wired only when the activity implements RouterSetupView; otherwise
                // the fragment is shown without them.
                if (activity is RouterSetupView) {
                    fragment.setCallbacks(activity)
                }
                replaceFragment(activity, fragment)
            }
            OnboardingStep.CONNECT_NETWORK -> {
                val fragment = ConnectNetworkFragment.create()
                replaceFragment(activity, fragment)
            }
            OnboardingStep.SCANNING -> {
                // Reaching SCANNING with NAVIGATE_END_OF_PREV_STEP shows DevicesSearchingFragment,
                // and any other state, including null, shows RouterSearchingFragment.
                val scanFragment =
                    if (flowControlState != null && flowControlState == FlowControlState.NAVIGATE_END_OF_PREV_STEP)
                        DevicesSearchingFragment.newInstance()
                    else
                        RouterSearchingFragment.newInstance()
                replaceFragment(activity, scanFragment)
            }
            OnboardingStep.LOGIN -> {
                val loginFragment = RouterLoginFragment.create()
                replaceFragment(activity, loginFragment)
            }
            OnboardingStep.CREATE_PASSWORD -> {
                val createPwdFragment = CreatePasswordFragment.create()
                replaceFragment(activity, createPwdFragment)
            }
            OnboardingStep.DETECTING_AND_CONNECTING -> {
                val fragment = ConnectionAnimFragment.create()
                replaceFragment(activity, fragment)
            }
            OnboardingStep.INTERNET_CONNECTION -> {
                val fragment = IpSettingFragment.FACTORY.create()
                replaceFragment(activity, fragment)
            }
            OnboardingStep.WIRELESS_SETTING -> {
                val fragment = WirelessSettingFragment()
                replaceFragment(activity, fragment)
            }
            OnboardingStep.SUMMARY -> {
                val fragment = RouterSummaryFragment.FACTORY.newInstance()
                replaceFragment(activity, fragment)
            }
            OnboardingStep.APPLY -> {
                val fragment = ApplyingFragment.FACTORY.createInstance()
                replaceFragment(activity, fragment)
            }

            OnboardingStep.INTERNET_TEST -> {
                // Only NAVIGATE_END_OF_STEP shows the internet failure page, and every other state
                // shows RouterApplyingFragment.
                val fragment = if (flowControlState != null &&
                    flowControlState== FlowControlState.NAVIGATE_END_OF_STEP
                )
                    QsInternetFailedFragment.Factory.create()
                else
                    RouterApplyingFragment.FACTORY.newInstance()
                replaceFragment(activity, fragment)

            }
            OnboardingStep.DUAL_NAT -> {
                val fragment = DoubleNatIssueNoFragment.create()
                replaceFragment(activity, fragment)
            }
            else -> {
            }
        }

        // Always returns true, even for steps in the else branch, for which no fragment is shown.
        return true
    }


}
