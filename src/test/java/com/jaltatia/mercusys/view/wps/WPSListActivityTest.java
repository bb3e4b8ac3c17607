package com.jaltatia.mercusys.view.wps;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WPS from the settings, on the owner's mesh: the units' list comes from the stand-in (a single
 * router's network holds no units, so its list stays empty), a tapped unit runs a session there,
 * and while it runs another unit's tap starts none.
 */
@RunWith(RobolectricTestRunner.class)
public class WPSListActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void aTappedUnitRunsWpsAndNoSecondStartsMeanwhile() throws Exception {
        WPSListActivity wps = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_wps, WPSListActivity.class);
        RecyclerView units = wps.findViewById(R.id.wps_list);
        until(() -> units.getAdapter().getItemCount() == 2);
        Screens.layOut(units);

        units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wps_progress).performClick();
        until(() -> scanning() == 1);
        Screens.layOut(units);
        units.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wps_progress).performClick();
        Screens.settle();
        assertEquals(1, scanning());
    }

    private int scanning() {
        int count = 0;
        for (JsonElement unit : login.router.state().section("wps").getAsJsonArray("wps_list")) {
            count += "scanning".equals(unit.getAsJsonObject().get("wps_state").getAsString()) ? 1 : 0;
        }
        return count;
    }
}
