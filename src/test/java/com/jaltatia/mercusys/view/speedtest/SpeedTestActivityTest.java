package com.jaltatia.mercusys.view.speedtest;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Speed test, opened from the settings tab, run by the router stand-in as a timed transfer. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(false);

    @Test
    public void aTestShowsTheSpeedsTheRouterMeasuredAndJoinsTheHistory() throws Exception {
        SpeedTestActivity activity = Robolectric.setupActivity(SpeedTestActivity.class);
        activity.findViewById(R.id.start_speedtest_bt).performClick();
        JsonObject result = login.router.state().section("speed_test").getAsJsonObject("result");
        until(() -> result.get("last_speed_test_time").getAsLong() > 0);
        TextView download = activity.findViewById(R.id.speed_test_download_result_tv);
        String measured = String.format("%.1f", result.get("down_speed").getAsLong() / 1024F);
        until(() -> measured.equals(download.getText().toString()));
        RecyclerView history = activity.findViewById(R.id.speed_test_result_lst_rv);
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
