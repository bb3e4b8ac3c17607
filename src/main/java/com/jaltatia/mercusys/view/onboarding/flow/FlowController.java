/*
 * A contract for a step-driven flow: getSteps gives the ordered steps, the navigate methods start
 * a step's screen and return the resulting state, and canNavigateBack tells whether going back is
 * allowed.
 */
package com.jaltatia.mercusys.view.onboarding.flow;

import android.app.Activity;

import java.util.List;

public interface FlowController<T>   {

    List<OnboardingStep> getSteps();

    FlowState<T> navigate(Activity currentActivity, FlowState<T> currentState, FlowControlState state);

    FlowState<T> navigateNext(Activity currentActivity, FlowState<T> flowState, FlowControlState state);

    FlowState<T> navigatePrevious(Activity currentActivity, FlowState<T> flowState, FlowControlState state);

    OnboardingStep getFirstStep();

    boolean canNavigateBack(FlowState<T> currentState);
}
