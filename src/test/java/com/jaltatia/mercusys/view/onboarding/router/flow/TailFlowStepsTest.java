/*
 * Checks how the tail flow handles a remembered step. The next step jumps once to the remembered
 * step and then clears it, and the previous step returns to the page that left. Because each
 * getNextStep and getPreviousStep call moves the state along, every assertion depends on the ones
 * before it.
 */
package com.jaltatia.mercusys.view.onboarding.router.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TailFlowStepsTest {

    /** The internet page, reached again from the internet test, jumps straight back to APPLY. */
    @Test
    public void aRememberedStepIsTakenOnceAndBackReturnsToThePageThatLeft() {
        TailFlowSteps flow = new TailFlowSteps();
        FlowState<DeviceSetupState> state =
                new FlowState<>(new DeviceSetupState(), OnboardingStep.INTERNET_CONNECTION);
        state.setPreviousStep(OnboardingStep.APPLY);

        // INTERNET_CONNECTION with APPLY remembered: the flow returns APPLY instead of its usual
        // successor, and the next assertion shows the remembered step is cleared.
        assertEquals(OnboardingStep.APPLY, flow.getNextStep(state));
        assertNull(state.getPreviousStep());
        // From APPLY, back goes to INTERNET_CONNECTION, the page the jump left from, and one more
        // back goes to DETECTING_AND_CONNECTING.
        assertEquals(OnboardingStep.INTERNET_CONNECTION, flow.getPreviousStep(state));
        assertEquals(OnboardingStep.DETECTING_AND_CONNECTING, flow.getPreviousStep(state));
        assertEquals(OnboardingStep.WIRELESS_SETTING, flow.getNextStep(state));

        // A remembered step the flow does not list is ignored.
        state.setPreviousStep(OnboardingStep.LOGIN);
        // LOGIN is not a step of this flow, so from DETECTING_AND_CONNECTING the flow still goes
        // forward to WIRELESS_SETTING.
        assertEquals(OnboardingStep.WIRELESS_SETTING, flow.getNextStep(state));
    }
}
