package com.jaltatia.mercusys.view.onboarding.router;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.mercusys.view.onboarding.router.e.guide.RouterIntroductionFragment;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Onboarding a router opens the full flow at its first step, the guide, for the chosen model.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterOnboardingActivityTest {

    @Test
    public void startsTheFullFlowAtTheGuideForTheChosenModel() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        RouterOnboardingActivity.Companion.start(launcher, DeviceModel.MR70X);

        ActivityController<RouterOnboardingActivity> controller = Robolectric.buildActivity(
                RouterOnboardingActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity());
        RouterOnboardingActivity activity = controller.setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof RouterIntroductionFragment);
        RouterOnboardingViewModel viewModel = new ViewModelProvider(activity, new ViewModelFactory(activity))
                .get(RouterOnboardingViewModel.class);
        assertSame(DeviceModel.MR70X, viewModel.getView().getData().getModel());
    }
}
