/*
 * Checks how WeekdayView maps mask bits to its seven day labels, reading selection from each
 * label's text color. A mask of 65 must give child 0 and child 6 the same selected color and leave
 * children 1 to 5 in the unselected color.
 */
package com.jaltatia.mercusys.view.parentalcontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekdayViewTest {

    @Test
    public void bitZeroIsSundayAndBitSixSaturday() {
        WeekdayView view = new WeekdayView(RuntimeEnvironment.getApplication());
        // The unselected color is sampled from child 1 before any mask is applied.
        int unselected = ((TextView) view.getChildAt(1)).getCurrentTextColor();

        // 65 is binary 1000001, which is bit 0 (value 1) plus bit 6 (value 64), so only children 0
        // and 6 should change.
        view.setWeekdayTime(65);

        int selected = ((TextView) view.getChildAt(0)).getCurrentTextColor();
        assertNotEquals(unselected, selected);
        assertEquals(selected, ((TextView) view.getChildAt(6)).getCurrentTextColor());
        for (int day = 1; day <= 5; day++) {
            assertEquals("day " + day, unselected, ((TextView) view.getChildAt(day)).getCurrentTextColor());
        }
    }
}
