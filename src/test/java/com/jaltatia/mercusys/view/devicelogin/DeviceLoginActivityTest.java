package com.jaltatia.mercusys.view.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * The router found on the network, opened from the router list: with no password saved the login
 * asks for one (an empty one can't be sent), and the router's admin password logs in through the
 * router stand-in and opens the dashboard, whose overview lists the router and its clients.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginActivityTest {
    private RouterStandInSupport router;

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandInSupport(false);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    private static void idle(DeviceLoginActivity activity, Class<?> until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (until.isInstance(shown) || shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(25);
        }
    }

    @Test
    public void theRouterAsksForItsPasswordAndLogsIn() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceLoginActivity.class)
                .putExtra("DEVICE_ID", router.deviceId())
                .putExtra("DEVICE_NAME", "")
                .putExtra("DEVICE_MODEL", router.state().text("system", "device_model"))
                .putExtra("FACTORY_DEFAULT", false);
        DeviceLoginActivity activity = Robolectric.buildActivity(DeviceLoginActivity.class, open).setup().get();
        idle(activity, RouterPasswordFragment.class);

        assertFalse(activity.findViewById(R.id.primary_button).isEnabled());
        ((EditText) activity.findViewById(R.id.password_et)).setText("router-admin");
        activity.findViewById(R.id.primary_button).performClick();
        idle(activity, Void.class);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(router.deviceId(), RouterStandInSupport.networks().getCurrentNetwork().getState().getDevice().getDeviceId());
        // The dashboard's overview lists the router, the single router's one unit, and its clients.
        MainActivity main = Screens.open(MainActivity.class, next);
        RecyclerView units = main.findViewById(R.id.overview_unit_list);
        RecyclerView clients = main.findViewById(R.id.overview_device_list);
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 1 && clients.getAdapter().getItemCount() > 0);
        Screens.layOut(units);
        assertEquals("Home", ((TextView) units.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
    }
}
