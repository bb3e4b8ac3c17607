/*
 * Builds a four-wheel TimezonePickerDialog with preset selections, moves two wheels by simulated
 * finger drags, presses done, and checks the four values passed to the listener's onConfirm. drag
 * sends a down, move and up event at one x position. A negative dy moves the finger up, which
 * advances the wheel to the next item.
 */
package com.jaltatia.mercusys.view.systemtime;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;

import com.jaltatia.libtpcontrols.wheelpicker.view.WheelCurvedPicker;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimezonePickerDialogTest {

    /**
     * All three events share one down time and sit 10 ms apart, so the wheel sees one continuous
     * gesture ending at 100 + dy.
     */
    private static void drag(WheelCurvedPicker wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void doneReportsTheWheelsSettledOnMonthAndWeekOneBased() {
        // The listener copies its four arguments here, because the anonymous class cannot assign
        // to a local variable.
        int[] confirmed = new int[4];
        TimezonePickerDialog dialog = new TimezonePickerDialog.TimezonePickerBuilder(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .setFirstItems(Arrays.asList("Jan", "Feb", "Mar", "Apr"))
                .setSecondItems(Arrays.asList("1st", "2nd", "3rd"))
                .setThirdItems(Arrays.asList("Sun", "Mon", "Tue"))
                .setFourthItems(Arrays.asList("0:00", "1:00", "2:00"))
                .setFirstSelected(2)
                .setSecondSelected(1)
                .setThirdSelected(1)
                .setFourthSelected(2)
                .setListener(new TimezonePickerDialog.TimezonePickerListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(int first, int second, int third, int fourth) {
                        confirmed[0] = first;
                        confirmed[1] = second;
                        confirmed[2] = third;
                        confirmed[3] = fourth;
                    }
                })
                .build();

        // one item up on the month wheel (Feb to Mar), one item down on the hour wheel
        float item = 40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        drag(dialog.binding.monthPicker, -item);
        drag(dialog.binding.hourOfDayPicker, item);
        dialog.onClick(dialog.binding.doneText);

        // Month starts at 2 and moves up one to 3; the hour starts at 2 and moves down one to 1;
        // week and day stay at 1.
        assertArrayEquals(new int[] {3, 1, 1, 1}, confirmed);
    }
}
