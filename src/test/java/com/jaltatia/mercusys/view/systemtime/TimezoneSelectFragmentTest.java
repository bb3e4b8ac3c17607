/*
 * Shows a TimezoneSelectFragment three times in one activity, filters it with a search text, taps
 * the first matching row and closes it with cancel or done. It checks that only done passes the
 * picked zone to the listener. One shared picked array spans all three runs, so the null check
 * after the second run shows that neither the no-match run nor the cancelled run wrote to it.
 */
package com.jaltatia.mercusys.view.systemtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimezoneSelectFragmentTest {

    /**
     * Builds a new fragment each time with UTC as the current zone; showNow commits at once, so
     * the search field and list exist right after it.
     */
    private static TimezoneSelectFragment showAndPick(AppCompatActivity activity, String search,
            SystemTimezoneBean.TimezoneInfo[] picked) {
        TimezoneSelectFragment fragment = TimezoneSelectFragment.newInstance(activity, TimeZone.getTimeZone("UTC"));
        fragment.setOnTimezoneSelectListener(zone -> picked[0] = zone);
        fragment.showNow(activity.getSupportFragmentManager(), null);
        fragment.mSearchView.setText(search);
        RecyclerView list = fragment.mTimezoneRv;
        // Without measuring and laying out, the list creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // With no match the adapter is empty, so no row is tapped.
        if (list.getAdapter().getItemCount() > 0) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        return fragment;
    }

    @Test
    public void searchNarrowsTheZonesAndDoneHandsOnTheOnePicked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SystemTimezoneBean.TimezoneInfo[] picked = new SystemTimezoneBean.TimezoneInfo[1];

        TimezoneSelectFragment none = showAndPick(activity, "no such zone", picked);
        assertEquals(View.VISIBLE, none.mNoMatchTv.getVisibility());
        none.onViewClicked(none.getView().findViewById(R.id.timezone_cancel_tv));

        TimezoneSelectFragment cancelled = showAndPick(activity, "Europe/Par", picked);
        assertEquals(1, cancelled.mTimezoneRv.getAdapter().getItemCount());
        cancelled.onViewClicked(cancelled.getView().findViewById(R.id.timezone_cancel_tv));
        assertNull(picked[0]);

        TimezoneSelectFragment done = showAndPick(activity, "Europe/Par", picked);
        done.onViewClicked(done.getView().findViewById(R.id.timezone_done));
        // The picked zone reaches the listener only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Europe/Paris", picked[0].getName());
        // Paris is reported as 60 minutes east of UTC.
        assertEquals(60, picked[0].getTimezone());
    }
}
