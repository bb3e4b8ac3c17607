package com.jaltatia.mercusys.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Inside the device's DST period a timestamp moves one hour (forward or back); outside it, or with
 * DST off, it stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemTimeHelperTest {

    private static DstTimeBean at(int month, int week, int day, int hour) {
        DstTimeBean time = new DstTimeBean();
        time.setMonth(month);
        time.setWeek(week);
        time.setDay(day);
        time.setHour(hour);
        return time;
    }

    private static long seconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void shiftsOnlyInsideTheDstPeriod() {
        DstBean dst = new DstBean();
        // Second Sunday of March, 2:00, to first Sunday of November, 2:00.
        dst.setDstStartTime(at(3, 2, 0, 2));
        dst.setDstEndTime(at(11, 1, 0, 2));
        dst.setDstEnable(true);
        SystemTimeMerBean response = new SystemTimeMerBean();
        response.setDst(dst);
        response.setTimestamp(seconds(2024, 6, 1));
        SystemTimeHelper helper = SystemTimeHelper.getInstance();
        helper.updateDstRules(response);

        long july = seconds(2025, 7, 15);
        assertEquals(july + 3600, helper.adjustForDst(july));
        assertEquals(july - 3600, helper.unadjustForDst(july));
        long january = seconds(2025, 1, 15);
        assertEquals(january, helper.adjustForDst(january));

        dst.setDstEnable(false);
        helper.updateDstRules(response);
        assertEquals(july, helper.adjustForDst(july));
    }

    @Test
    public void followsALastWeekRuleAndAPeriodAcrossNewYear() {
        DstBean dst = new DstBean();
        // Last Sunday of March to last Sunday of October: in 2025 October has four Sundays, the
        // last on the 26th.
        dst.setDstStartTime(at(3, 5, 0, 2));
        dst.setDstEndTime(at(10, 5, 0, 2));
        dst.setDstEnable(true);
        SystemTimeMerBean response = new SystemTimeMerBean();
        response.setDst(dst);
        response.setTimestamp(seconds(2025, 6, 1));
        SystemTimeHelper helper = SystemTimeHelper.getInstance();
        helper.updateDstRules(response);
        long afterEnd = seconds(2025, 10, 29);
        assertEquals(afterEnd, helper.adjustForDst(afterEnd));

        // First Sunday of October to first Sunday of April: February lies inside the period that
        // began the October before.
        dst.setDstStartTime(at(10, 1, 0, 2));
        dst.setDstEndTime(at(4, 1, 0, 3));
        helper.updateDstRules(response);
        long february = seconds(2025, 2, 15);
        assertEquals(february + 3600, helper.adjustForDst(february));
    }
}
