/*
 * Checks the system-time screens against a RouterStandInSupport router. Setup logs in, opens the
 * system screen and taps its time row. It then builds the started time screen with next and waits
 * until the current time has been read. Each test follows the same pattern: it taps into a
 * sub-screen the same way, changes or confirms a value, and saves through saveFromToolbar. It then
 * reads the router's system_time section to see what was stored. The summer-time test swaps the
 * JVM default zone and restores it in a finally block, so later tests see the original zone.
 */
package com.jaltatia.mercusys.view.systemtime;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.system.SystemActivity;
import com.jaltatia.mercusys.viewmodel.systemtime.SystemTimeMerViewModel;

import app.core.ui.viewmodel.ViewModelFactory;
import app.router.RouterStandInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** System time, from the system screen's row, read from and set on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SystemTimeMerActivityTest {
    private RouterStandInSupport router;
    private SystemTimeMerActivity time;

    @Before
    public void openSystemTime() throws Exception {
        router = new RouterStandInSupport(false);
        router.logIn("router-admin");
        SystemActivity system = Robolectric.setupActivity(SystemActivity.class);
        system.findViewById(R.id.ll_system_time).performClick();
        time = next(system, SystemTimeMerActivity.class);
        TextView current = time.findViewById(R.id.system_time_current_time);
        // An empty current-time field means the first read from the router has not arrived; the
        // tests below need that data loaded.
        until(() -> current.length() > 0);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void thePhonesTimeSetByHandReachesTheRouter() throws Exception {
        time.findViewById(R.id.system_time_set_time_rl).performClick();
        SystemTimeSetActivity set = next(time, SystemTimeSetActivity.class);
        set.findViewById(R.id.type_set_manual).performClick();
        set.findViewById(R.id.sc_from_device_switch).performClick();
        saveFromToolbar(set);
        // The page finishes only after the save completes, so waiting for isFinishing orders the
        // following read of router state after the save.
        until(set::isFinishing);
        assertEquals("manual", router.state().text("system_time", "type"));
    }

    @Test
    public void aPickerClosedWithDoneLeavesTheDaylightSavingUnchanged() throws Exception {
        time.findViewById(R.id.system_time_dst_rl).performClick();
        DstSettingActivity dst = next(time, DstSettingActivity.class);
        TextView start = dst.findViewById(R.id.dst_start_tv);
        until(() -> start.length() > 0);
        dst.findViewById(R.id.rl_dst_start_time).performClick();
        // Confirms the start-time picker with done without moving any wheel, so the saved rule
        // must still be month 3, week 5, with the rule off.
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_date_done).performClick();
        saveFromToolbar(dst);
        assertTrue(dst.isFinishing());
        JsonObject rule = router.state().section("system_time").getAsJsonObject("dst");
        assertFalse(rule.get("enable").getAsBoolean());
        assertEquals(3, rule.getAsJsonObject("start_time").get("month").getAsInt());
        assertEquals(5, rule.getAsJsonObject("start_time").get("week").getAsInt());
    }

    @Test
    public void theRoutersTimeReadsAsOnTheRouterWhileThePhoneKeepsSummerTime() throws Exception {
        // The router keeps UTC (zone 0); the phone is in a zone that keeps summer time now.
        TimeZone before = TimeZone.getDefault();
        TimeZone summer = TimeZone.getTimeZone("Australia/Sydney");
        // Picks a zone that is in daylight saving today: Sydney during the southern summer (say
        // January), otherwise New York (say July).
        if (!summer.inDaylightTime(new Date())) summer = TimeZone.getTimeZone("America/New_York");
        TimeZone.setDefault(summer);
        try {
            SystemActivity system = Robolectric.setupActivity(SystemActivity.class);
            system.findViewById(R.id.ll_system_time).performClick();
            TextView current = next(system, SystemTimeMerActivity.class).findViewById(R.id.system_time_current_time);
            // Formats the current instant in UTC to the minute; the screen must show exactly this,
            // not the phone's shifted local time.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            until(() -> current.getText().toString().equals(utc.format(new Date())));
        } finally {
            // Restores the default zone, because TimeZone.setDefault is JVM-wide and would leak
            // into later tests.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void aTimeZoneSheetClosedWithDoneKeepsTheZonesOffset() throws Exception {
        // The router keeps Amsterdam's zone, an hour east of UTC.
        JsonObject setting = router.state().section("system_time");
        // Writes the zone straight into the router's state and then refreshes the view model, so
        // the screen picks up 28 with a 60-minute offset before the sheet opens.
        setting.addProperty("zone_id", 28);
        setting.addProperty("timezone", 60);
        SystemTimeMerViewModel model = ViewModelProviders.of(time, new ViewModelFactory(time)).get(SystemTimeMerViewModel.class);
        model.refreshSystemTime();
        until(() -> model.getSystemTimeLive().getValue() != null
                && Integer.valueOf(28).equals(model.getSystemTimeLive().getValue().getZoneId()));
        time.findViewById(R.id.system_time_set_time_rl).performClick();
        SystemTimeSetActivity set = next(time, SystemTimeSetActivity.class);
        set.findViewById(R.id.ll_timezone).performClick();
        // Runs the pending fragment transaction, so the timezone sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        RouterTimezoneSelectFragment sheet = (RouterTimezoneSelectFragment) set.getSupportFragmentManager()
                .findFragmentByTag(RouterTimezoneSelectFragment.class.getName());
        // Done is pressed without choosing a zone, so saving must keep the zone id and offset the
        // router already held.
        sheet.binding.timezoneDone.performClick();
        saveFromToolbar(set);
        until(set::isFinishing);
        assertEquals(28, router.state().section("system_time").get("zone_id").getAsInt());
        assertEquals(60, router.state().section("system_time").get("timezone").getAsInt());
    }

    /** Taps the page's toolbar item Save, once the toolbar holds it. */
    private static void saveFromToolbar(Activity page) throws Exception {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        until(() -> toolbar.getMenu().findItem(R.id.common_save) != null);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.common_save, 0));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call builds the
     * next screen that `from` started, in order.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
