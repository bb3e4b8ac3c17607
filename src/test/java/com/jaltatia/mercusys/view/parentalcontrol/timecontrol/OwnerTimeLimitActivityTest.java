package com.jaltatia.mercusys.view.parentalcontrol.timecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.parentalcontrol.detail.OwnerDetailV2Activity;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * Parental control from the settings tab: the owner list, an owner's profile, its time limits; a
 * new school-day limit reaches the router's owner, and saving limits left as they were sends
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerTimeLimitActivityTest {
    private RouterStandInSupport router;
    private OwnerTimeLimitActivity limits;

    @Before
    public void openAnOwnersTimeLimits() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        OwnerDetailV2Activity detail = Screens.firstOwnersPage();
        assertEquals("Sam", ((TextView) detail.findViewById(R.id.owner_detail_name_tv)).getText().toString());
        detail.findViewById(R.id.owner_detail_time_limits_rv).performClick();
        limits = Screens.next(detail, OwnerTimeLimitActivity.class);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    /**
     * getAsJsonObject yields null when the owner has no time_limits member. The second test relies
     * on that to detect that nothing was written.
     */
    private JsonObject routersLimits() {
        return router.state().section("parental_control").getAsJsonArray("owner_list").get(0).getAsJsonObject()
                .getAsJsonObject("time_limits");
    }

    @Test
    public void aNewSchoolDayLimitReachesTheRouter() throws Exception {
        EditText schoolDays = limits.findViewById(R.id.timelimit_weekday_time_tv);
        // 120 is the starting school-day limit, checked first so that the later value of 90 can
        // only come from this edit.
        assertEquals("120", schoolDays.getText().toString());
        schoolDays.setText("90");
        shadowOf(limits).clickMenuItem(R.id.common_save);
        // The page finishing marks the end of the save, so the router is read only after that.
        Screens.waitFor(limits::isFinishing);

        assertTrue(limits.isFinishing());
        // The school-day field is stored on the router as workday_daily_time.
        assertEquals(90, routersLimits().get("workday_daily_time").getAsInt());
    }

    @Test
    public void savingUnchangedLimitsSendsNothing() throws Exception {
        // The router's time_limits is removed after the page has loaded its values, so the form
        // still holds them unchanged. Any write by the save would recreate the member.
        router.state().section("parental_control").getAsJsonArray("owner_list").get(0).getAsJsonObject()
                .remove("time_limits");
        shadowOf(limits).clickMenuItem(R.id.common_save);

        // There is no wait here because the page is expected to finish at once. routersLimits
        // staying null shows that no write recreated the limits.
        assertTrue(limits.isFinishing());
        assertEquals(null, routersLimits());
    }
}
