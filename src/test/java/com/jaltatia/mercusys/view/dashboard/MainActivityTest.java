package com.jaltatia.mercusys.view.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltatia.mercusys.view.homecare.HomeCareFragment;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.settings.main.SettingsMainFragment;

/**
 * After the login to the router stand-in: MainActivity shows the dashboard with the overview tab,
 * and the bottom bar switches to home care and settings, hiding the tab left.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(FragmentManager manager, Class<?> type) {
        Fragment fragment = manager.findFragmentByTag(type.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }

    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(false);

    @Test
    public void theDashboardOpensOnTheOverviewAndSwitchesTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        FragmentManager tabs = null;
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (page instanceof NoIotDashboardFragment) {
                tabs = page.getChildFragmentManager();
            }
        }
        assertTrue(shown(tabs, OverviewFragment.class) != null);

        BottomNavigationView bar = activity.findViewById(R.id.no_iot_dashboard_bottom_bar);
        bar.setSelectedItemId(R.id.tab_home_care);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tabs, HomeCareFragment.class) != null);
        assertTrue(shown(tabs, OverviewFragment.class) == null);

        bar.setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tabs, SettingsMainFragment.class) != null);
        assertFalse(shown(tabs, HomeCareFragment.class) != null);
    }
}
