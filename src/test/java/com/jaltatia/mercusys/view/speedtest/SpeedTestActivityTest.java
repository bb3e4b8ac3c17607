/*
 * Runs the speed test screen against the mesh logged in by the Login rule, whose router lists
 * three servers and records results in its speed_test section. The first test runs a test, matches
 * the shown download speed to the router's value and the history, then picks a server and checks
 * that the choice survives reopening the page and is sent to the router. The second test seeds old
 * results for two accounts and checks that only the current account's result moves into the
 * history.
 */
package com.jaltatia.mercusys.view.speedtest;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.gen.OldSpeedTestBeanDao;
import com.mercusys.halo.R;

import app.database.DatabaseHolder;
import app.lib.network.util.KeyProvider;
import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Speed test of the mesh, whose router offers a choice of servers, run by the router stand-in as a
 * timed transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void aTestShowsTheSpeedsTheRouterMeasuredAndJoinsTheHistory() throws Exception {
        SpeedTestActivity activity = Robolectric.setupActivity(SpeedTestActivity.class);
        RecyclerView servers = activity.findViewById(R.id.start_speedtest_rv);
        // Start is only tapped once all three server rows have loaded.
        until(() -> servers.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.start_speedtest_bt).performClick();
        JsonObject result = login.router.state().section("speed_test").getAsJsonObject("result");
        // last_speed_test_time above zero marks the router's test as finished.
        until(() -> result.get("last_speed_test_time").getAsLong() > 0);
        TextView download = activity.findViewById(R.id.speed_test_download_result_tv);
        // down_speed is divided by 1024 and shown to one decimal, so 51200 gives "50.0"; the
        // format uses the default locale.
        String measured = String.format("%.1f", result.get("down_speed").getAsLong() / 1024F);
        RecyclerView history = activity.findViewById(R.id.speed_test_result_lst_rv);
        // The history row comes with the test's end, after the speeds show.
        until(() -> measured.equals(download.getText().toString()) && history.getAdapter().getItemCount() > 0);
        assertEquals(1, history.getAdapter().getItemCount());

        // Far (second after the automatic entry, by delay) picked and tested; on the page opened
        // again it shows chosen, and Start tests it again, not the best server.
        Screens.tap(servers, 2);
        // The network's speed test repository reports isTesting, which is polled below to tell
        // when each run ends.
        MeshSpeedTestRepository tests = ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(), MeshSpeedTestRepository.class);
        activity.findViewById(R.id.start_speedtest_bt).performClick();
        until(() -> !tests.isTesting());
        activity.finish();
        SpeedTestActivity again = Robolectric.setupActivity(SpeedTestActivity.class);
        RecyclerView serversAgain = again.findViewById(R.id.start_speedtest_rv);
        until(() -> serversAgain.getAdapter().getItemCount() == 3);
        Screens.layOut(serversAgain);
        // Position 2 still checked on the new page shows the choice was kept.
        assertTrue(((RadioButton) serversAgain.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.is_selected)).isChecked());
        again.findViewById(R.id.start_speedtest_bt).performClick();
        until(() -> !tests.isTesting());
        JsonObject chosen = login.router.state().section("speed_test").getAsJsonObject("servers");
        // is_auto false and select_server_id s2 show the router was sent the picked server, not
        // left on automatic.
        assertFalse(chosen.get("is_auto").getAsBoolean());
        assertEquals("s2", chosen.get("select_server_id").getAsString());
    }

    @Test
    public void anOldResultOfThisAccountMovesIntoTheHistoryAndOtherAccountsKeepTheirs() throws Exception {
        OldSpeedTestBeanDao old = DatabaseHolder.getDao(RuntimeEnvironment.getApplication()).getOldSpeedTestBeanDao();
        // Today at 12:30 local time, so the history row is expected to read 12:30 PM.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        // This row belongs to the current account; its time is stored in seconds.
        old.insert(new OldSpeedTestBean(null, KeyProvider.getCurrentKey(), "idle", "20", "100",
                String.valueOf(noon.getTimeInMillis() / 1000), null));
        // The other account's row must stay in the old table, as the count below checks.
        old.insert(new OldSpeedTestBean(null, "other@example.com", "idle", "20", "100", "1700000000", null));

        SpeedTestActivity activity = Robolectric.setupActivity(SpeedTestActivity.class);
        RecyclerView history = activity.findViewById(R.id.speed_test_result_lst_rv);
        // Only one history row is expected, from the current account's old result.
        until(() -> history.getAdapter().getItemCount() == 1);
        Screens.layOut(history);
        assertEquals("12:30 PM", ((TextView) history.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.speed_time_view)).getText().toString());
        assertEquals(1, old.queryBuilder()
                .where(OldSpeedTestBeanDao.Properties.Account_belong.eq("other@example.com")).count());
    }
}
