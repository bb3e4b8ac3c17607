package com.jaltatia.mercusys.view.monthlyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * Monthly reports from the settings tab: with reports off the page offers to turn them on, which
 * turns them on on the router and shows its newest report.
 */
@RunWith(RobolectricTestRunner.class)
public class M6MonthlyReportActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void turningReportsOnShowsTheRoutersNewestReport() throws Exception {
        M6MonthlyReportActivity page = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_monthly_report,
                M6MonthlyReportActivity.class);
        Screens.waitFor(() -> page.findViewById(R.id.m6_monthly_report_empty).isShown());
        page.findViewById(R.id.monthly_report_top_button).performClick();
        TextView month = page.findViewById(R.id.monthly_report_say_hello);
        Screens.waitFor(month::isShown);

        assertTrue(login.router.state().section("monthly_report").get("enable").getAsBoolean());
        assertEquals(page.getString(R.string.monthly_report_month, 11, 2026), month.getText().toString());
    }
}
