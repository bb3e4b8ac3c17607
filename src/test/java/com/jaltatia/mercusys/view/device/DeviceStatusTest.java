package com.jaltatia.mercusys.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.dashboard.DashboardMerDeviceDetailActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.device.troubleshooting.WanUnableToConnectFragment;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.RouterStandInSupport;

/**
 * A unit's detail page after the router login, with the router's main unit reporting its internet
 * cable unplugged: the page shows the unit's troubleshooting steps for a WAN that can't connect.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {
    private RouterStandInSupport router;

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandInSupport(false);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void anUnpluggedUnitShowsItsTroubleshootingPage() throws Exception {
        JsonObject main = router.state().section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
        main.addProperty("inet_status", "offline");
        main.addProperty("inet_error_msg", "unplugged");
        assertTrue(router.logIn("router-admin").isSuccess());

        // The dashboard, where the app goes after the router login, loads the units' states.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardMerDeviceDetailActivity.class)
                .putExtra("device_id", router.deviceId());
        DashboardMerDeviceDetailActivity activity = Robolectric.buildActivity(DashboardMerDeviceDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 2000 && !(page(activity) instanceof WanUnableToConnectFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(page(activity)), page(activity) instanceof WanUnableToConnectFragment);
        TextView title = activity.findViewById(R.id.status_title);
        assertEquals(activity.getString(R.string.trouble_shooting_unable_to_connect_title), title.getText().toString());
    }

    private static Fragment page(DashboardMerDeviceDetailActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.device_detail_fragment_container);
        return detail == null ? null : detail.getChildFragmentManager().findFragmentById(R.id.device_detail_panel);
    }
}
