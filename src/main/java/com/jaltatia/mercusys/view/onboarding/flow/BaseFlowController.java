/*
 * Walks an ordered list of onboarding steps supplied by a subclass and starts the screen for the
 * current step. When a step cannot be started, it moves on through the list until one starts or
 * the list runs out. navigateNext and navigatePrevious find the neighbouring step, copy the state
 * with that step, and hand it to navigate. The base launchStepActivity only logs and reports
 * failure, so subclasses override it to map steps to screens. Each move builds a new FlowState
 * through the builder rather than changing the one passed in.
 */
package com.jaltatia.mercusys.view.onboarding.flow;

import android.app.Activity;

import app.log.AppLog;

import java.util.List;

public abstract class BaseFlowController<T> implements FlowController<T> {

    private static final String TAG = "a";

    @Override
    public FlowState<T> navigate(Activity currentActivity, FlowState<T> flowState, FlowControlState state) {
        OnboardingStep step = flowState.getStep();
        // A null step ends navigation: the state comes back as is and no screen is started.
        // getNextStep gives a null step past the last step or for an unlisted one.
        if (step == null) {
            return flowState;
        }

        boolean hasLaunched = launchStepActivity(currentActivity, flowState, step, state);
        while (!hasLaunched) {
            // The message always names the step the navigation started from
            AppLog.debug(TAG, "Could not launch Activity corresponding to step: " + step.getValue() + ", try next step");
            OnboardingStep nextStep = getNextStep(flowState);
            // The state is replaced before the null check, so a flow that runs out of steps
            // returns a state whose step is null.
            flowState = withStep(flowState, nextStep);
            if (nextStep == null) {
                return flowState;
            }
            hasLaunched = launchStepActivity(currentActivity, flowState, nextStep, state);
        }
        return flowState;
    }

    @Override
    public boolean canNavigateBack(FlowState<T> flowState) {
        // Back navigation is off unless a subclass overrides this.
        return false;
    }

    @Override
    public FlowState<T> navigateNext(Activity currentActivity, FlowState<T> flowState, FlowControlState state) {
        // Moves one position forward; navigate may then skip further if that step cannot be
        // launched.
        return navigate(currentActivity, withStep(flowState, getNextStep(flowState)), state);
    }

    @Override
    public FlowState<T> navigatePrevious(Activity currentActivity, FlowState<T> flowState, FlowControlState state) {
        return navigate(currentActivity, withStep(flowState, getPreviousStep(flowState)), state);
    }


    /**
     * Returns true only when a screen was started; overrides fall back to this for steps they do
     * not map.
     */
    protected boolean launchStepActivity(Activity currentActivity,
                                         FlowState<T> flowState,
                                         OnboardingStep stepToActivate,
                                         FlowControlState state) {
        AppLog.debug(TAG, "Could not handle onboarding step - " + stepToActivate.getValue());
        return false;
    }

    /**
     * The builder copies every other field, so data, params, result, enabled and the neighbour
     * steps carry over and only the step changes.
     */
    private FlowState<T> withStep(FlowState<T> flowState, OnboardingStep step) {
        FlowState.FlowStateBuilder<T> builder = new FlowState.FlowStateBuilder<>(flowState);
        return builder
                    .setStep(step)
                    .build();
    }

    /**
     * A step listed twice resolves from its first position while the flow is creating (enabled
     * null), from its last once the new network is set (enabled given). Returns null after the
     * last step or for an unlisted step.
     */
    protected OnboardingStep getNextStep(FlowState<T> flowState) {
        List<OnboardingStep> steps = getSteps();
        // With the mesh list, WIFI_SETTING sits at 6 and 10: a null enabled finds 6 and gives
        // WIFI_CONNECT at 7, while any non-null value finds 10 and gives SUCCESSFUL_SETUP at 11.
        int currentStepIndex = flowState.getEnabled() == null
                ? steps.indexOf(flowState.getStep()) : steps.lastIndexOf(flowState.getStep());
        if (currentStepIndex < 0) {
            return null;
        }

        int nextStepIndex = currentStepIndex + 1;
        // From the last index 11 of a 12-item list, 12 >= 12 gives null.
        if (nextStepIndex >= steps.size()) {
            return null;
        }

        AppLog.debugDefault("getNextStep  nextStepIndex = " + nextStepIndex);
        return steps.get(nextStepIndex);
    }

    /**
     * Uses the first-match lookup; the first step has no previous and gives null.
     */
    protected OnboardingStep getPreviousStep(FlowState<T> flowState) {
        List<OnboardingStep> steps = getSteps();
        int currentStepIndex = steps.indexOf(flowState.getStep());
        if (currentStepIndex < 0) {
            return null;
        }

        int previousStepIndex = currentStepIndex - 1;
        // From the first step, index 0 gives -1 and so null.
        if (previousStepIndex >= steps.size() || previousStepIndex < 0) {
            return null;
        }

        return steps.get(previousStepIndex);
    }

    @Override
    public OnboardingStep getFirstStep() {
        List<OnboardingStep> steps = getSteps();
        // A null list and an empty list both give no first step.
        if (steps == null) {
            return null;
        }
        return steps.isEmpty() ? null : steps.get(0);
    }


}
