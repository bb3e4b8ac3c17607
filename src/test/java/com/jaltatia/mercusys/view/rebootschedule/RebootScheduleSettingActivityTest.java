/*
 * Opens the reboot schedule settings against a logged-in router and waits until its stored time,
 * 03:00, shows before any test runs. Tests change the switch and repeat row, save through the
 * options menu and read the router's reboot_schedule section to see what was sent. One test
 * instead sets the router's clock and cycles through the repeat row's settings.
 */
package com.jaltatia.mercusys.view.rebootschedule;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.jaltatia.mercusys.viewmodel.rebootschedule.RebootScheduleViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;
import app.router.RouterStandInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Reboot schedule, opened from the settings tab, read from and saved to the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RebootScheduleSettingActivityTest {
    /**
     * A new router per test keeps one test's saved schedule from leaking into the next.
     */
    private RouterStandInSupport router;
    private RebootScheduleSettingActivity activity;

    @Before
    public void openSchedule() throws Exception {
        router = new RouterStandInSupport(false);
        router.logIn("router-admin");
        activity = Robolectric.setupActivity(RebootScheduleSettingActivity.class);
        TextView time = activity.findViewById(R.id.reboot_time_illusion_tv);
        // Waiting for the router's stored time makes sure the page holds the router's schedule
        // before anything is edited or saved.
        until(() -> "03:00".equals(time.getText().toString()));
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void aWeeklyScheduleTurnedOnReachesTheRouter() throws Exception {
        activity.findViewById(R.id.reboot_schedule_enable_switch).performClick();
        // One tap on the repeat row changes it to a weekly day, which the router stores as
        // every_week mode.
        activity.findViewById(R.id.reboot_repeat_setting_rl).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.common_save));
        until(activity::isFinishing);
        JsonObject schedule = router.state().section("reboot_schedule");
        assertTrue(schedule.get("enable").getAsBoolean());
        assertEquals("every_week", schedule.getAsJsonObject("setting").get("mode").getAsString());
    }

    @Test
    public void anUnchangedScheduleIsNotSent() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.common_save));
        // With nothing changed, save finishes the activity at once, without waiting on the router,
        // and enable stays false.
        assertTrue(activity.isFinishing());
        assertFalse(router.state().section("reboot_schedule").get("enable").getAsBoolean());
    }

    @Test
    public void theRepeatRowOffersEveryDayOfTheWeek() throws Exception {
        // The router's clock on a Wednesday (1 January 2025, noon UTC).
        router.state().section("system_time").addProperty("clock_offset", 1735732800L - System.currentTimeMillis() / 1000);
        // ViewModelProviders returns the instance the activity already holds, so the refreshed
        // router time reaches its page.
        RebootScheduleViewModel viewModel = ViewModelProviders.of(activity, new ViewModelFactory(activity)).get(RebootScheduleViewModel.class);
        viewModel.refreshSystemTime();
        until(() -> viewModel.getSystemCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
        TextView repeat = activity.findViewById(R.id.reboot_repeat_setting_tv);
        Set<String> days = new HashSet<>();
        // Seven taps give seven distinct labels, one per weekday, and the next tap gives every
        // day.
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.reboot_repeat_setting_rl).performClick();
            days.add(repeat.getText().toString());
        }
        assertEquals(7, days.size());
        activity.findViewById(R.id.reboot_repeat_setting_rl).performClick();
        assertEquals(activity.getString(R.string.reboot_schedule_every_day), repeat.getText().toString());
    }
}
