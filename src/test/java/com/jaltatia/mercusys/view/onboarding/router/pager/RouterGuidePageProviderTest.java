/*
 * Checks the MR70X guide pages built by the page provider. It follows the jump from the page for
 * connecting the router directly to the LED check, reading the target page's index from the
 * action's navigation data. It then verifies that the LED page's link opens the LED help as a
 * modal page, identified by the pager factory's tag.
 */
package com.jaltatia.mercusys.view.onboarding.router.pager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.PageNavigationData;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterGuidePageProviderTest {

    @Test
    public void connectingTheRouterDirectlySkipsToTheLedCheckWhoseLinkOpensTheLedHelp() {
        List<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages =
                new RouterGuidePageProvider(DeviceModel.MR70X).loadPages(RuntimeEnvironment.getApplication());
        // The jump's target index below is only meaningful against this page count.
        assertEquals(7, pages.size());

        // Page index 3 is the page for connecting the router directly; its primary button jumps
        // rather than going one page forward.
        PageNavigationAction direct = pages.get(3).getActions().get(R.id.primary_button);
        assertEquals(NavigationType.NAVIGATE_JUMP, direct.getType());
        Map<Integer, PageNavigationAction> led =
                pages.get(((PageNavigationData) direct.getData()).getPageIndex()).getActions();

        assertEquals(NavigationType.NAVIGATE_FORWARD, led.get(R.id.primary_button).getType());
        // On the LED page, the main button still moves forward, while the link opens a modal page
        // instead of changing pages.
        assertEquals(NavigationType.NAVIGATE_MODAL_PAGE, led.get(R.id.link_text_button).getType());
        assertEquals(RouterGuidePagerFactory.companion.getLedModalTag(), led.get(R.id.link_text_button).getData());
    }
}
