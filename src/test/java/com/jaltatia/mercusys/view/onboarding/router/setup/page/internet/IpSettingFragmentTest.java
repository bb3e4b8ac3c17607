/*
 * Drives the router setup internet-settings page through a PPPoE save and checks where the account
 * ends up. The page is added to a RouterSetupTestHost, next to a RouterOnboardingViewModel
 * registered in the host's ViewModelProvider. The test selects PPPoE, types a username and
 * password, and presses the bottom button. After draining the main looper, it reads the QsWanBean
 * back from the model and checks that the host finished.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup.page.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class IpSettingFragmentTest {

    @Test
    public void savingPppoeStoresTheAccountOnTheOnboardingModelAndMovesOn() {
        RouterSetupTestHost host = Robolectric.buildActivity(RouterSetupTestHost.class).setup().get();
        RouterOnboardingViewModel model = new ViewModelProvider(host, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new RouterOnboardingViewModel(host.getApplication(), null);
            }
        }).get(RouterOnboardingViewModel.class);
        // A fresh DeviceSetupState at DETECTING_AND_CONNECTING gives the page a flow state to read
        // when it is created.
        model.setView(new FlowState<>(new DeviceSetupState(), OnboardingStep.DETECTING_AND_CONNECTING));
        IpSettingFragment page = IpSettingFragment.FACTORY.create();
        host.getSupportFragmentManager().beginTransaction().add(1, page).commitNow();

        // A bare View carrying the tv_pppoe id stands in for the real option. This works only
        // while the page's onClick decides by the clicked view's id.
        View pppoe = new View(host);
        pppoe.setId(R.id.tv_pppoe);
        page.onClick(pppoe);
        // The PPPoE fields are filled after the option is chosen, so the save reads them in PPPoE
        // mode.
        View root = page.getView();
        ((TextView) root.findViewById(R.id.edit_pppoe_username)).setText("user");
        ((TextView) root.findViewById(R.id.edit_pppoe_password)).setText("secret");
        root.findViewById(R.id.btn_bottom).performClick();
        // Runs the main-looper work queued by the save, so the model and the host are updated
        // before the asserts.
        ShadowLooper.idleMainLooper();

        // The account is read from the model, not the page, which shows that the save hands it on
        // to the shared onboarding state.
        QsWanBean wan = model.getWanBean();
        assertEquals("pppoe", wan.getDialType());
        assertEquals("user", wan.getUserInfo().getUsername());
        assertEquals("secret", wan.getUserInfo().getPassword());
        // finished is the host's flag and is expected to be set once the page moves on.
        assertTrue(host.finished);
    }
}
