/*
 * Checks that starting onboarding for a chosen model opens the guide page and records that model
 * in the onboarding view model, and that the search page's retry link returns to searching. Both
 * tests share one helper that starts the activity the way a caller would. The second test also
 * needs its steps in order: it moves the flow to scanning, lets the main looper run, and only then
 * reads the notice.
 */
package com.jaltatia.mercusys.view.onboarding.router;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.devicesearch.RouterSearchingFragment;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.RouterIntroductionFragment;
import com.jaltatia.mercusys.view.onboarding.router.flow.FullFlowSteps;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Onboarding a router opens the full flow at its first step, the guide, for the chosen model; a
 * search that finds no router offers to search again.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterOnboardingActivityTest {

    /**
     * Starts the activity from the intent that the real start call sends, so the chosen model
     * reaches it through that intent rather than being set by hand.
     */
    private static RouterOnboardingActivity startOnboarding() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher exists only to capture this intent, which Robolectric records instead of
        // opening a screen.
        RouterOnboardingActivity.Companion.start(launcher, DeviceModel.MR70X);
        return Robolectric.buildActivity(RouterOnboardingActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startsTheFullFlowAtTheGuideForTheChosenModel() {
        RouterOnboardingActivity activity = startOnboarding();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof RouterIntroductionFragment);
        // ViewModelProvider gives back the instance that the activity's store already holds for
        // this class, if there is one, so the model read below is the one the activity filled in.
        RouterOnboardingViewModel viewModel = new ViewModelProvider(activity, new ViewModelFactory(activity))
                .get(RouterOnboardingViewModel.class);
        assertSame(DeviceModel.MR70X, viewModel.getView().getData().getModel());
    }

    @Test
    public void aSearchThatFindsNoRouterOffersToSearchAgain() {
        RouterOnboardingActivity activity = startOnboarding();
        // Moves the flow straight to the scanning step with a state for the same model, without
        // tapping through the guide.
        new FullFlowSteps().navigate(activity, new FlowState<>(new DeviceSetupState(DeviceModel.MR70X),
                OnboardingStep.SCANNING), FlowControlState.NAVIGATE_END_OF_PREV_STEP);
        // Runs the work posted to the main looper, so the scanning page and its result are showing
        // before the notice is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView notice = activity.findViewById(R.id.no_device_notice);
        Spanned text = (Spanned) notice.getText();
        // Clicks the first clickable span in the notice, which is its retry link. The cast and the
        // index fail the test if the text carries no span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The click commits its fragment change asynchronously, so it has to be run before the
        // container is checked.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof RouterSearchingFragment);
    }
}
