/*
 * Checks, under Robolectric with the app's AppContext, that the quick-setup internet failure page
 * turns the link in its step-two text into a way back. The test starts a RouterSetupTestHost
 * activity and registers a RouterOnboardingViewModel in that activity's ViewModelProvider. It
 * seeds the model with a DeviceSetupState and adds the page. It then fires the only clickable span
 * and checks three things: the same state object, the flow's previous step and the host's restored
 * flag.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.internet.failure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupTestHost;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class QsInternetFailedFragmentTest {

    /** Dynamic IP failed (code 4): the link sends the flow back to the internet page. */
    @Test
    public void theRetryLinkReturnsToTheInternetPageMarkedAsComingFromTheTest() {
        RouterSetupTestHost host = Robolectric.buildActivity(RouterSetupTestHost.class).setup().get();
        // The model is registered in the host activity's provider before the page is added. A page
        // that asks that provider for RouterOnboardingViewModel then gets this instance, not a new
        // one. The factory is needed because the constructor takes the application and a second
        // argument, passed here as null.
        RouterOnboardingViewModel model = new ViewModelProvider(host, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new RouterOnboardingViewModel(host.getApplication(), null);
            }
        }).get(RouterOnboardingViewModel.class);
        DeviceSetupState data = new DeviceSetupState();
        data.setIndex(4);
        // The flow is put at DETECTING_AND_CONNECTING, so a previous step of INTERNET_CONNECTION
        // afterwards can only come from the link.
        model.setView(new FlowState<>(data, OnboardingStep.DETECTING_AND_CONNECTING));
        QsInternetFailedFragment page = QsInternetFailedFragment.Factory.create();
        // commitNow adds the page synchronously, so getView below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(1, page).commitNow();

        TextView stepTwo = page.getView().findViewById(R.id.common_error_step_two);
        // All ClickableSpans across the whole text are collected. Exactly one must exist, so a
        // second link in this string would fail the count.
        ClickableSpan[] links = ((Spanned) stepTwo.getText()).getSpans(0, stepTwo.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's onClick is called directly with the text view, which is the call a tap on the
        // link ends in.
        links[0].onClick(stepTwo);

        // The check reads the same data object handed to the model, so the link must update that
        // object rather than replace it.
        assertTrue(data.isConnected());
        assertEquals(OnboardingStep.INTERNET_CONNECTION, model.getView().getPreviousStep());
        assertTrue(host.restored);
    }
}
