package com.jaltatia.mercusys.view.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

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

/**
 * The router found on the network, opened from the router list: with no password saved the login
 * asks for one (an empty one can't be sent), and the router's admin password logs in through the
 * router stand-in and opens the dashboard.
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
    }
}
