/*
 * Opens the working-mode list against a RouterStandInSupport router logged in to the mesh, with
 * two modes listed. Choosing access point must switch the stored mode and show the 90-second
 * reboot note. It must also send the app back to the dashboard, which shows the reboot page for
 * the whole wait and then returns to the overview. Choosing the row already selected must change
 * nothing. Setup lays the list out once, so radio can reach the row views directly.
 */
package com.jaltatia.mercusys.view.workingmode;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltatia.mercusys.view.dashboard.DashboardRebootFragment;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.NoIotDashboardFragment;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.mercusys.halo.R;

import app.mesh.network.model.ConnectionMode;
import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Working mode, from its advanced settings row, read from and switched on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkingModeActivityTest {
    private RouterStandInSupport router;
    private WorkingModeActivity activity;
    private RecyclerView modes;

    @Before
    public void openWorkingMode() throws Exception {
        // Its owner's login, as the dashboard reconnects to the network after a reboot.
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        activity = Robolectric.setupActivity(WorkingModeActivity.class);
        modes = activity.findViewById(R.id.working_mode_list);
        // Waits for both modes, since the list is filled after the router answers.
        until(() -> modes.getAdapter().getItemCount() == 2);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 2000);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void choosingAccessPointSwitchesTheRouterAndTellsItsReboot() throws Exception {
        // The dashboard is created before the click, so the intent the working-mode screen starts
        // can be delivered to it with newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        radio(1).performClick();
        TextView note = activity.findViewById(R.id.dashboard_working_mode_reboot_note);
        // The note contains the reboot time of 90 seconds once the router has accepted the switch.
        until(() -> note.getText().toString().contains("90"));
        assertEquals("ap", router.state().text("working_mode", "mode"));

        // The overview's reboot page shows for the router's 90 s, then the overview again.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back);
        Fragment dashboard = main.get().getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        until(() -> dashboard.getChildFragmentManager().findFragmentById(R.id.dashboard_normal_page) instanceof DashboardRebootFragment);
        // After 60 of the 90 seconds the reboot page must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(dashboard.getChildFragmentManager().findFragmentById(R.id.dashboard_normal_page) instanceof DashboardRebootFragment);
        // Advances the clock one second per check until the overview replaces the reboot page.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return dashboard.getChildFragmentManager().findFragmentById(R.id.dashboard_normal_page) instanceof NoIotDashboardFragment;
        });
        // Its reconnect done before the router stops.
        DashboardViewModel network = ViewModelProviders.of(dashboard).get(DashboardViewModel.class);
        // A non-null error code marks the reconnect as finished; the following checks depend on
        // its result.
        until(() -> network.getErrorCodeLiveData().getValue() != null);
        Screens.settle();
        // The reconnect finds the network the login connected, so the overview keeps HomeCare.
        assertSame(RouterStandInSupport.networks().getCurrentNetwork().getState(), network.getCurrentDevice());
        assertTrue(network.getCurrentDevice().getMode() != ConnectionMode.NONE);
        BottomNavigationView tabs = main.get().findViewById(R.id.no_iot_dashboard_bottom_bar);
        assertTrue(tabs.getMenu().findItem(R.id.tab_home_care).isVisible());
    }

    @Test
    public void choosingTheCurrentModeSendsNothing() throws Exception {
        // Position 0 is the router mode the router already holds, so the tap must leave "router"
        // stored and the note empty.
        radio(0).performClick();
        assertEquals("router", router.state().text("working_mode", "mode"));
        assertEquals(0, ((TextView) activity.findViewById(R.id.dashboard_working_mode_reboot_note)).length());
    }

    private android.view.View radio(int position) {
        return modes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.working_mode_item_radio);
    }
}
