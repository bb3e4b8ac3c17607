package com.jaltatia.mercusys.view.workingmode;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import app.router.RouterStandInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Working mode, from its advanced settings row, read from and switched on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkingModeActivityTest {
    private RouterStandInSupport router;
    private WorkingModeActivity activity;
    private RecyclerView modes;

    @Before
    public void openWorkingMode() throws Exception {
        router = new RouterStandInSupport(false);
        router.logIn("router-admin");
        activity = Robolectric.setupActivity(WorkingModeActivity.class);
        modes = activity.findViewById(R.id.working_mode_list);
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
        radio(1).performClick();
        TextView note = activity.findViewById(R.id.dashboard_working_mode_reboot_note);
        until(() -> note.getText().toString().contains("90"));
        assertEquals("ap", router.state().text("working_mode", "mode"));
    }

    @Test
    public void choosingTheCurrentModeSendsNothing() throws Exception {
        radio(0).performClick();
        assertEquals("router", router.state().text("working_mode", "mode"));
        assertEquals(0, ((TextView) activity.findViewById(R.id.dashboard_working_mode_reboot_note)).length());
    }

    private android.view.View radio(int position) {
        return modes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.working_mode_item_radio);
    }
}
