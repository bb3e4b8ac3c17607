package com.jaltatia.mercusys.view.optimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * Network optimization from the settings tab: the router's scan advises optimizing and the
 * optimize button starts it on the router, after which the page shows the router's new state; a
 * scan finding nothing to optimize offers no optimizing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkOptimizationActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    private JsonObject optimization() {
        return login.router.state().section("optimization");
    }

    private NetworkOptimizationActivity openFromSettings(int shownTitle) throws Exception {
        NetworkOptimizationActivity page = RouterStandInSupport.fromSettings(R.string.setting_network_optimization,
                NetworkOptimizationActivity.class);
        TextView title = page.findViewById(R.id.network_optimization_status_title);
        // waitFor polls for the expected title. The assertEquals after it repeats the check so
        // that a mismatch reports both texts.
        Screens.waitFor(() -> page.getString(shownTitle).contentEquals(title.getText()));
        assertEquals(page.getString(shownTitle), title.getText().toString());
        return page;
    }

    @Test
    public void theScanAdvisesOptimizingAndOptimizingRunsOnTheRouter() throws Exception {
        NetworkOptimizationActivity page = openFromSettings(R.string.network_optimization_needed);
        page.findViewById(R.id.network_optimization_action).performClick();
        // optimize_count is absent until the router has run an optimization, so its appearance
        // marks that the tap reached the router.
        Screens.waitFor(() -> optimization().has("optimize_count"));

        // One tap must count exactly one optimization.
        assertEquals(1, optimization().get("optimize_count").getAsInt());
        TextView title = page.findViewById(R.id.network_optimization_status_title);
        // After optimizing, the page must refresh to the good title and leave the scan button
        // usable.
        Screens.waitFor(() -> page.getString(R.string.network_optimization_good).contentEquals(title.getText()));
        assertEquals(page.getString(R.string.network_optimization_good), title.getText().toString());
        assertTrue(page.findViewById(R.id.network_optimization_scan).isEnabled());
    }

    @Test
    public void aNetworkInGoodShapeIsNotOptimized() throws Exception {
        // The flag is set before the page opens, so the very first scan already finds nothing to
        // optimize.
        optimization().addProperty("need_optimize", false);
        NetworkOptimizationActivity page = openFromSettings(R.string.network_optimization_good);

        // The action stays disabled, and the missing optimize_count shows no optimization was
        // started.
        assertFalse(page.findViewById(R.id.network_optimization_action).isEnabled());
        assertFalse(optimization().has("optimize_count"));
    }
}
